/*
 * Checks the course-study path end to end: a returning user with one course opens the main screen,
 * taps the course row's action, and the learning plan that opens lists the course's cards.
 * Starting the quiz from the plan hands those cards over through ValueStash.
 */
package pl.milerio.view.learningplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.utils.ValueStash;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.main.MainActivity;

/** The learning plan before a session, reached by studying a course from My courses. */
@Config(qualifiers = "h1600dp")
public class LearningPlanJobsTest extends AppTestBase {

    @Test
    public void showsTheCourseCardsAndStartsTheQuizWithThem() throws Exception {
        Intent intent = signInReturningUser();
        createCourse("Animals course", "Animals");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        tapInCourseRow(main, "Animals course", R.id.clAction);

        LearningPlanActivity plan = Robolectric.buildActivity(LearningPlanActivity.class,
                startedActivity(main, LearningPlanActivity.class)).setup().get();
        RecyclerView cards = plan.findViewById(R.id.rv_learning_plan);
        // The plan loads its cards asynchronously, so this waits until a row with "cat" appears
        // rather than asserting at once.
        waitFor("the plan's cards", () -> findText(cards, "cat") != null);

        tap(plan.findViewById(R.id.btn_start_quiz));
        Intent quiz = startedActivity(plan, QuizActivity.class);
        assertNotNull(quiz);
        // take reads the cards the plan left under its key, and the expected five must match what
        // createCourse put into the course.
        assertEquals(5, ((List<?>) ValueStash.getInstance().take("LearningPlanFlashcardsKey")).size());
    }
}
