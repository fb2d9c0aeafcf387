/*
 * Static accessors over the app's default SharedPreferences store. Each getter turns a string
 * resource id into a key through a Context and reads it with a fixed fallback, and each setter
 * writes through an editor, with apply everywhere except one commit. Methods without a Context
 * parameter use the application singleton instead, so every method reads and writes the same
 * store. loadPreferenceSnapshot gathers many flags into a PreferenceSnapshot with nested
 * NotificationOptions, and the nested RemoteConfig class reads cached values, several of them
 * stored as strings and parsed. Version migration, reset and reminder-time drawing share the
 * version and reminder keys, so a reset keeps them.
 */
package pl.milerio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.joda.time.DateTime;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;

/**
 * Declared abstract and given only static members, so callers never need an instance.
 */
public abstract class AppPreferences {

  /**
   * Goes through readFlag and then readBoolean, so a missing key yields false.
   */
  public static boolean isPremiumPrompt() {
    return readFlag(R.string.pkey_offline_mode_enabled,
        MilerioApplication.getInstance());
  }

  public static boolean isDebugLogging() {
    return getPrefs(MilerioApplication.getInstance())
        .getBoolean(MilerioApplication.getInstance().getString(R.string.pkey_debug_logging_enabled), false);
  }

  /**
   * Unlike most flags here, a missing key counts as enabled.
   */
  public static boolean isLearningModeEnabled() {
    return getPrefs(MilerioApplication.getInstance())
        .getBoolean(MilerioApplication.getInstance().getString(R.string.pkey_learning_mode_enabled), true);
  }

  public static boolean isSessionStarted() {
    return getPrefs(MilerioApplication.getInstance())
        .getBoolean(MilerioApplication.getInstance().getString(R.string.pkey_session_started), false);
  }

  /**
   * apply writes to disk asynchronously, but the in-memory map is updated at once, so
   * isSessionStarted in the same process sees the new value immediately.
   */
  public static void setSessionActive(boolean active) {
    getPrefs(MilerioApplication.getInstance()).edit()
        .putBoolean(MilerioApplication.getInstance().getString(R.string.pkey_session_started), active)
        .apply();
  }

  public static boolean isThirdVisitPremiumShown() {
    return getPrefs(MilerioApplication.getInstance())
        .getBoolean(MilerioApplication.getInstance().getString(R.string.pkey_tutorial_skipped), false);
  }

  /**
   * One-way setter that only ever stores true; among the methods here, only
   * resetPreservingSettings clears it again.
   */
  public static void setThirdVisitPremiumShown() {
    getPrefs(MilerioApplication.getInstance()).edit()
        .putBoolean(MilerioApplication.getInstance().getString(R.string.pkey_tutorial_skipped), true)
        .apply();
  }

  /**
   * Read-and-clear: returns the stored text, or "" when none was stored, and leaves "" behind, so
   * a second call returns "" until setPendingMessage stores something new.
   */
  public static String popPendingMessage() {
    String message = getPrefs(MilerioApplication.getInstance())
        .getString(MilerioApplication.getInstance().getString(R.string.pkey_pending_message), "");
    // Clearing comes after the read, so the caller still gets the value that was stored before the
    // clear.
    setPendingMessage("");
    return message;
  }

  public static void setPendingMessage(String message) {
    getPrefs(MilerioApplication.getInstance()).edit()
        .putString(MilerioApplication.getInstance().getString(R.string.pkey_pending_message), message)
        .apply();
  }

