/*
 * Builds the launcher activity from its intent, so the intent's extras and action reach onCreate,
 * then walks its view tree and prints each visible text view's class name, id name, text and hint.
 */
package in.brinero.www.brinero;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: runs the launcher activity, found through the manifest's
 * MAIN/LAUNCHER intent, against the stub server and prints what its screen shows.
 */
public class AppStart extends ScreenTest {

    @Test
    public void start() throws Exception {
        // The launcher class is resolved at run time instead of being named, so the printout
        // follows whichever activity the manifest marks.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Stub server on " + GlobalClass.SERVER + "; the screen of " + screen.getLocalClassName() + ":");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view without an id prints an empty id name, and the hint part is left out when
            // there is no hint.
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + (view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()))
                    + ": \"" + text.getText()
                    + "\"" + (text.getHint() == null ? "" : " (hint \"" + text.getHint() + "\")"));
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the output follows the layout's depth-first order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
