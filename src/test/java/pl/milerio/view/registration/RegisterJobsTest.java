/*
 * Tests account creation through RegisterActivity: from the log-in screen, as a guest's upgrade
 * from the sign-in hub, and how invalid input and a taken name are reported. Each flow fills the
 * three fields with fill, taps btnCreate, and then either takes the next screen through
 * LoginJobsTest.nextScreen or reads the error shown. Results are checked in the server's store
 * under its lock. The static accounts counter keeps every name unique within a run.
 */
package pl.milerio.view.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.login.LoginJobsTest;
import pl.milerio.view.splash.SplashActivity;

/** Creating an account from the log-in screen, and a guest's upgrade from the sign-in hub. */
public class RegisterJobsTest extends AppTestBase {

    private static int accounts;

    @Test
    public void createAccountFromLoginScreenGoesOnToLanguages() {
        LoginActivity login = LoginJobsTest.openLoginFromLauncher();
        tap(login.findViewById(R.id.btn_no_account));
        // The register screen is built from the intent the log-in screen recorded when "no
        // account" was tapped.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        String name = "adam" + ++accounts;
        fill(register, name + "@example.org", "secret1", name);
        tap(register.findViewById(R.id.btnCreate));
        Intent next = LoginJobsTest.nextScreen(register);
        // A new account goes on to choosing the native language.
        assertEquals(NativeLanguageActivity.class.getName(), next.getComponent().getClassName());
        synchronized (server.store()) {
            backend.Store.User user = newestAccount();
            assertEquals(name, user.username);
            assertEquals(name + "@example.org", user.email);
            // An account registered this way is not a guest.
            assertFalse(user.guest);
        }
    }

    @Test
    public void guestUpgradesAccountFromCreateAccountHub() {
        signInAsGuest();
        backend.Store.User guest = newestAccount();
        // The hub is opened in mode 2 with false, which shows the register button the test waits
        // for.
        SplashActivity hub = Robolectric.buildActivity(SplashActivity.class,
                new SplashActivity.SplashIntent(RuntimeEnvironment.getApplication(), false, 2)).setup().get();
        waitFor("the hub's buttons", () -> hub.findViewById(R.id.btn_register).isShown());
        tap(hub.findViewById(R.id.btn_register));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        String name = "iga" + ++accounts;
        fill(register, name + "@example.org", "secret1", name);
        tap(register.findViewById(R.id.btnCreate));
        LoginJobsTest.nextScreen(register);
        synchronized (server.store()) {
            // The newest account is still the guest's object, so the upgrade rewrote the guest
            // record rather than adding a new user.
            assertEquals(guest, newestAccount());
            assertEquals(name, guest.username);
            assertEquals(name + "@example.org", guest.email);
            assertFalse(guest.guest);
        }
    }

    @Test
    public void invalidEmailAndTakenUsernameShowWhy() throws Exception {
        // Occupies the name takenN on the server, so the second attempt below collides with it.
        registerAccount("taken" + ++accounts, "taken" + accounts + "@example.org", "secret1");
        Intent intent = new RegisterActivity.RegisterIntentBuilder(RuntimeEnvironment.getApplication(), null);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // A malformed e-mail is caught on the device, so the toast is checked at once without
        // waiting.
        fill(register, "not-an-email", "secret1", "someone");
        tap(register.findViewById(R.id.btnCreate));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.register_error_invalid_email),
                ShadowToast.getTextOfLatestToast());

        // The e-mail is now valid but the user name is taken, so the request reaches the server
        // and its refusal is shown in the RegErrorDialogTag dialog.
        fill(register, "other" + accounts + "@example.org", "secret1", "taken" + accounts);
        tap(register.findViewById(R.id.btnCreate));
        waitFor("the error dialog", () -> register.getSupportFragmentManager().findFragmentByTag("RegErrorDialogTag") != null);
        DialogFragment dialog = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("RegErrorDialogTag");
        assertEquals("This username is already taken.",
                ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
        // No next screen was started, so the user stays on the form.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void leavingTheEmailFieldFillsAFreeUsernameFromTheServer() throws Exception {
        String email = "zoe" + ++accounts + "@example.org";
        registerAccount(email, "other" + accounts + "@example.org", "secret1");
        Intent intent = new RegisterActivity.RegisterIntentBuilder(RuntimeEnvironment.getApplication(), null);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        EditText username = register.findViewById(R.id.et_username);
        // Focus goes to the e-mail field before typing and then moves to the password field, and
        // that loss of focus is what makes the form ask the server for a name.
        register.findViewById(R.id.et_email).requestFocus();
        ((EditText) register.findViewById(R.id.et_email)).setText(email);
        register.findViewById(R.id.et_password).requestFocus();
        waitFor("the suggestion", () -> username.getText().length() > 0);
        assertEquals(email + "1", username.getText().toString());
    }

    /**
     * Overwrites all three fields, so a second call replaces the values of the first.
     */
    private static void fill(RegisterActivity register, String email, String password, String username) {
        ((EditText) register.findViewById(R.id.et_email)).setText(email);
        ((EditText) register.findViewById(R.id.et_password)).setText(password);
        ((EditText) register.findViewById(R.id.et_username)).setText(username);
    }

}
