/*
 * Drives the launcher activity AppEntry through its start paths: a new guest goes on to
 * onboarding, and a saved user is signed in onto the main screen. The launcher can also fail to
 * reach the server and offer retry and log-out, and it can route a push message to a course. Each
 * test builds AppEntry with Robolectric and reads the next started intent through nextScreen.
 * Tests read the in-process server's users map under its lock in newestUser, and the app's
 * UserSettings.
 */
package pl.milerio.view.splashv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import air.biz.krokodyl.Milerio.AppEntry;
import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.learninglanguage.MultiLearningOnboardingActivity;

/** The launcher screen, the guest start and the automatic sign-in of a saved user. */
public class AppStartTest extends AppTestBase {

    @Test
    public void firstLaunchOffersStartAndLogInAndStartSignsANewGuestInOntoOnboarding() {
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        // The buttons only count as ready once the progress bar has gone, since both may be
        // visible while the launcher checks its state.
        waitFor("the first-run buttons", () -> shown(entry, R.id.llButtons) && !shown(entry, R.id.progressBar));
        assertTrue(shown(entry, R.id.btnStart) && shown(entry, R.id.btnLogin));
        int usersBefore = server.store().users.size();

        entry.findViewById(R.id.btnStart).performClick();
        // The click works in the background, so nextScreen waits for the start instead of reading
        // it at once.
        Intent next = nextScreen(entry);

        assertEquals(MultiLearningOnboardingActivity.class.getName(), next.getComponent().getClassName());
        // newestUser takes the last user the store's map yields, so it relies on that map
        // iterating in insertion order.
        Store.User guest = newestUser();
        assertEquals(usersBefore + 1, server.store().users.size());
        assertTrue(guest.guest);
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        assertEquals(guest.username, settings.getUserEmailOrName());
        assertNotNull(settings.getUserToken());
        assertEquals(guest.username, settings.getUserPremium().getUsername());
    }

    @Test
    public void laterLaunchSignsTheSavedUserInOntoTheMainScreen() {
        Intent main = signInReturningUser();

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(newestUser().username, MilerioApplication.getInstance().getUserSettings().getUserEmailOrName());
    }

    @Test
    public void unreachableBackendOffersRetryAndLogOutWhichForgetsTheSavedUser() throws Exception {
        String url = System.getProperty("milerio.api.url");
        // Binding port 0 takes a free port; closing the socket at once leaves a local address that
        // refuses connections, so every backend call fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("milerio.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            UserSettings settings = MilerioApplication.getInstance().getUserSettings();
            // A saved login and a shown intro make the launcher try an automatic sign-in instead
            // of showing its first-run buttons.
            settings.saveLoginCredentials("guest1", "secret");
            settings.markIntroShown();
            AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
            waitFor("the retry and logout buttons", () -> shown(entry, R.id.btnRetryLogin) && shown(entry, R.id.btnLogout));
            assertTrue(!shown(entry, R.id.btnStart) && !shown(entry, R.id.btnLogin));
            // The failure also shows the auth error dialog, found by its fragment tag.
            assertNotNull(entry.getSupportFragmentManager().findFragmentByTag("AuthErrorDialogTag"));

            entry.findViewById(R.id.btnLogout).performClick();

            // Log-out restarts the launcher itself and wipes the saved name.
            assertEquals(AppEntry.class.getName(), nextScreen(entry).getComponent().getClassName());
            assertNull(settings.getUserEmailOrName());
        } finally {
            // The previous URL is restored even if an assertion fails, so later tests reach the
            // server again.
            System.setProperty("milerio.api.url", url);
        }
    }

    @Test
    public void retryAfterARefusedSignInSignsTheSavedUserInOnceTheServerAcceptsIt() {
        signInReturningUser();
        Store.User user = newestUser();
        String password = user.password;
        // The password is changed under the store's lock, the same lock newestUser takes, so the
        // saved credentials no longer match and the automatic sign-in is refused.
        synchronized (server.store()) {
            user.password = "changed elsewhere";
        }
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        waitFor("the retry button", () -> shown(entry, R.id.btnRetryLogin));
        // The password is restored only after the retry button is showing, so the first attempt
        // fails and the retry succeeds.
        synchronized (server.store()) {
            user.password = password;
        }

        entry.findViewById(R.id.btnRetryLogin).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(entry).getComponent().getClassName());
    }

    @Test
    public void launchFromAPushMessageOpensItsCourseAboveTheMainScreen() {
        signInReturningUser();
        Intent push = new AppEntry.LaunchIntent(RuntimeEnvironment.getApplication());
        push.putExtra("screen", "Course");
        // The course id goes in as the string "12"; the course screen gets it as the int extra 12,
        // so the launcher converts it on the way.
        push.putExtra("course_id", "12");
        AppEntry entry = Robolectric.buildActivity(AppEntry.class, push).setup().get();

        // Robolectric hands out the latest start first: the course, then the main screen below it.
        Intent course = nextScreen(entry);
        assertEquals(ProfessionalCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(12, course.getIntExtra("EXTRA_COURSE_ID", 0));
        assertEquals(MainActivity.class.getName(), nextScreen(entry).getComponent().getClassName());
    }

    /**
     * Unlike View.isShown, this checks only the view's own visibility, not its parents, and it is
     * false when the id isn't in the layout.
     */
    private static boolean shown(AppEntry entry, int id) {
        View view = entry.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static Intent nextScreen(AppEntry entry) {
        final Intent[] next = new Intent[1];
        // The intent is captured by the same call that pops it; the array carries it out of the
        // lambda.
        waitFor("the next screen", () -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Store.User newestUser() {
        Store.User newest = null;
        // The lock keeps the walk over the users map from racing other changes made under the same
        // lock.
        synchronized (server.store()) {
            for (Store.User u : server.store().users.values()) {
                newest = u;
            }
        }
        return newest;
    }
}
