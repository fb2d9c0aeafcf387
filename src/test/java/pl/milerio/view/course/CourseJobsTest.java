/*
 * Drives CourseTabActivity, opened from the details button of a course row in My courses, and
 * checks both the UI and the test server's store. openCourse signs in, creates a course holding
 * the Animals lesson and builds MainActivity. It then follows the intent that activity started and
 * keeps main in a field, so later steps can check the My courses list. Menu actions are confirmed
 * through the latest dialog, and results are awaited by polling the store through folder and the
 * views. A FoldersLoadedEvent subscriber counts list loads, so the reset test can wait for a
 * reload.
 */
package pl.milerio.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.Store;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.view.course.settings.CourseSettingsActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.main.MainActivity;

/** The course screen and the jobs started from it. */
@Config(qualifiers = "h1600dp")
public class CourseJobsTest extends AppTestBase {

    /**
     * Set by openCourse; tests read the My courses list from it after acting on the course screen.
     */
    private MainActivity main;

    /** Opens the named course (holding the seeded Animals lesson) from its row in My courses. */
    private CourseTabActivity openCourse(String name) throws Exception {
        Intent intent = signInReturningUser();
        createCourse(name, "Animals");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The list fills only after its load finishes, so the row is waited for.
        waitFor("the course row", () -> findText(main.findViewById(R.id.rv_courses), name) != null);
        // The parent of the name text is taken as the row that holds the details button.
        View row = (View) findText(main.findViewById(R.id.rv_courses), name).getParent();
        tap(row.findViewById(R.id.ibCourseDetails));
        return Robolectric.buildActivity(CourseTabActivity.class, startedActivity(main, CourseTabActivity.class)).setup().get();
    }

    private static Store.Folder folder(String name) {
        synchronized (server.store()) {
            // Returns the last folder with this name, or null when none is left. reduce((a, b) ->
            // b) keeps the final match, so a duplicate name resolves to the later folder.
            return server.store().folders.values().stream().filter(f -> name.equals(f.name)).reduce((a, b) -> b).orElse(null);
        }
    }

    @Test
    public void showsTheCourseAndOpensALessonFromItsLessonsTab() throws Exception {
        CourseTabActivity course = openCourse("Animals course");
        assertEquals("Animals course", ((TextView) course.findViewById(R.id.toolbar_title)).getText().toString());
        // The Animals lesson makes five cards count as new for this course.
        waitFor("the new cards counted", () -> "5".equals(((TextView) course.findViewById(R.id.category_new)
                .findViewById(R.id.tv_flashcards_remaining)).getText().toString()));

        ((ViewPager) course.findViewById(R.id.vp_course)).setCurrentItem(1);
        RecyclerView lessons = course.findViewById(R.id.rvLessons);
        waitFor("the lessons", () -> findText(lessons, "Animals") != null);
        tap(lessons.getChildAt(0));
        assertNotNull(startedActivity(course, LessonTabActivity.class));
    }

    @Test
    public void renamesResetsAndDeletesTheCourseFromItsMenu() throws Exception {
        CourseTabActivity course = openCourse("Animals course");
        Thread.sleep(2000); // a user outlasts the app's one-second HTTP cache (by the server's clock) of My courses
        // The menu item with id newLesson is the one that brings up the name dialog here.
        shadowOf(course).clickMenuItem(R.id.newLesson);
        // Idling lets the dialog appear before getLatestDialog reads it.
        idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_text)).setText("Zoo");
        tap(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        // The new name has to reach both the store and the toolbar title.
        waitFor("the new name", () -> folder("Zoo") != null && findText(course.findViewById(R.id.toolbar_title), "Zoo") != null);
        waitFor("the new name in My courses", () -> findText(main.findViewById(R.id.rv_courses), "Zoo") != null);

        Store.Folder zoo = folder("Zoo");
        long card;
        synchronized (server.store()) {
            // Takes the first card of the Animals lesson and gives the course owner a progress
            // entry for it, so the reset has something to remove.
            card = server.store().lessons.values().stream().filter(l -> "Animals".equals(l.name)).findFirst().get().cards.get(0);
            server.store().progress.computeIfAbsent(zoo.owner, k -> new HashMap<>()).put(card, new Store.Progress());
        }
        // From here on, listLoads counts each FoldersLoadedEvent.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Snapshot taken before the reset, so the wait below needs a load that happened after it.
        int loads = listLoads;
        shadowOf(course).clickMenuItem(R.id.reset);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the progress reset", () -> {
            synchronized (server.store()) {
                // get() returns the owner's map created above, so the check reads whether the card
                // entry was removed.
                return !server.store().progress.get(zoo.owner).containsKey(card);
            }
        });
        waitFor("My courses reloaded after the reset", () -> listLoads > loads);

        Thread.sleep(2000); // a user outlasts the app's one-second HTTP cache (by the server's clock) of that list
        shadowOf(course).clickMenuItem(R.id.delete);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Deleting removes the folder from the store and also finishes the course screen.
        waitFor("the course deleted", () -> folder("Zoo") == null && course.isFinishing());
        waitFor("the course gone from My courses", () -> findText(main.findViewById(R.id.rv_courses), "Zoo") == null);
    }

    /**
     * Counts FoldersLoadedEvent posts received while this test instance is registered.
     */
    private int listLoads;

    @org.greenrobot.eventbus.Subscribe
    public void onListLoaded(events.FoldersLoadedEvent event) {
        listLoads++;
    }

    private static void idle() {
        // Runs everything queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changesTheLearningSettings() throws Exception {
        CourseTabActivity course = openCourse("Animals course");
        shadowOf(course).clickMenuItem(R.id.courseLearningSettings);
        CourseSettingsActivity settings = Robolectric.buildActivity(CourseSettingsActivity.class,
                startedActivity(course, CourseSettingsActivity.class)).setup().get();

        clickRow(settings, settings.getString(R.string.settings_title_count_new_flashcards));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(25);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the count stored", () -> folder("Animals course").quota == 25);

        // The row is found by the title of its current value, indexed order; tapping it opens a
        // popup list of orders.
        clickRow(settings, settings.getString(R.string.item_show_in_indexed_order));
        idle();
        View random = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                settings.getString(R.string.item_show_in_random_order));
        // Climbs from the text to the ListView's direct child, the item view that performItemClick
        // expects.
        while (!(random.getParent() instanceof ListView)) {
            random = (View) random.getParent();
        }
        ListView order = (ListView) random.getParent();
        // The position used is the child's index within the ListView.
        order.performItemClick(random, order.indexOfChild(random), 0);
        // rand becomes true once random order has been saved.
        waitFor("the order stored", () -> folder("Animals course").rand);
        // After the change, the row shows the newly chosen order.
        assertNotNull(findText(settings.getWindow().getDecorView(), settings.getString(R.string.item_show_in_random_order)));
    }

    /** Taps the preference row that shows the title. */
    private static void clickRow(android.app.Activity activity, String title) {
        // Finds the title text anywhere in the window, then climbs to the RecyclerView's direct
        // child, which is the clickable row.
        View view = findText(activity.getWindow().getDecorView(), title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }
}
