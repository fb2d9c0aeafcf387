/*
 * Tests the Search tab of the main screen as a returning user: lesson search with suggestions and
 * speech input, another user's page, dictionary search and the empty and blank cases. Queries go
 * through DelayEditText, either by typing and waiting for its delayed suggestions or by submit,
 * which sends the keyboard's search action. Results appear in LessonSearchFragment and
 * SearchFlashcardsFragment, whose views page and results find inside the tab's child fragments.
 * addLesson posts lessons straight to the server, and the words counter makes each run's search
 * word unique.
 */
package pl.milerio.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.component.DelayEditText;
import pl.milerio.dialogs.assignLesson.AssignLessonToFolderDialogFragment;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.search.flashcardsearch.SearchFlashcardsFragment;
import pl.milerio.view.search.lessonsearch.LessonSearchFragment;
import pl.milerio.view.user.UserDetailsActivity;

/** Lesson search, another user's page, dictionary search, from the Search tab. */
public class SearchJobsTest extends AppTestBase {

    /**
     * Pre-incremented, so each run of the first test searches for a fresh word, such as Quokka1.
     */
    private static int words;

    @Test
    public void suggestedAndSpokenWordsFindTheLessonsHoldingThem() throws Exception {
        MainActivity main = openSearch();
        String word = "Quokka" + ++words;
        // Two lessons hold the word, one at the start of its name and one at the end, so the
        // suggestion and the spoken search can be told apart by their counts.
        addLesson(word + " facts");
        addLesson("Wild " + word);
        DelayEditText field = main.findViewById(R.id.etSearch);
        // Types only the lowercase first five letters, "quokk", to check that a prefix brings
        // suggestions.
        field.setText(word.substring(0, 5).toLowerCase());
        // Advances the main looper's clock by 500 ms, so work the field posted with a delay gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("the suggestions", () -> field.getAdapter().getCount() > 0);
        // The first suggestion is the lesson whose name starts with the word.
        assertEquals(word + " facts", field.getAdapter().getItem(0));

        // Picks suggestion 0 as a tap in the dropdown would.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView lessons = results(main, LessonSearchFragment.class);
        // Searching for the chosen suggestion's full name matches only that one lesson.
        waitFor("the suggested lesson", () -> lessons.getAdapter().getItemCount() == 1);

        main.findViewById(R.id.ibSpeach).performClick();
        Intent voice = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // Answers the speech recognizer with the lowercase word as its only result.
        shadowOf(main).receiveResult(voice, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(word.toLowerCase()))));
        assertEquals(word.toLowerCase(), field.getText().toString());
        // The spoken word is a substring of both lesson names, so both are found.
        waitFor("both lessons", () -> lessons.getAdapter().getItemCount() == 2);

        // Lays the list out so its rows exist as child views.
        layOut(lessons);
        lessons.getChildAt(0).performClick();
        assertEquals(LessonTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The row's add-to-folder button opens the folder dialog in the tab fragment's child
        // manager.
        lessons.getChildAt(0).findViewById(R.id.btn_add_to_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first fragment of the activity's manager as the host of the tab.
        Fragment tabs = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tabs.getChildFragmentManager().findFragmentByTag("FolderSelectDialogFragment")
                instanceof AssignLessonToFolderDialogFragment);
    }

    @Test
    public void authorOfAFoundLessonOpensTheirProfileAndLessons() {
        MainActivity main = openSearch();
        // The server already holds a lesson named Colours by "teacher", who owns three lessons.
        submit(main, "Colours");
        RecyclerView lessons = results(main, LessonSearchFragment.class);
        waitFor("the lesson", () -> lessons.getAdapter().getItemCount() > 0);
        layOut(lessons);
        lessons.getChildAt(0).findViewById(R.id.tv_lesson_author).performClick();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), user.getComponent().getClassName());

        // The user page is built from the recorded intent, since Robolectric does not launch it.
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, user).setup().get();
        // Waits until the list exists and has an adapter, because the page fills it only after
        // loading.
        waitFor("the user's lessons", () -> details.findViewById(R.id.rvUserLessons) != null
                && ((RecyclerView) details.findViewById(R.id.rvUserLessons)).getAdapter() != null);
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.rvUserLessons)).getAdapter().getItemCount());
        assertEquals("teacher", ((TextView) details.findViewById(R.id.tv_user_details_username)).getText().toString());
        assertEquals("3", ((TextView) details.findViewById(R.id.tv_user_details_created_lessons_count)).getText().toString());
    }

    @Test
    public void foundFlashcardIsSpokenAndOpensTheEditorFilledIn() {
        MainActivity main = openSearch();
        submit(main, "horse");
        RecyclerView cards = results(main, SearchFlashcardsFragment.class);
        waitFor("the flashcard", () -> cards.getAdapter().getItemCount() == 1);
        layOut(cards);
        View listen = cards.getChildAt(0).findViewById(R.id.ibPlay);
        listen.performClick();
        // Two seconds of looper time let the playback finish; the play button is visible again
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, listen.getVisibility());
        cards.getChildAt(0).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddFlashcardActivity.class.getName(), add.getComponent().getClassName());
        // The editor is pre-filled with the card's question and answer and both of its languages.
        assertEquals(Arrays.asList("horse", "koń", "en", "pl"), Arrays.asList(add.getStringExtra("PARAM_QUESTION"),
                add.getStringExtra("PARAM_ANSWER"), add.getStringExtra("PARAM_QUESTION_LANG"), add.getStringExtra("PARAM_ANSWER_LANG")));
    }

    @Test
    public void queryWithoutMatchesSaysSoAndABlankOneGetsTheServersAnswer() {
        MainActivity main = openSearch();
        submit(main, "nothing like this");
        View lessonsPage = page(main, LessonSearchFragment.class);
        View cardsPage = page(main, SearchFlashcardsFragment.class);
        // A query with no matches shows the no-data text on both pages.
        waitFor("no results", () -> lessonsPage.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE
                && cardsPage.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);

        int toasts = ShadowToast.shownToastCount();
        // A blank query is still sent, and the server's message comes back as a toast.
        submit(main, "   ");
        waitFor("the server's answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Enter something to search for.", ShadowToast.getTextOfLatestToast());
        // Exactly one toast is shown for the blank query.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // After a blank query, the dictionary page shows its tip and the lesson page hides its
        // no-data text.
        waitFor("the dictionary tip", () -> cardsPage.findViewById(R.id.tvSearchFlashcardTip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lessonsPage.findViewById(R.id.tvNoData).getVisibility());
    }

    private static MainActivity openSearch() {
        // signInReturningUser supplies the intent the main screen starts with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
        main.findViewById(R.id.menu_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Types the query and presses the keyboard's search key. */
    private static void submit(MainActivity main, String query) {
        DelayEditText field = main.findViewById(R.id.etSearch);
        field.setText(query);
        // Calls the field's editor action directly, as a press of the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The Search tab's page of that type. */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Searches the children of every top-level fragment and fails with an AssertionError when
        // no page of that type is found.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView results(MainActivity main, Class<? extends Fragment> type) {
        // Both result pages use the id rvLessons for their list.
        return page(main, type).findViewById(R.id.rvLessons);
    }

    /** A public lesson of the signed-in user, made through the stand-in's lesson route. */
    private static void addLesson(String name) throws Exception {
        // Uses the last user in the store's iteration order and the last of that user's tokens
        // found; token stays null if the user has none.
        String token = null;
        synchronized (server.store()) {
            int me = 0;
            for (Store.User u : server.store().users.values()) {
                me = u.id;
            }
            for (Store.Token t : server.store().tokens.values()) {
                token = t.user == me ? t.token : token;
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/sets").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token is sent as the raw value of the Authorization header.
        c.setRequestProperty("Authorization", token);
        // The name is form-encoded, with spaces as "+", and the lesson is public with English
        // questions and Polish answers; the text field decodes to "a - b".
        c.getOutputStream().write(("name=" + URLEncoder.encode(name, "UTF-8") + "&private=false&q_lang=en&a_lang=pl&text=a+-+b")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    private static void layOut(View view) {
        // Taller than the profile helper's size, so several result rows can be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }
}
