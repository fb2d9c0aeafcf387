/*
 * Handles the learning reminder alarm. When reminders are enabled, it fetches the user's premium
 * data, decides whether to post a reminder notification and then schedules the next alarm. The API
 * callback uses the fresh data, or the cached premium model if the request fails. showNotification
 * builds a randomly chosen message and a title, both based on the drop count, posts a notification
 * that opens the main screen and logs an analytics event. Both the success and the error path end
 * in rescheduleAlarm, so the next alarm is set whether or not a notification was shown.
 */
package pl.milerio.receiver;

import retrofit2.Call;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Date;
import java.util.Random;

import network.ApiCallback;

import api.PremiumApi;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.NotificationHelper;
import pl.milerio.utils.ReminderAlarms;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.main.MainActivity;

public class LearningAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "LearningAlarmReceiver";

    private final String channelGroupId = "reminderNotificationChannelGroup_1";

    private void loadPremiumAndNotify() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object premiumApi) {
                return loadPremium((PremiumApi) premiumApi);
            }

            @Override
            public void onSuccess(Object result) {
                onPremiumLoaded((PremiumModel) result);
            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "Loading user data failed", ex);
                // On failure the cached premium model is used instead and shown without the drops
                // checks applied on success; the alarm is rescheduled even when no cache exists.
                PremiumModel cachedPremiumModel = MilerioApplication.getInstance().getUserSettings().getUserPremium();
                if (cachedPremiumModel != null) {
                    showNotification(cachedPremiumModel);
                }
                rescheduleAlarm();
            }

            @Override
            public void onCancel() {

            }

            public Call loadPremium(PremiumApi premiumApi) {
                return premiumApi.getPremium();
            }

            public void onPremiumLoaded(PremiumModel premium) {
                // A notification is considered only when a premium model came back and isDropsOk
                // is false.
                if (premium != null && !premium.isDropsOk ()) {
                    Date lastDropDate = MilerioApplication.getInstance().getUserSettings().getLastDropsSentDate();
                    if (lastDropDate == null) {
                        // Falls back to the drops start date when no drop has been sent yet.
                        lastDropDate = MilerioApplication.getInstance().getUserSettings().getDropsStartDate();
                    }
                    if (AppPreferences.isNightModeOn(MilerioApplication.getInstance()) && lastDropDate != null) {
                        // remind only when the number of days passed is a power of two
                        int days = ViewUtils.daysBetween(lastDropDate, new Date());
                        int planedDay = 1;
                        // Trace: for 4 days the loop checks 1, 2 and 4 and matches; for 3 days it
                        // checks 1 and 2, then 4 exceeds 3 and the loop ends with no notification;
                        // for 0 days the loop is never entered.
                        while (days >= planedDay) {
                            if (days == planedDay) {
                                showNotification(premium);
                                break;
                            }
                            planedDay *= 2;
                        }

                    } else {
                        // With night mode off, or with no date to compare, a reminder is shown on
                        // every alarm.
                        showNotification(premium);
                    }
                }
                // Runs whether or not a notification was posted.
                rescheduleAlarm();
            }
        }, PremiumApi.class);
    }

    private String buildMessage(Context context, PremiumModel premium) {
        // Two or more drops select the many-drops message set; otherwise the one-drop set is used.
        final String[] reminderMessagesArray = context.getResources().getStringArray(
                premium.getDrops() >= 2 ? R.array.reminder_messages_for_many_drops
                        : R.array.reminder_messages_for_one_drop);
        Random rand = new Random();
        // nextInt picks an index from 0 to length minus 1, so every message in the array can be
        // chosen; an empty array would throw here.
        int nextReminderMessage = rand.nextInt(reminderMessagesArray.length);
        String messageToShow = reminderMessagesArray[nextReminderMessage];

        String notificationText;
        // Messages containing %d get the drop count, those containing %s get the user string, and
        // the rest are used as they are.
        if (messageToShow.contains("%d")) {
            int notificationDrops = premium.getDrops();

            // Only the first message in the array shows one more than the current count; with 3
            // drops it shows 4.
            if (nextReminderMessage == 0) {
                notificationDrops++;
            }

            notificationText = String.format(messageToShow, notificationDrops);
        } else if (messageToShow.contains("%s")) {
            notificationText = String.format(messageToShow,
                    context.getString(R.string.learning_reminders_notification_user));
        } else {
            notificationText = messageToShow;
        }

        return notificationText;
    }

    private String buildTitle(Context context, PremiumModel premium) {
        int drops = premium.getDrops();
        if (drops >= 2) {
            // drops is passed both as the quantity and as the format argument, so 5 drops selects
            // the plural form for 5 and inserts 5.
            return context.getResources().getQuantityString(R.plurals.learning_reminders_notification_for_many_drops, drops, drops);
        } else {
            return context.getString(R.string.learning_reminders_notification_for_one_drop);
        }
    }

    private void rescheduleAlarm() {
        ReminderAlarms.rescheduleReminders();
    }

    private void showNotification(PremiumModel premium) {
        Context context = MilerioApplication.getInstance().getApplicationContext();
        String messageToShow = buildMessage(context, premium);
        String title = buildTitle(context, premium);
        // FLAG_IMMUTABLE is requested only on API 23 and above, where the flag exists; older
        // versions pass no flags.
        Notification notification = NotificationHelper.buildNotification(context, title, messageToShow,
                NotificationHelper.NotificationChannelType.REMINDERS, PendingIntent.getActivity(
                        context, 0, new Intent(context, MainActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Using the fixed id 0 means each reminder replaces the previous one instead of stacking
        // up.
        notificationManager.notify(0, notification);
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.NOTIFICATION,
                AnalyticsTracker.EventAction.SHOW, "Learning notification",
                "notification_show_learning_notification", premium.getDrops());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With reminders disabled the receiver does nothing, so no new alarm is scheduled from
        // here.
        if (AppPreferences.isRemindersEnabled(context)) {
            loadPremiumAndNotify();
        }
    }
}
