/*
 * Fills a SettingsFragment's preference-key fields with strings read from the app's resources, so
 * the fragment can refer to its preferences by key without calling getString itself. Both
 * constructors end in the Context one, and the View one just supplies that view's context. Only
 * plain strings are assigned and no views or listeners are kept, which is why unbind has nothing
 * to release.
 */
package pl.milerio.view.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.R;

/**
 * Implements Unbinder so it can be returned and unbound like any other binding; construction does
 * all the work.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Entry point for a caller that holds a view rather than a context. The view's context yields
   * the same resources, so the result matches the Context constructor. It is marked deprecated and
   * restricted to the UI thread.
   */
  @Deprecated
  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this(target, source.getContext());
  }

  /**
   * Reads every key with Resources.getString from the given context, so the strings follow that
   * context's configuration. It must run before the fragment reads any key field, because until
   * then each field holds Java's default null. Calling it twice just assigns the same values
   * again.
   */
  public SettingsFragment_ViewBinding(SettingsFragment target, Context context) {
    // A single Resources lookup serves every read below.
    Resources res = context.getResources();
    // Each line maps one string resource to one field, but the names do not always match:
    // logOffKey reads pref_sign_off and prefCodesKey reads pref_unbloqued_account. Search by
    // resource id when tracing a key.
    target.learningNotificationKey = res.getString(R.string.pref_learning_notification);
    target.learningNotificationTimeKey = res.getString(R.string.pref_learning_notification_time);
    target.learningNotificationAtExactTimeKey = res.getString(R.string.pref_learning_notification_at_exact_time);
    target.appVersionKey = res.getString(R.string.pref_app_version);
    target.accountStatusKey = res.getString(R.string.pref_account_status);
    target.subscriptionKey = res.getString(R.string.pref_subscription);
    target.logOffKey = res.getString(R.string.pref_sign_off);
    target.nativeLanguageKey = res.getString(R.string.pref_native_language);
    target.chosenLanguagesKey = res.getString(R.string.pref_chosen_languages);
    target.runCleaningRound = res.getString(R.string.pref_run_cleaning_round);
    target.nightModeKey = res.getString(R.string.pref_night_mode);
    target.languageKey = res.getString(R.string.pref_language);
    target.learnboxWidgetCategory = res.getString(R.string.pref_learnbox_widget_category);
    target.learnboxWidgetDontShow = res.getString(R.string.pref_learnbox_widget_dont_show);
    target.learnboxWidgetTurnOnKey = res.getString(R.string.pref_learnbox_widget_turn_on);
    target.learnboxWidgetResetSnooze = res.getString(R.string.pref_learnbox_widget_reset_snooze);
    target.learnboxWidgetStatistics = res.getString(R.string.pref_learnbox_widget_statistics);
    target.learnboxWidgetDontShowAfterNotification = res.getString(R.string.pref_learnbox_widget_dont_show_after_notification);
    target.learnboxWidgetSourceKey = res.getString(R.string.pref_learnbox_widget_source);
    target.learnboxWidgetPlaySoundsAutomatically = res.getString(R.string.pref_learnbox_widget_play_sounds);
    target.learnboxWidgetDontShowBetweenHoursKey = res.getString(R.string.pref_learnbox_widget_dontshow_between_hours);
    target.learnboxWidgetDontShowInNotDisturbKey = res.getString(R.string.pref_learnbox_widget_dontshow_in_dndmode);
    target.learnboxWidgetFlashcardsCountKey = res.getString(R.string.pref_learnbox_widget_flashcards_count);
    target.learnboxWidgetRemoveAds = res.getString(R.string.pref_learnbox_widget_remove_ads);
    target.learnboxWidgetXiaomi = res.getString(R.string.pref_learnbox_widget_xiaomi);
    target.learnboxWidgetTroubleshooting = res.getString(R.string.pref_learnbox_widget_quick_settings);
    target.seeWhatsNewKey = res.getString(R.string.pref_see_whats_new);
    target.prefCodesKey = res.getString(R.string.pref_unbloqued_account);
    target.prefCredits = res.getString(R.string.pref_credits);
    target.inviteKey = res.getString(R.string.pref_invite);
    target.prefLearningNotificationIgnore = res.getString(R.string.pref_learning_notification_ignore);
    target.prefDeleteAccount = res.getString(R.string.pref_delete_account);
    target.prefDownloadVocapp = res.getString(R.string.pref_download_vocapp);
    target.pref_show_learning_plan = res.getString(R.string.pref_show_learning_plan);
    target.pref_show_hints = res.getString(R.string.pref_show_hints);
    target.pref_feedback = res.getString(R.string.pref_feedback);
    target.pref_article_colors = res.getString(R.string.pref_article_colors);
    target.pref_rate_us = res.getString(R.string.pref_rate_us);
    target.prefRemoteConfigSettings = res.getString(R.string.pref_remote_config_settings);
    target.prefPrivacyPolicySettings = res.getString(R.string.pref_privacy_policy_settings);
    target.prefNightModeDuration = res.getString(R.string.pref_night_mode_duration);
    target.prefNightModeFrom = res.getString(R.string.pref_night_mode_from);
    target.prefNightModeAuto = res.getString(R.string.pref_night_mode_auto);
  }

  /**
   * Nothing to release: the target keeps its strings after unbind, and repeated calls have no
   * further effect.
   */
  @Override
  public void unbind() {
  }
}
