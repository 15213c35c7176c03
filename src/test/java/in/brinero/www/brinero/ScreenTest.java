package in.brinero.www.brinero;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Runs the app's screens under Robolectric against the stub server, which starts before the
 * application does and is set back to its seed before each test. Every test class extends it, so
 * that no application in the shared sandbox reads the server's address before it is set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            System.setProperty("brinero.server", "http://127.0.0.1:" + server.port());
        }
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
    }

    /**
     * Runs the main looper, where Volley delivers its answers and views are laid out, until the
     * condition holds.
     */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Stores seeded user 1 in "MyPref" as sign-in does. */
    static void signedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("userId", "1").putString("name", "Asha Rao").putString("emailId", "asha@mail.example")
                .putString("mobileNumber", "9876543210").putString("password", "asha123")
                .putString("city", "Pune").putString("zipcode", "411001").commit();
    }

    /** Opens Schedule once the user's first address, its time slots and the four rate cards have loaded. */
    static ActivityController<ScheduleActivity> loadedSchedule() {
        ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
        ScheduleActivity schedule = controller.get();
        waitUntil(() -> ((Spinner) schedule.findViewById(R.id.timing_spinner)).getCount() == 2 && rateCardRows(schedule) == 9);
        return controller;
    }

    /** The rows of the local order, one per rate-card item. */
    static int rateCardRows(Context context) {
        DbHandler db = new DbHandler(context);
        return db.getMItemDetails().size() + db.getWItemDetails().size() + db.getHItemDetails().size()
                + db.getDCMItemDetails().size() + db.getDCWItemDetails().size() + db.getDCHItemDetails().size();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the screen that the activity asked for, with the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
