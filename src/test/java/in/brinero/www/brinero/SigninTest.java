/*
 * Checks sign-in against the stub server. The seeded user's credentials open Landing and store the
 * user in "MyPref". A wrong password or a blank field keeps the user on the screen with nothing
 * stored.
 */
package in.brinero.www.brinero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SigninTest extends ScreenTest {

    private static SigninActivity signin(String mobile, String password) {
        // Each call starts a fresh sign-in screen, so the wrong and empty cases never share one.
        SigninActivity signin = start(SigninActivity.class);
        ((EditText) signin.findViewById(R.id.input_mobile)).setText(mobile);
        ((EditText) signin.findViewById(R.id.input_password)).setText(password);
        signin.findViewById(R.id.bt_signin).performClick();
        return signin;
    }

    @Test
    public void seededUserSignsInAndSeesNameInDrawer() {
        SigninActivity signin = signin("9876543210", "asha123");
        // The screen finishes only once the server has accepted the credentials.
        waitUntil(() -> signin.isFinishing());
        LandingActivity landing = follow(signin, LandingActivity.class);
        assertEquals("Asha Rao", ((TextView) landing.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("asha@mail.example", ((TextView) landing.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("411001", landing.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("zipcode", null));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        SigninActivity wrong = signin("9876543210", "guess");
        // The refusal toast comes with the server's answer, so the test waits for it.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertTrue(wrong.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getAll().isEmpty());

        SigninActivity empty = signin("9876543210", "  ");
        // A password of spaces alone counts as empty, and only that field gets an error.
        assertEquals("Required", ((EditText) empty.findViewById(R.id.input_password)).getError().toString());
        assertNull(((EditText) empty.findViewById(R.id.input_mobile)).getError());
        // One pass of the looper lets any request that was sent be answered, so a wrongly started
        // screen would show up in the next check.
        waitUntil(() -> true);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
