/*
 * Keeps an ongoing foreground notification that summarises learning progress from a server-fetched
 * flashcard list, and opens a quiz screen over the launcher at suitable moments. onCreate sets up
 * the channel, posts the first notification, registers screenReceiver and starts loadFlashcards,
 * whose success fills flashcards and widgetExtra and rebuilds the notification. Unlock, a
 * notification tap (ACTION_OPEN_WIDGET) or a QuizOpenEvent lead to the quiz launch paths, which
 * pass the list to QuizWidgetActivity through ValueStash under "FlashcardsKey". EventBus events
 * reload the list, snooze or refresh the notification. Notifications posted by other apps are
 * recorded so a quiz is not opened right after one.
 */
package pl.milerio.view.widget;

import retrofit2.Call;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import network.ApiCallback;

import api.WidgetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.WidgetExtraModel;
import pl.milerio.connection.model.WidgetListContainerModel;
import pl.milerio.utils.ValueStash;
import pl.milerio.utils.ReminderAlarms;
import pl.milerio.utils.NightModeScheduler;
import pl.milerio.utils.NotificationHelper;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.flashcards.quiz.QuizWidgetActivity;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;

import events.SnoozeEvent;
import events.QuizOpenEvent;
import events.ReloadEvent;

public class LearnboxWidgetService extends NotificationListenerService {
    private static final String TAG = "LearnboxWidgetService";

    private static final String ACTION_OPEN_WIDGET = "ACTION_OPEN_WIDGET";

    private static final int REQUEST_CODE_HOP = 77;

    /**
     * Set in onNotificationPosted only for other packages' notifications; wasNotificationRecent
     * compares it against a 15-second window.
     */
    private DateTime lastNotificationTime;

    private NotificationManager notificationManager;

