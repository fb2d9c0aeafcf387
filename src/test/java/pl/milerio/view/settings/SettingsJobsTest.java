/*
 * Tests the settings screen: log-out, deleting the account, promo codes, reminders and exact
 * alarms, the learnbox widget and its rules, display choices, the night-mode schedule and the
 * remote-config entry. openSettings builds SettingsActivity and stores the activity and its
 * SettingsFragment in fields, so it must run before pref or dialog are used. Preferences are
 * clicked directly, and their dialogs are found by tag in the settings fragment's parent manager
 * and answered through their AlertDialog buttons. System state is faked and read through
 * Robolectric shadows: alarms, the overlay permission, app ops, notification listeners and
 * component enabled states.
 */
package pl.milerio.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import air.biz.krokodyl.Milerio.AppEntry;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.receiver.BootReceiver;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.login.LoginJobsTest;
import pl.milerio.view.promo.SubscriptionOfferActivity;
import pl.milerio.view.settings.remoteconfigsettings.RemoteConfigActivity;
import pl.milerio.view.settings.remoteconfigsettings.RemoteConfigSettingsFragment;
import pl.milerio.view.widget.LearnboxWidgetService;

/** The settings screen, opened as the profile tab opens it. */
public class SettingsJobsTest extends AppTestBase {

    /**
     * Pre-incremented, so each registered account gets a fresh name such as lea1.
     */
    private static int accounts;

    /**
     * Set only by openSettings; before it runs, pref and dialog throw NullPointerException.
     */
    private SettingsActivity activity;
    private SettingsFragment settings;

