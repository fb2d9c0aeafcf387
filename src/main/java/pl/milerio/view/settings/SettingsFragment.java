/*
 * Builds the settings screen from the R.xml.settings preference resource and wires each preference
 * to its behaviour. Summaries come from the application's user settings and premium data. Click
 * handlers open other activities, dialogs and system settings screens, and change listeners start
 * or stop reminders and the widget service. Data also arrives through a network call for chosen
 * languages, EventBus events, and SettingsPresenter callbacks via the SettingsView methods.
 * Permission requests leave through startActivityForResult with fixed request codes, and
 * onActivityResult usually clicks the originating preference again so the same change listener
 * re-runs its checks. Preference keys are resource strings bound by ButterKnife in onCreateView,
 * so every setup step in onViewCreated depends on that binding having happened first.
 */
package pl.milerio.view.settings;

import retrofit2.Call;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.android.gms.appinvite.AppInviteInvitation;

import app.ui.Constants;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import network.ApiCallback;

import api.LanguageApi;

import dialogs.DialogFactory;
import dialogs.ConfirmationDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.dialogs.ArticleColorDialogFragment;
import pl.milerio.dialogs.CleaningRoundsDialogFragment;
import pl.milerio.dialogs.ConfirmTextDialogFragment;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.ReportErrorDialogFragment;
import pl.milerio.preference.NumberPickerPreference;
import pl.milerio.preference.TimeDurationPreference;
import pl.milerio.preference.TimePreference;
import pl.milerio.utils.AppStartHelper;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.AppStoreLauncher;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.NightModeScheduler;
import pl.milerio.utils.ReminderAlarms;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.credits.CreditsActivity;
import pl.milerio.view.language.grid.InterfaceLanguageActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.privacyPolicy.PrivacyPolicyActivity;
import pl.milerio.view.settings.remoteconfigsettings.RemoteConfigActivity;
import pl.milerio.view.whats_new.WhatsNewActivity;

import settings.SettingsView;

import androidx.preference.ListPreferenceDialogFragmentCompat;
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat;
import preferencedialogs.NumberPickerDialogFragment;
import preferencedialogs.TimeDialogFragment;
import preferencedialogs.TimeDurationDialogFragment;

import events.BuyPremiumEvent;
import events.CoursesRefreshEvent;
import events.ResetSnoozeEvent;

/**
 * Dialogs shown with setTargetFragment(this, code) report back through the implemented listener
 * methods (onRoundsSelected, onTextEntered, onYes, onNo). The request code given to
 * setTargetFragment is what tells the account-deletion, code-entry and other flows apart when they
 * reach the same callback.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements
        CleaningRoundsDialogFragment.RoundsListener, SettingsView,
        EditTextDialogFragment.TextEntryListener,
        ConfirmationDialogFragment.ConfirmationListener {
    /**
     * Log tag, used when loading the chosen languages fails.
     */
    public final static String TAG = SettingsFragment.class.getSimpleName();
    @BindString(R.string.app_version_key)
    String appVersionKey;
    @BindString(R.string.pref_rate_us)
    String pref_rate_us;
    @BindString(R.string.pref_show_learning_plan)
    String pref_show_learning_plan;
    @BindString(R.string.pref_show_hints)
    String pref_show_hints;
    @BindString(R.string.pref_article_colors)
    String pref_article_colors;
    @BindString(R.string.pref_feedback)
    String pref_feedback;
    @BindString(R.string.pref_credits)
    String prefCredits;
    @BindString(R.string.pref_codes)
    String prefCodesKey;
    @BindString(R.string.pref_delete_account)
    String prefDeleteAccount;
    @BindString(R.string.pref_download_vocapp)
    String prefDownloadVocapp;
    @BindString(R.string.pref_privacy_policy_settings)
    String prefPrivacyPolicySettings;
    @BindString(R.string.pref_remote_config_settings)
    String prefRemoteConfigSettings;
    @BindString(R.string.pref_native_language)
    String nativeLanguageKey;
    @BindString(R.string.pref_language)
    String languageKey;
    @BindString(R.string.pref_chosen_languages)
    String chosenLanguagesKey;
    @BindString(R.string.pref_invite)
    String inviteKey;
    @BindString(R.string.pref_night_mode)
    String nightModeKey;
    @BindString(R.string.pref_night_mode_duration)
    String prefNightModeDuration;
    @BindString(R.string.pref_night_mode_from)
    String prefNightModeFrom;
    @BindString(R.string.pref_night_mode_auto)
    String prefNightModeAuto;
    @BindString(R.string.pref_run_cleaning_round)
    String runCleaningRound;
    @BindString(R.string.pref_logout)
    String logOffKey;
    @BindString(R.string.pref_account_status)
    String accountStatusKey;
    @BindString(R.string.pref_see_whats_new)
    String seeWhatsNewKey;
    @BindString(R.string.pref_subscription)
    String subscriptionKey;
    @BindString(R.string.pref_learnbox_widget_category)
    String learnboxWidgetCategory;

    @BindString(R.string.pref_learnbox_widget_turn_on)
    String learnboxWidgetTurnOnKey;

    @BindString(R.string.pref_learnbox_widget_source)
    String learnboxWidgetSourceKey;

    @BindString(R.string.pref_learnbox_widget_flashcards_count)
    String learnboxWidgetFlashcardsCountKey;

    @BindString(R.string.pref_learnbox_widget_play_sounds_automatically)
    String learnboxWidgetPlaySoundsAutomatically;

    @BindString(R.string.pref_learnbox_widget_statistics)
    String learnboxWidgetStatistics;

    @BindString(R.string.pref_learnbox_widget_dont_show_after_notification)
    String learnboxWidgetDontShowAfterNotification;

    @BindString(R.string.pref_learnbox_widget_dont_show_in_not_disturb_key)
    String learnboxWidgetDontShowInNotDisturbKey;

    @BindString(R.string.pref_learnbox_widget_xiaomi)
    String learnboxWidgetXiaomi;

    @BindString(R.string.pref_learnbox_widget_troubleshooting)
    String learnboxWidgetTroubleshooting;

    @BindString(R.string.pref_learnbox_widget_dont_show_between_hours_key)
    String learnboxWidgetDontShowBetweenHoursKey;

    @BindString(R.string.pref_learnbox_widget_reset_snooze)
    String learnboxWidgetResetSnooze;

    @BindString(R.string.pref_learnbox_widget_remove_ads)
    String learnboxWidgetRemoveAds;

    @BindString(R.string.pref_learnbox_widget_dont_show)
    String learnboxWidgetDontShow;

    @BindString(R.string.pref_learning_notification)
    String learningNotificationKey;

    @BindString(R.string.pref_learning_notification_time)
    String learningNotificationTimeKey;

    @BindString(R.string.pref_learning_notification_at_exact_time)
    String learningNotificationAtExactTimeKey;

    @BindString(R.string.pref_learning_notification_ignore)
    String prefLearningNotificationIgnore;

   /**
    * Raw map keyed by language code. Because it is static, the last loaded map outlives this
    * fragment instance and is reused by a new one until the next load replaces it. It starts as an
    * empty map, which updateChosenLanguagesSummary treats as nothing to show.
    */
   private static Map chosenLanguages = Collections.emptyMap();
    /**
     * Premium snapshot read in onCreate and refreshed by CoursesRefreshEvent and onPremiumLoaded.
     * It may be null, and every method reading this field checks for that before use.
     */
    private PremiumModel premium;
    private SettingsPresenter presenter;
    /**
     * Only one progress dialog is tracked; showProgress dismisses the previous one before
     * replacing this reference.
     */
    private ProgressDialog progressDialog;
    /**
     * Step number of the widget permission walk, shown in dialog titles as "current/total". Some
     * onActivityResult branches advance it, and setLearnboxControlsEnabled resets it to 1.
     */
    private int currentRound = 1;
    /**
     * Number of missing permissions reported by ViewUtils.countMissingPermissions. It is
     * recomputed in setupLearnbox and in setLearnboxControlsEnabled.
     */
    private int totalRounds;

    /**
     * This is the only shown place where arguments are set. onViewCreated and
     * showReportErrorDialog call getArguments().getString without a null check, so the fragment
     * must be created here. A null sectionName simply means no scroll.
     */
    public static Fragment newInstance(String sectionName, String callingFragmentName) {
        Fragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString("KEY_SCROLL_SECTION", sectionName);
        args.putString("KEY_CALLING_FRAGMENT_NAME", callingFragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view exists so the setup methods in onViewCreated can already use the
        // snapshot.
        premium = MilerioApplication.getInstance().getUserSettings().getUserPremium();

        presenter = new SettingsPresenter(this);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // PreferenceFragmentCompat calls this from its own onCreate, so every preference from the
        // resource exists before onViewCreated runs the setup methods.
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills the key strings before onViewCreated looks up preferences with them.
        ButterKnife.bind(this, view);
        AnalyticsTracker.trackScreenView("Settings");
        // EventBus rejects registering the same subscriber twice with an exception, so the guard
        // covers a repeated onCreateView. The matching unregister in onDestroyView stops events
        // from reaching a fragment without a view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView ensures no @Subscribe handler runs
        // findPreference against a torn-down list.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Routes each custom preference type to its own dialog fragment; any other type falls to
        // the default in super. The first matching instanceof wins, so a subtype must be tested
        // before its supertype. setTargetFragment(this, 0) lets each dialog reach the preference
        // by its key through this fragment.
        if (preference instanceof TimeDurationPreference) {
            TimeDurationDialogFragment dialogFragment = TimeDurationDialogFragment.newInstance(preference.getKey());
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "TIME_DIALOG_TAG");
        } else if (preference instanceof TimePreference) {
            TimeDialogFragment dialogFragment = TimeDialogFragment.newInstance(preference.getKey());
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "TIME_DIALOG_TAG");
        } else if (preference instanceof NumberPickerPreference) {
            NumberPickerDialogFragment dialogFragment = NumberPickerDialogFragment.newInstance(preference.getKey());
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "NUMBER_PICKER_DIALOG");
        } else if (preference instanceof ListPreference) {
            ListPreferenceDialogFragmentCompat dialogFragment = ListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "CUSTOM_DIALOG_TAG");
        } else if (preference instanceof MultiSelectListPreference) {
            MultiSelectListPreferenceDialogFragmentCompat dialogFragment = MultiSelectListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "CUSTOM_DIALOG_TAG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes here match those passed to startActivityForResult in this class. No branch
        // reads resultCode or data: branches either query the system state again or record a flag
        // and re-run the flow by clicking a preference.
        switch (requestCode) {
            case 1234:
            case 1235:
                // Codes 1234 and 1235 share this branch. It reads the premium again after the
                // native-language picker and submits its language, and does nothing if the premium
                // is null.
                PremiumModel premiumModel = MilerioApplication.getInstance().getUserSettings().getUserPremium();
                if (premiumModel != null) {
                    String newLanguage = premiumModel.getLanguage();
                    LanguagesAssistant.submitLearningLanguage(newLanguage);
                }
                break;
            case 1236:
                // The analytics label is the round, for example "2/3". Only above API P is the
                // overlay permission rechecked. If it is now granted, the round advances and the
                // widget switch is clicked again. For an unchecked switch this toggles it to true
                // and calls onLearnboxEnabledChange, which continues with the next missing
                // permission. Otherwise the switch stays off.
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.CLICK, "Enable permission",
                        "learnbox_widget_enable_permission", String.format(Locale.getDefault(), "%d/%d", currentRound, totalRounds));
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (Settings.canDrawOverlays(getContext())) {
                        currentRound++;
                        findPreference(learnboxWidgetTurnOnKey).performClick();
                    }
                }
                break;
            case 1237:
                // Rechecks usage-stats access. If it is granted, clicking the statistics checkbox
                // toggles it, and onStatisticsChange now returns true, so the box becomes checked
                // and the shared click listener refreshes the summary count.
                AppOpsManager appOps = (AppOpsManager) getContext()
                        .getSystemService(Context.APP_OPS_SERVICE);

                int mode = 0;
                if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)) {
                    mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            android.os.Process.myUid(), getContext().getPackageName());
                }
                boolean granted = mode == AppOpsManager.MODE_ALLOWED;
                if (granted) {
                    findPreference(learnboxWidgetStatistics).performClick();
                }
                break;
            case 1238:
                // The checkbox is clicked again only when the system list of notification
                // listeners now names this package, so onNotificationsToggle accepts the change.
                String enabledListeners =
                        Settings.Secure.getString(getContext().getContentResolver(),
                                "enabled_notification_listeners");
                String packageName = getContext().getPackageName();

