/*
 * Hands Firebase messaging intents to the app's messaging service by starting it through
 * Robolectric, then checks what follows. One outcome is an offer notification whose tap intent
 * depends on the message's screen extra. Another is a refreshed token that ends up stored for a
 * user on the test server. offerTapAfter clears earlier notifications, delivers a titled message
 * and returns the intent saved in the new notification's content PendingIntent. Some tests then
 * use that intent to build the target activity and check what it shows.
 */
package pl.milerio.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;

/** Push messages and push token refresh, delivered to the service as the messaging host does. */
public class PushJobsTest extends AppTestBase {

    private static void deliver(Intent intent) {
        // create() followed by startCommand hands the intent over the way the system starts a
        // service, with flags 0 and start id 1.
        Robolectric.buildService(MilerioFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pushWithCourseIdShowsOfferThatOpensTheCourse() {
        signInReturningUser();
        int courseId;
        synchronized (server.store()) {
            // Takes the first course in the store, so the push names a course that actually
            // exists.
            courseId = server.store().courses.keySet().iterator().next();
        }
        Context app = RuntimeEnvironment.getApplication();
        // The gcm.notification.* extras carry the title and body, while screen and course_id are
        // data fields; course_id is sent as a string, as in a push payload.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "New course")
                .putExtra("gcm.notification.body", "Try it now")
                .putExtra("screen", "Course")
                .putExtra("course_id", String.valueOf(courseId));

        deliver(message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the offer notification", () -> shadowOf(manager).getNotification(0) != null);
        Notification offer = shadowOf(manager).getNotification(0);
        // Offers use the offers channel, unlike the reminder channel.
        assertEquals("offers_channel", offer.getChannelId());
        Intent opens = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals(ProfessionalCourseDetailActivity.class.getName(), opens.getComponent().getClassName());
        // The course id arrives in the tap intent as an int extra, although the message carried it
        // as a string.
        assertEquals(courseId, opens.getIntExtra("EXTRA_COURSE_ID", 0));
    }

    @Test
    public void newTokenIsSentToServer() {
        signInReturningUser();

        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "refreshed-token"));

        waitFor("the token on the server", () -> {
            synchronized (server.store()) {
                // Any user holding the token passes; the check does not tie the token to a
                // particular user.
                for (backend.Store.User u : server.store().users.values()) {
                    if ("refreshed-token".equals(u.firebase)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static Intent offerTapAfter(Intent message) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling everything first makes notification 0 the one for this message, not an
        // earlier delivery in the same test.
        manager.cancelAll();
        // Adds a title and body to the caller's intent before delivering it.
        deliver(message.putExtra("gcm.notification.title", "Offer").putExtra("gcm.notification.body", "Now"));
        waitFor("the offer notification", () -> shadowOf(manager).getNotification(0) != null);
        return shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
    }

    @Test
    public void pushNamingATabOrPremiumOpensThatScreen() {
        signInReturningUser();

        Intent tab = offerTapAfter(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("screen", "Pro Flashcards"));
        // The tap intent launches MainActivity directly, so the tab choice must come from its
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The screen value "Pro Flashcards" has to end with the menu_pro tab selected once the
        // activity has handled the intent.
        waitFor("the Pro tab", () -> navigation.getSelectedItemId() == R.id.menu_pro);

        Intent premium = offerTapAfter(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("screen", "PremiumAccount"));
        // The PremiumAccount screen leads straight to PremiumActivity.
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
    }

    /** A pushed 7-day offer with the promo flag: the offer it opens shows the yearly price. */
    @Test
    public void promoOfferPushOpensTheOfferWithItsPrice() {
        signInReturningUser();

        Intent opens = offerTapAfter(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("screen", "Subscription_7_days").putExtra("promo", "1"));
        // Building the offer from the saved intent confirms that the screen and promo extras reach
        // SubscriptionOfferActivity.
        Activity offer = Robolectric.buildActivity(SubscriptionOfferActivity.class, opens).setup().get();
        TextView info = offer.findViewById(R.id.tvInfo);
        // The test waits because the price appears in the text only after the offer has loaded.
        waitFor("the offer's price", () -> info.getText().toString().contains("$9.99"));
    }
}