    @Test
    public void logOutForgetsAccountAndReturnsToLauncher() throws Exception {
        backend.Store.User user = registerAccount("lea" + ++accounts, "lea" + accounts + "@example.org", "secret1");
        // Gives the account a chosen level, so signing in goes past the language screens.
        user.levels.put("de", "A");
        LoginActivity login = LoginJobsTest.openLoginFromLauncher();
        LoginJobsTest.type(login, user.email, "secret1");
        tap(login.findViewById(R.id.btn_user_login));
        LoginJobsTest.nextScreen(login);
        openSettings();
        assertEquals(user.username, pref(R.string.pref_logout).getSummary());
        // Reminders and the widget are turned on first, so there is a scheduled alarm and a
        // running service for log-out to undo.
        pref(R.string.pref_learning_notification).performClick();
        ShadowSettings.setCanDrawOverlays(true);
        pref(R.string.pref_learnbox_widget_turn_on).performClick();
        assertFalse(alarms().getScheduledAlarms().isEmpty());
        pref(R.string.pref_logout).performClick();
        assertEquals(AppEntry.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Log-out clears the stored login method and token.
        assertNull(MilerioApplication.getInstance().getUserSettings().getUserLoginMethod());
        assertNull(MilerioApplication.getInstance().getUserSettings().getUserToken());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // The widget's service is stopped as part of log-out.
        assertEquals(LearnboxWidgetService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void guestHasNoLogOutEntry() {
        signInReturningUser();
        openSettings();
        // The log-out entry is hidden for the returning user that signInReturningUser makes.
        assertFalse(pref(R.string.pref_logout).isVisible());
    }

    @Test
    public void deleteAccountAfterConfirmingAndGivingReason() {
        signInReturningUser();
        backend.Store.User user = newestAccount();
        openSettings();
        pref(R.string.pref_delete_account).performClick();
        idle();
        // The first dialog asks for confirmation, and its positive button replaces it with a
        // reason dialog under the same tag.
        button(dialog("DELETE_ACCOUNT_QUESTION_DIALOG_TAG"), DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Looked up again, because the tag now belongs to the reason dialog.
        DialogFragment reason = dialog("DELETE_ACCOUNT_QUESTION_DIALOG_TAG");
        ((EditText) reason.getDialog().findViewById(R.id.et_text)).setText("too busy");
        button(reason, DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] next = new Intent[1];
        // Deleting the account is asynchronous, so the test waits for the launcher to be started.
        waitFor("the launcher", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AppEntry.class.getName(), next[0].getComponent().getClassName());
        // A successful deletion shows no toast.
        assertNull(ShadowToast.getLatestToast());
        synchronized (server.store()) {
            // The user is removed from the store, which is keyed by user id.
            assertFalse(server.store().users.containsKey(user.id));
        }
    }

    @Test
    public void wrongPromoCodeShowsServerMessage() {
        signInReturningUser();
        openSettings();
        pref(R.string.pref_codes).performClick();
        idle();
        DialogFragment codeDialog = dialog("CODE_DIALOG_TAG");
        ((EditText) codeDialog.getDialog().findViewById(R.id.et_text)).setText("NOSUCHCODE");
        button(codeDialog, DialogInterface.BUTTON_POSITIVE).performClick();
        // The code is checked by the server, and its answer arrives in a second dialog under a
        // different tag.
        waitFor("the server's answer", () -> dialog("CODE_RESPONSE_DIALOG_TAG") != null);
        assertEquals("Unknown code.", message(dialog("CODE_RESPONSE_DIALOG_TAG")));
        // A refused code leaves the account without premium.
        assertFalse(MilerioApplication.getInstance().getUserSettings().hasPremiumAccount());
    }

    @Test
    public void remindersSwitchIsOffAtFirstThenSchedulesAndCancelsDailyAlarmAndTimeMovesIt() {
        signInReturningUser();
        openSettings();
        TwoStatePreference reminders = (TwoStatePreference) pref(R.string.pref_learning_notification);
        assertFalse(reminders.isChecked());
        reminders.performClick();
        // Turning reminders on schedules exactly one daily alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());
        reminders.performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // Turning reminders off cancels the alarm and disables BootReceiver; turning them on
        // enables it again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
        // The time setting stays disabled while reminders are off.
        assertFalse(pref(R.string.pref_learning_notification_time).isEnabled());

        reminders.performClick();
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        pref(R.string.pref_learning_notification_time).performClick();
        idle();
        DialogFragment time = dialog("TIME_DIALOG_TAG");
        TimePicker picker = time.getDialog().findViewById(R.id.time_picker);
        // Picking 7:30 must move the next alarm to 7:30 in local time.
        picker.setHour(7);
        picker.setMinute(30);
        button(time, DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Calendar alarm = Calendar.getInstance();
        // peekNextScheduledAlarm returns the earliest alarm.
        alarm.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, alarm.get(Calendar.MINUTE));
    }

    @Test
    public void learnboxSwitchAsksForOverlayPermissionThenStartsWidget() {
        signInReturningUser();
        openSettings();
        TwoStatePreference learnbox = (TwoStatePreference) pref(R.string.pref_learnbox_widget_turn_on);
        // Without the overlay permission the switch stays off, and a dialog with the permission's
        // description is shown.
        ShadowSettings.setCanDrawOverlays(false);
        learnbox.performClick();
        idle();
        assertFalse(learnbox.isChecked());
        assertEquals(app().getString(R.string.permission_window_overlay_description),
                ((TextView) android.app.Dialog.class.cast(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                        .findViewById(android.R.id.message)).getText().toString());

        ShadowSettings.setCanDrawOverlays(true);
        learnbox.performClick();
        // With the permission granted the switch turns on, the flashcard-count setting is enabled
        // and the widget service starts.
        assertTrue(learnbox.isChecked());
        assertTrue(pref(R.string.pref_learnbox_widget_flashcards_count).isEnabled());
        assertEquals(LearnboxWidgetService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        pref(R.string.pref_learnbox_widget_flashcards_count).performClick();
        DialogFragment goal = dialog("NUMBER_PICKER_DIALOG");
        ((android.widget.NumberPicker) goal.getDialog().findViewById(R.id.number_picker)).setValue(15);
        button(goal, DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The number picked, 15, is saved as the daily goal.
        assertEquals(15, pl.milerio.utils.AppPreferences.getDailyGoal(app()));

        learnbox.performClick();
        // Turning the switch off stops the service.
        assertEquals(LearnboxWidgetService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void learnboxDontShowRulesWaitForTheirSystemAccessAndAreCounted() {
        signInReturningUser();
        openSettings();
        ShadowSettings.setCanDrawOverlays(true);
        pref(R.string.pref_learnbox_widget_turn_on).performClick();
        TwoStatePreference usage = (TwoStatePreference) pref(R.string.pref_learnbox_widget_statistics);
        // MODE_DEFAULT means usage access is not granted, so the switch stays off and the system's
        // usage-access screen is opened.
        usageAccess(android.app.AppOpsManager.MODE_DEFAULT);
        usage.performClick();
        assertFalse(usage.isChecked());
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, request.getAction());
        usageAccess(android.app.AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result returns, so the switch checks again and turns on.
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, null);
        assertTrue(usage.isChecked());

        TwoStatePreference afterNotification = (TwoStatePreference) pref(R.string.pref_learnbox_widget_dont_show_after_notification);
        afterNotification.performClick();
        assertFalse(afterNotification.isChecked());
        request = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, request.getAction());
        // Lists the widget's service as an enabled notification listener, the setting the app
        // checks when the listener screen returns.
        android.provider.Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), LearnboxWidgetService.class).flattenToString());
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, null);
        assertTrue(afterNotification.isChecked());
        // With both rules on, the section title is the dont-show summary formatted with 2 and 4.
        assertEquals(app().getString(R.string.pref_learnbox_widget_dont_show_summary, 2, 4),
                pref(R.string.pref_learnbox_widget_dont_show).getTitle());
    }

    @Test
    public void freeUserCannotResetSnoozeAndIsOfferedPremium() {
        signInReturningUser();
        openSettings();
        ShadowSettings.setCanDrawOverlays(true);
        pref(R.string.pref_learnbox_widget_turn_on).performClick();
        assertEquals(app().getString(R.string.free_account), pref(R.string.pref_account_status).getSummary());
        // A free account cannot select reset snooze.
        assertFalse(pref(R.string.pref_learnbox_widget_reset_snooze).isSelectable());
        // The remove-ads entry offers premium.
        pref(R.string.pref_learnbox_widget_remove_ads).performClick();
        assertEquals(pl.milerio.view.premium.PremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exactTimeSwitchFollowsTheSystemPermissionOnly() {
        signInReturningUser();
        // Exact alarms are refused before the screen opens, so the switch starts in that state.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        openSettings();
        // Reminders are turned on first, so the exact-time switch has an alarm to change.
        pref(R.string.pref_learning_notification).performClick();
        TwoStatePreference exact = (TwoStatePreference) pref(R.string.pref_learning_notification_at_exact_time);
        exact.performClick();
        assertFalse(exact.isChecked());
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, request.getAction());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Once the system allows exact alarms and the request returns, the switch checks and the
        // single alarm is scheduled again.
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, null);
        assertTrue(exact.isChecked());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void displayPreferencesSetNightModeCleaningRoundsAndArticleColours() {
        signInReturningUser();
        openSettings();
        pref(R.string.pref_run_cleaning_round).performClick();
        idle();
        DialogFragment rounds = dialog("DIALOG_CLEANING_ROUNDS");
        ((android.widget.NumberPicker) rounds.getDialog().findViewById(R.id.np_rounds)).setValue(12);
        button(rounds, DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(12, MilerioApplication.getInstance().getUserSettings().getWrongAnswersForCleaningRounds());
        assertEquals(app().getResources().getQuantityString(R.plurals.chooser_rounds, 12, 12),
                pref(R.string.pref_run_cleaning_round).getSummary());

        pref(R.string.pref_article_colors).performClick();
        idle();
        DialogFragment colours = dialog("REPORT_ERROR_DIALOG");
        waitFor("the colours", () -> colours.getDialog().findViewById(R.id.llColors).isShown());
        // The feminine swatch is chosen before the colour is fired, so the colour goes to that
        // slot.
        colours.getDialog().findViewById(R.id.view_color_feminine).performClick();
        ((com.skydoves.colorpickerview.ColorPickerView) colours.getDialog().findViewById(R.id.colorPickerView))
                .fireColorListener(0xFF3366CC, true);
        button(colours, DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes only after the colours are saved, so its absence marks the end of the
        // save.
        waitFor("the colours saved", () -> dialog("REPORT_ERROR_DIALOG") == null);
        synchronized (server.store()) {
            assertEquals("#3366CC", newestAccount().colorF);
        }

        pref(R.string.pref_night_mode).performClick();
        // The night-mode setting switches AppCompat's default to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /** Rule of the scheduled night mode: inside its window, the next switch is the window's end. */
    @Test
    public void scheduledNightModeNextSwitchesAtTheEndOfItsWindow() {
        // commit writes the two preference ints synchronously, so nextSwitchTime reads them at
        // once; given 02:00 today, the next switch is expected at 06:00 the same day.
        pl.milerio.utils.AppPreferences.getPrefs(app()).edit()
                .putInt(app().getString(R.string.pkey_wf_progress), 22 * 60)
                .putInt(app().getString(R.string.pkey_wf_highscore), 8 * 60).commit();
        Calendar night = Calendar.getInstance();
        // Only the hour is set; the minutes and the day stay as they are now.
        night.set(Calendar.HOUR_OF_DAY, 2);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(pl.milerio.utils.NightModeScheduler.nextSwitchTime(night.getTimeInMillis(), app()));
        assertEquals(6, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(night.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void remoteConfigIsHiddenFromUsersAndItsScreenOpensTheOffer() {
        signInReturningUser();
        openSettings();
        // Users do not see the entry, but the screen can still be opened directly.
        assertFalse(pref(R.string.pref_remote_config_settings).isVisible());

        RemoteConfigActivity remote = Robolectric.buildActivity(RemoteConfigActivity.class,
                new RemoteConfigActivity.RemoteConfigIntentBuilder(activity)).setup().get();
        // The overrides fragment is the first fragment in the remote-config activity.
        RemoteConfigSettingsFragment overrides = (RemoteConfigSettingsFragment) remote.getSupportFragmentManager().getFragments().get(0);
        overrides.findPreference(app().getString(R.string.pref_remote_config_subscription_7_days_offer_open)).performClick();
        assertEquals(SubscriptionOfferActivity.class.getName(), shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moderatorSeesRemoteConfigInSettingsAndOpensIt() throws InterruptedException {
        signInAsGuest();
        // Makes the guest's account a moderator on the server.
        server.registerTestModerator(newestAccount().id);
        // The app starts again later than its one-second HTTP cache of the first start's account answer.
        Thread.sleep(1100);
        // Starting again fetches the account afresh, so the moderator flag reaches the settings.
        startAgainWithLanguagesChosen();
        openSettings();
        assertTrue(pref(R.string.pref_remote_config_settings).isVisible());
        pref(R.string.pref_remote_config_settings).performClick();
        assertEquals(RemoteConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void openSettings() {
        // Opened with "UserProfileFragment" named in the intent, as the profile tab opens it.
        activity = Robolectric.buildActivity(SettingsActivity.class,
                new SettingsActivity.SettingsIntent(app(), "UserProfileFragment")).setup().get();
        // SettingsFragment sits at flContainer in the child manager of the fragment at
        // R.id.container.
        FragmentManager container = activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager();
        settings = (SettingsFragment) container.findFragmentById(R.id.flContainer);
        idle();
    }

    private Preference pref(int key) {
        return settings.findPreference(app().getString(key));
    }

    private DialogFragment dialog(String tag) {
        idle();
        // Drains the main looper first, so pending dialog transactions are committed before the
        // lookup; returns null when no dialog has the tag.
        return (DialogFragment) settings.getParentFragmentManager().findFragmentByTag(tag);
    }

    private static android.widget.Button button(DialogFragment dialog, int which) {
        // The dialog must be the androidx AlertDialog for this cast to work.
        return ((AlertDialog) dialog.getDialog()).getButton(which);
    }

    private static String message(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static void usageAccess(int mode) {
        // Sets the usage-stats op for this app's uid and package, the access that the usage rule
        // checks.
        shadowOf((android.app.AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app().getPackageName(), mode);
    }

    private static int bootReceiverState() {
        // Reports whether BootReceiver is enabled or disabled in the package manager.
        return app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(), BootReceiver.class));
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

}
