/*
 * Presents a preference screen for overriding remote-config values on the device.
 * onCreatePreferences inflates the XML, onCreateView lets ButterKnife fill the key fields, and
 * onViewCreated looks up each preference by key to attach summaries and listeners. That order
 * matters, since the keys are null before binding. Listeners variously reset FirebaseUtils, show a
 * restart-the-app toast, or save the new value into AppPreferences.RemoteConfig and echo it in the
 * summary. Every listener returns true, so each change is accepted and persisted by its
 * preference, and NumberPickerPreference entries open a custom dialog.
 */
package pl.milerio.view.settings.remoteconfigsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.BindString;
import butterknife.ButterKnife;

import pl.milerio.R;
import pl.milerio.preference.NumberPickerPreference;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.promo.SubscriptionOfferActivity;

import preferencedialogs.NumberPickerDialogFragment;

public class RemoteConfigSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Preference keys, filled from string resources by ButterKnife.bind in onCreateView. Each must
     * name a preference in config_remote_settings_fragment: findPreference returns null for an
     * unknown key, and onViewCreated would then throw NullPointerException.
     */
    @BindString(R.string.pref_mock_enabled)
    String mockEnabled;

    @BindString(R.string.pref_learning_plan_enabled)
    String prefLearningPlanEnabled;

    @BindString(R.string.pref_remote_config_purchase_badge)
    String prefRemoteConfigPurchaseBadge;

    @BindString(R.string.pref_remote_config_rate_banner)
    String prefRemoteConfigRateBanner;

    @BindString(R.string.pref_remote_config_purchase_open_payment_on_click)
    String prefRemoteConfigPurchaseOpenPaymentOnClick;

    @BindString(R.string.pref_remote_config_lead_magnet_text)
    String prefRemoteConfigLeadMagnetText;

    @BindString(R.string.pref_remote_config_lead_magnet_mode)
    String prefRemoteConfigLeadMagnetMode;

    @BindString(R.string.pref_remote_config_lead_magnet_url)
    String prefRemoteConfigLeadMagnetUrl;

    @BindString(R.string.pref_remote_config_quiz_default_mode)
    String prefRemoteConfigQuizDefaultMode;

    @BindString(R.string.pref_remote_config_premium_tab_icon)
    String prefRemoteConfigPremiumTabIcon;

    @BindString(R.string.pref_remote_config_simplified_checkout_vocapp_mini)
    String prefRemoteConfigSimplifiedCheckoutVocappMini;

    @BindString(R.string.pref_remote_config_subscription_7_days_offer_text)
    String prefRemoteConfigSubscription7DaysOfferText;

    @BindString(R.string.pref_remote_config_subscription_7_days_offer_title)
    String prefRemoteConfigSubscription7DaysOfferTitle;

    @BindString(R.string.pref_remote_config_subscription_7_days_offer_open)
    String prefRemoteConfigSubscription7DaysOfferOpen;

    @BindString(R.string.pref_remote_config_subscription_7_days_frequency_days)
    String prefRemoteConfigSubscription7DaysFrequency;

    @BindString(R.string.pref_remote_config_main_fabs_v2_enabled)
    String prefRemoteConfigMainFabsV2Enabled;

    @BindString(R.string.pref_remote_config_rate_banner_enabled)
    String prefRemoteConfigRateBannerEnabled;

    @BindString(R.string.pref_remote_config_rate_banner_slot)
    String prefRemoteConfigRateBannerSlot;

    @BindString(R.string.pref_remote_config_subscription_enabled)
    String prefRemoteConfigSubscriptionEnabled;

    @BindString(R.string.pref_remote_config_my_course_aku_label_enabled)
    String prefRemoteConfigMyCourseAkuLabeLEnabled;

    @BindString(R.string.pref_remote_config_ad_interstitial_enabled)
    String prefRemoteConfigAdInterstitialEnabled;

    @BindString(R.string.pref_remote_config_ad_reward_enabled)
    String prefRemoteConfigAdRewardEnabled;

    @BindString(R.string.pref_remote_trial_rewards_ads)
    String prefRemoteTrialRewardsAds;

    @BindString(R.string.pref_remote_premium_button_version)
    String prefRemotePremiumButtonVersion;

    @BindString(R.string.pref_remote_config_widget_continue_learning)
    String prefRemoteConfigWidgetContinueLearning;

    @BindString(R.string.pref_remote_premium_banner_title_course)
    String prefRemotePremiumBannerTitleCourse;

    @BindString(R.string.pref_remote_premium_banner_title_my_course)
    String prefRemotePremiumBannerTitleMyCourse;

    @BindString(R.string.pref_remote_premium_banner_title_pro_courses)
    String prefRemotePremiumBannerTitleProCourses;

    @BindString(R.string.pref_remote_premium_banner_title_profile)
    String prefRemotePremiumBannerTitleProfile;

    @BindString(R.string.pref_remote_premium_banner_title_open_checkout)
    String prefRemotePremiumBannerTitleOpenCheckout;

    /**
     * Shared by preferences whose change needs only a restart notice. The value is accepted and
     * stored, but nothing is reset.
     */
    private Preference.OnPreferenceChangeListener createDefaultChangeListener() {
        return (preference, newValue) -> onToastPreferenceChange(preference, newValue);
    }

    /**
     * Returns true so the new value is kept. The toast is posted asynchronously through the
     * activity, and the preference and value arguments go unused.
     */
    private boolean onToastPreferenceChange(Preference preference, Object value) {
        MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.message_restart_app), 0);
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Called from onCreate, before onCreateView, so the preference hierarchy already exists
        // when onViewCreated calls findPreference.
        addPreferencesFromResource(R.xml.config_remote_settings_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the view built by super. The string fields are filled only here, so any
        // code that reads them must run later.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The default implementation only knows the built-in dialog preferences and throws
     * IllegalArgumentException for any other type. So a NumberPickerPreference gets its own
     * dialog, built from the preference key. setTargetFragment lets the dialog reach back to this
     * fragment, and the tag names the dialog in the fragment manager.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof NumberPickerPreference) {
            NumberPickerDialogFragment numberPickerDialogFragment =
                NumberPickerDialogFragment.newInstance(preference.getKey());
            numberPickerDialogFragment.setTargetFragment(this, 0);
            numberPickerDialogFragment.show(getFragmentManager(), "NUMBER_PICKER_DIALOG");
        } else
            super.onDisplayPreferenceDialog(preference);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // preferenceClickListener is a field initialised at construction, so it is already set
        // here even though it is declared further down.
        findPreference(mockEnabled)
                .setOnPreferenceClickListener(preferenceClickListener);

        findPreference(prefLearningPlanEnabled)
                .setOnPreferenceClickListener(preferenceClickListener);
        // Summaries like this one are fixed labels and do not show current values.
        findPreference(prefLearningPlanEnabled)
            .setSummary("LEARNING_PLAN_enabled");

        findPreference(prefRemoteConfigPurchaseBadge)
            .setOnPreferenceClickListener(preferenceClickListener);
        findPreference(prefRemoteConfigPurchaseBadge)
                .setSummary("PURCHASE_discount_label_enabled");


        findPreference(prefRemoteConfigPurchaseOpenPaymentOnClick)
            .setOnPreferenceClickListener(preferenceClickListener);
        findPreference(prefRemoteConfigPurchaseOpenPaymentOnClick)
                .setSummary("PURCHASE_open_payment_on_click");

        findPreference(prefRemoteConfigSimplifiedCheckoutVocappMini)
            .setOnPreferenceClickListener(preferenceClickListener);
        findPreference(prefRemoteConfigSimplifiedCheckoutVocappMini).setSummary
            ("SIMPLIFIED_CHECHOUT_mini_vocapp");

        findPreference(prefRemoteConfigMainFabsV2Enabled)
            .setOnPreferenceClickListener(preferenceClickListener);
        findPreference(prefRemoteConfigMainFabsV2Enabled)
                .setSummary("MAIN_FABS_V2_enabled");

        findPreference(prefRemoteConfigSubscriptionEnabled)
            .setOnPreferenceClickListener(preferenceClickListener);
        findPreference(prefRemoteConfigSubscriptionEnabled)
                .setSummary("SUBSCRIPTION_enabled");

        findPreference(prefRemoteConfigMyCourseAkuLabeLEnabled)
            .setOnPreferenceClickListener(preferenceClickListener);
        findPreference(prefRemoteConfigMyCourseAkuLabeLEnabled)
                .setSummary("MY_COURSE_aku_label_enabled");

        // Choosing a value resets the retry delay to that number. The summary shows the delay as
        // read once, at view creation.
        findPreference(prefRemoteConfigRateBanner)
            .setOnPreferenceChangeListener((preference, newValue) -> onRateDaysCountChanged(preference, newValue));
        findPreference(prefRemoteConfigRateBanner)
                .setSummary("BANNER_rate_days_count " + AppPreferences.RemoteConfig.getRetryDelay());

        findPreference(prefRemoteConfigQuizDefaultMode)
            .setOnPreferenceChangeListener((preference, newValue) -> onQuizModeChanged(preference, newValue));
        findPreference(prefRemoteConfigQuizDefaultMode)
                .setSummary("QUIZ_default_learning_mode");

        findPreference(prefRemoteConfigPremiumTabIcon)
            .setOnPreferenceChangeListener((preference, newValue) -> onPremiumTabIconChanged(preference, newValue));
        findPreference(prefRemoteConfigPremiumTabIcon)
                .setSummary("PREMIUM_tab_icon");
        
        findPreference(prefRemoteConfigLeadMagnetUrl)
            .setSummary(AppPreferences.RemoteConfig.getCachedHash());
        findPreference(prefRemoteConfigLeadMagnetUrl)
                .setSummary("LEAD_MAGNET_url");


        findPreference(prefRemoteConfigLeadMagnetText)
            .setSummary(AppPreferences.RemoteConfig.getCachedSource());
        findPreference(prefRemoteConfigLeadMagnetText)
                .setSummary("LEAD_MAGNET_text");

        // The summary is a label plus a value read from AppPreferences.RemoteConfig. The change
        // listener writes the new value back to that same store and repeats it in the summary, so
        // the two stay in step.
        findPreference(prefRemoteConfigSubscription7DaysOfferText).setSummary("SUBSCRIPTION_7_DAYS_OFFER_text " + AppPreferences.RemoteConfig.getCachedUserId());
        findPreference(prefRemoteConfigSubscription7DaysOfferText).setOnPreferenceChangeListener((preference, newValue) -> onSubscriptionTextChanged(preference, newValue));

        findPreference(prefRemoteConfigSubscription7DaysOfferTitle).setSummary("SUBSCRIPTION_7_DAYS_OFFER_title " + AppPreferences.RemoteConfig.getCachedEmail());
        findPreference(prefRemoteConfigSubscription7DaysOfferTitle).setOnPreferenceChangeListener((preference, newValue) -> onSubscriptionTitleChanged(preference, newValue));

        // A frequency change updates the summary and triggers a reset, but the value is not
        // written into RemoteConfig; only the preference's own persistence keeps it.
        findPreference(prefRemoteConfigSubscription7DaysFrequency).setSummary("SUBSCRIPTION_7_DAYS_OFFER_frequency_days " + AppPreferences.RemoteConfig.getCachedLevel());
        findPreference(prefRemoteConfigSubscription7DaysFrequency).setOnPreferenceChangeListener((preference, newValue) -> onSubscriptionFrequencyChanged(preference, newValue));

        // This entry is an action rather than a setting: clicking it opens the subscription offer
        // screen.
        findPreference(prefRemoteConfigSubscription7DaysOfferOpen).setOnPreferenceClickListener(preference -> openSubscriptionOffer(preference));

        // Toggling this only triggers the restart toast.
        findPreference(prefRemoteConfigRateBannerEnabled).setOnPreferenceChangeListener(createDefaultChangeListener());
        findPreference(prefRemoteConfigRateBannerEnabled)
                .setSummary("RATE_BANNER_enabled");

        // The initial summary shows the cached version code as a long. Later changes replace it
        // with newValue's text.
        findPreference(prefRemoteConfigRateBannerSlot).setSummary("RATE_BANNER_slot " + Long.toString(AppPreferences.RemoteConfig.getCachedVersionCode()));
        findPreference(prefRemoteConfigRateBannerSlot).setOnPreferenceChangeListener((preference, newValue) -> onRateBannerSlotChanged(preference, newValue));

        // This and the next two preferences get only a summary and no listener. A change to them
        // is saved by the preference alone, with no reset or toast.
        findPreference(prefRemoteConfigAdInterstitialEnabled).setSummary("AD_INTERSTITIAL_enabled");

        findPreference(prefRemoteConfigAdRewardEnabled).setSummary("AD_REWARD_enabled");

        findPreference(prefRemoteConfigLeadMagnetMode).setSummary("LEAD_MAGNET_mode");

        // Clicking this runs the shared reset handler.
        findPreference(prefRemoteTrialRewardsAds).setSummary("TRIAL_REWARD_ADS_enabled");
        findPreference(prefRemoteTrialRewardsAds).setOnPreferenceClickListener(preferenceClickListener);

        // This and the following four preferences only trigger the restart toast.
        findPreference(prefRemotePremiumButtonVersion).setOnPreferenceChangeListener(createDefaultChangeListener());

        findPreference(prefRemoteConfigWidgetContinueLearning).setOnPreferenceChangeListener(createDefaultChangeListener());

        findPreference(prefRemotePremiumBannerTitleCourse).setOnPreferenceChangeListener(createDefaultChangeListener());

        findPreference(prefRemotePremiumBannerTitleMyCourse).setOnPreferenceChangeListener(createDefaultChangeListener());

        findPreference(prefRemotePremiumBannerTitleProCourses).setOnPreferenceChangeListener(createDefaultChangeListener());

        findPreference(prefRemotePremiumBannerTitleProfile).setOnPreferenceChangeListener(createDefaultChangeListener());

        // Unlike its neighbours, this title triggers a reset instead of a toast.
        findPreference(prefRemotePremiumBannerTitleOpenCheckout).setOnPreferenceChangeListener((preference, newValue) -> onPremiumBannerTitleChanged(preference, newValue));

    }

    /**
     * Shared click handler that runs onPreferenceClicked, which resets FirebaseUtils. Returning
     * true marks the click as handled, so the preference does no further click handling;
     * onPreferenceClicked's own result is ignored.
     */
    Preference.OnPreferenceClickListener preferenceClickListener =
        (Preference preference) -> {
            onPreferenceClicked(preference);
            return true;
        };

    /**
     * startActivity takes an Intent, so the builder is passed directly. Returning true marks the
     * click as handled.
     */
    private boolean openSubscriptionOffer(Preference preference) {
        startActivity((new SubscriptionOfferActivity.SubscriptionOfferIntentBuilder(getContext())));
        return true;
    }

    /**
     * Shows the toast and updates the summary, but does not reset.
     */
    private boolean onRateBannerSlotChanged(Preference preference, Object newValue) {
        MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.message_restart_app), 0);
        preference.setSummary("RATE_BANNER_slot " + newValue.toString());
        return true;
    }

    /**
     * Static because it touches no fragment state.
     */
    private static boolean onPreferenceClicked(Preference preference) {
        FirebaseUtils.reset();
        return true;
    }

    /**
     * The new value is written into RemoteConfig and shown in the summary before the reset runs.
     */
    private static boolean onSubscriptionTextChanged(Preference preference, Object newValue) {
        AppPreferences.RemoteConfig.setCachedUserId(newValue.toString());
        preference.setSummary("SUBSCRIPTION_7_DAYS_OFFER_text " + newValue.toString());
        FirebaseUtils.reset();
        return true;
    }

    /**
     * Same steps as the text handler, applied to the title and its email-named store.
     */
    private static boolean onSubscriptionTitleChanged(Preference preference, Object newValue) {
        AppPreferences.RemoteConfig.setCachedEmail(newValue.toString());
        preference.setSummary("SUBSCRIPTION_7_DAYS_OFFER_title " + newValue.toString());
        FirebaseUtils.reset();
        return true;
    }

    /**
     * The new value is ignored; only the reset happens.
     */
    private static boolean onPremiumBannerTitleChanged(Preference preference, Object newValue) {
        FirebaseUtils.reset();
        return true;
    }

    /**
     * Unlike the text and title handlers, this one writes nothing into RemoteConfig. Returning
     * true still lets the preference keep the value.
     */
    private static boolean onSubscriptionFrequencyChanged(Preference preference, Object newValue) {
        preference.setSummary("SUBSCRIPTION_7_DAYS_OFFER_frequency_days " + newValue.toString());
        FirebaseUtils.reset();
        return true;
    }

    /**
     * The new value is ignored; only the reset happens.
     */
    private static boolean onQuizModeChanged(Preference preference, Object newValue) {
        FirebaseUtils.reset();
        return true;
    }

    /**
     * Performs both a reset and the restart toast. It needs getActivity, so it cannot be static.
     */
    private boolean onPremiumTabIconChanged(Preference preference, Object newValue) {
        FirebaseUtils.reset();
        MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.message_restart_app), 0);
        return true;
    }

    /**
     * newValue must be an Integer, otherwise the cast throws ClassCastException. For example,
     * picking 5 calls resetRetryDelay(5) and then resets.
     */
    private static boolean onRateDaysCountChanged(Preference preference, Object newValue) {
        AppPreferences.RemoteConfig.resetRetryDelay((Integer) newValue);
        FirebaseUtils.reset();

        return true;
    }
}