// check to see if the enabledNotificationListeners String contains our
// package name
                if (enabledListeners != null && enabledListeners.contains(packageName)) {
                    findPreference(learnboxWidgetDontShowAfterNotification).performClick();
                }
                break;
            case 1239:
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.CLICK, "Enable permission", "learnbox_widget_enable_permission", String.format(Locale.getDefault(), "%d/%d", currentRound, totalRounds));
                // After the permission editor returns, the flag is recorded in user settings
                // without checking resultCode. The round advances and the widget switch is clicked
                // again, so onLearnboxEnabledChange runs its chain from the overlay step.
                MilerioApplication.getInstance().getUserSettings().setMiuiPermissionsChecked(true);
                currentRound++;
                findPreference(learnboxWidgetTurnOnKey).performClick();
                break;
            case 1240:
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.CLICK, "Enable permission", "learnbox_widget_enable_permission", String.format(Locale.getDefault(), "%d/%d", currentRound, totalRounds));
                // Same pattern as 1239, but records the autostart flag instead.
                MilerioApplication.getInstance().getUserSettings().setMiuiAutostartChecked(true);
                currentRound++;
                findPreference(learnboxWidgetTurnOnKey).performClick();
                break;
            case 1241:
                // Unlike 1239 and 1240, this branch logs a fixed label instead of the round and
                // does not advance currentRound before clicking the switch again.
                AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.WIDGET_QUIZ, AnalyticsTracker.EventAction.CLICK, "Enable permission", "learnbox_widget_enable_permission", "huawei");
                MilerioApplication.getInstance().getUserSettings().setHuaweiBatterySaverChecked(true);
                findPreference(learnboxWidgetTurnOnKey).performClick();
                break;
            case 1242:
                // Handle the result from the exact alarm settings activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AlarmManager alarmManager =
                            (AlarmManager) requireContext().getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager.canScheduleExactAlarms()) {
                        SwitchPreferenceCompat preference = (SwitchPreferenceCompat) findPreference(learningNotificationAtExactTimeKey);
                        preference.setChecked(true);
                    } else {
                        SwitchPreferenceCompat preference = (SwitchPreferenceCompat) findPreference(learningNotificationAtExactTimeKey);
                        preference.setChecked(false);
                    }
                }
                ReminderAlarms.rescheduleReminders();
                break;

        }
        // Called after the switch so codes without a case, such as 1 from the invite flow, still
        // reach the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the list's item decorations so the preference rows show without the default
        // dividers.
        for (int i = 0; i < getListView().getItemDecorationCount(); i++) {
            getListView().removeItemDecorationAt(i);
        }
        // Both setupChosenLanguages and setupMultiSelectPreference work on the same preference
        // (chosenLanguagesKey is R.string.pref_chosen_languages). The multi-select summary set
        // later in this sequence therefore replaces the chosen-languages summary, until onResume
        // loads the languages and writes it again.
        hideLogOffForGuest();

        updateAccountStatus();

        setupSubscription();

        setupLearningNotifications();

        updateAppVersion();

        setupLogOff();

        setupDeleteAccount();

        setupNativeLanguage();

        setupChosenLanguages();

        setupLearnbox();

        setupCleaningRounds();

        setupNightMode();

        setupLanguage();

        setupMultiSelectPreference();

        setupInvite();
        setHasOptionsMenu(true);
        setupWhatsNew();

        setupCodes();
        setupCredits();
        setupIgnoreNotifications();
        setupDownloadVocapp();
        setupShowHints();
        setupFeedback();
        setupRateUs();
        setupRemoteConfig();
        setupPrivacyPolicy();
        setupArticleColors();

        // When the caller named a section, the list scrolls to the preference with that key.
        String scrollTo = getArguments().getString("KEY_SCROLL_SECTION");
        if (scrollTo != null) {
            scrollToPreference(scrollTo);
        }

        // Runs after updateAppVersion and the other setups, giving the night-mode rows their
        // enabled state and title colour last.
        setupNightModeListeners();
    }

    private void setupNightModeListeners() {
        // Each click on the auto night-mode row re-evaluates the enabled state of the from and
        // duration rows.
        findPreference(prefNightModeAuto).setOnPreferenceClickListener(preference -> onNightModeAutoClick(preference));
        updateNightModeFields();
    }

    /**
     * Returns false so the click is not reported as consumed; only the dependent fields are
     * refreshed.
     */
    private boolean onNightModeAutoClick(Preference preference) {
        updateNightModeFields();
        return false;
    }

    private void setupIgnoreNotifications() {
        SwitchPreferenceCompat preference = (SwitchPreferenceCompat) findPreference(prefLearningNotificationIgnore);
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Tracking only. The label and event name follow the new boolean value, and
                // returning true lets the switch store it.
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.NOTIFICATION,
                        AnalyticsTracker.EventAction.CHOICE, ((Boolean) newValue) ? "Turned on if ignored" : "Turned off if ignored",
                        ((Boolean) newValue) ? "notification_choice_turned_on_if_ignored"
                                : "notification_choice_turned_off_if_ignor", null);
                return true;
            }
        });
    }

    private void setupRemoteConfig() {
        // The premium is checked for null before isModerator is read. The row is visible to
        // moderators or when FeatureFlags.isAdmin is set.
        boolean isModerator = MilerioApplication.getInstance().getUserSettings().getUserPremium() != null && MilerioApplication.getInstance().getUserSettings().getUserPremium().isModerator();
        boolean isAdmin = FeatureFlags.isAdmin();
        findPreference(prefRemoteConfigSettings).setVisible(isModerator || isAdmin);
        findPreference(prefRemoteConfigSettings).setOnPreferenceClickListener(preference -> openRemoteConfig(preference));
    }

    private boolean openRemoteConfig(Preference preference) {
        Intent intent = new RemoteConfigActivity.RemoteConfigIntentBuilder(getActivity());
        startActivity(intent);
        return true;
    }

    private void setupFeedback() {
        findPreference(pref_feedback).setOnPreferenceClickListener(preference -> onFeedbackClick(preference));
    }

    private void setupRateUs() {
        findPreference(pref_rate_us).setOnPreferenceClickListener(preference -> onRateUsClick(preference));
    }

    private boolean onRateUsClick(Preference preference) {
        // Shows the rate view only when the parent fragment is a SettingsFragmentContainer;
        // otherwise the click is still consumed with no effect.
        if (getParentFragment() != null && getParentFragment() instanceof SettingsFragmentContainer) {
            ((SettingsFragmentContainer) getParentFragment()).showRateView();
        }
        return true;
    }

    private void setupDownloadVocapp() {
        Preference preference = findPreference(prefDownloadVocapp);
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AppStoreLauncher.installVocApp(getContext());
                return true;
            }
        });
        // Outside demo mode, both the row and its parent group are hidden, not just the row. The
        // click listener above is attached in every case.
        if (!FeatureFlags.isDemoMode()) {
            preference.getParent().setVisible(false);
            preference.setVisible(false);
        }
    }

    private void setupShowHints() {
        findPreference(pref_show_hints).setOnPreferenceChangeListener((preference, newValue) -> {
            // Mirrors the new value into the setting the quiz reads. Returning true also lets the preference
            // store it.
            AppPreferences.getPrefs(getContext()).edit().putBoolean(getString(R.string.pkey_tts_enabled), (Boolean) newValue).apply();
            return true;
        });
    }

    private void setupArticleColors() {
        findPreference(pref_article_colors)
                .setOnPreferenceClickListener(preference -> onArticleColorsClick(preference));
    }

    private void setupPrivacyPolicy() {
        findPreference(prefPrivacyPolicySettings)
                .setOnPreferenceClickListener(preference -> openPrivacyPolicy(preference));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoursesRefreshEvent event) {
        // Runs on the main thread, so it can update preferences directly. The premium is re-read
        // first because the native-language summary depends on it. setupLanguage is re-run so its
        // click listener captures the current interface language.
        premium = MilerioApplication.getInstance().getUserSettings().getUserPremium();
        updateNativeLanguageSummary();
        setupLanguage();
        updateChosenLanguagesSummary();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The report-error menu item opens the same dialog as the feedback preference; other items
        // go to super.
        if (id == R.id.action_report_error) {
            showReportErrorDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showReportErrorDialog() {
        // The calling fragment's name from the arguments is handed to the report dialog. 234234 is
        // only the target request code.
        String fragmentName = getArguments().getString("KEY_CALLING_FRAGMENT_NAME");
        ReportErrorDialogFragment errorDialog = ReportErrorDialogFragment
                .newGeneralInstance(fragmentName);
        errorDialog.setTargetFragment(this,
                234234);
        errorDialog.show(getFragmentManager(), "REPORT_ERROR_DIALOG");
    }

    private void setupInvite() {
        final Preference pref_invite = findPreference(inviteKey);
        // In lite mode the row is hidden, but its listener is still attached.
        if (FeatureFlags.isLite()) {
            pref_invite.setVisible(false);
        }
        pref_invite
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        String title = SettingsFragment.this.getString(R.string.app_invitation_title);
                        // The email HTML is formatted with the invitation library's link
                        // placeholder token, which that library replaces with the invite link. The
                        // result comes back with code 1, which no case in onActivityResult
                        // handles.
                        Intent intent = new AppInviteInvitation.IntentBuilder(title)
                                .setMessage(getString(R.string.invitation_message))
                                .setEmailSubject(getString(R.string.app_invitation_title))
                                .setEmailHtmlContent(getString(R.string.invitation_email_html, "%%APPINVITE_LINK_PLACEHOLDER%%",
                                        getString(R.string.app_name)))
                                .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link)))
                                .build();
                        startActivityForResult(intent,
                                1);
                        return true;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chosen languages are reloaded on every resume. Demo mode uses a local placeholder
        // map, while other modes ask the server. The native-language summary is refreshed as well.
        if (FeatureFlags.isDemoMode()) {
            loadChosenLanguagesFromCache();
        } else {
            loadChosenLanguages();
        }

        updateNativeLanguageSummary();
    }

    private void updateNativeLanguageSummary() {
        // The summary changes only when the premium language resolves to a known LanguageModel;
        // otherwise the previous summary stays.
        if (premium != null && premium.getLanguage() != null) {
            LanguageModel language = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(premium
                    .getLanguage());
            if (language != null) {
                findPreference(nativeLanguageKey)
                        .setSummary(language.getName());
            }
        }
    }

    private void loadChosenLanguagesFromCache() {
        // Anonymous HashMap with one entry keyed by Constants.KEY_NAME. The summary lists it only
        // if the languages assistant resolves that key as a language code.
        chosenLanguages = new HashMap() {{
            put(Constants.KEY_NAME, "?");
        }};
        updateChosenLanguagesSummary();
    }

    private void loadChosenLanguages() {
        // createCall chooses getLangAndLevel on the LanguageApi service. On success the result is
        // cast to a Map and replaces the shared static map, and the summary is rebuilt. On error
        // the failure is only logged and the previous map is kept; a cancel does nothing.
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object service) {
                return ((LanguageApi) service).getLangAndLevel();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Load chosen languages failed", e);
            }

            @Override
            public void onSuccess(Object result) {
                chosenLanguages = (Map) result;
                updateChosenLanguagesSummary();
            }
        }, LanguageApi.class);
    }

    private void setupLanguage() {
        // The language is captured when the listener is built and passed to
        // InterfaceLanguageActivity on click. The summary shows its name only when the code
        // resolves.
        final String language = MilerioApplication.getInstance().getLanguagesAssistant().getInterfaceLanguage();
        Preference pref_language = findPreference(languageKey);

        pref_language.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                InterfaceLanguageActivity.InterfaceLanguageIntent intent = new InterfaceLanguageActivity.InterfaceLanguageIntent(language,
                        getContext());
                startActivity(intent);
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.SETTINGS, AnalyticsTracker.EventAction.CLICK, "Change Language", "settings_click_change_language", null);
                AnalyticsTracker.trackScreenView("App Language");
                return true;
            }
        });
        if (language != null) {
            LanguagesAssistant assistant = MilerioApplication.getInstance().getLanguagesAssistant();
            LanguageModel model = assistant.findLanguageByCode(language);
            if (model != null) {
                pref_language
                        .setSummary(model.getName());
            }
        }
    }

    private void setupNativeLanguage() {
        findPreference(nativeLanguageKey).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The premium is read from user settings at click time, not from the cached field.
                // The result comes back as request code 1234, where onActivityResult submits the
                // new language.
                String language = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();
                startActivityForResult(new NativeLanguageActivity.NativeLanguageIntent(language, false,
                        getActivity()), 1234);
                return true;
            }
        });
    }

    private void setupChosenLanguages() {
        Preference pref_languages = findPreference(chosenLanguagesKey);
        pref_languages.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // A non-empty user token gates the list screen; otherwise a log-in-required toast
                // is shown. The activity receives a new HashMap copied from the shared map.
                if (!TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
                    LanguagesListActivity.IntentBuilder intent =
                            new LanguagesListActivity.IntentBuilder(getContext(), false,
                                    true,  new HashMap(chosenLanguages), true);
                    startActivity(intent);
                } else {
                    MessageUtils.showToastResource(getActivity(), R.string.log_in_required, Toast.LENGTH_SHORT);
                }
                return true;
            }
        });
        updateChosenLanguagesSummary();
    }

    private void updateChosenLanguagesSummary() {
        // Builds "name, " for each code that resolves and then removes the last comma. For
        // example, two resolved codes give "English, German, ", which becomes "English, German ".
        // If no code resolves, the builder is empty, lastIndexOf returns -1 and the summary is set
        // to "". An empty or null map leaves the summary unchanged.
        if (chosenLanguages != null && !chosenLanguages.isEmpty()) {
            Preference chosenLanguagesPreference = findPreference(chosenLanguagesKey);
            if (chosenLanguagesPreference != null) {
                StringBuilder sb = new StringBuilder();
                LanguagesAssistant assistant = MilerioApplication.getInstance().getLanguagesAssistant();
                for (String code : (Set<String>) chosenLanguages.keySet()) {
                    LanguageModel model = assistant.findLanguageByCode(code);
                    if (model != null) {
                        sb.append(model.getName()).append(", ");
                    }
                }
                int fromIndex = sb.lastIndexOf(",");
                if (fromIndex > 0) {
                    sb.replace(fromIndex, fromIndex + 1, "");
                }
                chosenLanguagesPreference.setSummary(sb.toString());
            }
        }
    }

    private void setupNightMode() {
        SwitchPreferenceCompat preference = ((SwitchPreferenceCompat) findPreference(nightModeKey));
        // The switch shows on only when the default mode is exactly MODE_NIGHT_YES; follow-system
        // and the other modes show it off.
        preference.setChecked(AppCompatDelegate.getDefaultNightMode() ==
                AppCompatDelegate.MODE_NIGHT_YES);
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean newVal = (boolean) newValue;
                setNightModeEnabled(newVal);
                return true;
            }
        });
    }

    public void setNightModeEnabled(boolean enabled) {
        // Applies only when hosted in an AppCompatActivity. In that case the mode is switched
        // through NightModeScheduler and the last-seen time is saved.
        if (getActivity() instanceof AppCompatActivity) {
            NightModeScheduler.setNightMode(enabled);
            AppPreferences.saveLastSeenTime(getActivity());
        }
    }

    private void setupCleaningRounds() {
        Preference runCleaningRoundPreference = findPreference(runCleaningRound);
        int cleaningRounds = MilerioApplication.getInstance().getUserSettings().getWrongAnswersForCleaningRounds();
        // -1 stands for the default setting and shows R.string.default_cleaning_rounds. Any other
        // value picks a plural; for example, 3 formats the chooser_rounds plural for quantity 3
        // with the number 3.
        runCleaningRoundPreference.setSummary(cleaningRounds == -1 ? getString(R.string.default_cleaning_rounds) :
                getResources().getQuantityString(R.plurals.chooser_rounds, cleaningRounds,
                        cleaningRounds));
        runCleaningRoundPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog opens with the current stored value, and its choice comes back
                // through onRoundsSelected because this fragment is the target.
                CleaningRoundsDialogFragment cleaningRoundsFragment = CleaningRoundsDialogFragment.newInstance(MilerioApplication.getInstance().getUserSettings().getWrongAnswersForCleaningRounds());
                cleaningRoundsFragment.setTargetFragment(SettingsFragment.this,
                        0);
                cleaningRoundsFragment.show(getFragmentManager(),
                        "DIALOG_CLEANING_ROUNDS"
                );
                return true;
            }
        });
    }

    private void setupLearnbox() {
        // Counts the missing permissions before any dialog title is built from totalRounds.
        totalRounds = ViewUtils.countMissingPermissions(getContext());
        SwitchPreferenceCompat turnOnPreference = (SwitchPreferenceCompat) findPreference(learnboxWidgetTurnOnKey);
        turnOnPreference.setOnPreferenceChangeListener((preference, newValue) -> onLearnboxEnabledChange(preference, newValue));

        if (ViewUtils.isMiui()) {
            findPreference(learnboxWidgetXiaomi).setOnPreferenceClickListener(preference -> openMiuiPermissionEditor(preference));
        } else {
            findPreference(learnboxWidgetXiaomi).setVisible(false);
        }
        findPreference(learnboxWidgetTroubleshooting).setOnPreferenceClickListener(preference -> openTroubleshootingLink(preference));
        Preference resetSnoozePreference = findPreference(learnboxWidgetResetSnooze);
        // With an active premium, the row shows the scheduled alarm time in the default date-time
        // format. setTitle with getTitle().toString() drops any colour span left by
        // applyGrayTitle.
        if (AppPreferences.isPremiumActive(getContext())) {
            resetSnoozePreference.setEnabled(true);
            long scheduledAlarmTime = AppPreferences.getScheduledAlarmTime(getContext());
            resetSnoozePreference.setSummary(getString(R.string.learnbox_reset_snooze_summary, DateFormat.getDateTimeInstance().format(new Date(scheduledAlarmTime))));
            resetSnoozePreference.setTitle(resetSnoozePreference.getTitle().toString());
            resetSnoozePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Posts the reset, then disables the row, clears its summary and greys the
                    // title, so it cannot be pressed again in this view.
                    EventBus.getDefault().post(new ResetSnoozeEvent());
                    resetSnoozePreference.setEnabled(false);
                    resetSnoozePreference.setSelectable(false);
                    resetSnoozePreference.setSummary("");
                    applyGrayTitle(resetSnoozePreference);
                    Toast.makeText(getContext(), R.string.learbox_resetting_snooze, Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        } else {
            // Without an active premium, the row is disabled, unselectable and shown with a grey
            // title.
            resetSnoozePreference.setEnabled(false);
            resetSnoozePreference.setSelectable(false);
            applyGrayTitle(resetSnoozePreference);
        }

        // Remove-ads is hidden only for a premium that is valid and has an end date; otherwise it
        // opens the premium screen.
        if (premium != null && premium.isValid() && premium.getValidTo() != null) {
            findPreference(learnboxWidgetRemoveAds).setVisible(false);
        } else {
            findPreference(learnboxWidgetRemoveAds).setOnPreferenceClickListener(preference -> onRemoveAdsClick(preference));
        }

        CheckBoxPreference statisticsPreference = (CheckBoxPreference) findPreference(learnboxWidgetStatistics);
        statisticsPreference.setOnPreferenceChangeListener((preference, newValue) -> onStatisticsChange(preference, newValue));

        CheckBoxPreference notificationAccess = (CheckBoxPreference) findPreference(learnboxWidgetDontShowAfterNotification);
        notificationAccess.setOnPreferenceChangeListener((preference, newValue) -> onNotificationsToggle(preference, newValue));

        // If usage access is not allowed, the stored statistics checkbox is unchecked to match the
        // system. mode starts at 0, which equals AppOpsManager.MODE_ALLOWED, so below KitKat the
        // access counts as granted.
        AppOpsManager appOps = (AppOpsManager) getContext()
                .getSystemService(Context.APP_OPS_SERVICE);

        int mode = 0;
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getContext().getPackageName());
        }
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        if (!granted) {
            statisticsPreference.setChecked(false);
        }

        CheckBoxPreference dontShowBetweenHoursPreference = (CheckBoxPreference) findPreference(learnboxWidgetDontShowBetweenHoursKey);
        // The title shows two hours from AppPreferences with minutes set to 0, each formatted
        // through ViewUtils.formatTime.
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.set(Calendar.HOUR_OF_DAY, AppPreferences.getDefaultBatchSize());
        calendarFrom.set(Calendar.MINUTE, 0);
        Calendar calendarTo = Calendar.getInstance();
        calendarTo.set(Calendar.HOUR_OF_DAY, AppPreferences.getDefaultStreakTarget());
        calendarTo.set(Calendar.MINUTE, 0);
        dontShowBetweenHoursPreference.setTitle(getString(R.string.pref_learnbox_widget_dont_show_between_hours, ViewUtils.formatTime(calendarFrom.getTime(), getContext()), ViewUtils.formatTime(calendarTo.getTime(), getContext())));

        CheckBoxPreference dontShowInNotDisturb = (CheckBoxPreference) findPreference(learnboxWidgetDontShowInNotDisturbKey);
        // The do-not-disturb option is shown only from API 23 (M) up.
        dontShowInNotDisturb.setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

        NumberPickerPreference flashcardsPref = (NumberPickerPreference) findPreference(learnboxWidgetFlashcardsCountKey);
        // The number picker is seeded from AppPreferences.getDailyGoal each time the view is set
        // up.
        flashcardsPref.setValue(AppPreferences.getDailyGoal(getContext()));

        // Dependent rows follow the stored switch state. Each of the four hiding checkboxes also
        // refreshes the summary count on click.
        setLearnboxControlsEnabled(turnOnPreference.isChecked());
        findPreference(learnboxWidgetDontShowInNotDisturbKey).setOnPreferenceClickListener(learnboxSummaryClickListener);
        findPreference(learnboxWidgetDontShowBetweenHoursKey).setOnPreferenceClickListener(learnboxSummaryClickListener);
        findPreference(learnboxWidgetDontShowAfterNotification).setOnPreferenceClickListener(learnboxSummaryClickListener);
        findPreference(learnboxWidgetStatistics).setOnPreferenceClickListener(learnboxSummaryClickListener);

        updateLearnboxSummary();
    }

    /**
     * Shared by the four hiding checkboxes. The library applies the toggle before calling the
     * click listener, so the count already reflects the new state, or the old one if a change
     * listener rejected it. Returning true marks the click as handled.
     */
    private final Preference.OnPreferenceClickListener learnboxSummaryClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            updateLearnboxSummary();
            return true;
        }
    };

    private void updateLearnboxSummary() {
        Preference learnboxPreference = findPreference(learnboxWidgetDontShow);
        CheckBoxPreference inNotDisturb = (CheckBoxPreference) findPreference(learnboxWidgetDontShowInNotDisturbKey);
        CheckBoxPreference betweenHours = (CheckBoxPreference) findPreference(learnboxWidgetDontShowBetweenHoursKey);
        CheckBoxPreference afterNotification = (CheckBoxPreference) findPreference(learnboxWidgetDontShowAfterNotification);
        CheckBoxPreference statistics = (CheckBoxPreference) findPreference(learnboxWidgetStatistics);
        // Counts the checked boxes out of four. For example, with do-not-disturb and between-hours
        // checked, the title is formatted with (2, 4).
        int count = 0;
        if (inNotDisturb.isChecked()) {
            count++;
        }
        if (betweenHours.isChecked()) {
            count++;
        }
        if (afterNotification.isChecked()) {
            count++;
        }
        if (statistics.isChecked()) {
            count++;
        }
        learnboxPreference.setTitle(getString(R.string.pref_learnbox_widget_dont_show_summary, count, 4));
    }

    private boolean onStatisticsChange(Preference preference, Object newValue) {
        // Checking the box requires usage access. When access is missing, ensureUsageAccess opens
        // settings and returns false, which rejects the change until onActivityResult clicks again
        // under code 1237. Unchecking is always accepted.
        boolean checkBoxState = (boolean) newValue;
        if (checkBoxState) {
            return ensureUsageAccess(getContext());
        }
        return true;
    }

    private boolean onNotificationsToggle(Preference preference, Object newValue) {
        boolean checkBoxState = (boolean) newValue;
        // Same pattern as statistics, using notification-listener access and code 1238.
        if (checkBoxState) {
            return ensureNotificationListenerAccess(getContext());
        }
        return true;
    }

    /**
     * Checks run in a fixed order: overlay, display permission, background permission, then
     * autostart. Each check is given a callback that shows its explanation dialog. The first
     * failing check returns false, which leaves the switch unchanged; the dialog's OK opens a
     * settings screen whose result clicks the switch again. Only when all pass are the controls
     * enabled and the widget service started. Turning off is always accepted and stops the
     * service.
     */
    private boolean onLearnboxEnabledChange(Preference preference, Object newValue) {
        boolean isEnabled = (boolean) newValue;
        if (isEnabled) {
            boolean canDrawOverlays = ViewUtils.checkOverlayPermission(getContext(), () -> showOverlayPermissionDialog());
            if (!canDrawOverlays) {
                return false;
            }
            boolean miuiPermissionGranted = ViewUtils.checkMiuiDisplayPermission(() -> showMiuiPermissionDialog());
            if (!miuiPermissionGranted) {
                return false;
            }
            boolean miuiAutoStartGranted = ViewUtils.checkMiuiBackgroundPermission(() -> showMiuiAutoStartDialog());
            if (!miuiAutoStartGranted) {
                return false;
            }
            boolean huaweiStartupGranted = ViewUtils.checkHuaweiAutostart(getContext(), () -> showHuaweiStartupDialog());
            if (!huaweiStartupGranted) {
                return false;
            }

            setLearnboxControlsEnabled(isEnabled);
            ReminderAlarms.startWidgetService(getContext());
        } else {
            setLearnboxControlsEnabled(isEnabled);
            ReminderAlarms.stopWidgetService(getContext());
        }
        return true;
    }

    private String getPermissionDialogTitle() {
        // The counter is added only when more than one permission is missing. For example, with
        // totalRounds 3 and currentRound 2 the title reads the permission text followed by " 2/3";
        // with totalRounds 1 it is the plain text.
        return totalRounds > 1 ? String.format(Locale.getDefault(), "%s %d/%d", getString(R.string.permission), currentRound, totalRounds) : getString(R.string.permission);
    }

    private void showOverlayPermissionDialog() {
        // Each of the four permission dialogs has a round-based title and only a positive button,
        // which launches the matching settings screen for a result.
        new AlertDialog.Builder(getContext())
                .setTitle(getPermissionDialogTitle())
                .setMessage(R.string.permission_window_overlay_description)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> openOverlayPermission(dialogInterface, i))
                .show();
    }

    private void showMiuiPermissionDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(getPermissionDialogTitle())
                .setMessage(R.string.permission_miui_description)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> onMiuiPermissionEditorResult(dialogInterface, i))
                .show();
    }

    private void showMiuiAutoStartDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(getPermissionDialogTitle())
                .setMessage(R.string.permission_miui_auto_start_description)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> openMiuiAutoStartSettings(dialogInterface, i))
                .show();
    }

    private void showHuaweiStartupDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(getPermissionDialogTitle())
                .setMessage(R.string.permission_huawei_auto_start_description)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> openHuaweiStartupSettings(dialogInterface, i))
                .show();
    }

    private void onMiuiPermissionEditorResult(DialogInterface dialogInterface, int which) {
        // Launches the vendor permission editor for this package with code 1239, so returning from
        // it marks the check done and clicks the widget switch again.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", getContext().getPackageName());
        startActivityForResult(intent, 1239);
    }

    private boolean openMiuiPermissionEditor(Preference preference) {
        // Opened from its own row with plain startActivity, so returning from it triggers nothing
        // in onActivityResult.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", getContext().getPackageName());
        startActivity(intent);
        return true;
    }


    private void openMiuiAutoStartSettings(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent();
        // Opens the vendor autostart management screen; its return is handled under 1240.
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        startActivityForResult(intent, 1240);
    }

    private boolean onRemoveAdsClick(Preference preference) {
        openPremium();
        return true;
    }

    private void openOverlayPermission(DialogInterface dialogInterface, int i) {
        // The package URI opens this app's own overlay permission page; its return is handled
        // under 1236.
        Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getContext().getPackageName()));
        startActivityForResult(permissionIntent, 1236);
    }


    private void openHuaweiStartupSettings(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent();
        // Opens the vendor startup manager list; its return is handled under 1241.
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        startActivityForResult(intent, 1241);
    }

    private boolean openTroubleshootingLink(Preference preference) {
        // The URL comes from FirebaseUtils and opens in whatever app handles ACTION_VIEW for it.
        Intent castGuideIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FirebaseUtils.getInstance().getWidgetTroubleshootingUrl()));
        startActivity(castGuideIntent);
        return true;
    }

    private boolean openPrivacyPolicy(Preference preference) {
        Intent intent = new PrivacyPolicyActivity.LaunchIntent(getContext());
        startActivity(intent);
        return true;
    }

    private boolean onFeedbackClick(Preference preference) {
        showReportErrorDialog();
        return true;
    }

    private boolean ensureUsageAccess(Context context) {
        // Returns true only when usage access is already allowed. Otherwise it opens the
        // usage-access settings and returns false, so the caller rejects the change for now.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());

        if (mode == AppOpsManager.MODE_ALLOWED) {
            // Permission has already been granted
            return true;
        } else {
            try {
                // The package URI is tried first. If no activity handles it, the generic
                // usage-access screen is opened instead, with the same request code 1237.
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:" + context
                        .getPackageName())), 1237);
            } catch (ActivityNotFoundException e) {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1237);
            }
        }
        return false;
    }

    private boolean ensureNotificationListenerAccess(Context context) {
        String enabledListeners =
                Settings.Secure.getString(getContext().getContentResolver(),
                        "enabled_notification_listeners");
        String packageName = getContext().getPackageName();

// check to see if the enabledNotificationListeners String contains our
// package name
        if (enabledListeners != null && enabledListeners.contains(packageName)) {
            // Permission has already been granted
            return true;
        } else {
            // Returns false after opening the listener settings, so the checkbox stays unchecked
            // until the 1238 result clicks it again.
            startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 1238);
        }
        return false;
    }

    private void openPremium() {
        Intent intent = new PremiumActivity.PremiumIntentBuilder(getActivity());
        startActivity(intent);
    }

    private void setLearnboxControlsEnabled(boolean isEnabled) {
        // Resets the vendor check flags, restarts the round counter at 1 and recounts missing
        // permissions. Each accepted switch change therefore starts the next permission walk
        // afresh.
        MilerioApplication.getInstance().getUserSettings().resetMiuiChecks();
        currentRound = 1;
        totalRounds = ViewUtils.countMissingPermissions(getContext());
        // Enables or disables every dependent widget row together, matching the on/off switch.
        findPreference(learnboxWidgetStatistics).setEnabled(isEnabled);
        findPreference(learnboxWidgetDontShowAfterNotification).setEnabled(isEnabled);
        findPreference(learnboxWidgetSourceKey).setEnabled(isEnabled);
        findPreference(learnboxWidgetDontShowBetweenHoursKey).setEnabled(isEnabled);
        findPreference(learnboxWidgetDontShowInNotDisturbKey).setEnabled(isEnabled);
        findPreference(learnboxWidgetFlashcardsCountKey).setEnabled(isEnabled);
        findPreference(learnboxWidgetPlaySoundsAutomatically).setEnabled(isEnabled);
        findPreference(learnboxWidgetResetSnooze).setEnabled(isEnabled);
        findPreference(learnboxWidgetXiaomi).setEnabled(isEnabled);
        findPreference(learnboxWidgetRemoveAds).setEnabled(isEnabled);
        findPreference(learnboxWidgetDontShow).setEnabled(isEnabled);
        findPreference(learnboxWidgetTroubleshooting).setEnabled(isEnabled);
    }

    private void updateNightModeFields() {
        // The from and duration rows are enabled from AppPreferences.isOnboardingSeen. Enabled
        // rows get a plain title, and disabled rows get a grey one.
        boolean enabled = AppPreferences.isOnboardingSeen(getContext());
        Preference from = findPreference(prefNightModeFrom);
        Preference duration = findPreference(prefNightModeDuration);
        from.setEnabled(enabled);
        duration.setEnabled(enabled);
        if (enabled) {
            from.setTitle(from.getTitle().toString());
            duration.setTitle(duration.getTitle().toString());
        } else {
            applyGrayTitle(from);
            applyGrayTitle(duration);
        }
    }

    private void applyGrayTitle(Preference preference) {
        // The colour span covers the whole title. Setting the title again from
        // getTitle().toString() later removes it.
        SpannableString styled = new SpannableString(preference.getTitle());
        styled.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.grey_color_primary)), 0, styled.length(), 0);
        preference.setTitle(styled);
    }

    private boolean onCreditsClick(final Preference preference) {
        // Copies the intent built by CreditsActivity.CreditsIntent into a new Intent before
        // starting it.
        Intent intent = new Intent(new CreditsActivity.CreditsIntent(getActivity()));
        startActivity(intent);
        return true;
    }

    private boolean onAccountStatusClick(final Preference preference) {
        // Logged-in users go to the premium screen; others get a log-in-required toast.
        if (!TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
            openPremium();
        } else {
            MessageUtils.showToastResource(getActivity(), R.string.log_in_required, Toast.LENGTH_SHORT);
        }
        return true;
    }

    private void setupSubscription() {
        final Preference preference = findPreference(subscriptionKey);
        PremiumsModel premiums = MilerioApplication.getInstance().getUserSettings().getUserPremiums();
        // The row is visible only when the premiums exist and include a subscription. It is set
        // again when onAccountChanged fires. A click opens the store's subscription management
        // page through ACTION_VIEW.
        preference.setVisible(premiums != null && premiums.hasSubscription());
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                startActivity(browserIntent);
                return true;
            }
        });
    }


    private void setupWhatsNew() {
        findPreference(seeWhatsNewKey).setOnPreferenceClickListener(preference -> openWhatsNew(preference));
    }

    private boolean openWhatsNew(Preference preference) {
        startActivity(new Intent(new WhatsNewActivity.WhatsNewIntent(getActivity())));
        return true;
    }


    private void updateAppVersion() {
        // The summary is a fixed prefix plus an uppercased suffix; the parentheses make
        // toUpperCase apply only to the suffix. Beta or lite builds get an empty ending, and
        // others get " v". For example, a non-demo, non-beta build ends with " V". A demo build
        // appends the uppercased Constants.KEY_NAME after that ending.
        String stackflowEnding = "";
        if (FeatureFlags.isBeta() || FeatureFlags.isLite()) {
            stackflowEnding = "";
        } else {
            stackflowEnding = " v";
        }
        findPreference(appVersionKey).setSummary("5.0.80" + (FeatureFlags.isDemoMode() ? stackflowEnding +
                Constants.KEY_NAME : stackflowEnding).toUpperCase());
    }

    private boolean onArticleColorsClick(Preference preference) {
        // The dialog reports back to this fragment with target code 234234 and uses the same tag
        // as the report-error dialog.
        ArticleColorDialogFragment articleColorsFragment = ArticleColorDialogFragment
                .newInstance();
        articleColorsFragment
                .setTargetFragment(this, 234234);
        articleColorsFragment.show(getFragmentManager(), "REPORT_ERROR_DIALOG");
        return true;
    }

    private boolean onCodesClick(final Preference preference) {
        if (!TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
            // Logged-in users get a text dialog with target code 3453453, whose input arrives in
            // onTextEntered; others get a log-in-required toast.
            ConfirmTextDialogFragment codeDialogFragment = ConfirmTextDialogFragment.newInstance(R.string.enter_code_description,
                    R.string.ok, R.string.cancel, R.string.enter_code_description);
            codeDialogFragment.setTargetFragment(this, 3453453);
            codeDialogFragment.show(getFragmentManager(), "CODE_DIALOG_TAG");
        } else {
            MessageUtils.showToastResource(getActivity(), R.string.log_in_required, Toast.LENGTH_SHORT);
        }
        return true;
    }

    private void setupCodes() {
        findPreference(prefCodesKey).setOnPreferenceClickListener(preference -> onCodesClick(preference));
    }

    private boolean onChosenLanguagesChange(Preference preference, Object newValue) {
        // Returning true lets the preference store the new set after its summary has been rebuilt.
        updateMultiSelectSummary((MultiSelectListPreference) preference, (Set) newValue);
        return true;
    }

    private void setupMultiSelectPreference() {
        // Looks up the same preference as chosenLanguagesKey, here cast to
        // MultiSelectListPreference.
        MultiSelectListPreference multiSelectListPreference = (MultiSelectListPreference) findPreference(getString(R.string.pref_chosen_languages));
        multiSelectListPreference.setOnPreferenceChangeListener((preference, newValue) -> onChosenLanguagesChange(preference, newValue));
        updateMultiSelectSummary(multiSelectListPreference, multiSelectListPreference.getValues());
    }

    private void updateMultiSelectSummary(MultiSelectListPreference pref, Set selections) {
        // An empty selection shows R.string.none_selected. Otherwise each stored value is mapped
        // to its label, the first kept as is and later ones lowercased. For example, values a and
        // b with labels Alpha and Beta give "Alpha, beta", in the set's iteration order.
        if (!selections.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            HashMap<String, String> valueToTextMap = new HashMap<>();
            CharSequence[] values = pref.getEntryValues();
            CharSequence[] texts = pref.getEntries();

            // Pairs the parallel entry-value and entry-label arrays by index into a lookup map.
            for (int i = 0; i < pref.getEntryValues().length; i++) {
                valueToTextMap.put(values[i].toString(), texts[i].toString());
            }
            boolean first = true;
            for (String value : (Set<String>) selections) {
                if (!first) {
                    sb.append(", ").append(valueToTextMap.get(value).toLowerCase());
                } else {
                    sb.append(valueToTextMap.get(value));
                    first = false;
                }
            }
            pref.setSummary(sb.toString());
        } else {
            String noneSelected = getString(R.string.none_selected);
            pref.setSummary(noneSelected);
        }
    }

    private void setupCredits() {
        findPreference(prefCredits).setOnPreferenceClickListener(preference -> onCreditsClick(preference));
    }

    @Override
    public void onPremiumLoaded() {
        // Presenter callback: re-reads the premium and refreshes only the account status row.
        premium = MilerioApplication.getInstance().getUserSettings().getUserPremium();
        updateAccountStatus();
    }

    private void updateAccountStatus() {
        String accountStatus = null;
        // A premium that is valid and has an end date shows the premium label with the formatted
        // date through R.string.valid_to. Anything else, including a null premium, shows the
        // free-account text. The click listener is attached again on each call.
        if (premium != null && premium.isValid() && premium.getValidTo() != null) {
            String validTo = ViewUtils.formatDate(premium.getValidTo(), getContext());
            accountStatus = String.format(getString(R.string.valid_to),
                    getString(R.string.premium_account), validTo);
        } else {
            accountStatus = getString(R.string.free_account);
        }
        Preference accountStatusPreference = findPreference(accountStatusKey);
        accountStatusPreference.setSummary(accountStatus);
        accountStatusPreference.setOnPreferenceClickListener(preference -> onAccountStatusClick(preference));
    }

    @Override
    public void onRoundsSelected(int selectedRounds) {
        Preference runCleaningRoundPreference = findPreference(runCleaningRound);
        // Persists the choice first, then applies the same -1-means-default summary rule as
        // setupCleaningRounds.
        MilerioApplication.getInstance().getUserSettings().setCleaningRounds(selectedRounds);
        runCleaningRoundPreference
                .setSummary(selectedRounds == -1
                        ? getString(R.string.default_cleaning_rounds)
                        : getResources().
                        getQuantityString(R.plurals.chooser_rounds, selectedRounds,
                                selectedRounds));
    }

    private void setupLogOff() {
        final Preference preference = findPreference(logOffKey);
        // The summary shows the account's email or name. A logged-in click restarts the sign-in
        // flow through AppStartHelper, and guests have the row hidden by hideLogOffForGuest.
        preference.setSummary(MilerioApplication.getInstance().getUserSettings().getUserEmailOrName());
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (!TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
                    AppStartHelper.startSignInAndLaunch(getActivity());
                } else {
                    MessageUtils.showToastResource(getActivity(), R.string.log_in_required, Toast.LENGTH_SHORT);
                }
                return true;
            }
        });
    }

    private void setupLearningNotifications() {
        SwitchPreferenceCompat preference = (SwitchPreferenceCompat) findPreference(learningNotificationKey);
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The application context is used so the scheduled or cancelled reminder does not
                // depend on this fragment's context.
                boolean isEnabled = (boolean) newValue;
                setLearningNotificationControlsEnabled(isEnabled);
                if (isEnabled) {
                    ReminderAlarms.scheduleDailyReminder(getContext().getApplicationContext());
                } else {
                    ReminderAlarms.cancelReminders(getContext().getApplicationContext());
                }
                return true;
            }
        });
        // Dependent rows start out matching the stored switch value.
        setLearningNotificationControlsEnabled(preference.isChecked());

        TimePreference timePreference = (TimePreference) findPreference(learningNotificationTimeKey);
        // The time value is seeded from AppPreferences, which creates it if absent. A chosen value
        // arrives as an int and is passed straight to ReminderAlarms.scheduleAlarm.
        timePreference.setValue(AppPreferences.getOrCreateReminderTime(getContext()));
        timePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                int minutes = (int) newValue;
                ReminderAlarms.scheduleAlarm(getContext().getApplicationContext(), minutes);
                return true;
            }
        });

        // Check for the SCHEDULE_EXACT_ALARM permission and set state for the preference
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) requireContext().getSystemService(Context.ALARM_SERVICE);
            SwitchPreferenceCompat exactAlarmPref = (SwitchPreferenceCompat) findPreference(learningNotificationAtExactTimeKey);

            // Set the initial state based on permission
            exactAlarmPref.setChecked(alarmManager.canScheduleExactAlarms());

            // Handle changes to the switch
            exactAlarmPref.setOnPreferenceChangeListener((preference1, newValue) -> onExactAlarmChange(preference1, newValue));

            // Handle click on the preference
            exactAlarmPref.setOnPreferenceClickListener(preference1 -> openExactAlarmSettings(preference1));

        } else {
            // The exact-alarm permission exists only from API 31 (S), so below that the row is
            // hidden.
            findPreference(learningNotificationAtExactTimeKey).setVisible(false);
        }

    }


    private void setLearningNotificationControlsEnabled(boolean isEnabled) {
        findPreference(learningNotificationTimeKey).setEnabled(isEnabled);
        findPreference(learningNotificationAtExactTimeKey).setEnabled(isEnabled);
        findPreference(prefLearningNotificationIgnore).setEnabled(isEnabled);
    }

    private boolean openExactAlarmSettings(Preference preference) {
        // Opens the system exact-alarm screen. Its result, code 1242, sets the switch from the
        // real permission and reschedules.
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        startActivityForResult(intent, 1242);
        return true;
    }

    // The switch only mirrors the system permission, so direct changes are rejected
    private static boolean onExactAlarmChange(Preference preference, Object newValue) {
        return false;
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // Dismisses any earlier dialog first so only one loading dialog is shown at a time.
        dismissProgress();
        progressDialog = DialogFactory.progressDialogFromMessageId(R.string.loading,
                false, getActivity());
        progressDialog.show();
    }

    @Override
    public void onUserUpdated() {
        dismissProgress();
        // After the account's deletion the user is sent back into the sign-in flow.
        AppStartHelper.startSignInAndLaunch(getActivity());
    }

    @Override
    public void onTextEntered(String text, int requestId) {
        // 3453453 comes from the code dialog, and an empty code is ignored. 238621 is the final
        // step of account deletion, where the entered text is passed to presenter.updateUser.
        switch (requestId) {
            case 3453453:
                if (!TextUtils.isEmpty(text)) {
                    presenter.loadCodes(text);
                }
                break;
            case 238621:
                presenter.updateUser(text);
                break;
        }
    }

    @Override
    public void onCodeResponse(String response) {
        // Shows the server's response in a dialog with only an OK button (-1 for the absent
        // parts), then closes the loading dialog.
        ConfirmationDialogFragment.newInstanceWithMessage(-1,
                response, R.string.ok, -1).show(getFragmentManager(), "CODE_RESPONSE_DIALOG_TAG");
        dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyPremiumEvent event) {
        // After a purchase, the presenter reloads both the premium and the lists.
        presenter.loadPremium();
        presenter.loadLists();
    }

    @Override
    public void onNo(int requestId) {

    }

    @Override
    public void onYes(int requestId) {
        // 258721 is the yes from the deletion confirmation. It opens the text-entry step, whose
        // answer returns to onTextEntered with code 238621.
        if (requestId == 258721) {
            Fragment dialogFragment = EditTextDialogFragment.newInstanceWithHint(R.string.delete_account,
                    R.string.delete_account_hint, R.string.cancel, R.string.delete_account_suggestion);
            dialogFragment.setTargetFragment(this, 238621);
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, at the cost of losing it if that state is restored.
            getFragmentManager().beginTransaction().add(dialogFragment, "DELETE_ACCOUNT_QUESTION_DIALOG_TAG").commitAllowingStateLoss();
        }
    }

    private void hideLogOffForGuest() {
        // Guests do not see the log-off row.
        if (MilerioApplication.getInstance().getUserSettings().isGuest()) {
            findPreference(logOffKey).setVisible(false);
        }
    }

    private void setupDeleteAccount() {
        findPreference(prefDeleteAccount).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (!TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
                    // First step of account deletion for logged-in users: a yes/no question with
                    // target code 258721, answered in onYes.
                    Fragment deleteRequestDialog = ConfirmationDialogFragment.newInstance(R.string.delete_account,
                            R.string.confirm_deleting_account_question, R.string.yes, R.string.no);
                    deleteRequestDialog.setTargetFragment(SettingsFragment.this, 258721);
                    getFragmentManager().beginTransaction().add(deleteRequestDialog, "DELETE_ACCOUNT_QUESTION_DIALOG_TAG").commitAllowingStateLoss();
                } else {
                    MessageUtils.showToastResource(getActivity(), R.string.log_in_required, Toast.LENGTH_SHORT);
                }
                return true;
            }
        });
    }

    @Override
    public void onAccountChanged() {
        setupSubscription();
    }

}
