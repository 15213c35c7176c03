/*
 * Robolectric tests of the address list, each run with a user signed in. The helpers wait for the
 * list to fill, scroll rows into view, read a row's label, and check that a save or delete
 * restarts the screen with the result forwarded. The tests cover picking an address for the
 * schedule screen, adding, editing and deleting addresses, and the error toast shown when no
 * connection can be made.
 */
package in.brinero.www.brinero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressTest extends ScreenTest {

    /**
     * Runs before each test, so every screen starts with a user signed in.
     */
    @Before
    public void signIn() {
        signedIn();
    }

    /** Waits for the list to show count addresses below its header. */
    private static AddressActivity listed(AddressActivity addresses, int count) {
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.adr_recyclerView);
        // The adapter holds a header row plus one row per address, so count addresses means count
        // + 1 items; a null adapter means the list has not loaded yet.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count + 1);
        return addresses;
    }

    /** Scrolls the row into view, as a user would before tapping it. */
    private static View row(AddressActivity addresses, int position) {
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.adr_recyclerView);
        // A row's view holder exists only once it is laid out, so the row is scrolled to before
        // the wait.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(AddressActivity addresses, int position) {
        // Joins the label and first line with a space, e.g. "Home" and "Flat 12" give "Home Flat
        // 12".
        return ((TextView) row(addresses, position).findViewById(R.id.address_label)).getText() + " "
                + ((TextView) row(addresses, position).findViewById(R.id.line1)).getText();
    }

    /**
     * Saving the dialog or deleting restarts the screen once the server has answered: the new list
     * is started to forward the result to Schedule before the old one finishes.
     */
    private static AddressActivity restarted(AddressActivity addresses, int count) {
        List<String> starts = new ArrayList<>();
        // Returning null from onStartActivity lets each start go ahead while still recording it.
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // A start is recorded as "forwarded" only when it carries
                // FLAG_ACTIVITY_FORWARD_RESULT and the old screen is not yet finishing.
                starts.add((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0
                        ? addresses.isFinishing() ? "forwarded after finishing" : "forwarded" : "not forwarded");
                return null;
            }
        };
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);
        // The monitor stays installed until the old screen finishes, so the restart launched just
        // before finishing is caught.
        waitUntil(addresses::isFinishing);
        InstrumentationRegistry.getInstrumentation().removeMonitor(monitor);
        // The check passes only with exactly one start, forwarded and launched before finishing;
        // no start, two starts, or a start made after finishing all fail it.
        assertEquals(Collections.singletonList("forwarded"), starts);
        // Waits for the new screen's list to show count addresses.
        return listed(follow(addresses, AddressActivity.class), count);
    }

    @Test
    public void tappedAddressReturnsToScheduleWhichLoadsItsSlots() {
        // The address list is opened from schedule for a result, as in the app.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        schedule.findViewById(R.id.bt_pick_address).performClick();
        // Kept so the list's result can later be delivered to schedule as the answer to this
        // request.
        Intent request = shadowOf(schedule).peekNextStartedActivityForResult().intent;
        AddressActivity addresses = listed(follow(schedule, AddressActivity.class), 2);
        // Position 0 is the header, so the first address is at position 1.
        assertEquals("Home Flat 12", label(addresses, 1));

        // Tapping the second address, at position 2, picks it and finishes the list.
        row(addresses, 2).performClick();
        assertTrue(addresses.isFinishing());
        // The list's result intent is handed to schedule by hand, under the request it answers.
        shadowOf(schedule).receiveResult(request, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // Waits for the disclaimer to change before the asserts, so they do not run before the
        // server's answer has reached schedule.
        waitUntil(() -> ((TextView) schedule.findViewById(R.id.tv_disclaimer)).getText().toString().endsWith("Tue & Sat"));
        assertEquals("Office Floor 3 Tech Park Baner Road Baner", ((TextView) schedule.findViewById(R.id.tv_selectedAddress)).getText().toString());
        assertEquals("411038", ((TextView) schedule.findViewById(R.id.tv_userzipcode)).getText().toString());
    }

    @Test
    public void addressIsAddedEditedAndDeleted() {
        // The list starts with two addresses.
        AddressActivity addresses = listed(Robolectric.buildActivity(AddressActivity.class).setup().get(), 2);

        addresses.findViewById(R.id.add_address).performClick();
        // The add button shows a dialog, which is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.address_spinner)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.zipcode_spinner)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.city_spinner)).setSelection(1);
        // Waits for the label field to become enabled after the spinner choices, before typing
        // into it.
        waitUntil(() -> dialog.findViewById(R.id.address_label).isEnabled());
        ((TextView) dialog.findViewById(R.id.address_label)).setText("Gym");
        ((TextView) dialog.findViewById(R.id.input_line1)).setText("Unit 7");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The new address makes three, so it is the last row, at position 3.
        addresses = restarted(addresses, 3);
        assertEquals("Gym Unit 7", label(addresses, 3));
        // These follow from zipcode index 2 and city index 1 chosen in the dialog.
        assertEquals("400001", ((TextView) row(addresses, 3).findViewById(R.id.zipcode)).getText().toString());
        assertEquals("Mumbai", ((TextView) row(addresses, 3).findViewById(R.id.city)).getText().toString());

        // Position 2 holds the second address, "Office Floor 3".
        row(addresses, 2).findViewById(R.id.edit_address).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // For an existing address the label field ends up disabled; the wait ensures the dialog
        // has loaded the address before its first line is read.
        waitUntil(() -> !edit.findViewById(R.id.address_label).isEnabled());
        assertEquals("Floor 3", ((TextView) edit.findViewById(R.id.input_line1)).getText().toString());
        ((TextView) edit.findViewById(R.id.input_line1)).setText("Floor 4");
        edit.findViewById(R.id.btn_ok).performClick();
        // An edit keeps the count at three.
        addresses = restarted(addresses, 3);
        assertEquals("Office Floor 4", label(addresses, 2));

        // a typed label stays, and the city and zipcode picked are saved
        row(addresses, 3).findViewById(R.id.edit_address).performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        // Runs pending main-thread work, so the dialog has loaded the address before its spinners
        // are changed.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) typed.findViewById(R.id.zipcode_spinner)).setSelection(0);
        ((Spinner) typed.findViewById(R.id.city_spinner)).setSelection(0);
        typed.findViewById(R.id.btn_ok).performClick();
        addresses = restarted(addresses, 3);
        // The label "Gym" typed earlier stays, while zipcode index 0 and city index 0 give 411001
        // and Pune.
        assertEquals("Gym Unit 7", label(addresses, 3));
        assertEquals("411001", ((TextView) row(addresses, 3).findViewById(R.id.zipcode)).getText().toString());
        assertEquals("Pune", ((TextView) row(addresses, 3).findViewById(R.id.city)).getText().toString());

        View removed = row(addresses, 2);
        removed.findViewById(R.id.delete_address).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The confirm dialog closes at once, before the server has answered.
        assertFalse(confirm.isShowing());
        // a tap on the row while it is being removed picks nothing
        removed.performClick();
        // Two addresses remain after the delete, so Gym moves up to position 2.
        addresses = restarted(addresses, 2);
        assertEquals("Gym Unit 7", label(addresses, 2));
    }

    @Test
    public void aChangeThatCannotReachTheServerIsReported() {
        // Loaded while the network still works, so that only the change request fails.
        AddressActivity addresses = listed(Robolectric.buildActivity(AddressActivity.class).setup().get(), 2);
        ProxySelector network = ProxySelector.getDefault();
        // no connection goes through
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every request is routed to a proxy on local port 1, where the connection attempt
                // is expected to fail.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            addresses.findViewById(R.id.add_address).performClick();
            // Runs pending main-thread work, so the add dialog is showing before its OK button is
            // found.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // The failure is reported with the network_error string as a toast.
            waitUntil(() -> addresses.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
            // A failed save leaves the list open instead of restarting it.
            assertFalse(addresses.isFinishing());
        } finally {
            // Restored in finally, so later tests use the normal proxy settings even when an
            // assert above fails.
            ProxySelector.setDefault(network);
        }
    }
}
