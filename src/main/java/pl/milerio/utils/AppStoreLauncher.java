/*
 * Sends the user to the store listing of another app. openAppStore shows a confirmation dialog,
 * and its install button runs installVocApp. installVocApp logs an analytics click event, then
 * opens the listing with the app id and a referrer tracking id taken from string resources.
 */
package pl.milerio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dialogs.ThemedDialogBuilder;
import pl.milerio.R;

public abstract class AppStoreLauncher {

    /**
     * Dialog click adapter: the dialog and the button index are ignored.
     */
    private static void onInstallConfirmed(Context context, DialogInterface dialogInterface, int i) {
        AppStoreLauncher.installVocApp(context);
    }

    public static void installVocApp(Context context) {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.MINI_VOCAPP, AnalyticsTracker.EventAction.CLICK, "Install VocApp", "mini_vocapp_click_install_vocapp", null);
        final String appName = context.getString(R.string.movie_quiz_app_id);
        try {
            // The market scheme is handled by an installed store app. When no activity resolves
            // it, ActivityNotFoundException switches to the equivalent web URL below.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName + "&referrer=" + context.getString(R.string.mini_app_tracking_id)));
            // NEW_TASK lets this start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName + "&referrer=" + context.getString(R.string.mini_app_tracking_id)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openAppStore(Context context) {
        (new ThemedDialogBuilder(context))
                .setTitle(R.string.dialog_movie_quiz_install_title)
                .setMessage(R.string.dialog_movie_quiz_install_message)
                .setPositiveButton(R.string.dialog_movie_quiz_install_btn_install, (dialog, which) -> onInstallConfirmed(context, dialog, which))
                .setNegativeButton(R.string.label_btn_cancel, null)
                .show();
    }

}
