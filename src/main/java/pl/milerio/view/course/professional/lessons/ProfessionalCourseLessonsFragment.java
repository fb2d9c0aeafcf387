/*
 * Displays the lessons of one course in a vertical list. newInstance stores the course id and the
 * Parceler-wrapped course in the arguments. createPresenter reads them back and builds a
 * LessonsPresenter, which reports the course through onCourseLoaded. That method fills the
 * LessonAdapter created in initViews with the course's sets.
 */
package pl.milerio.view.course.professional.lessons;

import org.parceler.Parcels;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.PresenterFragment;

import recycler.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;

import pl.milerio.R;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.LessonModel;

public class ProfessionalCourseLessonsFragment extends PresenterFragment<LessonsPresenter> implements BaseRecyclerAdapter.SelectionCallback<LessonModel>, LessonsView {

    public static final String COURSE_ID = "EXTRA_COURSE_ID";
    public static final String COURSE = "EXTRA_COURSE";
    public static final String PARAM_EXTRA_COURSE = "PARAM_EXTRA_COURSE";
    @BindView(R.id.rvCourses)
    RecyclerView rvCourses;
    private LessonAdapter adapter;
    private int courseId;
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * The course must not be null, since its id is read here.
     */
    public static Fragment newInstance(CourseModel course) {
        Fragment fragment = new ProfessionalCourseLessonsFragment();
        Bundle args = new Bundle();
        args.putInt(COURSE_ID, course.getId());
        args.putParcelable(COURSE, Parcels.wrap(course));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_professional_course_lessons;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rvCourses.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LessonAdapter(getContext());
        // Row taps come back to onItemSelected, which takes no action.
        adapter.setSelectionCallback(this);
        rvCourses.setAdapter(adapter);
    }


    @Override
    public void onItemSelected(LessonModel item, View view, int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setRetainInstance is called before super.onCreate so the fragment instance, with its
        // adapter and presenter fields, is kept across configuration changes of the host activity.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected LessonsPresenter createPresenter() {
        // Relies on the arguments set by newInstance; a fragment built any other way has null
        // arguments, and this throws a NullPointerException.
        courseId = getArguments().getInt(COURSE_ID);
        CourseModel course = Parcels.unwrap(getArguments().getParcelable(COURSE));
        return new LessonsPresenter(this, course);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCourseLoaded(CourseModel course) {
        // The adapter exists only after initViews, so this must not be called before then.
        adapter.setItems(course.getSets());
    }
}
