/*
 * Pixel conversions based on the system's display metrics, plus the status bar height.
 */
package display;

import android.content.res.Resources;

/**
 * Sizes in pixels of the screen the app runs on.
 */
public abstract class StatusBarUtils {

    public static int dpToPx(int dp) {
        // Uses the system density; for example, 24 dp at density 2.75 gives 66 px after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The system's status bar height; defaultDp converted to pixels when the system has none.
     */
    public static int getStatusBarHeight(int defaultDp) {
        Resources resources = Resources.getSystem();
        // Looks the platform dimension up by name; 0 means it is absent, which selects the
        // fallback.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : dpToPx(defaultDp);
    }
}
