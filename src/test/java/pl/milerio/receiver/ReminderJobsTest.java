/*
 * Exercises the daily learning reminder. LearningAlarmReceiver posts a notification and schedules
 * the next alarm, BootReceiver schedules it again after a reboot, and both depend on the reminder
 * preference being on. The tests call onReceive directly with the application context and read the
 * results through Robolectric's notification and alarm shadows. One test shows that the receiver
 * schedules nothing while reminders are off, and that it schedules the next alarm without
 * notifying once today's learning answer is on the test server. A last test checks the reminder
 * time drawn after the session is cleared.
 */
package pl.milerio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import api.PremiumApi;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.view.main.MainActivity;

/** The daily reminder alarm and its restore after a reboot. */
public class ReminderJobsTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void enableReminders() {
        // commit() stores the flag synchronously, so a receiver invoked right afterwards already
        // sees reminders as enabled.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean(app().getString(R.string.pref_learning_notification), true).commit();
    }

    @Test
    public void alarmPostsReminderOpeningMainScreenAndSetsNextAlarm() {
        signInReturningUser();
        enableReminders();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        // The receiver is invoked directly rather than through a broadcast; the work it starts can
        // complete later, which is why the test waits.
        new LearningAlarmReceiver().onReceive(app(), new Intent(app(), LearningAlarmReceiver.class));

        waitFor("the reminder", () -> shadowOf(manager).getNotification(0) != null);
        Notification reminder = shadowOf(manager).getNotification(0);
        // The reminder must be posted on the reminder channel, not the offers channel the push
        // tests use.
        assertEquals("reminder_channel", reminder.getChannelId());
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Only the existence of a next alarm is checked, not its trigger time.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void bootSetsReminderAlarmAgain() {
        enableReminders();

        // No user is signed in here, so rescheduling after boot depends only on the preference.
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The saved intent of the alarm's PendingIntent must target LearningAlarmReceiver, so the
        // restored alarm fires the same receiver.
        assertEquals(LearningAlarmReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm()
                .operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderWhenRemindersOffOrTodaysDropEarned() {
        signInReturningUser();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);

        new LearningAlarmReceiver().onReceive(app(), new Intent(app(), LearningAlarmReceiver.class));
        // Drains the main looper so that any work the receiver posted has run before the alarm is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // With reminders still off, the receiver schedules no next alarm.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Every access to the server's store in these tests holds this lock.
        synchronized (server.store()) {
            backend.Store.Answer learned = new backend.Store.Answer();
            // Leaves learned.user set to the last user in the map's iteration order.
            for (backend.Store.User u : server.store().users.values()) {
                learned.user = u.id;
            }
            learned.card = server.store().cards.keySet().iterator().next();
            // Answer times are in seconds, so the current milliseconds are divided by 1000; this
            // places the answer in today's drop.
            learned.time = System.currentTimeMillis() / 1000;
            server.store().answers.add(learned);
        }
        // The app keeps a premium answer for one second: wait until its own call sees today's drop.
        waitFor("today's drop in the app's premium", () -> {
            try {
                // Polls the premium endpoint through the app's own API client until it reports
                // isDropsOk, so the receiver called next sees the earned drop.
                return ((PremiumApi) MilerioApplication.getInstance().getEventBus().createService(PremiumApi.class))
                        .getPremium().execute().body().isDropsOk();
            } catch (IOException e) {
                // An IOException fails the test at once instead of being retried by the wait.
                throw new AssertionError(e);
            }
        });
        enableReminders();
        new LearningAlarmReceiver().onReceive(app(), new Intent(app(), LearningAlarmReceiver.class));

        // Even with the drop earned, the receiver still schedules the next alarm.
        waitFor("the next alarm", () -> shadowOf(alarms).getNextScheduledAlarm() != null);
        // It posts no notification, though.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** After a log-out, a user who never had a reminder time still gets one drawn, not midnight. */
    @Test
    public void logOutLeavesTheReminderTimeToBeDrawn() {
        // Clears the stored session the way a log-out does.
        session.SessionCleaner.clear(app());
        int minutes = pl.milerio.utils.AppPreferences.getOrCreateReminderTime(app());
        // The bounds are minutes after midnight: 17 × 60 = 1020 up to 21 × 60 = 1260, inclusive. A
        // time of 0 would fail.
        assertTrue(minutes >= 17 * 60 && minutes <= 21 * 60);
    }
}
