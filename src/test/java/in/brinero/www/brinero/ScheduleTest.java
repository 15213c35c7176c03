/*
 * Checks the Schedule screen: what it loads from the stub server for the signed-in user, how
 * picked dates are adjusted, when Next is refused or opens the order list, and what a missing rate
 * card or going back does. Each test starts from a Schedule whose first address, two time slots
 * and nine rate-card rows have loaded. The server is reset to its seed before every test, so table
 * changes made in one test do not reach the next.
 */
package in.brinero.www.brinero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stub.StubServer;

public class ScheduleTest extends ScreenTest {

    private ActivityController<ScheduleActivity> controller;
    private ScheduleActivity schedule;

    @Before
    public void openSchedule() {
        signedIn();
        controller = loadedSchedule();
        schedule = controller.get();
    }

    private String text(int id) {
        return ((TextView) schedule.findViewById(id)).getText().toString();
    }

    @Test
    public void firstAddressSlotsAndRateCardsLoadOnce() {
        assertEquals("Home Flat 12 Lotus Residency MG Road Camp", text(R.id.tv_selectedAddress));
        assertEquals("411001", text(R.id.tv_userzipcode));
        // The disclaimer names the zipcode of the selected address.
        assertEquals("Pickup for zipcode 411001 can be scheduled on Mon & Thu", text(R.id.tv_disclaimer));
        assertEquals("9 AM - 12 PM", ((Spinner) schedule.findViewById(R.id.timing_spinner)).getSelectedItem());

        // A second Schedule on the same database still counts 9 rows, not 18, so its load adds no
        // copies of the existing rows.
        ScheduleActivity again = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        waitUntil(() -> ((Spinner) again.findViewById(R.id.timing_spinner)).getCount() == 2);
        assertEquals(9, rateCardRows(again));
    }

    private String[] pick(int pickerButton, int year, int month, int day) {
        schedule.findViewById(pickerButton).performClick();
        // The picker button opens a DatePickerDialog, whose month is zero-based: 2 is March.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button delivers the date, and idling the looper lets the screen update both
        // date fields.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new String[]{text(R.id.tv_pickupdate), text(R.id.tv_dropdate)};
    }

    @Test
    public void pickupAndDropDatesFollowTheHolidayRules() {
        // The drop date is three days after the picked day: 10/03 plus three is 13/03.
        assertEquals("10/03/2027 13/03/2027", String.join(" ", pick(R.id.iv_pickupdate, 2027, 2, 10)));
        // a pick-up on a holiday moves to the next day
        assertEquals("27/01/2027 29/01/2027", String.join(" ", pick(R.id.iv_pickupdate, 2027, 0, 26)));
        // a drop on a holiday moves to the next day
        assertEquals("23/01/2027 27/01/2027", String.join(" ", pick(R.id.iv_pickupdate, 2027, 0, 23)));
        assertEquals("It's an holiday on drop date", ShadowToast.getTextOfLatestToast());
        assertEquals("19/08/2027", pick(R.id.iv_dropdate, 2027, 7, 15)[1]);
        // any other drop date is the day picked
        assertEquals("20/03/2027", pick(R.id.iv_dropdate, 2027, 2, 20)[1]);
    }

    @Test
    public void nextRefusesAnEmptyOrderThenOpensTheOrderListWithTheDetails() {
        pick(R.id.iv_pickupdate, 2027, 2, 10);
        // No item has a quantity yet, so Next is refused and starts nothing.
        schedule.findViewById(R.id.bt_next).performClick();
        assertEquals("Please fill all the required fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(schedule).getNextStartedActivity());

        // The switch sets the delivery type to Express, which is checked in the extras below.
        schedule.findViewById(R.id.delivery_switch).performClick();
        // Paused so that resuming afterwards refreshes the laundry quantity.
        controller.pause();
        schedule.findViewById(R.id.ll_laundry).performClick();
        LaundryActivity laundry = follow(schedule, LaundryActivity.class);
        // findViewById returns the first list in the view tree, used here as the men's tab;
        // position 1 is the first item below its header.
        RecyclerView men = (RecyclerView) laundry.findViewById(R.id.lny_recyclerView);
        men.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_plus).performClick();
        controller.resume();
        assertEquals("1", text(R.id.tv_laundry_qty));

        schedule.findViewById(R.id.bt_next).performClick();
        // With an item chosen, Next starts the order list and passes the schedule as extras.
        OrderListActivity orderList = follow(schedule, OrderListActivity.class);
        assertEquals("Express", orderList.getIntent().getStringExtra("deliveryType"));
        assertEquals("10/03/2027", orderList.getIntent().getStringExtra("pickupDate"));
        assertEquals("13/03/2027", orderList.getIntent().getStringExtra("dropDate"));
        assertEquals("9 AM - 12 PM", orderList.getIntent().getStringExtra("pickupTime"));
        assertEquals("10 AM - 1 PM", orderList.getIntent().getStringExtra("dropTime"));
        assertEquals("Pune", orderList.getIntent().getStringExtra("city"));
    }

    @Test
    public void nextWithoutATimeSlotIsRefused() {
        // seeded user 3 has no address, so no time slots load
        schedule.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("userId", "3").commit();
        // Built after the userId change, so its load runs for user 3.
        ScheduleActivity none = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        none.findViewById(R.id.bt_next).performClick();
        assertEquals("Please fill all the required fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMissingWomensRateCardIsReportedAndAddsNoRows() throws Exception {
        // Back clears the local order, so the rows counted below come only from the next load.
        schedule.onBackPressed();
        // The stub's tables field is private, so it is reached through reflection; the seed reset
        // before the next test brings the removed rows back.
        Field tables = StubServer.class.getDeclaredField("tables");
        tables.setAccessible(true);
        ((Map<String, List<Map<String, String>>>) tables.get(server)).get("rate").removeIf(row -> row.get("card").equals("women"));
        ScheduleActivity again = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // The toast text includes its surrounding spaces. 7 rows is 9 minus the rows the women's
        // card gave.
        waitUntil(() -> ShadowToast.showedToast(" Rate card not available for women ") && rateCardRows(again) == 7);
    }

    @Test
    public void backClearsTheLocalOrder() {
        schedule.onBackPressed();
        // Going back leaves no rows in the local order.
        assertEquals(0, rateCardRows(schedule));
    }
}
