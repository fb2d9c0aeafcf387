/*
 * Fragment that lists the lessons of one folder, passed in through newInstance, with an empty
 * label, a progress bar and an add-lesson button. initViews wires the list so taps go to the
 * presenter. The presenter decides whether a lesson opens or an error is shown, and pushes lists
 * back through showItems. showItems sorts the My Sets folder newest first, toggles the empty label
 * and, inside CourseTabFragment, updates the tab title with the count. reloadIfEmpty lets a caller
 * trigger a fresh load when nothing is shown.
 */
package pl.milerio.view.lesson.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.BaseFragment;

import recycler.BaseRecyclerAdapter;

import java.util.Collections;
import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.course.CourseTabFragment;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;

import org.parceler.Parcels;

public class LessonsListFragment extends BaseFragment<LessonsPresenter> implements LessonsView {

    @BindView(R.id.rvLessons)
    RecyclerView rvLessons;

    @BindView(R.id.tvLessonsEmpty)
    TextView tvLessonsEmpty;

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @BindView(R.id.fabAddLesson)
    FloatingActionButton fabAddLesson;

    private LessonsAdapter adapter;

    /**
     * The arguments are swapped so the later date sorts first, giving newest-first order.
     */
    private static int compareByLastModified(LessonModel o1, LessonModel o2) {
        return o2.getLastModified().compareTo(o1.getLastModified());
    }

    /**
     * The folder is wrapped with Parceler under PARAM_COURSE, and createPresenter unwraps the same
     * key, so both places must change together.
     */
    public static Fragment newInstance(FolderModel courseLessonsModel) {
        Fragment fragment = new LessonsListFragment();
        Bundle args = new Bundle(1);
        args.putParcelable("PARAM_COURSE", Parcels.wrap(courseLessonsModel));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing unless the parent is a CourseTabFragment; there it sets the title of tab index
     * 1.
     */
    private void updateCourseTabTitle(int lessonCount) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CourseTabFragment) {
            String title;
            // Zero uses a separate string instead of the plural resource. Any other count is
            // passed both as the quantity that picks the plural form and as its format argument;
            // for example, 3 selects the form for 3 and inserts 3.
            if (lessonCount == 0) {
                title = getString(2131951903);
            } else {
                title = getResources().getQuantityString(2131820544,
                        lessonCount, lessonCount);
            }
            ((CourseTabFragment) parentFragment).setTabTitle(1, title);
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131558590;
    }

    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        rvLessons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LessonsAdapter(getContext());
        // Taps only forward the lesson to the presenter, which decides between opening it and
        // showing an error.
        adapter.setSelectionCallback(new BaseRecyclerAdapter.SelectionCallback() {
            @Override
            public void onItemSelected(Object data, View view, int position) {
                getPresenter().onLessonClicked((LessonModel) data);
            }
        });
        rvLessons.setAdapter(adapter);
    }


    @Override
    protected LessonsPresenter createPresenter() {
        // getArguments must hold PARAM_COURSE, so the fragment is expected to be built through
        // newInstance.
        FolderModel folder = Parcels.unwrap(getArguments().getParcelable("PARAM_COURSE"));
        return new LessonsPresenter(this, folder);
    }

    @Override
    public void openLesson(LessonModel lessonModel, String folderName) {
        LessonTabActivity.IntentBuilder intentBuilder =
                new LessonTabActivity.IntentBuilder(
                        lessonModel.getId(),
                        lessonModel.getShortName(),
                        folderName,
                        false,
                        false,
                        getActivity());
        startActivity(intentBuilder);
    }

    @Override
    public void openNewLesson(FolderModel folder) {
        // The My Sets folder is passed on as null; any other folder is passed as itself.
        Intent intent = new NewLessonActivity.IntentBuilder(folder.isMySets() ? null : folder, true, getActivity());
        startActivity(intent);
    }

    public void reloadIfEmpty() {
        // adapter is null before initViews runs. Any empty list, including a folder that really
        // has no lessons, triggers a new request.
        if (adapter != null && adapter.getItems().isEmpty()) {
            getPresenter().loadLessons();
        }
    }

    @OnClick(R.id.fabAddLesson)
    public void onAddLessonClicked() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.COURSE, AnalyticsTracker.EventAction.CLICK,
                "Add Lesson:Button", "course_click_add_lesson_button", null);
        getPresenter().openNewLesson();
    }

    @Override
    public void setFabVisible(boolean isVisible) {
        fabAddLesson.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showItems(List items) {
        // Only My Sets is re-sorted. Other folders keep the presenter's order, public lessons
        // before restricted ones.
        if (getPresenter().isMySetsFolder()) {
            Collections.sort(items, (o1, o2) -> compareByLastModified((LessonModel) o1, (LessonModel) o2));
        }
        // The empty label shows for an empty list, which also makes reloadIfEmpty ask for another
        // load.
        tvLessonsEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(items);
        // Passing items.size() makes the tab title match the rows just shown.
        updateCourseTabTitle(items.size());
    }

    @Override
    public void showError(Exception exception) {
        // Network failures show a short toast with the response error text.
        MessageUtils.showActivityToastAsync(getActivity(),
                ErrorMessages.getResponseErrorText(exception),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void showError(Integer message) {
        // The Integer is the value the presenter takes from a restricted lesson's getFromPackage,
        // passed to the snackbar helper with a fixed resource id.
        MessageUtils.showSnackbarWithAction(rvLessons,
                2131951890, message);
    }

    @Override
    public void showLoading(boolean isLoading) {
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

}
