/*
 * Tests the main screen: switching between tabs and going back, the floating quick-add menu,
 * creating a course through its dialog, and links that open a tab or a course. Each test signs in
 * as a returning user through AppTestBase, builds MainActivity from the resulting intent and
 * locates tabs through MainFragment's child fragments. Results are checked in the views, in
 * toasts, in started intents and in the server's store, read under its monitor.
 */
package pl.milerio.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import pl.milerio.utils.MainTab;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.learningplan.LearningPlanActivity;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;

/**
 * Every test runs with a screen height of 1600dp.
 */
@Config(qualifiers = "h1600dp")
/** The main screen: its tabs, the quick-add menu and creating a course. */
public class MainJobsTest extends AppTestBase {

    private MainActivity openMain() {
        // The intent returned by signInReturningUser is the one the app would open after sign-in.
        return Robolectric.buildActivity(MainActivity.class, signInReturningUser()).setup().get();
    }

    private static Fragment tab(MainActivity main, MainTab tab) {
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        // Indexes MainFragment's child list by the tab's position, so that list's order must match
        // MainTab positions.
        return mainFragment.getChildFragmentList().get(tab.getPosition());
    }

    @Test
    public void tabsSwitchAndBackReturnsToCourses() {
        MainActivity main = openMain();
        assertFalse(tab(main, MainTab.COURSES).isHidden());

        // Each tab is clicked in turn; after every switch the courses tab must be hidden.
        for (MainTab t : new MainTab[] {MainTab.SEARCH, MainTab.PROFESSIONAL_FLASHCARDS, MainTab.PROFILE}) {
            main.findViewById(t.getMenuId()).performClick();
            waitFor(t + " shown", () -> !tab(main, t).isHidden());
            assertTrue(tab(main, MainTab.COURSES).isHidden());
        }
        // After leaving the courses tab the add button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.fab_add).getVisibility());

        // Back from another tab returns to courses instead of finishing the activity.
        main.onBackPressed();
        assertFalse(tab(main, MainTab.COURSES).isHidden());
        assertFalse(main.isFinishing());
    }

    @Test
    public void quickAddMenuOpensAddFlashcard() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.fab_add));
        // The first tap only opens the menu; its items become visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_fab_add_flashcard).getVisibility());

        tap(main.findViewById(R.id.fab_add_flashcard));
        // Choosing an item starts AddFlashcardActivity and closes the menu again.
        assertNotNull(startedActivity(main, AddFlashcardActivity.class));
        assertEquals(View.GONE, main.findViewById(R.id.ll_fab_add_flashcard).getVisibility());
    }

    @Test
    public void createsCourseFromQuickAddMenu() throws Exception {
        MainActivity main = openMain();
        // Waits for the first load of the list so that the new course is added to a filled list.
        waitFor("the courses", () -> findText(main.findViewById(R.id.rv_courses), "My lessons") != null);
        Thread.sleep(2000); // a user types longer than the app's one-second HTTP cache (by the server's clock) of the list
        DialogFragment dialog = openCreateCourse(main);
        ((EditText) dialog.getDialog().findViewById(R.id.etFolderName)).setText("Spanish verbs");
        tap(dialog.getDialog().findViewById(R.id.btnOk));

        // The new name appears only after the server answers and the list reloads.
        waitFor("the course in the list", () -> findText(main.findViewById(R.id.rv_courses), "Spanish verbs") != null);
        assertEquals(main.getString(R.string.create_folder_success), ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // The folder must also exist on the server, not only in the list.
            assertTrue(server.store().folders.values().stream().anyMatch(f -> "Spanish verbs".equals(f.name)));
        }
    }

    @Test
    public void emptyCourseNameShowsTheServersMessage() {
        MainActivity main = openMain();
        DialogFragment dialog = openCreateCourse(main);
        // The name field is left empty, so the request goes to the server with no name.
        tap(dialog.getDialog().findViewById(R.id.btnOk));

        // The toast shows the server's message text, not a local string.
        waitFor("the error toast", () -> "Enter a folder name.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the OK button is enabled again so the user can retry.
        assertTrue(dialog.getDialog().findViewById(R.id.btnOk).isEnabled());
    }

    /**
     * Null when the dialog has not been added under its tag.
     */
    private static DialogFragment openCreateCourse(MainActivity main) {
        tap(main.findViewById(R.id.fab_add));
        tap(main.findViewById(R.id.fab_add_course));
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CreateFolderDialog");
    }

    /** The main screen's links: a tab id opens that tab; the widget's folder id opens the course, which starts learning. */
    @Test
    public void linksOpenTheirTabOrStartTheCourse() throws Exception {
        signInReturningUser();
        // createCourse returns the folder id that the link carries.
        int folder = createCourse("Animals course", "Animals");
        // A folder id in the intent makes the main screen start CourseTabActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new MainActivity.MainIntent(false, folder, org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        CourseTabActivity course;
        synchronized (server.store()) { // the server answers once the screen is laid out, as a device's first frame comes first
            course = Robolectric.buildActivity(CourseTabActivity.class, startedActivity(main, CourseTabActivity.class)).setup().get();
        }
        // One-element array so the lambda can keep the intent it consumes.
        final Intent[] plan = new Intent[1];
        waitFor("the learning plan", () -> (plan[0] = startedActivity(course, LearningPlanActivity.class)) != null);
        // The course name travels to the learning plan in the "ReportNameKey" extra.
        assertEquals("Animals course", plan[0].getStringExtra("ReportNameKey"));

        MainActivity profile = Robolectric.buildActivity(MainActivity.class,
                new MainActivity.MainIntent(MainTab.PROFILE.getMenuId(), 0, false, org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        assertFalse(tab(profile, MainTab.PROFILE).isHidden());
    }
}
