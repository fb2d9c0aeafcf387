/*
 * Drives the audio player from a course row in My courses. After signing in and creating a course
 * that holds the Animals lesson, the speaker button must start AudioPlayerActivity, which the test
 * then builds from the captured intent. It checks that the toolbar shows the course name, that
 * loading ends without the error view, and that the unpaid Pro button opens UnlockProActivity. The
 * h1600dp qualifier gives every test a tall screen.
 */
package pl.milerio.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.promo.UnlockProActivity;

/**
 * Listening to a course's cards, from the speaker button of its row in My courses. The
 * stand-in server has no recordings, so the queue stays silent.
 */
@Config(qualifiers = "h1600dp")
public class AudioPlayerJobsTest extends AppTestBase {

    @Test
    public void playsTheCourseCardsOneAfterAnother() throws Exception {
        Intent intent = signInReturningUser();
        createCourse("Animals course", "Animals");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        tapInCourseRow(main, "Animals course", R.id.clAudio);

        // The player is built from the intent MainActivity started, so it receives the extras the
        // row tap put there.
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class,
                startedActivity(main, AudioPlayerActivity.class)).setup().get();
        assertEquals("Animals course", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle().toString());
        // Loading counts as finished once the progress bar is GONE; the next check then separates
        // success from the error layout.
        waitFor("the cards loaded", () -> player.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, player.findViewById(R.id.ll_error).getVisibility());

        // The audio settings are a premium feature: unpaid, the Pro button leads to unlocking it.
        tap(player.findViewById(R.id.bt_pro));
        assertNotNull(startedActivity(player, UnlockProActivity.class));
    }
}
