/*
 * Launches AppEntry under Robolectric, waits until its progress bar is no longer visible, and
 * prints the visible text of its view tree. It then clicks Start and takes the activity intent
 * that the click recorded. Next it builds that activity, idles the main looper for about a second,
 * and prints that screen as well.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import air.biz.krokodyl.Milerio.AppEntry;
import pl.milerio.AppTestBase;
import pl.milerio.R;

/**
 * The start command (README): starts the backend stand-in, points the app at it, launches the
 * launcher screen under Robolectric as the host does and prints what it shows; then presses Start
 * and prints the screen the guest start opens. Its name keeps it out of `mvn test`; run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + server.baseUrl());
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        waitFor("the launcher screen", () -> entry.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        print(entry);

        System.out.println("Pressing \"" + ((TextView) entry.findViewById(R.id.btnStart)).getText() + "\"");
        entry.findViewById(R.id.btnStart).performClick();
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null);
        // The class comes from the recorded intent; asSubclass throws ClassCastException if it is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next[0]).setup().get();
        // 50 rounds of idle and a 20 ms sleep give about a second for posted work and background
        // results to reach the views before printing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        System.out.println();
    }

    /**
     * A view that is not VISIBLE hides its whole subtree. A TextView with text prints on one line,
     * bracketed when it is a Button or clickable: a Start button prints as "  [Start]".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            System.out.println(view instanceof Button || view.isClickable() ? "  [" + text + "]" : "  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
