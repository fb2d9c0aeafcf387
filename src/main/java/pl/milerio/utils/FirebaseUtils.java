/*
 * Holds remote feature and offer settings in a lazily created singleton. When
 * FeatureFlags.isEnabled(), the constructor fills fixed defaults and fetchRemoteConfig only calls
 * back. Otherwise the constructor copies the values already active in FirebaseRemoteConfig. In
 * that mode fetchRemoteConfig forces a fetch; on success it activates and re-applies the values,
 * and in every case it then calls back. applyRemoteConfig reads part of the fields from the
 * AppPreferences.RemoteConfig cache when that cache is active and the rest always from remote
 * config, and it writes two AppPreferences flags as a side effect; nothing here is synchronized.
 */
package pl.milerio.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;

public class FirebaseUtils {
    /**
     * Called once per fetchRemoteConfig call, whether the fetch succeeded, failed or was skipped,
     * so it must not assume new values arrived.
     */
    public interface RemoteConfigCallback {
        void onComplete();
    }

    /**
     * Created by the first getInstance call and dropped by reset.
     */
    private static FirebaseUtils instance;
    private Boolean autoRegistrationEnabled;
    private long paymentMode;
    private Boolean mainFabsV2Enabled;
    private Boolean purchaseDiscountLabelEnabled;
    private long leadMagnetMode;
    private Long splashType;
    private Boolean guestEnabled;
    private Long widgetContinueLearning;
    private String widgetFrequency;
    private Boolean tutorialEnabled;
    private Boolean myCourseAkuLabelEnabled;
    private String leadMagnetText;
    private String leadMagnetUrl;
    private Boolean rateBannerEnabled;
    /**
     * Starts empty and is replaced only by a non-null parse of PROMO_megapack_id, so it is never
     * null.
     */
    private List promoMegapackIds = new ArrayList();
    private long rateBannerSlot;
    private String subscriptionOfferText;
    private String subscriptionOfferInfo;
    private String subscriptionOfferButton;
    private String subscriptionOfferType;
    private long subscriptionOfferFrequencyDays;
    private long subscriptionOfferMaxRejections;
    private Boolean trialRewardAdsEnabled;
    private Boolean subscriptionEnabled;
    private Boolean subscriptionOfferEnabled;
    private Boolean subscriptionOfferHardcodedValues;
    private String subscriptionOfferTitle;
    private String promoText;
    /**
     * Seconds since the epoch; getPromoDate scales it to milliseconds.
     */
    private long promoDate;
    private Long quizDefaultLearningMode;
    private Long premiumTabIcon;
    private Boolean simplifiedCheckoutMiniVocapp;
    private Boolean adInterstitialEnabled;
    private Boolean adRewardEnabled;
    private Long bannerRateDaysCount;
    private Boolean purchaseOpenPaymentOnClick;
    private Boolean widgetEnabled;
    private Boolean widgetAdEnabled;
    private Boolean widgetCardEnabled;
    private String widgetTroubleshootingUrl;
    private Boolean autoNightModeEnabled;
    private Long premiumButtonModeEnabled;
    private String premiumBannerMyCourseTitle;
    private String premiumBannerSingleCourseTitle;
    private String premiumBannerCoursesProTitle;
    private String premiumBannerProfileTitle;
    private Boolean premiumBannerOpenCheckout;

    /**
     * In FeatureFlags mode, fields not assigned here keep Java defaults. The Boolean, Long and
     * String ones, such as subscriptionOfferEnabled, widgetContinueLearning and promoText, stay
     * null. The long ones, such as paymentMode and promoDate, stay 0. Callers that unbox those
     * getters must expect null.
     */
    public FirebaseUtils() {
        if (FeatureFlags.isEnabled()) {
            splashType = 0L;
            purchaseDiscountLabelEnabled = false;
            purchaseOpenPaymentOnClick = false;
            simplifiedCheckoutMiniVocapp = false;

            bannerRateDaysCount = 2L;
            widgetEnabled = false;
            widgetAdEnabled = false;
            widgetCardEnabled = false;

            quizDefaultLearningMode = 0L;
            leadMagnetMode = 0;
            premiumTabIcon = 0L;

            adInterstitialEnabled = false;
            adRewardEnabled = false;

            mainFabsV2Enabled = true;

            rateBannerEnabled = false;

            autoRegistrationEnabled = false;
            tutorialEnabled = true;

            subscriptionEnabled = false;
            guestEnabled = false;

            myCourseAkuLabelEnabled = true;
            trialRewardAdsEnabled = false;
            autoNightModeEnabled = true;
            premiumButtonModeEnabled = 0L;
            premiumBannerMyCourseTitle = "";
            premiumBannerSingleCourseTitle = "";
            premiumBannerCoursesProTitle = "";
            premiumBannerProfileTitle = "";
            premiumBannerOpenCheckout = false;

            subscriptionOfferMaxRejections = 0;
        } else {
            // No fetch happens here; only values already active in FirebaseRemoteConfig are read.
            applyRemoteConfig(FirebaseRemoteConfig.getInstance());
        }
    }

