package pl.milerio.view.flashcards.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;
import pl.milerio.AppTestBase;

public class QuizJobsTest extends AppTestBase {

    private static int nextId = 700000;

    /** A lesson of the newest user (the signed-in one) with the given question/answer pairs. */
    private static Store.Lesson lessonOf(String... pairs) {
        synchronized (server.store()) {
            Store.User user = null;
            for (Store.User u : server.store().users.values()) {
                user = u;
            }
            Store.Lesson l = new Store.Lesson();
            l.id = nextId++;
            l.owner = user.id;
            l.name = "Animals";
            l.qLang = "en";
            l.aLang = "pl";
            server.store().lessons.put(l.id, l);
            for (int i = 0; i < pairs.length; i += 2) {
                Store.Card c = new Store.Card();
                c.id = nextId++;
                c.lesson = l.id;
                c.qText = pairs[i];
                c.aText = pairs[i + 1];
                server.store().cards.put(c.id, c);
                l.cards.add(c.id);
            }
            return l;
        }
    }

    @Test
    public void learnsLessonInWritingMode() {
        signInReturningUser();
        Store.Lesson lesson = lessonOf("dog", "pies", "cat", "kot");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, new QuizActivity.LaunchIntent(lesson.id,
                QuizActivity.LaunchSource.NEW_FLASHCARDS, null, null, lesson.name, org.robolectric.RuntimeEnvironment.getApplication(), QuizActivity.class)).setup().get();
        waitFor("the quiz", () -> quiz.getSupportFragmentManager().findFragmentByTag("QuizFragmentTag") != null);
        Fragment f = quiz.getSupportFragmentManager().findFragmentByTag("QuizFragmentTag");
        assertNotNull(f.getView());
    }
}
