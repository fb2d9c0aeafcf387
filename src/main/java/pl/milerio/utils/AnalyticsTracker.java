/*
 * Static helpers that send app events and user properties to Google Analytics, Firebase Analytics,
 * Crashlytics, the Tag Manager data layer and the application's analytics helper. Event methods
 * pass through the private sendAnalyticsEvent, logFirebaseEvent and logEventWithParams, so one
 * call reaches three sinks, while user-property methods write straight to FirebaseAnalytics. Most
 * event methods return early unless isTrackingEnabled holds. Most user-property methods check only
 * the analytics flag, and the RAM, UUID and version-code ones check no flag at all. State lives
 * outside the class, in the application singleton, user-settings flags and AppPreferences flags
 * that make some events fire once.
 */
package pl.milerio.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.PremiumModel;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public abstract class AnalyticsTracker {

    private static final String LOG_TAG = "i0";

    /**
     * Pushes the user's token UUID under the "userID" key of the Tag Manager data layer, and does
     * nothing while tracking is disabled.
     */
    public static void setUserIdToDataLayer(Context context) {
        if (!isTrackingEnabled()) return;

        UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        dataLayer.push("userID", userSettings.getUserTokenUuid());
    }

    /**
     * Sends the "user_ram" property only while the settings flag is unset, then sets the flag, so
     * later calls do nothing; no feature flag is consulted.
     */
    public static void trackUserRam() {
        if (!MilerioApplication.getInstance().getUserSettings().hasSentRamToFirebase()) {
            FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("user_ram", String.valueOf(ViewUtils.totalMemoryMb(MilerioApplication.getInstance())));
            MilerioApplication.getInstance().getUserSettings().markSentRamToFirebase();
        }
    }

    /**
     * Same once-only pattern as trackUserRam, keyed on its own settings flag and sending the token
     * UUID.
     */
    public static void trackUserUuid() {
        if (!MilerioApplication.getInstance().getUserSettings().hasSentUuidToFirebase()) {
            FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("user_uuid", MilerioApplication.getInstance().getUserSettings().getUserTokenUuid());
            MilerioApplication.getInstance().getUserSettings().markSentUuidToFirebase();
        }
    }

    /**
     * Sends a fixed number as the "version_code" user property on every call, with no flag check.
     */
    public static void trackVersionCode() {
        FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("version_code", String.valueOf(50000080));
    }

    /**
     * Event tracking needs both feature flags off; methods that check only isAnalyticsDisabled
     * still run when just event tracking is disabled.
     */
    public static boolean isTrackingEnabled() {
        return !FeatureFlags.isAnalyticsDisabled() && !FeatureFlags.isEventTrackingDisabled();
    }

    /**
     * Sends one event to three sinks: a Google Analytics hit with category, action and label; a
     * Firebase event named eventName with value under VALUE; and a helper event named by the
     * category label with ACTION, LABEL and VALUE. A null value leaves VALUE out of both bundles.
     */
    public static void trackEventWithValue(EventCategory eventCategory, EventAction action, String label, String eventName, Integer value) {
        if (!isTrackingEnabled()) return;

        sendAnalyticsEvent(eventCategory, action, label);

        logFirebaseEvent(eventName, value, null);

        logEventWithParams(eventCategory, action, label, value, null);
    }

    /**
     * Same three sinks as trackEventWithValue, but the text goes under TEXT_VALUE for Firebase and
     * under VALUE for the helper.
     */
    public static void trackEventWithText(EventCategory eventCategory, EventAction action, String label, String eventName, String value) {
        if (!isTrackingEnabled()) return;

        sendAnalyticsEvent(eventCategory, action, label);
        logFirebaseEvent(eventName, null, value);
        logEventWithParams(eventCategory, action, label, null, value);
    }

    /**
     * Adds ACTION and LABEL into the caller's bundle, so that bundle is changed and must not be
     * null. The same bundle then goes to the helper under the category label and to Firebase under
     * eventName. Here eventName comes after the bundle in the parameter list.
     */
    public static void trackEventWithBundle(EventCategory eventCategory, EventAction action, String label, Bundle eventValue, String eventName) {
        if (!isTrackingEnabled()) return;

        MilerioApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(eventCategory.getLabel())
                .setAction(action.getLabel())
                .setLabel(label)
                .build());

        eventValue.putString("ACTION", action.getLabel());
        eventValue.putString("LABEL", label);

        logFacebookEventWithParams(eventCategory.getLabel(), eventValue);

        FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).logEvent(eventName, eventValue);
    }

    /**
     * Records the exception in Crashlytics only while tracking is enabled.
     */
    public static void logException(Exception exception) {
        if (!isTrackingEnabled()) return;

        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    /**
     * Runs only while the push-notifications preference is true and then clears it, so it acts
     * once. With a saved version it clears the email-notifications preference instead of tracking,
     * which sends a later trackFirstLogin down its early branch. Otherwise it logs the Bounce Rate
     * v2 Show/Open event.
     */
    public static void trackBounceRateOpen(Context context) {
        if (!isTrackingEnabled()) return;

        if (AppPreferences.isPushNotificationsEnabled(context)) {

            if (AppPreferences.hasSavedVersion(context)) {
                AppPreferences.setEmailNotificationsEnabled(false, context);
            } else {
                trackEventWithValue(EventCategory.BOUNCE_RATE, EventAction.SHOW, "Open", "bounce_rate_v2_show_open", null);
            }

            AppPreferences.setPushNotificationsEnabled(false, context);
        }
    }

    /**
     * The email-notifications preference marks a first login not yet tracked. While it is false,
     * only a Show event labelled Register or Login is sent. Otherwise the method logs a Login or
     * Register event, a Register:all event and the complete-registration event, then clears the
     * preference so this full set fires once.
     */
    public static void trackFirstLogin(Context context, String loginSource, String eventName, boolean isRegister) {
        if (!isTrackingEnabled()) return;

        if (!AppPreferences.isEmailNotificationsEnabled(context)) {
            trackEventWithValue(EventCategory.BOUNCE_RATE, EventAction.SHOW, isRegister ? "Register" : "Login", eventName, null);
            Log.v(LOG_TAG, "First app login/register already tracked, current login method: " + loginSource);
            return;
        }

        // Example: isRegister false with source "email" logs LOGIN, while source "Register:www"
        // logs REGISTER even when isRegister is false.
        if (!isRegister && !loginSource.equals("Register:www")) {
            trackEventWithValue(EventCategory.BOUNCE_RATE, EventAction.LOGIN, loginSource, eventName, null);
        } else {
            trackEventWithValue(EventCategory.BOUNCE_RATE, EventAction.REGISTER, loginSource, eventName, null);
        }

        trackEventWithValue(EventCategory.BOUNCE_RATE, EventAction.REGISTER, "Register:all", "bounce_rate_v2_register_register_all", null);
        logFacebookEvent("fb_mobile_complete_registration");
        AppPreferences.setEmailNotificationsEnabled(false, context);
        Log.v(LOG_TAG, "Tracking first app login/register: " + loginSource);
    }

    /**
     * Sets the learning_languages property and checks only the analytics flag. The map is copied
     * first, so the removals below never reach the caller's map.
     */
    public static void trackLearningLanguages(Map<String, String> languages) {
        if (FeatureFlags.isAnalyticsDisabled()) return;

        // Shortens the list until it fits 36 characters: drops "A" entries, then "B" entries, then keeps at most six.
        Map<String, String> trackingLanguages = new HashMap<>(languages);
        String learningLanguages = LanguagesAssistant.joinLearningLanguages(trackingLanguages);

        if (learningLanguages.length() > 36) {
            // Removing through the iterator avoids ConcurrentModificationException while walking
            // the entry set.
            Iterator iterator = trackingLanguages.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();
                if (pair.getValue().equals("A")) {
                    iterator.remove();
                }
            }

            learningLanguages = LanguagesAssistant.joinLearningLanguages(trackingLanguages);
        }

        if (learningLanguages.length() > 36) {
            Iterator iterator = trackingLanguages.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();
                if (pair.getValue().equals("B")) {
                    iterator.remove();
                }
            }

            learningLanguages = LanguagesAssistant.joinLearningLanguages(trackingLanguages);
        }

        // Keeps the first six entries in HashMap iteration order, which is unspecified, so this
        // code does not decide which six survive.
        if (learningLanguages.length() > 36) {
            Map<String, String> firstSixLanguages = new HashMap<>();
            for (Map.Entry<String, String> entry : trackingLanguages.entrySet()) {
                if (firstSixLanguages.size() < 6) {
                    firstSixLanguages.put(entry.getKey(), entry.getValue());
                }
            }

            learningLanguages = LanguagesAssistant.joinLearningLanguages(firstSixLanguages);
        }

        FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("learning_languages", learningLanguages);
    }

    /**
     * Forwards the premium model's language; a null premium or language sends nothing.
     */
    public static void trackPremiumNativeLanguage() {
        if (FeatureFlags.isAnalyticsDisabled()) return;

        PremiumModel premium = MilerioApplication.getInstance().getUserSettings().getUserPremium();
        if (premium != null && premium.getLanguage() != null) {
            trackNativeLanguage(premium.getLanguage());
        }
    }

    public static void trackNativeLanguage(String language) {
        if (FeatureFlags.isAnalyticsDisabled()) return;

        FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("native_language", language);
    }

    /**
     * Skips a null token, leaving any earlier property value in place.
     */
    public static void trackNotificationToken(String token) {
        if (FeatureFlags.isAnalyticsDisabled()) return;

        if (token != null) {
            FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("notification_token", token);
        }
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO 4217
     * code. The extra Purchase/Click event fires only above 3500 MB of total memory: 4000 sends
     * it, 3500 does not.
     */
    public static void trackPurchase(Integer id, String premiumType, String premiumName, double value, String orderId, String currencyCode) {
        if (!isTrackingEnabled()) return;

        MilerioApplication.getInstance().getAnalyticsHelper().logPurchase(BigDecimal.valueOf(value), Currency.getInstance(currencyCode));

        if (ViewUtils.totalMemoryMb(MilerioApplication.getInstance()) > 3500) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PURCHASE, AnalyticsTracker.EventAction.CLICK, "Top buyer bought", "top_buyer_bought", null);
        }
    }

    /**
     * Builds one Firebase event named by event. putInt unboxes id, so a null id throws
     * NullPointerException; jnId is added only when it is non-null.
     */
    public static void trackEcommercePurchase(String event, Integer id, String premiumType, String premiumName, double value, String orderId, String currencyCode, String jnId) {
        if (!isTrackingEnabled()) return;

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MilerioApplication.getInstance());
        Bundle eventValues = new Bundle();
        eventValues.putInt("productId", id);
        eventValues.putString("productName", premiumType);
        eventValues.putString("productCategory", premiumName);
        eventValues.putDouble("price", value);
        eventValues.putString("currency", currencyCode);
        eventValues.putString("transactionId", orderId);

        if (jnId != null) {
            eventValues.putString("jnId", jnId);
        }

        firebaseAnalytics.logEvent(event, eventValues);
    }

    /**
     * Writes four user properties and the Firebase user ID. The current time and validTo share one
     * UTC yyyyMMddHHmm formatter, so both come out as 12-digit strings. A null premium sends "0"
     * for valid, valid-to and drops, and a null validTo keeps only valid-to at "0".
     */
    public static void trackPremiumStatus(PremiumModel premium) {
        if (FeatureFlags.isAnalyticsDisabled()) return;

        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        format.setTimeZone(timeZone);
        String today = format.format(Calendar.getInstance(timeZone).getTime());

        String valid = "0";
        String validTo = "0";
        String drops = "0";

        if (premium != null) {
            valid = premium.isValid() ? "1" : "0";
            if (premium.getValidTo() != null) {
                validTo = format.format(premium.getValidTo());
            }
            drops = String.valueOf(premium.getDrops());
        }

        FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("premium_valid", valid);
        FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("premium_valid_to", validTo);
        FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("drops", drops);
        FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserProperty("last_login", today);

        if (MilerioApplication.getInstance().getUserSettings() != null) {
            FirebaseAnalytics.getInstance(MilerioApplication.getInstance()).setUserId(MilerioApplication.getInstance().getUserSettings().getUserTokenUuid());
        }
    }

    /**
     * Only a completed registration sends an event, with the method under fb_registration_method.
     */
    public static void trackRegistration(String registrationMethod, boolean completeRegistration) {
        if (!isTrackingEnabled()) return;

        if (completeRegistration) {
            Bundle eventValue = new Bundle();
            eventValue.putString("fb_registration_method", registrationMethod);
            logFacebookEventWithParams("fb_mobile_complete_registration", eventValue);
        }
    }

    /**
     * The tracking check runs before the null check, so a null name throws only while tracking is
     * enabled. The screen name is set on the shared default tracker, so it stays set for later
     * hits from that tracker.
     */
    public static void trackScreenView(String screenName) {
        if (!isTrackingEnabled()) return;

        if (screenName == null) throw new IllegalArgumentException("Screen name can't be null");

        Tracker screenTracker = MilerioApplication.getInstance().getDefaultTracker();
        screenTracker.setScreenName(screenName);
        screenTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Bundle eventValue = new Bundle();
        eventValue.putString("fb_content", screenName);
        logFacebookEventWithParams("fb_mobile_content_view", eventValue);
    }

    /**
     * The query is both the label and the text value. The helper gets two events: one named by the
     * category label from trackEventWithText and one named fb_mobile_search.
     */
    public static void trackSearch(AnalyticsTracker.EventCategory category, String eventName, String query) {
        if (!isTrackingEnabled()) return;

        trackEventWithText(category, AnalyticsTracker.EventAction.CLICK, query, eventName, query);

        Bundle eventValue = new Bundle();
        eventValue.putString("fb_search_string", query);
        logFacebookEventWithParams("fb_mobile_search", eventValue);
    }

    /**
     * An integer value wins over the text when both are given, and the helper event is named by
     * the category label.
     */
    private static void logEventWithParams(EventCategory eventCategory, EventAction action, String label, Integer value, String eventValue) {
        Bundle eventValues = new Bundle();
        eventValues.putString("ACTION", action.getLabel());
        eventValues.putString("LABEL", label);

        if (value != null) {
            eventValues.putInt("VALUE", value);
        } else if (eventValue != null) {
            eventValues.putString("VALUE", eventValue);
        }

        MilerioApplication.getInstance().getAnalyticsHelper().logEvent(eventCategory.getLabel(), eventValues);
    }

    /**
     * With neither value given, the event is still logged, with an empty bundle.
     */
    private static void logFirebaseEvent(String eventName, Integer value, String stringValue) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MilerioApplication.getInstance());
        Bundle valueBundle = new Bundle();

        if (value != null) {
            valueBundle.putInt("VALUE", value);
        } else if (stringValue != null) {
            valueBundle.putString("TEXT_VALUE", stringValue);
        }

        firebaseAnalytics.logEvent(eventName, valueBundle);
    }

    private static void sendAnalyticsEvent(EventCategory eventCategory, EventAction action, String label) {
        MilerioApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(eventCategory.getLabel())
                .setAction(action.getLabel())
                .setLabel(label)
                .build());
    }

    /**
     * Checks tracking itself, so direct callers such as trackFirstLogin are gated too.
     */
    public static void logFacebookEvent(String eventName) {
        if (!isTrackingEnabled()) return;

        MilerioApplication.getInstance().getAnalyticsHelper().logEvent(eventName);
    }

    private static void logFacebookEventWithParams(String eventName, Bundle params) {
        if (!isTrackingEnabled()) return;

        MilerioApplication.getInstance().getAnalyticsHelper().logEvent(eventName, params);
    }

    /**
     * Each label is the string sent as the Google Analytics category and as the helper event name;
     * the constant name never leaves the app.
     */
    public enum EventCategory {
        COURSE("Course"),
        LESSON("Lesson"),
        FLASHCARD("Flashcard"),
        FLASHCARDS_LIST("Flashcards List"),
        PROFESSIONAL_COURSE("Professional Course"),
        PROFESSIONAL_FLASHCARDS("Professional Flashcards"),
        NAVIGATION_BAR("Main Tab Bar"),
        FIREBASE_NAVIGATION_BAR("main_tab_bar"),
        MEGAPACK("Megapack"),
        QUIZ("Learnbox"),
        WIDGET_QUIZ("Widget:Learnbox"),
        QUIZ_SUMMARY("Learnbox Summary"),
        WIDGET_QUIZ_SUMMARY("Widget:Learnbox Summary"),
        SEARCH("Search"),
        SEARCH_PRO("Search Pro"),
        INTRO("Intro"),
        NEW_LESSON("Create Lesson"),
        EDIT_LESSON("Edit Lesson"),
        PREMIUM("Premium"),
        BOUNCE_RATE("Bounce Rate v2"),
        SETTINGS("Settings"),
        NOTIFICATION("Notification"),
        LOGIN("Login"),
        INTRO_EXP("Intro_exp"),
        RATE("Rate"),
        RATE_BANNER("Rate banner"),
        SECTION_LABEL_SELLING_PAGE("section_label_selling_page"),
        HIRING("Hiring"),
        WIDGET_DIALOG("Widget Dialog"),
        REMOTE_CONFIG("Remote Config"),
        MINI_VOCAPP("Mini VocApp"),
        OPEN("Open"),
        SALES_SCREEN_CHECKOUT("Sales Screen Checkout"),
        PURCHASE("Purchase"),
        FAB_ADD("Fab add"),
        SMART_IMPORT("Smart import"),
        PREMIUM_RESTRICTION("No premium"),
        DICTIONARY("Dictionary"),
        MY_COURSES("My courses"),
        LEAD_MAGNET("Lead magnet"),
        WIDGET("WIDGET"),
        UNLOCK_PREMIUM("Unlock premium"),
        OFFER_7_DAYS("Offer 7 days"),
        PROSPECT("Prospect");

        private final String label;

        EventCategory(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Each label is sent as the Google Analytics action and as the ACTION parameter.
     */
    public enum EventAction {
        CLICK("Click"),
        SHOW("Show"),
        LEAVE("Leave"),
        CHOICE("Choice"),
        LOGIN("Login"),
        ERROR("Error"),
        REGISTER("Register");

        private final String label;

        EventAction(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
