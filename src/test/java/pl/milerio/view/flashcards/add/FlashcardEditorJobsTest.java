package pl.milerio.view.flashcards.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.utils.AppPreferences;
import pl.milerio.view.main.MainActivity;

public class FlashcardEditorJobsTest extends AppTestBase {

    private static int nextId = 710000;

    /** A lesson of the newest user (the signed-in one). */
    private static Store.Lesson lessonOfNewestUser(String name, String qLang, String aLang) {
        synchronized (server.store()) {
            Store.User user = null;
            for (Store.User u : server.store().users.values()) {
                user = u;
            }
            Store.Lesson l = new Store.Lesson();
            l.id = nextId++;
            l.owner = user.id;
            l.name = name;
            l.qLang = qLang;
            l.aLang = aLang;
            server.store().lessons.put(l.id, l);
            return l;
        }
    }

    private static Store.Card cardIn(Store.Lesson lesson, String question) {
        synchronized (server.store()) {
            for (Long id : lesson.cards) {
                if (question.equals(server.store().cards.get(id).qText)) {
                    return server.store().cards.get(id);
                }
            }
            return null;
        }
    }

    /** Clicks a view of the main screen and returns the screen it opens; the main screen is then closed. */
    private static Intent fromMainScreen(Intent mainIntent, int viewId) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        main.get().findViewById(viewId).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.pause().stop().destroy();
        return next;
    }

    /** A public lesson nobody owns: what the stand-in's translations, examples and images draw on. */
    private static void libraryCard(String q, String a, String qExample, String aExample, String qImage) {
        synchronized (server.store()) {
            Store.Lesson l = new Store.Lesson();
            l.id = nextId++;
            l.name = "Library";
            l.qLang = "en";
            l.aLang = "pl";
            server.store().lessons.put(l.id, l);
            Store.Card c = new Store.Card();
            c.id = nextId++;
            c.lesson = l.id;
            c.qText = q;
            c.aText = a;
            c.qExample = qExample;
            c.aExample = aExample;
            c.qImage = qImage;
            server.store().cards.put(c.id, c);
            l.cards.add(c.id);
        }
    }

    /** The editor's auto-fill settings (translation, examples, image search), on as a user sets them. */
    private static void autoFillOn() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.getPrefs(context).edit()
                .putBoolean(context.getString(R.string.pkey_check_answers), true)
                .putBoolean(context.getString(R.string.pkey_answer_reveal), true)
                .putBoolean(context.getString(R.string.pkey_weekly_report), true)
                .apply();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsFlashcardWithTranslationExampleAndImageFromMainScreen() {
        Intent mainIntent = signInReturningUser();
        Store.Lesson lesson = lessonOfNewestUser("Animals", "en", "pl");
        libraryCard("horse", "koń", "The horse runs.", "Koń biegnie.", "course-1.png");
        autoFillOn();
        Intent next = fromMainScreen(mainIntent, R.id.fab_add_flashcard);
        assertEquals(AddFlashcardActivity.class.getName(), next.getComponent().getClassName());
        AddFlashcardActivity editor = Robolectric.buildActivity(AddFlashcardActivity.class, next).setup().get();
        waitFor("the lessons", () -> ((Spinner) editor.findViewById(R.id.spinner_lessons)).getCount() > 1);

        ((EditText) editor.findViewById(R.id.et_flashcard_question)).setText("horse");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the translation", () -> text(editor, R.id.et_flashcard_answer).equals("koń"));
        waitFor("the example", () -> text(editor, R.id.et_flashcard_question_example).equals("The horse runs."));
        assertEquals("Koń biegnie.", text(editor, R.id.et_flashcard_answer_example));

        editor.findViewById(R.id.btn_fragment_flashcard_save).performClick();
        waitFor("the card on the stand-in", () -> cardIn(lesson, "horse") != null);
        Store.Card card = cardIn(lesson, "horse");
        assertEquals("koń", card.aText);
        assertEquals("The horse runs.", card.qExample);
        assertTrue(card.qImage, card.qImage.endsWith("course-1.png"));
    }
}
