/*
 * Checks the sign-in hub (SplashActivity) in its two modes, and checks that Facebook and Google
 * sign-in end without an account or a token. Each test builds real activities with Robolectric and
 * hands started intents and results between them by hand through the activity shadows. Tests then
 * poll with the inherited waitFor, because the screens change after background work. The users map
 * of the in-process server and the app's UserSettings are the shared state the assertions read
 * before and after each flow.
 */
package pl.milerio.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import air.biz.krokodyl.Milerio.AppEntry;
import network.AuthInterceptor;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.registration.RegisterActivity;

/** The sign-in hub and Google / Facebook sign-in on their stand-ins. */
public class SignInHubJobsTest extends AppTestBase {

    @Test
    public void hubShowsTheButtonsOfItsModeAndOpensRegistration() {
        // A guest is signed in first, so the hubs below open on top of an existing session.
        signInAsGuest();
        // Mode 1 is the hub whose log-in button is visible while both register buttons are gone.
        SplashActivity logIn = openHub(1);
        assertEquals(View.VISIBLE, logIn.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, logIn.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.GONE, logIn.findViewById(R.id.btn_register_guest).getVisibility());

        // Mode 2 shows the opposite set: no log-in button, but Google sign-in and registration.
        SplashActivity create = openHub(2);
        assertEquals(View.GONE, create.findViewById(R.id.btn_login).getVisibility());
        assertTrue(create.findViewById(R.id.btn_use_google).isShown());
        tap(create.findViewById(R.id.btn_register));
        // getNextStartedActivity pops the intent the tap produced, so this reads the registration
        // start and nothing earlier.
        assertEquals(RegisterActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookAndGoogleFindNoAccountAndSignNobodyIn() {
        // The count is taken before any sign-in attempt so the last assertion can prove no account
        // was created.
        int users = server.store().users.size();
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        waitFor("the launcher buttons", () -> entry.findViewById(R.id.btnLogin).isShown());
        tap(entry.findViewById(R.id.btnLogin));
        // The hub is built from the intent the launcher's log-in button started, so it gets the
        // launcher's own extras.
        SplashActivity hub = Robolectric.buildActivity(SplashActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        waitFor("the hub's buttons", () -> hub.findViewById(R.id.btn_use_facebook).isShown());
        tap(hub.findViewById(R.id.btn_use_facebook));
        // The buttons are visible before the tap too, so this wait only passes once the Facebook
        // attempt has ended and the buttons are back; the next line checks that the spinner is
        // gone by then.
        waitFor("the hub's buttons again", () -> hub.findViewById(R.id.btn_use_facebook).isShown());
        assertEquals(View.GONE, hub.findViewById(R.id.pb_loading_progress).getVisibility());

        tap(hub.findViewById(R.id.btn_use_google));
        // The Google button starts the Play Services sign-in activity; it is run for real and its
        // result code and data are fed back to the hub.
        Intent google = shadowOf(hub).getNextStartedActivity();
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(
                com.google.android.gms.auth.api.signin.internal.SignInHubActivity.class, google).setup().get());
        shadowOf(hub).receiveResult(google, picker.getResultCode(), picker.getResultIntent());
        waitFor("the result", () -> hub.findViewById(R.id.btn_use_google).isShown());

        // A failed Google sign-in must start no next screen, save no token and add no user on the
        // server.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertNull(settings().getUserToken());
        assertEquals(users, server.store().users.size());
    }

    @Test
    public void hubOnFirstRunShowsIntroThenItsButtons() {
        SplashActivity hub = Robolectric.buildActivity(SplashActivity.class,
                new SplashActivity.SplashIntent(RuntimeEnvironment.getApplication(), false, 1)).setup().get();
        // A one-slot array lets the lambda store the intent, because a lambda can't assign a local
        // variable.
        final Intent[] intro = new Intent[1];
        // The intent is captured in the same call that pops it, since a second
        // getNextStartedActivity would return the next start or null.
        waitFor("the intro", () -> (intro[0] = shadowOf(hub).getNextStartedActivity()) != null);
        assertEquals(pl.milerio.view.flashcards.intro.IntroActivity.class.getName(), intro[0].getComponent().getClassName());
        // The flag is already set while the intro is open, before any result comes back.
        assertTrue(settings().isIntroShown());
        // RESULT_OK with no data is enough for the hub to leave the intro and show its buttons.
        shadowOf(hub).receiveResult(intro[0], android.app.Activity.RESULT_OK, null);
        waitFor("the hub's buttons", () -> hub.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void savedGoogleSignInThatFindsNoAccountIsForgottenAtLaunch() {
        // Marking the intro as shown keeps the intro from opening at launch and hiding the
        // launcher's buttons.
        settings().markIntroShown();
        settings().saveSignInToken("id-token", AuthInterceptor.AuthMethod.AUTH_METHOD_GOOGLE);
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        // Waiting for the first-run Start button shows that the launcher went back to a signed-out
        // state.
        waitFor("the launcher buttons", () -> entry.findViewById(R.id.btnStart).isShown());
        // The saved Google method is cleared, and no screen was started for the stale sign-in.
        assertNull(settings().getUserLoginMethod());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    private static SplashActivity openHub(int mode) {
        SplashActivity hub = Robolectric.buildActivity(SplashActivity.class,
                new SplashActivity.SplashIntent(RuntimeEnvironment.getApplication(), false, mode)).setup().get();
        // Every mode shows the Facebook button, so its visibility marks the hub as ready, whatever
        // the mode.
        waitFor("the hub's buttons", () -> hub.findViewById(R.id.btn_use_facebook).isShown());
        return hub;
    }

    private static UserSettings settings() {
        return MilerioApplication.getInstance().getUserSettings();
    }
}
