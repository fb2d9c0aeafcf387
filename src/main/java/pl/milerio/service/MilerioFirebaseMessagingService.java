/*
 * Receives push messages for the app. A message whose data type is "ecommerce" is first logged as
 * a subscription renewal purchase. If the message also has a notification with a body,
 * handleDataPayload turns the data keys into an Intent for a target screen. It then waits for
 * FirebaseUtils.fetchRemoteConfig to call back, and showOfferNotification posts a notification
 * that opens that Intent. onNewToken re-registers the token with the server through the
 * application's event bus, but only when a token is already stored in user settings.
 */
package pl.milerio.service;

import retrofit2.Call;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import network.ApiCallback;

import api.UserApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.NotificationHelper;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;

public class MilerioFirebaseMessagingService extends FirebaseMessagingService {

    // Tracks subscription renewals and shows a notification when the message carries one.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();
        // Only the type "ecommerce" is tracked. The price key must then hold a number such as
        // "19.99": Double.parseDouble throws on a missing or non-numeric value, and the rest of
        // the method does not run.
        if (data.get("type") != null && data.get("type").equals("ecommerce")) {
            AnalyticsTracker.trackEcommercePurchase("subscription_renew", 1, data.get("name"), "premium", Double.parseDouble(data.get("price")), data.get("transactionId"), data.get("currency"), null);
        }
        // Nothing is shown unless the notification part and its body are non-null.
        if (remoteNotification != null && remoteNotification.getBody() != null) {
            handleDataPayload(remoteNotification.getTitle(), remoteNotification.getBody(), remoteMessage.getData());
        }
    }

    // Sends the new token to the server if one is already stored.
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The stored token is only checked for presence. The call sends the new token s, and the
        // stored setting is not updated in this method.
        if (!TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getFirebaseToken())) {
            MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Void>() {
                @Override
                public Call createCall(UserApi hostingApi) {
                    return hostingApi.registerPushToken(s);
                }

                // All three outcomes are ignored, so a failed registration is neither reported nor
                // retried here.
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onError(Exception exception) {

                }

                @Override
                public void onCancel() {

                }
            }, UserApi.class);
        }
    }

    // Picks the screen to open from the message data, then shows the notification once remote config is fetched.
    private void handleDataPayload(String title, String text, Map<String, String> map) {
        Context context = MilerioApplication.getInstance().getApplicationContext();
        String screen = null;
        String url = null;
        int courseId = 0;
        int promo = 0;
        // MainActivity is the target whenever no branch below replaces this Intent.
        Intent intent = new Intent(context, MainActivity.class);
        if (!map.isEmpty()) {
            screen = map.get("screen");
            url = map.get("url");
            if (map.get("course_id") != null) {
                // When present, course_id and promo must be integer strings, or Integer.parseInt
                // throws NumberFormatException and no notification is shown.
                courseId = Integer.parseInt(map.get("course_id"));
            }
            if (map.get("promo") != null) {
                promo = Integer.parseInt(map.get("promo"));
            }
        }
        if (screen != null) {
            // Course needs a positive course_id and Web needs a url. If either is missing, the
            // screen name falls to the MainTab lookup below; for example, "Course" with no id ends
            // on MainActivity unless a tab has that title.
            if (screen.equals("Course") && courseId > 0) {
                intent = new ProfessionalCourseDetailActivity.IntentBuilder(this, courseId);
            } else if (screen.equals("Web") && url != null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            } else if (screen.equals("Subscription_7_days")) {
                // Only a promo of 1 passes true; any other value, including the default 0, passes
                // false.
                intent = new SubscriptionOfferActivity.SubscriptionOfferIntentBuilder(this, promo == 1);
            } else if (screen.equals("PremiumAccount")) {
                intent = new PremiumActivity.PremiumIntentBuilder(this);
            } else {
                MainTab tab = MainTab.findByTitle(screen);
                if (tab != null) {
                    intent = new MainActivity.MainIntent(tab.getMenuId(), promo, false, context);
                }
            }
        }
        // Lambdas can capture only effectively final locals, and promo and intent are reassigned
        // above, so they are copied here.
        final int finalPromo = promo;
        final Intent finalIntent = intent;
        // In FeatureFlags mode the callback runs at once. Otherwise it runs after the fetch
        // completes, whether the fetch succeeded or failed.
        FirebaseUtils.getInstance().fetchRemoteConfig(() -> showOfferNotification(finalPromo, context, title, text, finalIntent));
    }

    private static void showOfferNotification(final int promo, final Context context, final String title, final String text, final Intent intent) {
        if (promo == 1) {
            MilerioApplication.getInstance().getUserSettings().setOffersShown(true);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification updates the extras of
        // an existing matching PendingIntent. FLAG_IMMUTABLE is added from API 23 (M) onward.
        Notification notification = NotificationHelper.buildNotification(context, title, text, NotificationHelper.NotificationChannelType.OFFERS,
            PendingIntent.getActivity(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one rather than stack.
        manager.notify(0, notification);
    }
}
