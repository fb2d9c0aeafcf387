/*
 * Checks the language screens reached from settings: the interface language picker and the
 * learning-language list with its filter. Each test signs a user in and then either opens
 * SettingsFragment through openSettings or builds the list activity from an IntentBuilder. It taps
 * rows that OnboardingJobsTest.row finds and checks the server store, the app's languages
 * assistant or the adapter.
 */
package pl.milerio.view.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import air.biz.krokodyl.Milerio.AppEntry;
import api.LanguageApi;
import pl.milerio.AppTestBase;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.R;
import pl.milerio.view.language.grid.InterfaceLanguageActivity;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.language.list.LanguagesListAdapter;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.OnboardingJobsTest;
import pl.milerio.view.settings.SettingsActivity;
import pl.milerio.view.settings.SettingsFragment;

/** The interface language and the learning languages, chosen from Settings. */
public class LanguageJobsTest extends AppTestBase {

    @Test
    public void interfaceLanguageFromSettingsIsSavedAndAppliedOnTheMainScreen() {
        signInReturningUser();
        backend.Store.User user = newestAccount();
        SettingsFragment settings = openSettings();
        settings.findPreference(RuntimeEnvironment.getApplication().getString(R.string.pref_language)).performClick();
        Intent intent = shadowOf(settings.getActivity()).getNextStartedActivity();
        InterfaceLanguageActivity screen = Robolectric.buildActivity(InterfaceLanguageActivity.class, intent).setup().get();
        // Choosing German must change three places: the screen's locale, the app's interface
        // language and the user's record in the store.
        tap(OnboardingJobsTest.row(screen.findViewById(R.id.rvLanguages), "German"));
        Intent next = pl.milerio.view.login.LoginJobsTest.nextScreen(screen);
        // Picking a language moves on to MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("de", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", MilerioApplication.getInstance().getLanguagesAssistant().getInterfaceLanguage());
        synchronized (server.store()) {
            assertEquals("de", user.interfaceLang);
        }
    }

    @Test
    public void chosenLanguagesFromSettingsGainAGradedLanguage() throws Exception {
        signInAsGuest();
        backend.Store.User user = newestAccount();
        // Before the app starts, Spanish at level A is saved through the app's own LanguageApi, so
        // that settings already lists it as chosen.
        Map<String, String> levels = new HashMap<>();
        levels.put("es", "A");
        ((LanguageApi) MilerioApplication.getInstance().getEventBus().createService(LanguageApi.class))
                .updateLangAndLevel(levels).execute();
        // Starting through AppEntry loads the account's state, and the test waits until it starts
        // the next screen.
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        waitFor("the main screen", () -> shadowOf(entry).getNextStartedActivity() != null);
        SettingsFragment settings = openSettings();
        String key = RuntimeEnvironment.getApplication().getString(R.string.pref_chosen_languages);
        // The summary is trimmed and compared with Spanish, the one language saved above.
        waitFor("the chosen languages", () -> "Spanish".equals(String.valueOf(settings.findPreference(key).getSummary()).trim()));
        settings.findPreference(key).performClick();
        Intent intent = shadowOf(settings.getActivity()).getNextStartedActivity();
        LanguagesListActivity list = Robolectric.buildActivity(LanguagesListActivity.class, intent).setup().get();
        // Picking French opens a popup, and the view przelecz_hales in it gives the level the
        // check below expects as C.
        tap(OnboardingJobsTest.row(list.findViewById(R.id.rvLanguages), "French"));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.przelecz_hales));
        tap(list.findViewById(R.id.btNext));
        waitFor("the list to close", list::isFinishing);
        // Spanish at A is kept and French at C is added. The maps are compared whole, so no other
        // language may appear.
        Map<String, String> expected = new HashMap<>();
        expected.put("es", "A");
        expected.put("fr", "C");
        synchronized (server.store()) {
            assertEquals(expected, user.levels);
        }
        assertTrue(MilerioApplication.getInstance().getLanguagesAssistant().hasLearningLanguages());
    }

    @Test
    public void pickerOpenedForALessonOffersToSwapItsLanguages() {
        signInReturningUser();
        // This call passes true as the first flag, and the test expects the swap row to be in the
        // list.
        Intent intent = new LanguagesListActivity.IntentBuilder(RuntimeEnvironment.getApplication(), true, false, null, false);
        LanguagesListActivity list = Robolectric.buildActivity(LanguagesListActivity.class, intent).setup().get();
        tap(OnboardingJobsTest.row(list.findViewById(R.id.rvLanguages), RuntimeEnvironment.getApplication().getString(R.string.account_swap_languages)));
        // Tapping swap returns RESULT_OK with SWAP_LANGUAGES_KEY set to true and closes the list.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("SWAP_LANGUAGES_KEY", false));
        assertTrue(list.isFinishing());
    }

    @Test
    public void languagesAppendedWhileTheListIsFilteredFollowTheFilter() {
        signInReturningUser();
        Intent intent = new LanguagesListActivity.IntentBuilder(RuntimeEnvironment.getApplication(), false, false, null, false);
        LanguagesListActivity list = Robolectric.buildActivity(LanguagesListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvLanguages);
        // Looks up the French row before filtering; the result isn't used.
        OnboardingJobsTest.row(rv, "French");
        LanguagesListAdapter adapter = (LanguagesListAdapter) rv.getAdapter();
        // appendItems must apply the current filter again. Esperanto doesn't match "fr", so it
        // stays out of getItems, and an empty filter shows every item, so it then appears.
        adapter.filter("fr");
        LanguagesListAdapter.LanguageItemDto esperanto = new LanguagesListAdapter.LanguageItemDto();
        esperanto.setDisplayName("Esperanto");
        esperanto.setLanguage(new LanguageModel());
        adapter.appendItems(Collections.singletonList(esperanto));
        assertFalse(adapter.getItems().contains(esperanto));
        adapter.filter("");
        assertTrue(adapter.getItems().contains(esperanto));
    }

    private static SettingsFragment openSettings() {
        // Opens settings on the UserProfileFragment entry. The SettingsFragment sits in
        // flContainer, in the child manager of the fragment held in container.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new SettingsActivity.SettingsIntent(RuntimeEnvironment.getApplication(), "UserProfileFragment")).setup().get();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentById(R.id.flContainer);
    }

}
