/*
 * Checks screens that show data from the stub server or the application: the gift-and-earn offer
 * note and its share text, the stored user's wallet, the company contact on customer care,
 * rate-us's store link, and profile editing. Each test runs the main looper until the server's
 * answers have arrived before it reads views. The application fetches company info itself at
 * start, so screens that read that info wait for it first.
 */
package in.brinero.www.brinero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class InfoScreensTest extends ScreenTest {

    /**
     * The offer note as the server holds it; the screen shows it with a leading "*".
     */
    private static final String NOTE = "Refer a friend and both of you get 100 Rs. in your wallet.";

    @Before
    public void signIn() {
        signedIn();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The company info that the application reads when it starts. */
    private static void companyInfoRead() {
        // A non-null email on GlobalClass is taken as the sign that the application's start-up
        // request has been answered.
        waitUntil(() -> ((GlobalClass) RuntimeEnvironment.getApplication()).getEmail_id() != null);
    }

    @Test
    public void giftAndEarnShowsTheOfferNoteAndSharesIt() {
        companyInfoRead();
        Gift_Earn_Activity gift = start(Gift_Earn_Activity.class);
        // The note arrives asynchronously, so the test polls for it instead of reading it at once.
        waitUntil(() -> text(gift, R.id.tv_note).equals("*" + NOTE));
        gift.findViewById(R.id.img_share).performClick();
        Intent share = shadowOf(gift).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the fixed invitation followed directly by the starred note, with no
        // space between them.
        assertEquals("Download Master Clean App and get 100 Rs. off on your first order.*" + NOTE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void walletShowsTheUsersBalanceAndStatusOrTheServersMessage() {
        WalletActivity wallet = start(WalletActivity.class);
        // The balance and status of seeded user 1's wallet.
        waitUntil(() -> text(wallet, R.id.tv_balance).equals("250"));
        assertEquals("Active", text(wallet, R.id.tv_status));

        // seeded user 3 has no wallet: the message shows, not the last user's balance
        wallet.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("userId", "3").commit();
        WalletActivity none = start(WalletActivity.class);
        // The server's message arrives as a toast, and both fields stay empty.
        waitUntil(() -> "Wallet not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(none, R.id.tv_balance));
        assertEquals("", text(none, R.id.tv_status));
    }

    @Test
    public void customerCareShowsTheCompanysPhoneAndEmail() {
        companyInfoRead();
        CustomerCareActivity care = start(CustomerCareActivity.class);
        assertEquals("+91 20 4000 1234", text(care, R.id.tv_company_phone));
        assertEquals("care@laundry.example", text(care, R.id.tv_company_email));
    }

    @Test
    public void rateUsOpensTheStorePageOrSaysNoAppFound() {
        // Creating the activity is enough for it to start the store intent and finish; it is never
        // resumed.
        RateUsActivity rateUs = Robolectric.buildActivity(RateUsActivity.class).create().get();
        Intent store = shadowOf(rateUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=in.brinero.www.brinero", store.getDataString());
        assertTrue(rateUs.isFinishing());

        // From here on, a started intent that no activity can handle throws, as on a device
        // without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Even when the store intent fails, the screen shows its toast and still finishes.
        assertTrue(Robolectric.buildActivity(RateUsActivity.class).create().get().isFinishing());
        assertEquals("no app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditIsSavedAndShowsInTheDrawerHeader() {
        // setup brings Landing to resumed so its drawer row can be clicked. The controller is kept
        // to drive Landing's life cycle later.
        ActivityController<LandingActivity> home = Robolectric.buildActivity(LandingActivity.class).setup();
        home.get().findViewById(R.id.nd_profile).performClick();
        ProfileActivity profile = follow(home.get(), ProfileActivity.class);
        assertEquals("asha@mail.example", text(profile, R.id.input_email));

        ((EditText) profile.findViewById(R.id.input_name)).setText(" ");
        profile.findViewById(R.id.bt_save).performClick();
        assertEquals("Required", ((EditText) profile.findViewById(R.id.input_name)).getError().toString());

        ((EditText) profile.findViewById(R.id.input_name)).setText("Asha R");
        ((EditText) profile.findViewById(R.id.input_mobile)).setText("9876500000");
        profile.findViewById(R.id.bt_save).performClick();
        // The screen finishes only after the server has answered the save.
        waitUntil(profile::isFinishing);
        assertEquals("9876500000", profile.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("mobileNumber", null));

        // Taking Landing through stop and restart makes it start a new LandingActivity, which
        // follow picks up. That new header reads the edited values.
        home.pause().stop().restart();
        LandingActivity header = follow(home.get(), LandingActivity.class);
        assertEquals("Asha R", text(header, R.id.tv_username));
        assertEquals("9876500000", text(header, R.id.tv_phone));
    }
}
