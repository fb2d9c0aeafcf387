package pl.milerio.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.net.HttpURLConnection;
import java.net.URL;

import pl.milerio.AppTestBase;
import pl.milerio.base.MilerioApplication;
import pl.milerio.view.flashcards.quiz.QuizWidgetActivity;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;

/** The widget services, started by intent as the host starts them. */
public class WidgetJobsTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The newest user joins the stand-in's first course, so the widget has cards to offer. */
    private static void joinFirstCourse() throws Exception {
        String token = null;
        int course;
        // Holds the store's lock while reading its maps, so these reads do not interleave with
        // other code that synchronizes on the same store.
        synchronized (server.store()) {
            backend.Store.User user = null;
            // Ends with the last user in the map's iteration order; with no users, user stays null
            // and the next loop throws a NullPointerException, so a user must be signed in first.
            for (backend.Store.User u : server.store().users.values()) {
                user = u;
            }
            // If the user has several tokens, the last one seen wins; if none, the Authorization
            // header is set to null.
            for (backend.Store.Token t : server.store().tokens.values()) {
                if (t.user == user.id) {
                    token = t.token;
                }
            }
            // Throws NoSuchElementException when the store has no courses.
            course = server.store().courses.keySet().iterator().next();
        }
        // The path is appended directly to baseUrl, so the base URL has to end in a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/packages/" + course + "/join").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", token);
        // Opening and closing the output stream sends a POST with an empty body.
        c.setDoOutput(true);
        c.getOutputStream().close();
        // getResponseCode is what actually sends the request, and the test fails on anything but
        // 200.
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Hands a broadcast to the receivers the app registered for it, as the host does (the host's
     * own delivery path here needs a library the test classpath lacks).
     */
    private static void deliver(Intent intent) {
        // Only the action is compared, not categories or data, and onReceive runs synchronously;
        // an intent that no receiver matches is silently dropped.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(intent.getAction())) {
                w.broadcastReceiver.onReceive(w.context, intent);
            }
        }
    }

    @Test
    public void learnboxKeepsStatusNotificationWhoseTapOpensWidgetQuiz() throws Exception {
        signInReturningUser();
        joinFirstCourse();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        Robolectric.buildService(LearnboxWidgetService.class, new Intent(app(), LearnboxWidgetService.class))
                .create().startCommand(0, 1);

        // Waits for the title as well as the notification itself, so the status is read only once
        // its content has been filled in.
        waitFor("the learnbox status", () -> shadowOf(manager).getNotification(77) != null
                && shadowOf(manager).getNotification(77).extras.getCharSequence(Notification.EXTRA_TITLE) != null);
        Notification status = shadowOf(manager).getNotification(77);
        assertEquals("widget_channel", status.getChannelId());
        // The tap's saved intent is treated as a broadcast and handed to the receivers, not
        // started as an activity.
        deliver(shadowOf(status.contentIntent).getSavedIntent());
        final Intent[] opened = new Intent[1];
        // A one-element array lets the lambda keep the intent; each poll consumes one started
        // activity from the shadow's queue.
        waitFor("the widget quiz", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(QuizWidgetActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void notificationQuizAsksOnScreenOnAndUploadsAnswersAfterRound() throws Exception {
        signInReturningUser();
        joinFirstCourse();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(NotificationWidgetService.class, new Intent(app(), NotificationWidgetService.class))
                .create().startCommand(0, 1);

        // The screen is turned off once, then screen-on is resent on every poll until notification
        // 77 appears.
        deliver(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor("a question on screen-on", () -> {
            deliver(new Intent(Intent.ACTION_SCREEN_ON));
            return shadowOf(manager).getNotification(77) != null;
        });
        // from target S the host refuses a PendingIntent that says not whether it is mutable
        assertTrue(shadowOf(shadowOf(manager).getNotification(77).deleteIntent).isImmutable());
        deliver(new Intent("ACTION_ANSWER_SHOW"));
        Intent upload = null;
        // At most 50 positive answers are given, stopping at the first started service; if none
        // starts, upload stays null and the next assertion throws a NullPointerException instead
        // of failing cleanly.
        for (int i = 0; i < 50 && upload == null; i++) {
            deliver(new Intent("ACTION_ANSWER_POSITIVE"));
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }

        assertEquals(UploadAnswersService.class.getName(), upload.getComponent().getClassName());
        // Answers are still held in the settings after the upload service has been started.
        assertTrue(MilerioApplication.getInstance().getUserSettings().getRemainingAnswers().size() > 0);
    }
}
