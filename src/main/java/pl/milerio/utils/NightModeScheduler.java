/*
 * Decides, from the stored start minute and span, whether the current time falls inside a nightly
 * dark-theme window, and compares that with AppCompatDelegate's default night mode. Each check
 * builds fresh start and end calendars on today's date. When a window that crosses midnight should
 * be judged from yesterday's start, adjustForDayBoundary moves both calendars back one day.
 * getNightModeChange only reports the needed change; setNightMode applies one, and nextSwitchTime
 * gives the next moment the window opens or closes.
 */
package pl.milerio.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Calendar;

import pl.milerio.base.MilerioApplication;

public abstract class NightModeScheduler {
  /**
   * The result of getNightModeChange: the switch the caller should apply, or none.
   */
  public enum NightModeChange {
    TURNED_ON, TURNED_OFF, DIDNT_CHANGE
  }

  /**
   * The start in minutes of the day comes from getNightModeStart and the span in minutes from
   * getNightModeSpan. With start 1320 (22:00) and span 480, the end is 06:00 tomorrow. Before the
   * start this returns today's start, between start and end it returns the end, and after the end
   * it returns tomorrow's start.
   */
  public static long nextSwitchTime(long nowMillis, Context context) {
    int minutesOfDay = AppPreferences.getNightModeStart(context);
    int activeSpanMinutes = AppPreferences.getNightModeSpan(context);
    // Splits the stored minute of the day, e.g. 1290 becomes hour 21 and minute 30.
    int startHour = minutesOfDay / 60;
    int startMinute = minutesOfDay % 60;

    Calendar startCal = buildStartTime(startHour, startMinute);
    Calendar endCal = buildEndTime(activeSpanMinutes, startHour, startMinute);

    Calendar nowCal = Calendar.getInstance();
    nowCal.setTimeInMillis(nowMillis);
    // For a window that crosses midnight, both calendars move back a day unless now is in the
    // evening part; with 22:00 to 06:00 at 03:00 they become yesterday 22:00 and today 06:00.
    adjustForDayBoundary(nowCal, startCal, endCal);

    // The end test comes first: a time past the end is also past the start, so testing the start
    // first would wrongly return the end.
    if (nowCal.after(endCal)) {
      startCal.add(Calendar.DAY_OF_YEAR, 1);
      return startCal.getTimeInMillis();
    } else if (nowCal.after(startCal)) {
      return endCal.getTimeInMillis();
    }

    return startCal.getTimeInMillis();
  }

  private static boolean isRescheduleDue(Context context) {
    long lastSyncMillis = AppPreferences.getLastSyncTimestamp(context);
    // Returns true when no positive timestamp is stored; otherwise it is true only if the current
    // time is later than the stored one, so a future timestamp holds the check back.
    if (lastSyncMillis > 0) {
      Calendar currentCal = Calendar.getInstance();
      Calendar lastSyncCal = Calendar.getInstance();
      lastSyncCal.setTimeInMillis(lastSyncMillis);

      return currentCal.after(lastSyncCal);
    }

    return true;
  }

  public static NightModeChange getNightModeChange(Context context) {
    // Nothing is reported before onboarding has been seen, and that flag is read through the
    // application instance rather than the passed context.
    if (AppPreferences.isOnboardingSeen(MilerioApplication.getInstance()) && isRescheduleDue(context)) {

      boolean isNightModeScheduled = isNightNow(context);
      int currentNightMode = AppCompatDelegate.getDefaultNightMode();

      // Because matchesMode also accepts MODE_NIGHT_UNSPECIFIED, an unset mode gives TURNED_ON
      // inside the window and TURNED_OFF outside it; any other mode, such as following the system,
      // gives DIDNT_CHANGE.
      if (isNightModeScheduled && (matchesMode(currentNightMode, AppCompatDelegate.MODE_NIGHT_NO))) {
        return NightModeChange.TURNED_ON;
      } else if (!isNightModeScheduled && (matchesMode(currentNightMode, AppCompatDelegate.MODE_NIGHT_YES))) {
        return NightModeChange.TURNED_OFF;
      } else {
        return NightModeChange.DIDNT_CHANGE;
      }
    }

    return NightModeChange.DIDNT_CHANGE;
  }

  private static void adjustForDayBoundary(Calendar checkAt, Calendar startCal, Calendar endCal) {
    // Runs only when the end lands on a different day of the year than the start, which is when
    // the window crosses midnight.
    if (startCal.get(Calendar.DAY_OF_YEAR) != endCal.get(Calendar.DAY_OF_YEAR)) {
      Calendar breakpointCal = Calendar.getInstance();
      breakpointCal.setTime(startCal.getTime());
      // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the day after the start,
      // marking midnight.
      breakpointCal.set(Calendar.HOUR_OF_DAY, 24);
      breakpointCal.set(Calendar.MINUTE, 0);
      breakpointCal.set(Calendar.SECOND, 0);

      // The branch is empty on purpose: a time in the evening part of the window keeps today's
      // start.
      if (checkAt.after(startCal) && checkAt.before(breakpointCal)) {
      } else if (breakpointCal.get(Calendar.DAY_OF_YEAR) - checkAt.get(Calendar.DAY_OF_YEAR) <= 1) {
        startCal.add(Calendar.DAY_OF_YEAR, -1);
        endCal.add(Calendar.DAY_OF_YEAR, -1);
      }
    }
  }

  private static Calendar buildStartTime(int startHour, int startMinute) {
    Calendar startCal = Calendar.getInstance();
    startCal.set(Calendar.HOUR_OF_DAY, startHour);
    startCal.set(Calendar.MINUTE, startMinute);
    // The seconds are cleared, but the milliseconds keep the current clock value.
    startCal.set(Calendar.SECOND, 0);

    return startCal;
  }

  private static Calendar buildEndTime(int activeSpanMinutes, int startHour, int startMinute) {
    Calendar endCal = Calendar.getInstance();
    endCal.set(Calendar.HOUR_OF_DAY, startHour);
    endCal.set(Calendar.MINUTE, startMinute);
    // Adding the span lets Calendar roll into the next day; 21:30 plus 600 minutes gives 07:30 the
    // next day.
    endCal.add(Calendar.MINUTE, activeSpanMinutes);
    endCal.set(Calendar.SECOND, 0);

    return endCal;
  }

  private static boolean isInNightWindow(Calendar checkAt, Context context) {
    int minutesOfDay = AppPreferences.getNightModeStart(context);
    int activeSpanMinutes = AppPreferences.getNightModeSpan(context);
    int startHour = minutesOfDay / 60;
    int startMinute = minutesOfDay % 60;

    Calendar startCal = buildStartTime(startHour, startMinute);
    Calendar endCal = buildEndTime(activeSpanMinutes, startHour, startMinute);

    adjustForDayBoundary(checkAt, startCal, endCal);

    // Both bounds are strict, so the exact start or end instant counts as outside the window.
    return checkAt.after(startCal) && checkAt.before(endCal);
  }

  private static boolean matchesMode(int currentMode, int targetMode) {
    // MODE_NIGHT_UNSPECIFIED matches any target mode.
    return (currentMode == targetMode) || (currentMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
  }

  public static void setNightMode(boolean setNightMode) {
    // Sets the app-wide default night mode to YES or NO, never to any other mode.
    AppCompatDelegate.setDefaultNightMode(setNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
  }

  private static boolean isNightNow(Context context) {
    return isInNightWindow(Calendar.getInstance(), context);
  }
}
