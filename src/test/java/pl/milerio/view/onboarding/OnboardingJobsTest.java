/*
 * Tests the two onboarding paths: a new guest choosing native and learning languages with a level
 * on one screen, and a first e-mail log-in going through a native-language screen and then the
 * languages grid. Each screen is built from the intent the previous one started; where a screen
 * returns a result, the test passes it back by hand with receiveResult. Rows are found by their
 * text after forcing layout of the RecyclerView, and level choices are made in the app's latest
 * popup. The final levels and native language are checked in the server's store.
 */
package pl.milerio.view.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.language.grid.LanguagesGridActivity;
import pl.milerio.view.language.grid.NativeLanguageActivity;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.login.LoginActivity;
import pl.milerio.view.login.LoginJobsTest;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.onboarding.learninglanguage.MultiLearningOnboardingActivity;

/** Onboarding, after a guest's start and after a first log-in. */
public class OnboardingJobsTest extends AppTestBase {

    /**
     * Per-class counter that keeps registered names unique.
     */
    private static int accounts;

    @Test
    public void newGuestChoosesNativeAndLearningLanguageWithLevelThenMainScreen() {
        // signInAsGuest returns the intent of the first onboarding screen.
        Intent onboarding = signInAsGuest();
        backend.Store.User guest = newestAccount();
        assertEquals(MultiLearningOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        MultiLearningOnboardingActivity screen = Robolectric.buildActivity(MultiLearningOnboardingActivity.class, onboarding).setup().get();
        tap(screen.findViewById(R.id.btnNativeLanguage));
        // Kept because receiveResult below must be given the same intent that started the pick.
        Intent nativePick = shadowOf(screen).getNextStartedActivity();
        LanguagesListActivity single = Robolectric.buildActivity(LanguagesListActivity.class, nativePick).setup().get();
        tap(row(single.findViewById(R.id.rvLanguages), "Polish"));
        // Robolectric does not deliver a result between separately built activities, so the list's
        // result code and data are handed back here.
        shadowOf(screen).receiveResult(nativePick, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
        assertEquals("Polish", ((TextView) screen.findViewById(R.id.btnNativeLanguage)).getText().toString());
        // Saving stays disabled until a learning language is chosen as well.
        assertFalse(screen.findViewById(R.id.btnSave).isEnabled());

        tap(screen.findViewById(R.id.btnLearningLanguage));
        Intent pick = shadowOf(screen).getNextStartedActivity();

        LanguagesListActivity list = Robolectric.buildActivity(LanguagesListActivity.class, pick).setup().get();
        tap(row(list.findViewById(R.id.rvLanguages), "German"));
        // Tapping a language opens a level popup; the choice made in it is stored as level "B" for
        // "de", as checked below.
        tap(latestPopup().getContentView().findViewById(R.id.czarny_staw));
        tap(list.findViewById(R.id.btNext));
        // The list's result returns the language and its level to the onboarding screen.
        shadowOf(screen).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        tap(screen.findViewById(R.id.btnSave));
        Intent next = LoginJobsTest.nextScreen(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        synchronized (server.store()) {
            // Only the language picked here is stored, mapped to its level.
            assertEquals(Collections.singletonMap("de", "B"), guest.levels);
            assertEquals("pl", guest.language);
        }
    }

    @Test
    public void firstLogInChoosesNativeLanguageThenLearningLanguagesOnTheGrid() throws Exception {
        backend.Store.User user = registerAccount("nel" + ++accounts, "nel" + accounts + "@example.org", "secret1");
        LoginActivity login = LoginJobsTest.openLoginFromLauncher();
        LoginJobsTest.type(login, user.email, "secret1");
        tap(login.findViewById(R.id.btn_user_login));
        Intent first = LoginJobsTest.nextScreen(login);
        // Without any levels, the first log-in in the default locale opens the native-language
        // screen.
        assertEquals(NativeLanguageActivity.class.getName(), first.getComponent().getClassName());

        NativeLanguageActivity nativeScreen = Robolectric.buildActivity(NativeLanguageActivity.class, first).setup().get();
        tap(row(nativeScreen.findViewById(R.id.rvLanguages), "Polish"));
        Intent grid = LoginJobsTest.nextScreen(nativeScreen);
        assertEquals(LanguagesGridActivity.class.getName(), grid.getComponent().getClassName());

        LanguagesGridActivity gridScreen = Robolectric.buildActivity(LanguagesGridActivity.class, grid).setup().get();
        tap(row(gridScreen.findViewById(R.id.rvLanguages), "Spanish"));
        ListView grades = findList(latestPopup().getContentView());
        // Picks the third entry of the level list; the store below shows it as level "C" for "es".
        grades.performItemClick(null, 2, grades.getItemIdAtPosition(2));
        tap(gridScreen.findViewById(R.id.btnNext));
        Intent next = LoginJobsTest.nextScreen(gridScreen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        synchronized (server.store()) {
            assertEquals("pl", user.language);
            assertEquals(Collections.singletonMap("es", "C"), user.levels);
        }
    }

    /** The row of a language list that shows the given text. */
    public static View row(View list, String text) {
        // The cast fails if the view is not a RecyclerView.
        RecyclerView rv = (RecyclerView) list;
        waitFor("the row " + text, () -> {
            // RecyclerView creates rows only during layout, and the data arrives asynchronously,
            // so each poll measures and lays it out at 480 by 2000 pixels before searching.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 2000);
            return find(rv, text) != null;
        });
        // Searches again, since the wait only returns whether the row exists.
        return find(rv, text);
    }

    /**
     * Only rows already laid out as children are searched; the first match wins and null means
     * none.
     */
    private static View find(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (holds(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // contentEquals needs the whole text to match, so "German" does not match a longer label
        // containing it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches depth-first through nested layouts of a row.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        // The popup most recently shown anywhere in the application, which is the one the last tap
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

}
