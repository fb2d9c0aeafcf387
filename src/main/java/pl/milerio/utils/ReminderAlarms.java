/*
 * Schedules and cancels the daily learning reminder, an AlarmManager alarm that broadcasts to
 * LearningAlarmReceiver at a minute of the day read from AppPreferences. It also starts and stops
 * the widget's service. Every alarm call goes through buildAlarmIntent, so scheduling and
 * cancelling address the same PendingIntent, and a new schedule replaces the previous one.
 * Scheduling enables the boot receiver through BootReceiverToggle, and cancelling disables it.
 * Helpers convert between minutes of the day and hour/minute pairs, and test whether a time falls
 * inside a band of hours.
 */
package pl.milerio.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import java.util.Calendar;

import pl.milerio.base.MilerioApplication;
import pl.milerio.receiver.LearningAlarmReceiver;
import pl.milerio.view.widget.LearnboxWidgetService;

public abstract class ReminderAlarms {

  public static void stopWidgetService(Context context) {
    context.stopService(new Intent(context, LearnboxWidgetService.class));
  }

  public static void cancelReminders(Context context) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // Must match the PendingIntent used by scheduleAlarm, with the same receiver and request code
    // 0, or AlarmManager.cancel would not find the alarm; the intent is then cancelled as well.
    PendingIntent broadcastPendingIntent = buildAlarmIntent(context, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    alarmManager.cancel(broadcastPendingIntent);
    broadcastPendingIntent.cancel();
    BootReceiverToggle.disableBootReceiver(context);
  }

  /**
   * E.g. 570 splits into hour 9 and minute 30, boxed as Integers in a raw Pair; toMinutes(9, 30)
   * turns this back into 570.
   */
  public static Pair splitMinutes(int minutesOfDay) {
    int hours = minutesOfDay / 60;
    int minutes = minutesOfDay % 60;

    return new Pair(hours, minutes);
  }

  public static int toMinutes(int hours, int minutes) {
    return hours * 60 + minutes;
  }

  private static PendingIntent buildAlarmIntent(Context context, int flags) {
    Intent broadcastIntent = new Intent(context, LearningAlarmReceiver.class);
    // Request code 0 and the same component give one shared PendingIntent, and FLAG_UPDATE_CURRENT
    // keeps and updates it rather than making a second one.
    return PendingIntent.getBroadcast(context, 0, broadcastIntent, flags);
  }

  public static boolean isWithinActiveHours(Calendar target, Context context) {
    if (!AppPreferences.isIntroShown(context)) {
      return false;
    }

    // Both bounds fall on the target's date, with hours taken from getDefaultBatchSize and
    // getDefaultStreakTarget; the strict after and before checks leave a target exactly on a bound
    // outside.
    Calendar activeStart = Calendar.getInstance();
    activeStart.setTimeInMillis(target.getTimeInMillis());
    activeStart.set(Calendar.MINUTE, 0);
    activeStart.set(Calendar.SECOND, 0);
    activeStart.set(Calendar.HOUR_OF_DAY, AppPreferences.getDefaultBatchSize());

    Calendar activeEnd = Calendar.getInstance();
    activeEnd.setTimeInMillis(target.getTimeInMillis());
    activeEnd.set(Calendar.MINUTE, 0);
    activeEnd.set(Calendar.SECOND, 0);
    activeEnd.set(Calendar.HOUR_OF_DAY, AppPreferences.getDefaultStreakTarget());

    return target.after(activeStart) && target.before(activeEnd);
  }

  /**
   * The reminder time, in minutes of the day, comes from getOrCreateReminderTime.
   */
  public static void scheduleDailyReminder(Context context) {
    int userLearnNotifyTime = AppPreferences.getOrCreateReminderTime(context);

    scheduleAlarm(context, userLearnNotifyTime);
  }

  public static void scheduleAlarm(Context context, int minutesOfDay) {
    // E.g. 1290 gives 21:30.
    Pair timeOfDay = splitMinutes(minutesOfDay);

    // set time of alarm
    Calendar currentDateTime = Calendar.getInstance();
    Calendar alarmDateTime = Calendar.getInstance();
    alarmDateTime.set(Calendar.HOUR_OF_DAY, ((Integer)timeOfDay.first).intValue());
    alarmDateTime.set(Calendar.MINUTE, ((Integer)timeOfDay.second).intValue());
    alarmDateTime.set(Calendar.SECOND, 0);

    // if the alarm is before current date
    // then skip to the next day
    if (alarmDateTime.before(currentDateTime)) {
      // E.g. at 10:00 with 540 minutes, 09:00 today has already passed, so the alarm moves to
      // 09:00 tomorrow.
      alarmDateTime.add(Calendar.DATE, 1);
    }

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // setExact and set register a single alarm, not a repeating one, so the next day's reminder
    // needs another call to this method.
    PendingIntent broadcastPendingIntent = buildAlarmIntent(context, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    // From Android 12 exact alarms may be disallowed; fall back to an inexact one
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if (alarmManager.canScheduleExactAlarms()) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmDateTime.getTimeInMillis(), broadcastPendingIntent);
      } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDateTime.getTimeInMillis(), broadcastPendingIntent);
      }
    } else {
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmDateTime.getTimeInMillis(), broadcastPendingIntent);
    }

    // turn on the boot receiver
    BootReceiverToggle.enableBootReceiver(context);
  }

  public static void rescheduleReminders() {
    MilerioApplication application = MilerioApplication.getInstance();
    // Uses the application instance as the context, so it needs no caller context; nothing happens
    // when reminders are off.
    if (AppPreferences.isRemindersEnabled(application)) {
      scheduleDailyReminder(application);
    }
  }

  public static void startWidgetService(Context context) {
    try
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // On Android 8 and later a foreground start is used, and the service must then call
        // startForeground within the platform's time limit.
        context.startForegroundService(new Intent(context, LearnboxWidgetService.class));
      } else {
        context.startService(new Intent(context, LearnboxWidgetService.class));
      }
    } catch (IllegalStateException ex) {
      // An IllegalStateException, which the platform throws when it refuses to start the service,
      // is printed and swallowed, so the caller gets no signal.
      ex.printStackTrace();
    }
  }

  public static boolean ensureWidgetServiceRunning(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Returns false as soon as the service is listed as running; true only means a start was
    // attempted, since startWidgetService swallows failures.
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (LearnboxWidgetService.class.getName().equals(service.service.getClassName())) {
        return false;
      }
    }

    startWidgetService(context);

    return true;
  }

}