  /**
   * Wipes every preference except version, reminder time and the push and email flags, then reapplies
   * the XML defaults.
   */
  public static void resetPreservingSettings(Context context) {
    SharedPreferences prefs = getPrefs(context);
    String versionKey = context.getString(R.string.pkey_version);
    // With no stored version the fallback "" is written back below, so afterwards hasSavedVersion
    // returns true while migrateVersionIfNeeded still treats the empty value as having no earlier
    // version.
    String version = prefs.getString(versionKey, "");
    String keyReminderTime = context.getString(R.string.pkey_user_id);
    // If no time was stored, -1 is written back, and getOrCreateReminderTime then still draws a new
    // one.
    int reminderTime = prefs.getInt(keyReminderTime, -1);
    String keyPushEnabled = context.getString(R.string.pkey_push_notifications_enabled);
    // Push and email both fall back to true, matching isPushNotificationsEnabled and
    // isEmailNotificationsEnabled, so a reset never switches an unset channel off.
    boolean pushEnabled = prefs.getBoolean(keyPushEnabled, true);
    String keyEmailEnabled = context.getString(R.string.pkey_email_notifications_enabled);
    boolean emailEnabled = prefs.getBoolean(keyEmailEnabled, true);

    SharedPreferences.Editor editor = prefs.edit();
    // SharedPreferences performs clear before any put in the same editor, whatever the call order,
    // so the four values restored below survive the wipe.
    editor.clear();
    editor.putString(versionKey, version);
    editor.putInt(keyReminderTime, reminderTime);
    editor.putBoolean(keyPushEnabled, pushEnabled);
    editor.putBoolean(keyEmailEnabled, emailEnabled);
    editor.apply();

    // With readAgain true, PreferenceManager parses the XML again but writes defaults only for
    // keys that have no value, so the four preserved keys keep what was written above.
    AppPreferences.initDefaults(context, true);
  }

  /**
   * Called by migrateVersionIfNeeded whenever the stored version changes, including a patch-only
   * change.
   */
  public static void markSettingsMigrated() {
    MilerioApplication.getInstance().getUserSettings()
        .setDismissedRateDialog(true);
  }

  /**
   * Always uses false as the fallback; flags that should default to true go through readBooleanOr
   * instead.
   */
  private static boolean readFlag(int resId, Context context) {
    return readBoolean(resId, context);
  }

  /**
   * Matches the stored string set against the settings_notifications array by position, so entry 0
   * drives push, entry 1 email and so on through entry 7. The array must have at least eight
   * entries, or the indexing throws. With nothing stored, the empty default set leaves all eight
   * options false.
   */
  private static NotificationOptions loadNotificationOptions(Context context) {
    Set<String> enabled = getPrefs(context).getStringSet(
        context.getString(R.string.pkey_send_notifications_via), new HashSet<String>());
    String[] values = context.getResources().getStringArray(R.array.settings_notifications);
    NotificationOptions options = new NotificationOptions();
    options.setPushEnabled(enabled.contains(values[0]));
    options.setEmailEnabled(enabled.contains(values[1]));
    options.setSmsEnabled(enabled.contains(values[2]));
    options.setMailingEnabled(enabled.contains(values[3]));
    options.setNewsEnabled(enabled.contains(values[4]));
    options.setPromoEnabled(enabled.contains(values[5]));
    options.setReminderEnabled(enabled.contains(values[6]));
    options.setSummaryEnabled(enabled.contains(values[7]));
    return options;
  }

  /**
   * Fills a new snapshot with one reader call per field, each reading the store at that moment.
   * Later preference changes do not reach an existing snapshot.
   */
  public static PreferenceSnapshot loadPreferenceSnapshot(Context context) {
    PreferenceSnapshot snapshot = new PreferenceSnapshot();
    snapshot.setAutoSync(isWeeklyReport(context));
    snapshot.setDarkMode(isDarkModeEnabled(context));
    snapshot.setSoundEnabled(isSoundEnabled(context));
    snapshot.setVibrate(isAdsDisabled(context));
    snapshot.setShowHints(isTtsEnabled(context));
    snapshot.setFullscreen(isShuffleEnabled(context));
    snapshot.setKeepScreenOn(isKeepScreenOn(context));
    snapshot.setLargeText(isVibrationEnabled(context));
    snapshot.setHideProgress(isCardFlipEnabled(context));
    snapshot.setCompactView(isAnswerReveal(context));
    snapshot.setSortAlpha(isShowTimer(context));
    snapshot.setReverseOrder(isCheckAnswers(context));
    snapshot.setNotificationOptions(loadNotificationOptions(context));
    return snapshot;
  }

