/*
 * Drives the instant-app demo screen under Robolectric. openDemo builds the activity from a bare
 * VIEW intent and waits until the language list shows rows, and nextScreen clicks Next and reads
 * the next start that the application recorded. The first test checks that Next goes straight to
 * the quiz with a fixed lesson id and report tag. The second test runs under the "de" qualifier:
 * Next must start disabled, and picking the "español" row makes it launch a different lesson.
 */
package pl.milerio.view.instantapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.flashcards.quiz.QuizActivity;

/** The instant-app language demo, opened with no account, as its link opens it. */
public class InstantAppJobsTest extends AppTestBase {

    private static InstantAppActivity openDemo() {
        // setup() runs the activity through create, start and resume, and the intent carries
        // nothing but ACTION_VIEW.
        InstantAppActivity demo = Robolectric.buildActivity(InstantAppActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        RecyclerView languages = demo.findViewById(R.id.rvLanguages);
        // Both tests read or click rows, so this returns only once at least one row view is laid
        // out.
        waitFor("the languages", () -> languages.getChildCount() > 0);
        return demo;
    }

    private static Intent nextScreen(InstantAppActivity demo) {
        demo.findViewById(R.id.btnNext).performClick();
        // This reads the application-level queue of started activities, and getNextStartedActivity
        // consumes the entry it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void nextStartsDemoQuizInTheDeviceLanguage() {
        InstantAppActivity demo = openDemo();

        Intent quiz = nextScreen(demo);

        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the assertion instead of matching by
        // accident.
        assertEquals(974716, quiz.getIntExtra("LessonIdKey", 0));
        assertEquals("instantApp", quiz.getStringExtra("ReportKey"));
    }

    @Test
    @Config(qualifiers = "de")
    public void nextWaitsForALanguageWhenTheDeviceLanguageIsNotOffered() {
        InstantAppActivity demo = openDemo();
        assertFalse(demo.findViewById(R.id.btnNext).isEnabled());

        RecyclerView languages = demo.findViewById(R.id.rvLanguages);
        // Only laid-out children are visited, so a row scrolled out of view would not be found;
        // rows without a tvLanguageName view are skipped.
        for (int i = 0; i < languages.getChildCount(); i++) {
            View row = languages.getChildAt(i);
            TextView name = row.findViewById(R.id.tvLanguageName);
            if (name != null && "español".equals(name.getText().toString())) {
                row.performClick();
            }
        }

        // Tapping the row is what replaces the disabled state and changes the lesson id that Next
        // passes.
        assertEquals(974707, nextScreen(demo).getIntExtra("LessonIdKey", 0));
    }
}
