package pl.milerio.view.course.mycourses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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
}
