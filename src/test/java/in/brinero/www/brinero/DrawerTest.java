/*
 * Checks the navigation drawer of signed-in screens. The header shows the user stored in "MyPref",
 * and each row either starts its screen, shows a toast or does nothing. Logout clears the session.
 * The tap helper turns each outcome into one string, so rows can be compared one by one. Several
 * screens finish after navigating, so each later tap starts that screen anew.
 */
package in.brinero.www.brinero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends ScreenTest {

    @Before
    public void signIn() {
        signedIn();
    }

    /** Taps a drawer row with the drawer open: what it started, its toast, or what became of the screen. */
    private static String tap(Activity screen, int row) {
        // Opening without animation leaves the drawer fully open at once, so the row can be
        // clicked in the same step.
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Reset so that a toast from an earlier tap is not taken as this tap's result.
        ShadowToast.reset();
        screen.findViewById(row).performClick();
        // Taking the next started intent also removes it, so a later tap on the same screen starts
        // from an empty queue.
        Intent started = shadowOf(screen).getNextStartedActivity();
        // getShortClassName is relative to the app package, so ".WalletActivity" becomes
        // "WalletActivity" after substring(1). A started screen is reported before a toast, and a
        // toast before "stayed".
        String result = started != null ? started.getComponent().getShortClassName().substring(1)
                : ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                : "stayed";
        return screen.isFinishing() ? result + ", finished" : result;
    }

    @Test
    public void homeHeaderShowsTheUserAndEachRowOpensItsScreen() {
        LandingActivity landing = start(LandingActivity.class);
        // The header fields show the values that signedIn stored in "MyPref".
        assertEquals("Asha Rao", ((TextView) landing.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("asha@mail.example", ((TextView) landing.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("9876543210", ((TextView) landing.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("ScheduleActivity", tap(landing, R.id.nd_schedule));
        assertEquals("OrderHistoryActivity", tap(landing, R.id.nd_orderhistory));
        assertEquals("OrderStatusActivity", tap(landing, R.id.nd_orderstatus));
        assertEquals("Gift_Earn_Activity", tap(landing, R.id.nd_gift_earn));
        assertEquals("WalletActivity", tap(landing, R.id.nd_wallet));
        // On Landing, these rows answer with a toast instead of opening a screen.
        assertEquals("Coming soon", tap(landing, R.id.nd_notification));
        assertEquals("Coming soon", tap(landing, R.id.nd_package));
        assertEquals("CustomerCareActivity", tap(landing, R.id.nd_customer_care));
        assertEquals("ProfileActivity", tap(landing, R.id.nd_profile));
        assertEquals("Coming soon", tap(landing, R.id.nd_rateus));
    }

    @Test
    public void logoutClearsMyPrefAndReturnsToSignIn() {
        LandingActivity landing = start(LandingActivity.class);
        landing.findViewById(R.id.nd_logout).performClick();
        // After logout, no key is left in "MyPref".
        assertTrue(landing.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getAll().isEmpty());
        Intent signin = shadowOf(landing).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), signin.getComponent().getClassName());
        // Exact equality, so the intent carries these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signin.getFlags());
    }

    @Test
    public void drawerScreensNavigateAsWritten() {
        OrderStatusActivity status = start(OrderStatusActivity.class);
        assertEquals("Asha Rao", ((TextView) status.findViewById(R.id.tv_username)).getText().toString());
        // This tap finishes status, so every later tap starts a new OrderStatusActivity.
        assertEquals("WalletActivity, finished", tap(status, R.id.nd_wallet));
        assertEquals("Coming Soon", tap(start(OrderStatusActivity.class), R.id.nd_rateus));
        // Tapping the row of the screen already shown neither starts a screen nor shows a toast.
        assertEquals("stayed", tap(start(OrderStatusActivity.class), R.id.nd_orderstatus));
        assertEquals("OrderHistoryActivity, finished", tap(start(OrderStatusActivity.class), R.id.nd_orderhistory));
        assertEquals("OrderHistoryActivity, finished", tap(start(NotificationActivity.class), R.id.nd_orderhistory));
        assertEquals("OrderStatusActivity, finished", tap(start(OrderHistoryActivity.class), R.id.nd_orderstatus));
        // From order history, the wallet row only shows a toast.
        assertEquals("Open wallet activity", tap(start(OrderHistoryActivity.class), R.id.nd_wallet));
        assertEquals("PackagesActivity, finished", tap(start(NotificationActivity.class), R.id.nd_package));
        assertEquals("RateUsActivity, finished", tap(start(NotificationActivity.class), R.id.nd_rateus));
        assertEquals("NotificationActivity, finished", tap(start(PackagesActivity.class), R.id.nd_notification));
        assertEquals("RateUsActivity, finished", tap(start(PackagesActivity.class), R.id.nd_rateus));
        assertEquals("ScheduleActivity, finished", tap(start(Gift_Earn_Activity.class), R.id.nd_schedule));
        // Opening the profile from Schedule does not finish Schedule.
        assertEquals("ProfileActivity", tap(start(ScheduleActivity.class), R.id.nd_profile));
    }
}
