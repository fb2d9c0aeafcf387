/*
 * Checks that bringing the app back to the foreground makes its Application reload premium status
 * and restart the widget service. The test signs a guest in through the launcher and confirms that
 * no premium load happened yet. It then subscribes itself to the default EventBus and marks a sync
 * as needed before cycling the activity through pause, stop and start. Exactly one
 * PromoChangedEvent must arrive after registration, and the first service started must be the
 * widget service.
 */
package pl.milerio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import air.biz.krokodyl.Milerio.AppEntry;
import events.PromoChangedEvent;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.widget.LearnboxWidgetService;

/**
 * The Application the host starts refreshes premium and the widget service each time the
 * app comes to the foreground.
 */
public class ForegroundRefreshTest extends AppTestBase {

    /**
     * Incremented by onEvent for each promo event received after registration; JUnit creates a new
     * instance per test, so the count starts at zero.
     */
    private int promoEvents;

    @Subscribe
    public void onEvent(PromoChangedEvent event) {
        promoEvents++;
    }

    @Test
    public void backInTheForegroundTheSignedInAppRefreshesPremiumAndRestartsTheWidget() {
        // The Robolectric runner must have started the app's own Application, or the foreground
        // hooks under test would not exist.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MilerioApplication);
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        ActivityController<AppEntry> launcher = Robolectric.buildActivity(AppEntry.class).setup();
        launcher.get().findViewById(R.id.btnStart).performClick();
        waitFor("the guest's sign-in", () -> shadowOf(launcher.get()).getNextStartedActivity() != null);
        // The first start's refresh went out before anyone was signed in, so nothing was loaded.
        assertNull(settings.getLastPremiumLoad());
        // Registering only after sign-in keeps events from the first start out of the count, so
        // the later check of exactly one refers to the foreground refresh alone.
        EventBus.getDefault().register(this);
        // commit() writes synchronously, so the sync-needed flag is stored before the activity
        // returns to the foreground.
        AppPreferences.getPrefs(launcher.get()).edit().putBoolean(launcher.get().getString(R.string.pkey_sync_needed), true).commit();

        // Pausing and stopping, then starting again, moves the app to the background and back.
        launcher.pause().stop();
        launcher.start();

        // The refresh runs asynchronously, so the test polls until a premium load time has been
        // recorded.
        waitFor("the premium refresh", () -> settings.getLastPremiumLoad() != null);
        assertEquals(1, promoEvents);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LearnboxWidgetService.class.getName(), service.getComponent().getClassName());
    }
}