    /**
     * Null until the first successful load and again after an upload finishes; hasFlashcards
     * treats null and empty the same way.
     */
    private List flashcards;
    /**
     * Replaced only when a response carries an extra model, so a response without one keeps the
     * previous value; while null, buildNotification sets no title, text or colour except the
     * premium alarm text.
     */
    private WidgetExtraModel widgetExtra;
    /**
     * Assigned in onCreate before the first buildNotification call, which reads its channelId;
     * building earlier would dereference null.
     */
    private NotificationHelper.NotificationChannelType notificationChannel;
    /**
     * Registered in onCreate; the filter also lists SCREEN_ON, USER_UNLOCKED and POWER_CONNECTED,
     * but those have no case in the switch and do nothing.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_USER_PRESENT:
                    tryOpenQuiz(context);
                    break;
                case ACTION_OPEN_WIDGET:
                    // A tap on the notification clears the stored alarm before anything else, even
                    // when no flashcards are loaded.
                    AppPreferences.clearScheduledAlarm(LearnboxWidgetService.this);
                    if (hasFlashcards()) {
                        // The activity gets only the key and folder id, so the list must be
                        // stashed before startActivity.
                        ValueStash.getInstance().put("FlashcardsKey", flashcards);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.nothing, R.anim.quiz_activity_finish_anim);
                        applyDndChange();
                        context.startActivity(new QuizWidgetActivity
                                .QuizWidgetIntent("FlashcardsKey", widgetExtra.getFolderId(), context), options.toBundle());
                        // Re-posts the notification after the stored alarm was cleared.
                        buildNotification();
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // The cached list is kept when it is non-empty and its saved date is today;
                    // otherwise a new fetch starts. This action is only registered when the screen
                    // was on during onCreate.
                    if (hasFlashcards() && AppPreferences.isSavedDateToday(LearnboxWidgetService.this)) {
                    } else {
                        loadFlashcards();
                    }
                    break;
            }
        }
    };

    /**
     * Builds and posts the status notification under REQUEST_CODE_HOP, the same id startForeground
     * uses, so each call replaces the foreground notification; the return value is only used by
     * onCreate.
     */
    private Notification buildNotification() {
        String title = null;
        String detail = null;

        if (AppPreferences.isPremiumActive(this)) {
            Calendar current = Calendar.getInstance();
            Calendar alarmDateCalendar = Calendar.getInstance();
            // Premium users see the stored alarm time instead of progress.
            alarmDateCalendar.setTimeInMillis(AppPreferences.getScheduledAlarmTime(this));

            DateFormat format;
            // Time only when the alarm falls on today's day and year, e.g. a 15:30 alarm today
            // shows just the short time, while tomorrow adds a medium date.
            if (current.get(Calendar.DAY_OF_YEAR) == alarmDateCalendar.get(Calendar.DAY_OF_YEAR) &&
                    current.get(Calendar.YEAR) == alarmDateCalendar.get(Calendar.YEAR)) {
                format = DateFormat.getTimeInstance(DateFormat.SHORT);
            } else {
                format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            }

            String alarmDateValue = format.format(new Date(AppPreferences.getScheduledAlarmTime(this)));

            title = getString(R.string.finished_quiz_alarm_set_info, alarmDateValue);
            detail = getString(R.string.finished_quiz_alarm_set_desc);
        } else if (widgetExtra != null) {
            String[] drops = getResources().getStringArray(R.array.drops);
            String[] noDrops = getResources().getStringArray(R.array.no_drops);

            // Needs at least two aku values for a comparison: index 0 is the current count, index
            // 1 the one it is compared against.
            if (widgetExtra.getAku().size() >= 2 && widgetExtra.getDrops() > 0) {
                int aquapones = widgetExtra.getAku().get(0);
                // Example: aku [12, 9] gives 12 in the detail and difference 3, appended as "
                // (+3)"; [9, 12] appends " (-3)".
                int difference = aquapones - widgetExtra.getAku().get(1);

                if (aquapones > 0) {
                    detail = String.format(Locale.getDefault(), getString(R.string.learnbox_widget_message_drops), aquapones);

                    // The title is only set when the difference is non-zero, so with equal values
                    // the notification shows detail text alone.
                    if (difference != 0) {
                        detail += String.format(Locale.getDefault(), " (%s%d)", difference > 0 ? "+" : "", difference);

                        title = getResources().getQuantityString(R.plurals.learnbox_widget_message_aku, widgetExtra.getDrops(), widgetExtra.getDrops());

                        if (widgetExtra.isDropsOk()) {
                            title += " ";
                            // One drops entry per character of the signed difference, cycling from
                            // index getDrops(): difference 3 adds one entry, -10 adds three
                            // ("-10"), each index taken modulo the array length.
                            for (int i = 0; i < String.valueOf(difference).length(); i++) {
                                int value = (widgetExtra.getDrops() + i) % drops.length;
                                title += String.format("%s", drops[value]);
                            }
                        } else {
                            title += String.format(" %s", (noDrops[0] + noDrops[0] + noDrops[0]));
                        }
                    }
                } else {
                    detail = getString(R.string.learnbox_widget_message_no_drops);
                }
            } else {
                // Fallback when there is no aku pair or drops is zero: a pluralised count, marked
                // with three no_drops entries when not ok, or the zero message.
                if (widgetExtra.getDrops() > 0) {
                    title = getResources().getQuantityString(R.plurals.learnbox_widget_message_aku, widgetExtra.getDrops(), widgetExtra.getDrops());

                    if (!widgetExtra.isDropsOk()) {
                        title += String.format(" %s", (noDrops[0] + noDrops[0] + noDrops[0]));
                    }
                } else {
                    title = getString(R.string.learnbox_widget_message_drops_zero);
                }
            }
        }
        Intent intent = new Intent(ACTION_OPEN_WIDGET);
        intent.setPackage(getPackageName());
        // Broadcast to this package, which screenReceiver handles; request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannel.channelId)
                .setSubText(getString(R.string.learnbox_widget_notification_message))
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setSmallIcon(R.drawable.bt_notification_icon);

        if (title != null) {
            builder.setContentTitle(title);
        }
        if (detail != null) {
            builder.setContentText(detail);
        }

        // Colour follows the drop state: zero, ok, or otherwise the primary colour.
        if (widgetExtra != null) {
            if (widgetExtra.getDrops() == 0) {
                builder.setColor(ContextCompat.getColor(this, R.color.notification_zero_drops_background));
            } else if (widgetExtra.isDropsOk()) {
                builder.setColor(ContextCompat.getColor(this, R.color.notification_ok_drops_background));
            } else {
                builder.setColor(ContextCompat.getColor(this, R.color.notification_primary_background));
            }
        }

        Notification notification = builder.build();
        notificationManager.notify(REQUEST_CODE_HOP, notification);

        return notification;
    }

