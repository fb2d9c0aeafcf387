/*
 * Tests e-mail log-in, guest-to-account log-in, the form's empty-field and server errors, password
 * reset and re-login on an expired token, all against the in-process test server from AppTestBase.
 * Each test registers an account in the server's store, drives the screens from the launcher by
 * building each next activity from the intent the previous one recorded, and checks the screen
 * reached or the dialog or toast shown. Store reads hold the store's monitor. The public helpers
 * openLoginFromLauncher, type and nextScreen are reused by the onboarding tests.
 */
package pl.milerio.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import air.biz.krokodyl.Milerio.AppEntry;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.splash.SplashActivity;

/** E-mail log-in and password reset, from the launcher's Log-in button. */
public class LoginJobsTest extends AppTestBase {

    private static int accounts;

    @Test
    public void logInWithEmailFromLauncherOpensMainScreen() throws Exception {
        // The pre-increment in the username runs before the e-mail is built, so both arguments
        // carry the same number.
        backend.Store.User user = registerAccount("ewa" + ++accounts, "ewa" + accounts + "@example.org", "secret1");
        // An account with a learning level goes straight to MainActivity after log-in; without one
        // it is sent to a language step, as the next tests show.
        user.levels.put("de", "A");
        Intent next = logInFromLauncher(user.email, "secret1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guestLoggingInWithEmailBecomesThatAccount() throws Exception {
        // The guest must be signed in first so that newestAccount, read right after, is the
        // guest's record and not the account registered below.
        signInAsGuest();
        backend.Store.User guest = newestAccount();
        backend.Store.User user = registerAccount("max" + ++accounts, "max" + accounts + "@example.org", "secret1");
        user.levels.put("de", "A");
        // The log-in screen is built directly from its own intent, with the guest session from
        // signInAsGuest still saved in settings.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new LoginActivity.LoginIntent(RuntimeEnvironment.getApplication())).setup().get();
        type(login, user.username, "secret1");
        Thread.sleep(1100); // typing outlasts the app's one-second HTTP cache of the guest's languages
        tap(login.findViewById(R.id.btn_user_login));
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        pl.milerio.utils.UserSettings settings = pl.milerio.base.MilerioApplication.getInstance().getUserSettings();
        assertFalse(settings.isGuest());
        // The store's monitor is held while it is read, as in every store check in these tests.
        synchronized (server.store()) {
            // The saved token must belong to the registered user, so the app switched to that
            // account instead of keeping the guest.
            assertEquals(user.id, server.store().tokens.get(settings.getUserToken()).user);
            // The guest record keeps its guest flag after the switch.
            assertTrue(guest.guest);
        }
    }

    @Test
    @Config(qualifiers = "pl")
    public void polishInterfaceSkipsTheNativeLanguageStepAfterFirstLogIn() throws Exception {
        // With a Polish interface an account without levels reaches the language grid on first
        // log-in, skipping the native-language screen that the default locale shows in
        // OnboardingJobsTest.
        backend.Store.User user = registerAccount("pola" + ++accounts, "pola" + accounts + "@example.org", "secret1");
        assertEquals(LanguagesGridActivity.class.getName(), logInFromLauncher(user.email, "secret1").getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldsTheirOwn() throws Exception {
        backend.Store.User user = registerAccount("jan" + ++accounts, "jan" + accounts + "@example.org", "secret1");
        LoginActivity login = openLoginFromLauncher();
        // Both fields are empty here, so the check stops at the login field, shows a local toast
        // and sends nothing.
        tap(login.findViewById(R.id.btn_user_login));
        assertEquals(text(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        // A password of a single space still counts as empty.
        type(login, user.email, " ");
        tap(login.findViewById(R.id.btn_user_login));
        assertEquals(text(R.string.password_empty), ShadowToast.getTextOfLatestToast());

        type(login, user.email, "wrong");
        tap(login.findViewById(R.id.btn_user_login));
        // Either dialog tag ends the wait; the assertion below then requires the server's text
        // under the reset-error tag.
        waitFor("the error dialog", () -> dialog(login, "AuthErrorTag") != null || dialog(login, "ResetErrorTag") != null);
        assertEquals("Wrong login or password.", message(dialog(login, "ResetErrorTag")));
        // A failed log-in must not start any screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetPasswordAsksServerToMailTheUser() throws Exception {
        backend.Store.User user = registerAccount("ola" + ++accounts, "ola" + accounts + "@example.org", "secret1");
        LoginActivity login = openLoginFromLauncher();
        // Reset needs only the e-mail, so the password is left empty.
        type(login, user.email, "");
        tap(login.findViewById(R.id.btn_user_password_reset));
        waitFor("the notice", () -> dialog(login, "PasswordTag") != null);
        assertEquals(text(R.string.pass_changed_desc), message(dialog(login, "PasswordTag")));
        synchronized (server.store()) {
            // Proof that the request reached the server for this exact address.
            assertTrue(server.store().passwordResets.contains(user.email));
        }
    }

    @Test
    public void resetPasswordForUnknownOrEmptyEmailShowsWhy() {
        LoginActivity login = openLoginFromLauncher();
        // No e-mail typed, so the reset is refused locally with a toast.
        tap(login.findViewById(R.id.btn_user_password_reset));
        assertEquals(text(R.string.password_empty_email), ShadowToast.getTextOfLatestToast());
        type(login, "nobody@example.org", "");
        tap(login.findViewById(R.id.btn_user_password_reset));
        // An address unknown to the server gets the server's own message in a dialog.
        waitFor("the error dialog", () -> dialog(login, "ResetErrorTag") != null);
        assertEquals("There is no account with this e-mail address.", message(dialog(login, "ResetErrorTag")));
    }

    /** A request that meets an expired token logs in again with the saved e-mail and is retried. */
    @Test
    public void expiredTokenLogsInAgainAndTheRequestIsRetried() throws Exception {
        backend.Store.User user = registerAccount("iza" + ++accounts, "iza" + accounts + "@example.org", "secret1");
        user.levels.put("de", "A");
        Intent next = logInFromLauncher(user.email, "secret1");
        pl.milerio.utils.UserSettings settings = pl.milerio.base.MilerioApplication.getInstance().getUserSettings();
        String expired = settings.getUserToken();
        synchronized (server.store()) {
            // Deleting every token of this user makes the saved token unknown to the server, so
            // the first authenticated request fails.
            server.store().tokens.values().removeIf(t -> t.user == user.id);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Loading the courses list is the request that meets the expired token.
        waitFor("the courses", () -> findText(main.findViewById(R.id.rv_courses), "My lessons") != null);
        // A different saved token proves that a fresh log-in took place before the retry.
        assertNotEquals(expired, settings.getUserToken());
    }

    /** The launcher's Log-in button opens the sign-in hub, whose Log-in button opens this screen. */
    public static LoginActivity openLoginFromLauncher() {
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        // The launcher shows its buttons asynchronously, so the tap waits until the button is on
        // screen.
        waitFor("the launcher buttons", () -> entry.findViewById(R.id.btnLogin).isShown());
        tap(entry.findViewById(R.id.btnLogin));
        // Robolectric does not start activities itself; each screen is built from the intent the
        // previous one recorded.
        SplashActivity hub = Robolectric.buildActivity(SplashActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        waitFor("the sign-in hub", () -> hub.findViewById(R.id.btn_login).isShown());
        tap(hub.findViewById(R.id.btn_login));
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    /** Logs in by e-mail from the launcher and returns the screen the app opens next. */
    private static Intent logInFromLauncher(String email, String password) {
        LoginActivity login = openLoginFromLauncher();
        type(login, email, password);
        tap(login.findViewById(R.id.btn_user_login));
        return nextScreen(login);
    }

    /**
     * Both fields are overwritten; an empty string clears one.
     */
    public static void type(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_email_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    public static Intent nextScreen(android.app.Activity activity) {
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes it from the queue and a second call would return null.
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static DialogFragment dialog(LoginActivity login, String tag) {
        // Null when no fragment carries the tag yet; the cast fails if one is not a
        // DialogFragment.
        return (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String message(DialogFragment dialog) {
        // Reads the standard message view of the fragment's dialog, so the dialog must already be
        // created.
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(int id) {
        // Resolves against the application's resources under the test's qualifiers, so it matches
        // the localised text the app shows.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