    /**
     * Records one fixed analytics error; the exception itself is neither logged nor passed on.
     */
    private static void logFetchError(Exception e) {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.REMOTE_CONFIG, AnalyticsTracker.EventAction.ERROR, "Error fetch remote config", "remote_config_error_fetch", null);
    }

    /**
     * Runs from the fetch's complete listener, so it sees both outcomes. Only a successful task
     * activates the fetched values and copies them into this object.
     */
    private void handleFetchResult(FirebaseRemoteConfig firebaseRemoteConfig, RemoteConfigCallback callback, Task task) {
        if (task.isSuccessful()) {
            List previousPromoMegapackIds = new ArrayList(getInstance().getPromoMegapackIds());
            firebaseRemoteConfig.activate();
            applyRemoteConfig(firebaseRemoteConfig);
        } else {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.REMOTE_CONFIG, AnalyticsTracker.EventAction.ERROR, "Task not successful", "remote_config_error_task_not_successful", null);
        }

        // Reached on both branches, so after a failed fetch the caller continues with the values
        // held before.
        callback.onComplete();
    }

    /**
     * Replaces the singleton with a freshly built one. This reruns the constructor, and with it
     * applyRemoteConfig and its preference writes. References to the old instance keep their old
     * values.
     */
    public static void reset() {
        instance = null;
        getInstance();
    }

    /**
     * Fills the fields in two groups. Those in the first branch come either from the
     * AppPreferences.RemoteConfig cache or from remote config keys; those after the branch always
     * come from remote config.
     */
    private void applyRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
        // Each field here is paired with a cache getter as written, and the getter names do not
        // match the field names. The else branch sets the same fields from remote config keys, so
        // keep both branches in step when adding or removing a field.
        if (AppPreferences.RemoteConfig.isCachedActive()) {
            purchaseDiscountLabelEnabled = AppPreferences.RemoteConfig.isSyncPending();
            bannerRateDaysCount = AppPreferences.RemoteConfig.getRetryDelay();
            purchaseOpenPaymentOnClick = AppPreferences.RemoteConfig.isCachedFeatureEnabled();
            leadMagnetMode = AppPreferences.RemoteConfig.getCachedCount();
            leadMagnetUrl = AppPreferences.RemoteConfig.getCachedHash();
            leadMagnetText = AppPreferences.RemoteConfig.getCachedSource();
            quizDefaultLearningMode = AppPreferences.RemoteConfig.getCachedOffset();
            premiumTabIcon = AppPreferences.RemoteConfig.getCachedTimestamp();
            simplifiedCheckoutMiniVocapp = AppPreferences.RemoteConfig.isDebugMode();
            adInterstitialEnabled = AppPreferences.RemoteConfig.isCachedPremium();
            adRewardEnabled = AppPreferences.RemoteConfig.isCachedTrial();
            subscriptionOfferText = AppPreferences.RemoteConfig.getCachedUserId();
            subscriptionOfferTitle = AppPreferences.RemoteConfig.getCachedEmail();
            mainFabsV2Enabled = AppPreferences.RemoteConfig.getCachedFlag();
            rateBannerEnabled = AppPreferences.RemoteConfig.isCachedEnabled();
            rateBannerSlot = AppPreferences.RemoteConfig.getCachedVersionCode();
            subscriptionEnabled = AppPreferences.RemoteConfig.isCachedVerified();
            myCourseAkuLabelEnabled = AppPreferences.RemoteConfig.isCachedSync();
            subscriptionOfferFrequencyDays = AppPreferences.RemoteConfig.getCachedLevel();
            trialRewardAdsEnabled = AppPreferences.RemoteConfig.isCachedRated();
            premiumButtonModeEnabled = AppPreferences.RemoteConfig.getCachedExpiry();
            premiumBannerSingleCourseTitle = AppPreferences.RemoteConfig.getCachedRegion();
            premiumBannerMyCourseTitle = AppPreferences.RemoteConfig.getCachedLanguage();
            premiumBannerCoursesProTitle = AppPreferences.RemoteConfig.getCachedCurrency();
            premiumBannerProfileTitle = AppPreferences.RemoteConfig.getCachedCountry();
            premiumBannerOpenCheckout = AppPreferences.RemoteConfig.isCachedLocked();
            widgetContinueLearning = AppPreferences.RemoteConfig.getCachedUpdated();
            paymentMode = AppPreferences.RemoteConfig.getCachedLimit();
        } else {
            purchaseDiscountLabelEnabled = firebaseRemoteConfig.getBoolean("PURCHASE_discount_label_enabled");
            bannerRateDaysCount = firebaseRemoteConfig.getLong("BANNER_rate_days_count");
            purchaseOpenPaymentOnClick = firebaseRemoteConfig.getBoolean("PURCHASE_open_payment_on_click");
            quizDefaultLearningMode = firebaseRemoteConfig.getLong("QUIZ_default_learning_mode");
            leadMagnetMode = firebaseRemoteConfig.getLong("LEAD_MAGNET_mode");
            leadMagnetUrl = firebaseRemoteConfig.getString("LEAD_MAGNET_url");
            leadMagnetText = firebaseRemoteConfig.getString("LEAD_MAGNET_text");
            premiumTabIcon = firebaseRemoteConfig.getLong("PREMIUM_tab_icon");
            simplifiedCheckoutMiniVocapp = firebaseRemoteConfig.getBoolean("SIMPLIFIED_CHECHOUT_mini_vocapp");
            adInterstitialEnabled = firebaseRemoteConfig.getBoolean("AD_INTERSTITIAL_enabled");
            adRewardEnabled = firebaseRemoteConfig.getBoolean("AD_REWARD_enabled");
            subscriptionOfferText = firebaseRemoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_text");
            subscriptionOfferTitle = firebaseRemoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_title");
            mainFabsV2Enabled = firebaseRemoteConfig.getBoolean("MAIN_FABS_V2_enabled");
            rateBannerEnabled = firebaseRemoteConfig.getBoolean("RATE_BANNER_enabled");
            rateBannerSlot = firebaseRemoteConfig.getLong("RATE_BANNER_slot");
            subscriptionEnabled = firebaseRemoteConfig.getBoolean("SUBSCRIPTION_enabled");
            myCourseAkuLabelEnabled = firebaseRemoteConfig.getBoolean("MY_COURSE_aku_label_enabled");
            subscriptionOfferFrequencyDays = firebaseRemoteConfig.getLong("SUBSCRIPTION_7_DAYS_OFFER_frequency_days");
            trialRewardAdsEnabled = firebaseRemoteConfig.getBoolean("TRIAL_REWARD_ADS_enabled");
            premiumButtonModeEnabled = firebaseRemoteConfig.getLong("PREMIUM_BUTTON_MODE_enabled");
            premiumBannerMyCourseTitle = firebaseRemoteConfig.getString("PREMIUM_BANNER_MY_COURSE_title");
            premiumBannerSingleCourseTitle = firebaseRemoteConfig.getString("PREMIUM_BANNER_SINGLE_COURSE_title");
            premiumBannerCoursesProTitle = firebaseRemoteConfig.getString("PREMIUM_BANNER_COURSES_PRO_title");
            premiumBannerProfileTitle = firebaseRemoteConfig.getString("PREMIUM_BANNER_PROFILE_title");
            premiumBannerOpenCheckout = firebaseRemoteConfig.getBoolean("PREMIUM_BANNER_open_checkout");
            widgetContinueLearning = firebaseRemoteConfig.getLong("WIDGET_continue_learning");
            paymentMode = firebaseRemoteConfig.getLong("PAYMENT_mode");
        }
        // These keys skip the cache check and are read from remote config on every call.
        widgetFrequency = firebaseRemoteConfig.getString("WIDGET_frequency");
        guestEnabled = firebaseRemoteConfig.getBoolean("GUEST_enabled");
        tutorialEnabled = firebaseRemoteConfig.getBoolean("TUTORIAL_enabled");
        autoRegistrationEnabled = firebaseRemoteConfig.getBoolean("AUTO_REGISTRATION_enabled");
        subscriptionOfferButton = firebaseRemoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_button");
        subscriptionOfferInfo = firebaseRemoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_info");
        subscriptionOfferType = firebaseRemoteConfig.getString("SUBSCRIPTION_7_DAYS_OFFER_type");
        subscriptionOfferHardcodedValues = firebaseRemoteConfig.getBoolean("SUBSCRIPTION_7_DAYS_OFFER_hardcoded_values");
        subscriptionOfferMaxRejections = firebaseRemoteConfig.getLong("SUBSCRIPTION_7_DAYS_OFFER_max_rejections");
        subscriptionOfferEnabled = firebaseRemoteConfig.getBoolean("SUBSCRIPTION_7_DAYS_OFFER_enabled");
        promoText = firebaseRemoteConfig.getString("PROMO_text");
        promoDate = firebaseRemoteConfig.getLong("PROMO_date");
        widgetEnabled = firebaseRemoteConfig.getBoolean("WIDGET_enabled");
        widgetAdEnabled = firebaseRemoteConfig.getBoolean("WIDGET_ad_enabled");
        widgetCardEnabled = firebaseRemoteConfig.getBoolean("WIDGET_card_enabled");
        widgetTroubleshootingUrl = firebaseRemoteConfig.getString("WIDGET_troubleshooting_url");
        // Sets the sync-needed flag only when all four hold: the widget is enabled, the flag is
        // not already set, the device is not MIUI, and it runs API 28 (P) or lower. This code only
        // ever sets the flag to true and never clears it.
        if (widgetEnabled
            && !AppPreferences.isSyncCheckNeeded(MilerioApplication.getInstance())
            && !ViewUtils.isMiui()
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            AppPreferences.setSyncNeeded(MilerioApplication.getInstance(), true);
        }
        splashType = firebaseRemoteConfig.getLong("SPLASH_type");
        // Expects a JSON array of integers; for example, "[12,40]" becomes a list holding 12 and
        // 40. A null parse result keeps the previous list, and malformed JSON makes Gson throw
        // JsonSyntaxException out of this method.
        String megapackIds = firebaseRemoteConfig.getString("PROMO_megapack_id");

        if (megapackIds != null) {
            List promoMegapackIds = new Gson().fromJson(megapackIds, new TypeToken<ArrayList<Integer>>() {
            }.getType());

            if (promoMegapackIds != null) {
                this.promoMegapackIds = promoMegapackIds;
            }
        }

        autoNightModeEnabled = firebaseRemoteConfig.getBoolean("AUTO_NIGHT_MODE_enabled");

        // Marks onboarding as seen when auto night mode is on; given the condition, the value
        // written is always true.
        if (autoNightModeEnabled && !AppPreferences.hasOnboardingSeen(MilerioApplication.getInstance())) {
            AppPreferences.setOnboardingSeen(MilerioApplication.getInstance(), autoNightModeEnabled);
        }
    }

    /**
     * Lazy and unsynchronized. The first call runs the constructor, which may read remote config
     * and write preferences.
     */
    public static FirebaseUtils getInstance() {
        if (instance == null) {
            instance = new FirebaseUtils();
        }

        return instance;
    }

    public Long getSplashType() {
        return splashType;
    }

    public String getSubscriptionOfferButton() {
        return subscriptionOfferButton;
    }

    public Boolean getSubscriptionOfferEnabled() {
        return subscriptionOfferEnabled;
    }

    public long getSubscriptionOfferFrequencyDays() {
        return subscriptionOfferFrequencyDays;
    }

    /**
     * The yearly pattern is used only when the type is non-empty and equals "year"; every
     * other case gets the default pattern.
     */
    public String formatSubscriptionOffer(Context context, String price, String currencyCode) {
        if (!TextUtils.isEmpty(subscriptionOfferType)) {
            if (subscriptionOfferType.equals("year")) {
                return context.getString(R.string.subscription_offer_info_new_pattern_year, price, currencyCode);
            } else {
                return context.getString(R.string.subscription_offer_info_new_pattern, price, currencyCode);
            }
        } else {
            return context.getString(R.string.subscription_offer_info_new_pattern, price, currencyCode);
        }
    }

    public long getSubscriptionOfferMaxRejections() {
        return subscriptionOfferMaxRejections;
    }

    public String getSubscriptionOfferText() {
        return subscriptionOfferText;
    }

    public String getSubscriptionOfferTitle() {
        return subscriptionOfferTitle;
    }

    /**
     * Returns an ISO 8601 duration: "P1Y" only for the type "year", and "P1M" for every other
     * type, including null or empty.
     */
    public String getSubscriptionPeriod() {
        if (!TextUtils.isEmpty(subscriptionOfferType) && subscriptionOfferType.equals("year")) {
            return "P1Y";
        }

        return "P1M";
    }

    public Boolean getSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public Boolean getTrialRewardAdsEnabled() {
        return trialRewardAdsEnabled;
    }

    public Boolean getTutorialEnabled() {
        return tutorialEnabled;
    }

    public Boolean getWidgetAdEnabled() {
        return widgetAdEnabled;
    }

    public Boolean getWidgetCardEnabled() {
        return widgetCardEnabled;
    }

    public Long getWidgetContinueLearning() {
        return widgetContinueLearning;
    }

    public String getWidgetTroubleshootingUrl() {
        return widgetTroubleshootingUrl;
    }

    public void fetchRemoteConfig(RemoteConfigCallback callback) {
        // In FeatureFlags mode the callback runs synchronously on the caller's thread, and the
        // held values stay untouched.
        if (FeatureFlags.isEnabled()) {
            callback.onComplete();
            return;
        }

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Requests a zero minimum fetch interval. The update is asynchronous, so the read two
        // lines below can still see the earlier setting.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build();
        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
        // If the settings read back report a nonzero interval, the fetch accepts cached values up
        // to 3600 seconds (one hour) old. With 0 it always goes to the server.
        long fetchTime = firebaseRemoteConfig.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds() != 0 ? TimeUnit.HOURS.toSeconds(1) : 0;
        // The failure listener only logs. The complete listener fires for success and failure
        // alike, so the callback always runs once the task finishes.
        firebaseRemoteConfig.fetch(fetchTime)
            .addOnFailureListener(e -> logFetchError(e))
            .addOnCompleteListener(task -> handleFetchResult(firebaseRemoteConfig, callback, task));
    }

    public Boolean getAdInterstitialEnabled() {
        return adInterstitialEnabled;
    }

    public Boolean getAdRewardEnabled() {
        return adRewardEnabled;
    }

    public Boolean getAutoRegistrationEnabled() {
        return autoRegistrationEnabled;
    }

    public Long getBannerRateDaysCount() {
        return bannerRateDaysCount;
    }

    public Boolean getGuestEnabled() {
        return guestEnabled;
    }

    public long getLeadMagnetMode() {
        return leadMagnetMode;
    }

    public String getLeadMagnetText() {
        return leadMagnetText;
    }

    public String getLeadMagnetUrl() {
        return leadMagnetUrl;
    }

    public Boolean getMainFabsV2Enabled() {
        return mainFabsV2Enabled;
    }

    /**
     * Returns the my-course label flag, which is true by default in FeatureFlags mode.
     */
    public Boolean getAkuEnabled() {
        return myCourseAkuLabelEnabled;
    }

    /**
     * Boxes the primitive paymentMode, so the result is 0, never null, in FeatureFlags mode.
     */
    public Long getPaymentMode() {
        return paymentMode;
    }

    public String getPremiumBannerSingleCourseTitle() {
        return premiumBannerSingleCourseTitle;
    }

    public String getPremiumBannerMyCourseTitle() {
        return premiumBannerMyCourseTitle;
    }

    public Boolean getPremiumBannerOpenCheckout() {
        return premiumBannerOpenCheckout;
    }

    public String getPremiumBannerCoursesProTitle() {
        return premiumBannerCoursesProTitle;
    }

    public String getPremiumBannerProfileTitle() {
        return premiumBannerProfileTitle;
    }

    /**
     * promoDate is in seconds and Date takes milliseconds, so 90 becomes 90000 ms after the epoch;
     * an unset 0 gives the epoch itself.
     */
    public Date getPromoDate() {
        return new Date(promoDate * 1000);
    }

    /**
     * Same value as getPromoDate, built as a new Date on each call.
     */
    public Date getPromotionEndDate() {
        return getPromoDate();
    }

    /**
     * Returns the held list itself, not a copy. Its elements are Integers when it came from the
     * JSON parse.
     */
    public List getPromoMegapackIds() {
        return promoMegapackIds;
    }

    public String getPromoText() {
        return promoText;
    }

    public Long getQuizDefaultLearningMode() {
        return quizDefaultLearningMode;
    }

    public Boolean getRateBannerEnabled() {
        return rateBannerEnabled;
    }

    public long getRateBannerSlot() {
        return rateBannerSlot;
    }

}
