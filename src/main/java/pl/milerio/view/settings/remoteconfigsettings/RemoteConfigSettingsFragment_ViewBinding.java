/*
 * Copies the remote-config screen's preference keys from string resources into a
 * RemoteConfigSettingsFragment, which passes them to findPreference. The View constructor forwards
 * that view's context to the Context constructor, which reads every string through one Resources
 * instance. Only strings are assigned, so unbind has nothing to undo.
 */
package pl.milerio.view.settings.remoteconfigsettings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.R;

/**
 * An Unbinder whose constructor does the binding; the instance is needed only to call unbind.
 */
public class RemoteConfigSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Deprecated, UI-thread-only path for callers that hold a view. Any view with the same context
   * yields the same strings.
   */
  @Deprecated
  @UiThread
  public RemoteConfigSettingsFragment_ViewBinding(RemoteConfigSettingsFragment target,
      View source) {
    this(target, source.getContext());
  }

  /**
   * Runs from ButterKnife.bind in the fragment's onCreateView. That is before onViewCreated, where
   * every findPreference call reads one of these fields.
   */
  public RemoteConfigSettingsFragment_ViewBinding(RemoteConfigSettingsFragment target,
      Context context) {
    // A single Resources lookup serves every read, and the strings follow the context's
    // configuration.
    Resources res = context.getResources();
    // Most field names mirror their resource ids, but not all. For example,
    // prefRemoteConfigSubscription7DaysFrequency reads
    // pref_remote_config_subscription_7_days_frequency_days, so search by resource id when tracing
    // a key.
    target.mockEnabled = res.getString(R.string.pref_mock_enabled);
    target.prefLearningPlanEnabled = res.getString(R.string.pref_learning_plan_enabled);
    target.prefRemoteConfigPurchaseBadge = res.getString(R.string.pref_remote_config_purchase_badge);
    target.prefRemoteConfigRateBanner = res.getString(R.string.pref_remote_config_rate_banner);
    target.prefRemoteConfigPurchaseOpenPaymentOnClick = res.getString(R.string.pref_remote_config_purchase_open_payment_on_click);
    target.prefRemoteConfigLeadMagnetText = res.getString(R.string.pref_remote_config_lead_magnet_text);
    target.prefRemoteConfigLeadMagnetMode = res.getString(R.string.pref_remote_config_lead_magnet_mode);
    target.prefRemoteConfigLeadMagnetUrl = res.getString(R.string.pref_remote_config_lead_magnet_url);
    target.prefRemoteConfigQuizDefaultMode = res.getString(R.string.pref_remote_config_quiz_default_mode);
    target.prefRemoteConfigPremiumTabIcon = res.getString(R.string.pref_remote_config_premium_tab_icon);
    target.prefRemoteConfigSimplifiedCheckoutVocappMini = res.getString(R.string.pref_remote_config_simplified_checkout_vocapp_mini);
    target.prefRemoteConfigSubscription7DaysOfferText = res.getString(R.string.pref_remote_config_subscription_7_days_offer_text);
    target.prefRemoteConfigSubscription7DaysOfferTitle = res.getString(R.string.pref_remote_config_subscription_7_days_offer_title);
    target.prefRemoteConfigSubscription7DaysOfferOpen = res.getString(R.string.pref_remote_config_subscription_7_days_offer_open);
    target.prefRemoteConfigSubscription7DaysFrequency = res.getString(R.string.pref_remote_config_subscription_7_days_frequency_days);
    target.prefRemoteConfigMainFabsV2Enabled = res.getString(R.string.pref_remote_config_main_fabs_v2_enabled);
    target.prefRemoteConfigRateBannerEnabled = res.getString(R.string.pref_remote_config_rate_banner_enabled);
    target.prefRemoteConfigRateBannerSlot = res.getString(R.string.pref_remote_config_rate_banner_slot);
    target.prefRemoteConfigSubscriptionEnabled = res.getString(R.string.pref_remote_config_subscription_enabled);
    target.prefRemoteConfigMyCourseAkuLabeLEnabled = res.getString(R.string.pref_remote_config_my_course_aku_label_enabled);
    target.prefRemoteConfigAdInterstitialEnabled = res.getString(R.string.pref_remote_config_ad_interstitial_enabled);
    target.prefRemoteConfigAdRewardEnabled = res.getString(R.string.pref_remote_config_ad_reward_enabled);
    target.prefRemoteTrialRewardsAds = res.getString(R.string.pref_remote_trial_rewards_ads);
    target.prefRemotePremiumButtonVersion = res.getString(R.string.pref_remote_premium_button_version);
    target.prefRemoteConfigWidgetContinueLearning = res.getString(R.string.pref_remote_config_widget_continue_learning);
    target.prefRemotePremiumBannerTitleCourse = res.getString(R.string.pref_remote_premium_banner_title_course);
    target.prefRemotePremiumBannerTitleMyCourse = res.getString(R.string.pref_remote_premium_banner_title_my_course);
    target.prefRemotePremiumBannerTitleProCourses = res.getString(R.string.pref_remote_premium_banner_title_pro_courses);
    target.prefRemotePremiumBannerTitleProfile = res.getString(R.string.pref_remote_premium_banner_title_profile);
    target.prefRemotePremiumBannerTitleOpenCheckout = res.getString(R.string.pref_remote_premium_banner_title_open_checkout);
  }

  /**
   * Empty: the target keeps its key strings after unbind, and repeated calls have no further
   * effect.
   */
  @Override
  public void unbind() {
  }
}