    /**
     * The argument is a snooze option, not an hour count: 1 gives 5 minutes, 2 to 7 give 1, 2, 3,
     * 4, 6 and 8 hours, e.g. option 6 stores now plus 6 hours. Any other value stores nothing and
     * leaves hopInfo empty, yet the notification is still rebuilt and an empty toast shown.
     */
    private void snooze(int hours) {
        String hopInfo = "";
        switch (hours) {
            case 1:
                hopInfo = getString(R.string.swipe_hop_info_min, 5);
                AppPreferences.setScheduledAlarmTime(this, DateTime.now().plusMinutes(5).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "5MIN");
                break;
            case 2:
                hopInfo = getString(R.string.swipe_hop_info_hour, 1);
                AppPreferences.setScheduledAlarmTime(this, DateTime.now().plusHours(1).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "1H");
                break;
            case 3:
                hopInfo = getString(R.string.swipe_hop_info_hour, 2);
                AppPreferences.setScheduledAlarmTime(this, DateTime.now().plusHours(2).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "2H");
                break;
            case 4:
                hopInfo = getString(R.string.swipe_hop_info_hour, 3);
                AppPreferences.setScheduledAlarmTime(this, DateTime.now().plusHours(3).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "3H");
                break;
            case 5:
                hopInfo = getString(R.string.swipe_hop_info_hour, 4);
                AppPreferences.setScheduledAlarmTime(this, DateTime.now().plusHours(4).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "4H");
                break;
            case 6:
                hopInfo = getString(R.string.swipe_hop_info_hour, 6);
                AppPreferences.setScheduledAlarmTime(this, DateTime.now().plusHours(6).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "6H");
                break;
            case 7:
                hopInfo = getString(R.string.swipe_hop_info_hour, 8);
                AppPreferences.setScheduledAlarmTime(this, DateTime.now().plusHours(8).getMillis());
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.SHOW, "Gesture snooze", "learnbox_widget_gesture_snooze", "8H");
                break;
        }
        // Rebuilt so premium users see the new alarm time.
        buildNotification();
        Toast.makeText(this, hopInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared entry for the unlock broadcast and QuizOpenEvent; launches QuizWidgetActivity only
     * when every gate passes, and otherwise does nothing beyond the hour/do-not-disturb branch's
     * log and toasts.
     */
    private void tryOpenQuiz(Context context) {
        // Within the hours reported by isWithinActiveHours, or under do-not-disturb, the quiz is
        // skipped entirely.
        if (ReminderAlarms.isWithinActiveHours(Calendar.getInstance(), this) || isDndActive(context)) {
            Log.v(TAG, "Learnbox widget ignored, because appeared in forbidden hours or in not disturb mode");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Reassigns the shared notificationManager field from the given context, as
                // isDndActive also does.
                notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
                Toast.makeText(context,
                        "Interruption filter:" + notificationManager.getCurrentInterruptionFilter(),
                        Toast.LENGTH_LONG).show();
            }
            Toast.makeText(this, "Tryb Dnd", Toast.LENGTH_SHORT).show();
        } else {
            boolean premium = AppPreferences.isPremiumActive(context);

            // All must hold: a non-empty list saved today, no premium, the launcher in front, no
            // other app notification in the last 15 s and no QuizActivity already running.
            if (hasFlashcards() && AppPreferences.isSavedDateToday(this) && isWidgetAllowed() && !premium
                    && isHomeScreenForeground() && !wasNotificationRecent() && !QuizActivity.running) {
                ValueStash.getInstance().put("FlashcardsKey", flashcards);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.nothing, R.anim.quiz_activity_finish_anim);

                applyDndChange();

                context.startActivity(new QuizWidgetActivity
                        .QuizWidgetIntent("FlashcardsKey", widgetExtra.getFolderId(), context), options.toBundle());
                // Records the show time and rebuilds the notification after the activity is
                // started.
                AppPreferences.setLastShownTime(this);
                buildNotification();
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.CLICK, "Start", "learnbox_widget_start", null);
            }
        }
    }

    /**
     * The same two checks as the first branch of tryOpenQuiz, negated.
     */
    private boolean isWidgetAllowed() {
        return !ReminderAlarms.isWithinActiveHours(Calendar.getInstance(), this) && !isDndActive(this);
    }

    /**
     * Used by onDestroy to remove the ongoing notification by its fixed id.
     */
    private void cancelNotification() {
        notificationManager.cancel(REQUEST_CODE_HOP);
    }

    /**
     * Asks NightModeScheduler whether the mode changed since it last checked; only TURNED_ON or
     * TURNED_OFF shows a toast and toggles the auto-play setting.
     */
    private void applyDndChange() {
        NightModeScheduler.NightModeChange nightModeState = NightModeScheduler.getNightModeChange(MilerioApplication.getInstance());
        if (nightModeState != NightModeScheduler.NightModeChange.DIDNT_CHANGE) {
            switch (nightModeState) {
                case TURNED_ON:
                    MessageUtils.showToastAsync(MilerioApplication.getInstance(), getString(R.string.auto_play_calm_mode_turned_on), Toast.LENGTH_LONG);
                    // Posted to the current thread's looper, so the setting changes after the
                    // current receiver or event callback returns.
                    new Handler().post(this::enableWidget);
                    break;
                case TURNED_OFF:
                    MessageUtils.showToastAsync(MilerioApplication.getInstance(), getString(R.string.auto_play_calm_mode_turned_off), Toast.LENGTH_LONG);
                    new Handler().post(this::disableWidget);
                    break;
            }

        }
    }

    /**
     * Resolves the default launcher by asking which activity handles a MAIN intent with the HOME
     * category.
     */
    private String getHomePackageName() {
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.activityInfo.packageName;
    }

    /**
     * Returns the package with the latest usage timestamp when usage access is allowed and the
     * widget is enabled; without both it returns the launcher package, which makes
     * isHomeScreenForeground true.
     */
    private String getForegroundPackage(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;
            if (granted && AppPreferences.isWidgetEnabled(this)) {
                String topPackageName = "";
                long time = 0;
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(USAGE_STATS_SERVICE);
                Date today = new Date();

                // Looks back 60 000 ms (one minute) from now.
                List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, today.getTime() - 1000 * 60, today.getTime());

                // Keeps the entry with the largest last-used timestamp; with no entries the result
                // is an empty string.
                for (int i = 0; i < stats.size(); i++) {
                    UsageStats usageStats = stats.get(i);
                    if (usageStats.getLastTimeStamp() > time) {
                        time = usageStats.getLastTimeStamp();
                        topPackageName = usageStats.getPackageName();
                    }
                }
                return topPackageName;
            } else {
                return getHomePackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean hasFlashcards() {
        return this.flashcards != null && !this.flashcards.isEmpty();
    }

    // Any interruption filter other than "all" (or the value 5) counts as do-not-disturb.
    private boolean isDndActive(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return false;
        }

        // Without this preference the check reports false before the filter is read.
        if (!AppPreferences.isRateDialogShown(context)) {
            return false;
        }
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        boolean notificationPolicyAccessChecked = notificationManager != null &&
                notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL &&
                notificationManager.getCurrentInterruptionFilter() != 5;
        return !(!notificationPolicyAccessChecked);
    }

    /**
     * Compares the guessed foreground package with the default launcher; quizzes only open over
     * the home screen.
     */
    private boolean isHomeScreenForeground() {
        return getCurrentPackageName(this).equals(getHomePackageName());
    }

    /**
     * True when another app posted a notification less than 15 000 ms ago and the tutorial
     * preference is set; e.g. 10 s after a message arrives tryOpenQuiz skips the launch.
     */
    private boolean wasNotificationRecent() {
        if (lastNotificationTime != null) {
            Log.v(TAG, "notificationTime:" + (DateTime.now().getMillis() - lastNotificationTime.getMillis()));
        }

        return lastNotificationTime != null && AppPreferences.isTutorialShown(this) && (DateTime.now().getMillis() - lastNotificationTime.getMillis() < 15000);
    }

    /**
     * Used by onCreate to decide whether to listen for screen-off.
     */
    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isScreenOn();
        }
        return false;
    }

    /**
     * Target of applyDndChange when calm mode turns on; stores auto-play and sets night mode
     * together.
     */
    private void enableWidget() {
        AppPreferences.setAutoPlayEnabled(this, true);
        NightModeScheduler.setNightMode(true);
    }

    private void disableWidget() {
        AppPreferences.setAutoPlayEnabled(this, false);
        NightModeScheduler.setNightMode(false);
    }

    /**
     * Fetches the widget list asynchronously through the application's callback service; results
     * arrive in the callbacks below.
     */
    private void loadFlashcards() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<WidgetApi, WidgetListContainerModel>() {
            @Override
            public Call createCall(WidgetApi api) {
                // Goal and token are read when the call is built, so each fetch uses current
                // preferences.
                int quizGoal = AppPreferences.getDailyGoal(getApplicationContext());
                String authToken = AppPreferences.getAuthToken(getApplicationContext());
                return api.getWidgetFlashcards(ImageSizesModel.getFlashcardAppropriateSize(), quizGoal, authToken);
            }

            @Override
            public void onSuccess(WidgetListContainerModel flashcards) {
                if (flashcards.getWidgetExtraModel() != null) {
                    widgetExtra = flashcards.getWidgetExtraModel();
                }
                // Replaces the list with whatever the response holds, then rebuilds the
                // notification and records the check time.
                LearnboxWidgetService.this.flashcards = flashcards.getItems();
                buildNotification();
                AppPreferences.setLastCheckTime(LearnboxWidgetService.this);
            }

            @Override
            public void onError(Exception exc) {
                Log.e(TAG, "Learnbox widget; Load courses failed", exc);
            }

            @Override
            public void onCancel() {
            }
        }, WidgetApi.class);
    }

    /**
     * Delegates to the listener base class so the system can bind this service as a notification
     * listener.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        // Order matters: the channel must exist and notificationChannel be set before
        // startForeground builds the first notification.
        super.onCreate();
        EventBus.getDefault().register(this);
        notificationChannel = NotificationHelper.NotificationChannelType.WIDGET;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creates the channel only if missing, with low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(notificationChannel.channelId) == null) {
            NotificationChannel channel = new NotificationChannel(notificationChannel.channelId,
                    getString(notificationChannel.channelNameResId),
                    NotificationManager.IMPORTANCE_LOW);

            notificationManager.createNotificationChannel(channel);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the first notification is posted while widgetExtra is still
            // null, so it shows only premium alarm text or no title.
            startForeground(REQUEST_CODE_HOP, buildNotification());
        }

        IntentFilter screenStateFilter = new IntentFilter();
        if (isScreenOn()) {
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        }
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenStateFilter.addAction(Intent.ACTION_USER_UNLOCKED);
        screenStateFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        screenStateFilter.addAction(ACTION_OPEN_WIDGET);

        // Not exported, so the ACTION_OPEN_WIDGET broadcast from the notification's PendingIntent,
        // sent to this package, still arrives.
        registerReceiver(screenReceiver, screenStateFilter, Context.RECEIVER_NOT_EXPORTED);

        // The first fetch starts last, after the receiver is registered.
        loadFlashcards();
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate set up: the EventBus registration, the receiver and the
        // notification.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(screenReceiver);
        cancelNotification();

        super.onDestroy();
    }

    /**
     * After answers upload the list is cleared, so quiz launches are blocked until the reload
     * succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadAnswersService.UploadFinishedEvent event) {
        flashcards = null;
        loadFlashcards();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    /**
     * The package check ignores notifications from this app, including this service's own
     * re-posts, so they do not block the next quiz.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!sbn.getPackageName().equals(getPackageName())) {
            lastNotificationTime = DateTime.now();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    /**
     * Wraps getForegroundPackage, turning any exception into an empty string.
     */
    public String getCurrentPackageName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName;
        try {
            currentPackageName = getForegroundPackage(context);
        } catch (Exception e) {
            e.printStackTrace();
            currentPackageName = "";
        }
        return currentPackageName;
    }

    /**
     * Lets other components request the same gated quiz launch as unlocking the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuizOpenEvent event) {
        tryOpenQuiz(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SnoozeEvent event) {
        // Passes the event's option number through to snooze.
        snooze(event.getSnoozeOption());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadEvent event) {
        // Clears the stored alarm and re-posts the notification.
        AppPreferences.clearScheduledAlarm(this);
        buildNotification();
    }
}
