/*
 * Handles a tap on the rate banner. It logs analytics events, marks the user as having rated, and
 * opens the app's store listing. The extra QUIZ_SUMMARY event is sent at most once, only after at
 * least one learning day.
 */
package pl.milerio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pl.milerio.base.MilerioApplication;

public abstract class RateAppHelper {

    public static void rateApp(Context context) {
        AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.RATE_BANNER,
                AnalyticsTracker.EventAction.CLICK,
                "Rate",
                "rate_banner_click_rate",
                null
        );
        AnalyticsTracker.logFacebookEvent("fb_mobile_rate");

        // The flag checked here is set right after the event is sent, so later calls skip this
        // block.
        if (MilerioApplication.getInstance().getUserSettings().getLearningDays() >= 1
                && !MilerioApplication.getInstance().getUserSettings().hasSentAdlRateEvent())
        {
            AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.QUIZ_SUMMARY,
                    AnalyticsTracker.EventAction.SHOW,
                    "rate_adl",
                    "learnbox_summary_show_adl_rate_banner",
                    null
            );
            MilerioApplication.getInstance().getUserSettings().markSentAdlRateEvent();
        }

        // Set before the store is opened, so the user counts as rated even when no app can handle
        // the market link.
        MilerioApplication.getInstance().getUserSettings().setRated(true);

        // Uses the market: scheme with this package's id; if no activity resolves it, the
        // exception is swallowed and nothing opens.
        String appLink = "market://details?id=" + context.getPackageName();
        Uri uri = Uri.parse(appLink);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException ex) {
            // No app on the device handles market links
        }
    }
}
