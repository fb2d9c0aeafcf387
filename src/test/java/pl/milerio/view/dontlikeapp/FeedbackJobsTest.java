/*
 * Checks the app's feedback paths under Robolectric: the rate view in Settings, the don't-like-it
 * form with and without an account, and the problem report dialog opened from Settings. Every tap
 * goes through click, which idles the main looper, and each path ends by reading the last report
 * the test server stored. A report's text is the message followed by "#" and the tag of the place
 * it came from, with an email prefix when there is no account.
 */
package pl.milerio.view.dontlikeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.settings.SettingsActivity;

/** Rating the app, "don't like it" feedback and reporting a problem. */
public class FeedbackJobsTest extends AppTestBase {

    @Test
    public void dislikeInTheSettingsRateViewSendsTheText() {
        SettingsActivity settings = openSettings();
        preferences(settings).findPreference(settings.getString(R.string.pref_rate_us)).performClick();
        View rateView = settings.findViewById(R.id.rateView);
        assertEquals(View.VISIBLE, rateView.getVisibility());
        // The negative answer hides the rate view and opens a dialog for the complaint, which the
        // test fills in.
        click(rateView.findViewById(R.id.btnNegative));
        assertEquals(View.GONE, rateView.getVisibility());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("Too many ads");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the thanks", () -> "Your message has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // The complaint is stored with the DontLikeApp tag, and the rate dialog is then marked as
        // dismissed in the user settings.
        assertEquals("Too many ads#DontLikeApp", lastReport().text);
        assertTrue(MilerioApplication.getInstance().getUserSettings().isDismissedRateDialog());
    }

    @Test
    public void likeThenRateOpensTheStoreAndClosesTheBanner() {
        SettingsActivity settings = openSettings();
        preferences(settings).findPreference(settings.getString(R.string.pref_rate_us)).performClick();
        View rateView = settings.findViewById(R.id.rateView);
        // Drains every Intent Settings started on its own, so the checks below see only what the
        // positive button starts; the loop body is empty because the condition itself pops one
        // Intent each pass.
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // the screens Settings opened by itself (the notification permission request)
        }
        // The first positive tap starts nothing and keeps the view shown; only the second opens
        // the store page through its market URI and hides the view.
        click(rateView.findViewById(R.id.btnPositive));
        assertEquals(View.VISIBLE, rateView.getVisibility());
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(rateView.findViewById(R.id.btnPositive));
        assertEquals(Uri.parse("market://details?id=pl.milerio"), shadowOf(settings).getNextStartedActivity().getData());
        assertEquals(View.GONE, rateView.getVisibility());
        assertTrue(MilerioApplication.getInstance().getUserSettings().isDismissedRateDialog());
    }

    @Test
    public void dontLikeAppFormNeedsADescriptionThenSendsIt() {
        signInReturningUser();
        DontLikeAppActivity screen = Robolectric.buildActivity(DontLikeAppActivity.class).setup().get();
        click(screen.findViewById(R.id.btn_send));
        // With an empty description nothing is sent, and the error shows on the input layout.
        assertEquals("Describe the problem", ((TextInputLayout) screen.findViewById(R.id.til_error_description)).getError());

        ((EditText) screen.findViewById(R.id.et_error_description)).setText("Slow start");
        click(screen.findViewById(R.id.btn_send));
        waitFor("the screen to close", screen::isFinishing);
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertEquals("Slow start#DontLikeApp", lastReport().text);
    }

    @Test
    public void withoutAnAccountTheFormAsksForAnEmailAndSendsItFirst() {
        // No sign-in before this screen, so the form must show the email field.
        DontLikeAppActivity screen = Robolectric.buildActivity(DontLikeAppActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.til_email).getVisibility());
        ((EditText) screen.findViewById(R.id.et_email)).setText("ala@example.org");
        ((EditText) screen.findViewById(R.id.et_error_description)).setText("No dark mode");
        click(screen.findViewById(R.id.btn_send));
        waitFor("the screen to close", screen::isFinishing);
        // Without an account the email is put before the message, and the report's user is 0.
        assertEquals("ala@example.org - No dark mode#DontLikeApp", lastReport().text);
        assertEquals(0, lastReport().user);
    }

    @Test
    public void problemReportFromSettingsNeedsADescriptionThenNamesTheScreen() {
        SettingsActivity settings = openSettings();
        preferences(settings).findPreference(settings.getString(R.string.pref_feedback)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The report count taken before sending lets the test prove that exactly one report was
        // added.
        int reports = server.store().reports.size();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Describe the error", ((TextInputLayout) dialog.findViewById(R.id.til_error_description)).getError());
        // A missing description keeps the dialog open instead of closing it.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_error_description)).setText("Audio does not play");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the thanks", () -> "Thank you for the report!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reports + 1, server.store().reports.size());
        // This path tags the text with Settings, the screen the report was sent from, and stores
        // the report with type user.
        assertEquals("Audio does not play#Settings", lastReport().text);
        assertEquals("user", lastReport().type);
    }

    /** Settings, opened from the Profile tab's settings button. */
    private static SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
        main.findViewById(R.id.menu_profile).performClick();
        waitFor("the settings button", () -> main.findViewById(R.id.button_settings) != null);
        ((View) main.findViewById(R.id.button_settings).getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /**
     * Looks only one level down, in the child fragments of each top fragment, and fails the test
     * if no preference screen is found there.
     */
    private static PreferenceFragmentCompat preferences(SettingsActivity settings) {
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof PreferenceFragmentCompat) {
                    return (PreferenceFragmentCompat) child;
                }
            }
        }
        throw new AssertionError("no preferences");
    }

    /**
     * Read under the store's lock; with no reports stored the index is -1 and the call fails.
     */
    private static Store.Report lastReport() {
        synchronized (server.store()) {
            return server.store().reports.get(server.store().reports.size() - 1);
        }
    }

    /** A tap, then the main looper runs (the app's click listeners take one tap per frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
