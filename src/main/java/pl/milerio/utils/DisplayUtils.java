/*
 * Returns two localized strings and a banner height chosen from the screen height in
 * density-independent pixels.
 */
package pl.milerio.utils;

import air.biz.krokodyl.Milerio.R;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class DisplayUtils {

    public static String getFirstText(Context context) {
        return context.getString(R.string.learn_other_language);
    }

    public static String getSecondText(Context context) {
        return context.getString(R.string.learn_my_language);
    }

    public static int getBannerHeight(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Despite its name, this value is the screen height in dp. For example, 1920 px at density
        // 3 gives 640 dp, which is above 400 and at most 720, so the height is 50 dp. Above 720 dp
        // the height is 90, and at 400 dp or less it is 32.
        float screenDensity = (float) metrics.heightPixels / (float) metrics.density;
        int height = 32;

        if (screenDensity > 720f) {
            height = 90;
        } else if (screenDensity > 400f) {
            height = 50;
        }

        return (int)ViewUtils.dpToPx(height, context);
    }
}