  /**
   * Tests only whether the key exists, so it returns true even when false was stored.
   * isOnboardingSeen reads the stored value instead.
   */
  public static boolean hasOnboardingSeen(Context context) {
    return hasKey(R.string.pkey_onboarding_seen, context);
  }

  public static boolean isOnboardingSeen(Context context) {
    return readBooleanOr(R.string.pkey_onboarding_seen, false, context);
  }

  public static void setOnboardingSeen(Context context, boolean seen) {
    getPrefs(context).edit()
        .putBoolean(context.getString(R.string.pkey_onboarding_seen), seen)
        .apply();
  }

  /**
   * A missing key counts as enabled.
   */
  public static boolean isPushNotificationsEnabled(Context context) {
    return readBooleanOr(R.string.pkey_push_notifications_enabled, true, context);
  }

  public static void setPushNotificationsEnabled(boolean enabled, Context context) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putBoolean(context.getString(R.string.pkey_push_notifications_enabled), enabled);
    editor.apply();
  }

  public static boolean isEmailNotificationsEnabled(Context context) {
    return readBooleanOr(R.string.pkey_email_notifications_enabled, true, context);
  }

  public static void setEmailNotificationsEnabled(boolean enabled, Context context) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putBoolean(context.getString(R.string.pkey_email_notifications_enabled), enabled);
    editor.apply();
  }

  /**
   * The learning reminder switch of the settings screen.
   */
  public static boolean isRemindersEnabled(Context context) {
    // A missing key counts as disabled.
    return readBoolean(R.string.pref_learning_notification, context);
  }

  public static boolean isWidgetEnabled(Context context) {
    return readBoolean(R.string.pkey_widget_enabled, context);
  }

  public static boolean isKeepScreenOn(Context context) {
    return readBoolean(R.string.pkey_keep_screen_on, context);
  }

  public static boolean isTutorialShown(Context context) {
    return readBoolean(R.string.pkey_tutorial_shown, context);
  }

  public static boolean isIntroShown(Context context) {
    return readBoolean(R.string.pkey_ad_intro_shown, context);
  }

  public static boolean isNightModeOn(Context context) {
    return readBoolean(R.string.pkey_night_mode, context);
  }

  public static boolean isRateDialogShown(Context context) {
    return readBoolean(R.string.pkey_rate_dialog_shown, context);
  }

  /**
   * Compares calendar day and year in the default time zone. With nothing stored, the fallback 0
   * ms is 1 January 1970, so the result is false. A value saved today at 23:59 and checked today
   * at 00:10 gives the same day and year, so the result is true.
   */
  public static boolean isSavedDateToday(Context context) {
    Calendar today = Calendar.getInstance();
    Calendar saved = Calendar.getInstance();
    saved.setTimeInMillis(readLong(R.string.pkey_date_last_check, 0, context));
    return today.get(Calendar.DAY_OF_YEAR) == saved.get(Calendar.DAY_OF_YEAR) &&
        today.get(Calendar.YEAR) == saved.get(Calendar.YEAR);
  }

  public static long getLastSyncTimestamp(Context context) {
    return readLong(R.string.pkey_last_sync_timestamp, 0, context);
  }

  /**
   * Stores the time returned by NightModeScheduler.nextSwitchTime for the current moment, not the
   * current moment itself. It uses commit, which writes synchronously and blocks the calling
   * thread until the disk write finishes.
   */
  public static void saveLastSeenTime(Context context) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putLong(context.getString(R.string.pkey_last_sync_timestamp),
        NightModeScheduler.nextSwitchTime(Calendar.getInstance().getTimeInMillis(), context));
    editor.commit();
  }

  public static long getLastShownTime(Context context) {
    return readLong(R.string.pkey_last_shown_promo, 0, context);
  }

  /**
   * Stores the current wall-clock time in milliseconds; getLastShownTime returns 0 until this has
   * run once.
   */
  public static void setLastShownTime(Context context) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putLong(context.getString(R.string.pkey_last_shown_promo),
        Calendar.getInstance().getTimeInMillis());
    editor.apply();
  }

  public static void setSyncNeeded(Context context, boolean needed) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putBoolean(context.getString(R.string.pkey_sync_needed), needed);
    editor.apply();
  }

  public static boolean isSyncNeeded(Context context) {
    return readBoolean(R.string.pkey_sync_needed, context);
  }

  /**
   * Sets the stored time that isSavedDateToday compares against.
   */
  public static void setLastCheckTime(Context context) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putLong(context.getString(R.string.pkey_date_last_check),
        Calendar.getInstance().getTimeInMillis());
    editor.apply();
  }

  public static void setAutoPlayEnabled(Context context, boolean enabled) {
    getPrefs(context).edit()
        .putBoolean(context.getString(R.string.pkey_autoplay_enabled), enabled)
        .apply();
  }

  /**
   * Only a missing key counts as no version; a stored empty string, as written by
   * resetPreservingSettings, counts as present.
   */
  public static boolean hasSavedVersion(Context context) {
    return readString(R.string.pkey_version, context) != null;
  }

  /**
   * -1 marks "no time". A drawn time is stored, so later calls return the same value.
   */
  public static int getOrCreateReminderTime(Context context) {
    int minutes = getPrefs(context).getInt(context.getString(R.string.pkey_user_id), -1);
    // Example: with no stored value the read gives -1, so a time such as 1100 is drawn and stored,
    // and the next call reads 1100 back without drawing again.
    if (minutes == -1) {
      minutes = drawReminderTime();
      // Uses apply, but the in-memory value is set at once, so an immediate second call in the
      // same process does not draw again.
      setReminderTime(context, minutes);
    }
    return minutes;
  }

  public static int getNightModeStart(Context context) {
    return readInt(R.string.pkey_wf_progress, 0, context);
  }

  public static int getNightModeSpan(Context context) {
    return readInt(R.string.pkey_wf_highscore, 0, context);
  }

  /**
   * Falls back to 3 when no goal is stored.
   */
  public static int getDailyGoal(Context context) {
    return readInt(R.string.pkey_daily_goal, 3, context);
  }

  public static int getDefaultStreakTarget() {
    return 18;
  }

  public static int getDefaultBatchSize() {
    return 8;
  }

  public static String getAuthToken(Context context) {
    return readString(R.string.pkey_auth_token, context);
  }

  public static boolean isSpeechEnabled(Context context) {
    return readBoolean(R.string.pkey_promo_banner_seen, context);
  }

  public static void markFirstLaunchDone(Context context) {
    getPrefs(context).edit()
        .putBoolean(context.getString(R.string.pkey_first_launch_done), true)
        .apply();
  }

  public static boolean isFirstLaunchDone(Context context) {
    return getPrefs(context)
        .getBoolean(context.getString(R.string.pkey_first_launch_done), false);
  }

  /**
   * With reset false, PreferenceManager skips the work once defaults have been applied before.
   * With true, as from resetPreservingSettings, it parses the XML again and fills in keys that are
   * still missing.
   */
  public static void initDefaults(Context context, boolean reset) {
    PreferenceManager.setDefaultValues(context, R.xml.preferences, reset);
  }

  // Stores the current version; returns true when an earlier stored version differs in major or minor number.
  public static boolean migrateVersionIfNeeded(Context context) {
    // Returns true only when an earlier version existed and its major or minor number differs; a
    // first install stores the version and returns false.
    SharedPreferences prefs = getPrefs(context);
    String saved = prefs.getString(context.getString(R.string.pkey_version), "");
    String current = "5.0.80";
    // Exact string comparison, so "5.0.80" and "5.0.080" count as different versions.
    boolean sameVersion = current.compareTo(saved) == 0;
    boolean hadVersion = !TextUtils.isEmpty(saved);
    boolean migrated = false;
    if (!sameVersion) {
      // Only the new value is written; the old value is already held in saved, so the comparison
      // below still sees it.
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(context.getString(R.string.pkey_version), current);
      editor.apply();
    }
    // Example: saved "5.0.79" gives major 5 and minor 0 on both sides, so the result is false,
    // though markSettingsMigrated still runs. Saved "4.9.1" gives true. The saved string must have
    // at least two dot-separated integer parts, or the split index or parseInt throws.
    if (hadVersion && !sameVersion) {
      markSettingsMigrated();
      String[] currentParts = current.split("\\.");
      int major = Integer.parseInt(currentParts[0]);
      int minor = Integer.parseInt(currentParts[1]);
      String[] savedParts = saved.split("\\.");
      migrated = major != Integer.parseInt(savedParts[0])
          || minor != Integer.parseInt(savedParts[1]);
    }
    return migrated;
  }

  public static boolean isVibrationEnabled(Context context) {
    return readBooleanOr(R.string.pkey_vibrate, true, context);
  }

  public static boolean isDarkModeEnabled(Context context) {
    return readBoolean(R.string.pkey_dark_mode, context);
  }

  public static boolean isSoundEnabled(Context context) {
    return readBoolean(R.string.pkey_sound, context);
  }

  public static boolean isWeeklyReport(Context context) {
    return readBoolean(R.string.pkey_weekly_report, context);
  }

  public static boolean isShuffleEnabled(Context context) {
    return readBoolean(R.string.pkey_shuffle, context);
  }

  public static boolean isTtsEnabled(Context context) {
    return readBoolean(R.string.pkey_tts_enabled, context);
  }

  public static boolean isShowTimer(Context context) {
    return readBoolean(R.string.pkey_show_timer, context);
  }

  public static boolean isAnswerReveal(Context context) {
    return readBoolean(R.string.pkey_answer_reveal, context);
  }

  public static boolean isCardFlipEnabled(Context context) {
    return readBoolean(R.string.pkey_card_flip, context);
  }

  public static boolean isCheckAnswers(Context context) {
    return readBoolean(R.string.pkey_check_answers, context);
  }

  public static boolean isAutoPlayEnabled(Context context) {
    return readBooleanOr(R.string.pkey_autoplay_enabled, false, context);
  }

  public static boolean isAdsDisabled(Context context) {
    return readBoolean(R.string.pkey_ads_disabled, context);
  }

  /**
   * 0 means nothing stored, so the result is false. Otherwise Joda compares the current instant
   * with the stored epoch milliseconds, and the result is true strictly before that moment.
   */
  public static boolean isPremiumActive(Context context) {
    long expiry = getScheduledAlarmTime(context);
    if (expiry != 0) {
      return DateTime.now().isBefore(expiry);
    }
    return false;
  }

  /**
   * Presence test only: once setSyncNeeded has run with either value, this returns true until the
   * key is removed.
   */
  public static boolean isSyncCheckNeeded(Context context) {
    return hasKey(R.string.pkey_sync_needed, context);
  }

  /**
   * Stores and reads the enum constant's name; HOUR_1's name is the fallback when nothing is
   * stored.
   */
  public static RefreshInterval getReminderInterval(Context context) {
    return RefreshInterval.fromName(
        getPrefs(context).getString(context.getString(R.string.pkey_reminder_interval), RefreshInterval.HOUR_1.name())
    );
  }

  public static long getScheduledAlarmTime(Context context) {
    return readLong(R.string.pkey_scheduled_alarm_time, 0, context);
  }

  public static void setScheduledAlarmTime(Context context, long time) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putLong(context.getString(R.string.pkey_scheduled_alarm_time), time);
    editor.apply();
  }

  /**
   * Removes the key instead of writing 0, so getScheduledAlarmTime falls back to 0 and
   * isPremiumActive returns false.
   */
  public static void clearScheduledAlarm(Context context) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.remove(context.getString(R.string.pkey_scheduled_alarm_time));
    editor.apply();
  }

  private static boolean hasKey(int resId, Context context) {
    return getPrefs(context).contains(context.getString(resId));
  }

  private static boolean readBoolean(int resId, Context context) {
    return readBooleanOr(resId, false, context);
  }

  private static int readInt(int resId, int fallback, Context context) {
    return getPrefs(context).getInt(context.getString(resId), fallback);
  }

  private static long readLong(int resId, long fallback, Context context) {
    return getPrefs(context).getLong(context.getString(resId), fallback);
  }

  /**
   * The null fallback lets callers tell a missing key apart from a stored empty string.
   */
  private static String readString(int resId, Context context) {
    return getPrefs(context).getString(context.getString(resId), null);
  }

  /**
   * Every accessor in this class goes through this method, so they all share the one default
   * preferences file for the Context's package.
   */
  public static SharedPreferences getPrefs(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  // Random value from 1020 to 1260 inclusive.
  private static int drawReminderTime() {
    // The result is never -1, so a drawn time cannot be taken for the unset marker.
    return new Random().nextInt(241) + 1020;
  }

  /**
   * Writes the same key that getOrCreateReminderTime reads and that resetPreservingSettings
   * preserves.
   */
  private static void setReminderTime(Context context, int minutes) {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.putInt(context.getString(R.string.pkey_user_id), minutes);
    editor.apply();
  }

  private static boolean readBooleanOr(int resId, boolean fallback, Context context) {
    return getPrefs(context).getBoolean(context.getString(resId), fallback);
  }

  /**
   * Plain holder of eight channel flags, filled by loadNotificationOptions in the order of the
   * settings_notifications array; all flags start false.
   */
  public static class NotificationOptions {
    private boolean pushEnabled;
    private boolean emailEnabled;
    private boolean smsEnabled;
    private boolean mailingEnabled;
    private boolean newsEnabled;
    private boolean promoEnabled;
    private boolean reminderEnabled;
    private boolean summaryEnabled;

    public boolean isSmsEnabled() {
      return this.smsEnabled;
    }

    public boolean isNewsEnabled() {
      return this.newsEnabled;
    }

    public boolean isPromoEnabled() {
      return this.promoEnabled;
    }

    public boolean isEmailEnabled() {
      return this.emailEnabled;
    }

    public boolean isSummaryEnabled() {
      return this.summaryEnabled;
    }

    public boolean isMailingEnabled() {
      return this.mailingEnabled;
    }

    public boolean isPushEnabled() {
      return this.pushEnabled;
    }

    public boolean isReminderEnabled() {
      return this.reminderEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
      this.smsEnabled = smsEnabled;
    }

    public void setNewsEnabled(boolean newsEnabled) {
      this.newsEnabled = newsEnabled;
    }

    public void setPromoEnabled(boolean promoEnabled) {
      this.promoEnabled = promoEnabled;
    }

    public void setEmailEnabled(boolean emailEnabled) {
      this.emailEnabled = emailEnabled;
    }

    public void setSummaryEnabled(boolean summaryEnabled) {
      this.summaryEnabled = summaryEnabled;
    }

    public void setMailingEnabled(boolean mailingEnabled) {
      this.mailingEnabled = mailingEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
      this.pushEnabled = pushEnabled;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
      this.reminderEnabled = reminderEnabled;
    }
  }

  /**
   * Plain holder of preference flags filled by loadPreferenceSnapshot. notificationOptions stays
   * null until its setter runs.
   */
  public static class PreferenceSnapshot {
    private boolean compactView;
    private boolean vibrate;
    private boolean sortAlpha;
    private boolean showHints;
    private boolean fullscreen;
    private boolean hideProgress;
    private boolean keepScreenOn;
    private boolean autoSync;
    private boolean largeText;
    private boolean darkMode;
    private boolean soundEnabled;
    private boolean reverseOrder;
    private NotificationOptions notificationOptions;

    public NotificationOptions getNotificationOptions() {
      return this.notificationOptions;
    }

    public boolean isVibrate() {
      return this.vibrate;
    }

    public boolean isDarkMode() {
      return this.darkMode;
    }

    public boolean isSoundEnabled() {
      return this.soundEnabled;
    }

    public boolean isLargeText() {
      return this.largeText;
    }

    public boolean isAutoSync() {
      return this.autoSync;
    }

    public boolean isFullscreen() {
      return this.fullscreen;
    }

    public boolean isShowHints() {
      return this.showHints;
    }

    public boolean isSortAlpha() {
      return this.sortAlpha;
    }

    public boolean isCompactView() {
      return this.compactView;
    }

    public boolean isHideProgress() {
      return this.hideProgress;
    }

    public boolean isReverseOrder() {
      return this.reverseOrder;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
      this.keepScreenOn = keepScreenOn;
    }

    public void setVibrate(boolean vibrate) {
      this.vibrate = vibrate;
    }

    public void setDarkMode(boolean darkMode) {
      this.darkMode = darkMode;
    }

    public void setSoundEnabled(boolean soundEnabled) {
      this.soundEnabled = soundEnabled;
    }

    public void setLargeText(boolean largeText) {
      this.largeText = largeText;
    }

    public void setAutoSync(boolean autoSync) {
      this.autoSync = autoSync;
    }

    public void setFullscreen(boolean fullscreen) {
      this.fullscreen = fullscreen;
    }

    public void setShowHints(boolean showHints) {
      this.showHints = showHints;
    }

    public void setSortAlpha(boolean sortAlpha) {
      this.sortAlpha = sortAlpha;
    }

    public void setCompactView(boolean compactView) {
      this.compactView = compactView;
    }

    public void setHideProgress(boolean hideProgress) {
      this.hideProgress = hideProgress;
    }

    public void setReverseOrder(boolean reverseOrder) {
      this.reverseOrder = reverseOrder;
    }

    public void setNotificationOptions(NotificationOptions notificationOptions) {
      this.notificationOptions = notificationOptions;
    }
  }

  /**
   * Read-side cache accessors that always go through the application singleton instead of a passed
   * Context.
   */
  public abstract static class RemoteConfig {

    /**
     * Stored as an int with fallback 2, then widened to long for the caller.
     */
    public static long getRetryDelay() {
      return readInt(R.string.pkey_retry_delay, 2, MilerioApplication.getInstance());
    }

    public static void resetRetryDelay(int value) {
      getPrefs(MilerioApplication.getInstance()).edit()
          .putInt(MilerioApplication.getInstance().getString(R.string.pkey_retry_delay), 2)
          .apply();
    }

    /**
     * Falls back to level 1 when nothing is stored.
     */
    public static int getCachedLevel() {
      return readInt(R.string.pkey_user_level, 1, MilerioApplication.getInstance());
    }

    public static String getCachedUserId() {
      return readString(R.string.pkey_cached_user_id, MilerioApplication.getInstance());
    }

    public static void setCachedUserId(String userId) {
      getPrefs(MilerioApplication.getInstance()).edit()
          .putString(MilerioApplication.getInstance().getString(R.string.pkey_cached_user_id), userId)
          .apply();
    }

    public static String getCachedEmail() {
      return readString(R.string.pkey_cached_email, MilerioApplication.getInstance());
    }

    public static void setCachedEmail(String email) {
      getPrefs(MilerioApplication.getInstance()).edit()
          .putString(MilerioApplication.getInstance().getString(R.string.pkey_cached_email), email)
          .apply();
    }

    public static boolean isCachedVerified() {
      return readFlag(R.string.pkey_email_verified, MilerioApplication.getInstance());
    }

    /**
     * Unlike the other flags in this class, a missing key counts as true.
     */
    public static boolean isCachedRated() {
      return readBooleanOr(R.string.pkey_user_rated, true, MilerioApplication.getInstance());
    }

    public static boolean isCachedPremium() {
      return readFlag(R.string.pkey_is_premium, MilerioApplication.getInstance());
    }

    public static boolean isCachedTrial() {
      return readFlag(R.string.pkey_is_trial, MilerioApplication.getInstance());
    }

    /**
     * Stored as a string. A missing key makes parseInt(null) throw, as does non-numeric text, and
     * the catch turns any such exception into 0.
     */
    public static int getCachedCount() {
      try {
        return Integer.parseInt(readString(R.string.pkey_offline_cache_count, MilerioApplication.getInstance()));
      } catch (Exception e) {
        return 0;
      }
    }

    public static String getCachedSource() {
      return readString(R.string.pkey_data_source, MilerioApplication.getInstance());
    }

    public static String getCachedHash() {
      return readString(R.string.pkey_data_version_hash, MilerioApplication.getInstance());
    }

    public static boolean isCachedActive() {
      return readFlag(R.string.pkey_is_active, MilerioApplication.getInstance());
    }

    /**
     * The primitive result is autoboxed, so the returned Boolean is never null.
     */
    public static Boolean getCachedFlag() {
      return readFlag(R.string.pkey_should_sync, MilerioApplication.getInstance());
    }

    public static boolean isCachedSync() {
      return readFlag(R.string.pkey_sync_enabled, MilerioApplication.getInstance());
    }

    public static long getCachedTimestamp() {
      String raw = readString(R.string.pkey_last_sync_ts, MilerioApplication.getInstance());
      try {
        // Long.parseLong throws NumberFormatException for null too, so a missing key also yields
        // 0.
        return Long.parseLong(raw);
      } catch (NumberFormatException e) {
        return 0L;
      }
    }

    public static long getCachedUpdated() {
      String raw = readString(R.string.pkey_updated_at, MilerioApplication.getInstance());
      try {
        return Long.parseLong(raw);
      } catch (NumberFormatException e) {
        return 0L;
      }
    }

    public static long getCachedExpiry() {
      String raw = readString(R.string.pkey_sync_expires_at, MilerioApplication.getInstance());
      try {
        return Long.parseLong(raw);
      } catch (NumberFormatException e) {
        return 0L;
      }
    }

    public static boolean isCachedLocked() {
      return readFlag(R.string.pkey_is_locked, MilerioApplication.getInstance());
    }

    public static String getCachedRegion() {
      return readString(R.string.pkey_server_region, MilerioApplication.getInstance());
    }

    public static String getCachedLanguage() {
      return readString(R.string.pkey_user_language, MilerioApplication.getInstance());
    }

    public static String getCachedCurrency() {
      return readString(R.string.pkey_currency, MilerioApplication.getInstance());
    }

    public static String getCachedCountry() {
      return readString(R.string.pkey_country_code, MilerioApplication.getInstance());
    }

    public static long getCachedLimit() {
      // Has no catch: the key must hold a decimal string within int range, or
      // NumberFormatException reaches the caller. The int is then widened to long.
      return Integer.parseInt(readString(R.string.pkey_cache_limit_mb, MilerioApplication.getInstance()));
    }

    public static long getCachedOffset() {
      return Integer.parseInt(readString(R.string.pkey_sync_offset, MilerioApplication.getInstance()));
    }

    public static boolean isCachedEnabled() {
      return readFlag(R.string.pkey_cache_enabled, MilerioApplication.getInstance());
    }

    public static long getCachedVersionCode() {
      // Has no catch either, so a missing or non-numeric value throws NumberFormatException to the
      // caller.
      return Long.parseLong(readString(R.string.pkey_version_code, MilerioApplication.getInstance()));
    }

    public static boolean isDebugMode() {
      return readFlag(R.string.pkey_debug_mode_enabled, MilerioApplication.getInstance());
    }

    public static boolean isSyncPending() {
      return readFlag(R.string.pkey_sync_pending, MilerioApplication.getInstance());
    }

    public static boolean isCachedFeatureEnabled() {
      return readFlag(R.string.pkey_feature_enabled, MilerioApplication.getInstance());
    }
  }
}
