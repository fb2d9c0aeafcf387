/*
 * Checks that a day of learning, added straight into the test server's store, shows as a one-day
 * streak, both current and best, on the streak screen opened from the My courses tab. The answer's
 * time is taken from the wall clock, then the test sleeps past the app's HTTP cache and refreshes
 * the tab so the app sees it. The class runs with a 1600dp-tall screen configuration.
 */
package pl.milerio.view.drops;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import backend.Store;
import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.MainTab;
import pl.milerio.view.course.mycourses.MyCoursesListFragment;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.main.MainFragment;

/** The learning streak, from the streak card in My courses after a day of learning. */
@Config(qualifiers = "h1600dp")
public class LearningDropsJobsTest extends AppTestBase {

    @Test
    public void showsTodaysStreakFromTheStreakCard() throws Exception {
        Intent intent = signInReturningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A day of learning (on another device) shows after a pull to refresh.
        synchronized (server.store()) {
            Store.Answer answer = new Store.Answer();
            // The loop leaves the answer on the last user the store's map iterates to.
            for (Store.User u : server.store().users.values()) {
                answer.user = u.id;
            }
            answer.card = server.store().cards.keySet().iterator().next();
            // Seconds since the epoch, taken now, so the answer falls on today's date.
            answer.time = System.currentTimeMillis() / 1000;
            answer.note = 1;
            server.store().answers.add(answer);
        }
        MyCoursesListFragment courses = (MyCoursesListFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MainFragment.TAG).getChildFragmentManager().findFragmentByTag(MainTab.COURSES.getFragmentTag());
        Thread.sleep(2000); // the app takes answers a second old (by the server's clock) from its HTTP cache
        // Refreshes twice: the first must bring the stored drops to 1, and only after the second
        // is the streak card expected on screen.
        courses.onRefresh();
        waitFor("the streak loaded", () -> MilerioApplication.getInstance().getUserSettings().getUserPremium().getDrops() == 1);
        courses.onRefresh();
        waitFor("the streak card", () -> main.findViewById(R.id.mcLearningStreak) != null);
        tap(main.findViewById(R.id.mcLearningStreak));

        LearningDropsActivity drops = Robolectric.buildActivity(LearningDropsActivity.class,
                startedActivity(main, LearningDropsActivity.class)).setup().get();
        // The expected text comes from the app's plural resource for 1, so the check follows the
        // app's own wording.
        String oneDay = drops.getResources().getQuantityString(R.plurals.n_drops, 1, 1);
        waitFor("the streak", () -> oneDay.contentEquals(((TextView) drops.findViewById(R.id.tv_learning_drops)).getText()));
        waitFor("the best streak", () -> "1".contentEquals(((TextView) drops.findViewById(R.id.tv_drops_max)).getText()));
    }
}
