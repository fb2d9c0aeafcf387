package pl.milerio.view.course.mycourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.milerio.AppTestBase;
import pl.milerio.R;
import backend.Store;
import pl.milerio.view.learningplan.LearningPlanActivity;
import pl.milerio.view.main.MainActivity;

/** The "My courses" tab: the list with filter and sort (job 16) and the jobs started from its rows. */
@Config(qualifiers = "h1600dp")
public class MyCoursesJobsTest extends AppTestBase {

    private MainActivity main;

    private MainActivity openMain(String... courses) throws Exception {
        android.content.Intent intent = signInReturningUser();
        for (String course : courses) {
            createCourse(course, "Animals");
        }
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor("the courses", () -> names().containsAll(Arrays.asList(courses)));
        return main;
    }

    /** The course names the list shows, top to bottom. */
    private List<String> names() {
        RecyclerView list = main.findViewById(R.id.rv_courses);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findsCoursesByNameAndSortsThem() throws Exception {
        openMain("Spanish verbs", "Animals and more");
        main.findViewById(R.id.miSearch).performClick();
        ((SearchView) main.findViewById(R.id.et_search)).setQuery("SPANISH", false);
        idle();
        assertEquals(Arrays.asList("Spanish verbs"), names());

        ((SearchView) main.findViewById(R.id.et_search)).setQuery("", false);
        ((Spinner) main.findViewById(R.id.spinner_sort)).setSelection(1);
        idle();
        assertEquals(Arrays.asList("Animals and more", "My lessons", "Spanish verbs"), names());
    }

    /** The list's row of the named course. */
    private View row(String name) {
        RecyclerView list = main.findViewById(R.id.rv_courses);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvName);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names());
    }

    private static Store.Folder folder(int id) {
        synchronized (server.store()) {
            return server.store().folders.get(id);
        }
    }

    @Test
    public void studyingACourseOpensItsLearningPlan() throws Exception {
        openMain("Animals course");
        tap(row("Animals course").findViewById(R.id.clAction));
        Intent plan = startedActivity(main, LearningPlanActivity.class);
        assertEquals("Animals course", plan.getStringExtra("ReportNameKey"));
    }

    @Test
    public void pinsAndHidesCoursesAndUnhidesOnTap() throws Exception {
        openMain("Alpha", "Beta");
        int beta = idOf("Beta");
        tap(row("Beta").findViewById(R.id.ibPin));
        waitFor("the pin stored", () -> folder(beta).pin);
        assertEquals(Arrays.asList("Beta", "My lessons", "Alpha"), names());

        int alpha = idOf("Alpha");
        tap(row("Alpha").findViewById(R.id.ibHide));
        waitFor("Alpha hidden", () -> folder(alpha).hidden && !names().contains("Alpha"));

        View more = findText(main.findViewById(R.id.rv_courses), main.getString(R.string.my_courses_show_more));
        tap((View) more.getParent());
        tap(row("Alpha").findViewById(R.id.clAction));
        waitFor("Alpha shown again", () -> !folder(alpha).hidden);
    }

    @Test
    public void deletesACourseUnlessUndone() throws Exception {
        openMain("Alpha");
        int alpha = idOf("Alpha");
        tap(row("Alpha").findViewById(R.id.ibDelete));
        assertFalse(names().contains("Alpha"));
        tap(main.findViewById(com.google.android.material.R.id.snackbar_action));
        waitFor("Alpha back", () -> names().contains("Alpha"));
        Thread.sleep(2500);
        idle();
        assertNotNull(folder(alpha));

        tap(row("Alpha").findViewById(R.id.ibDelete));
        waitFor("Alpha deleted", () -> folder(alpha) == null);
        waitFor("the list reloaded", () -> !names().contains("Alpha") && names().contains("My lessons"));
    }

    @Test
    public void savesTheMotivation() throws Exception {
        openMain();
        EditText motivation = main.findViewById(R.id.etMotivation);
        motivation.requestFocus();
        motivation.setText("Holidays in Spain");
        tap(main.findViewById(R.id.ibAccept));
        waitFor("the motivation stored", () -> {
            synchronized (server.store()) {
                return "Holidays in Spain".equals(newestUser().motivation);
            }
        });
    }

    private static Store.User newestUser() {
        Store.User user = null;
        for (Store.User u : server.store().users.values()) {
            user = u;
        }
        return user;
    }

    private static int idOf(String course) {
        synchronized (server.store()) {
            return server.store().folders.values().stream().filter(f -> course.equals(f.name)).findFirst().get().id;
        }
    }
}
