/*
 * Lists the lessons from a user's detail model and reacts to actions on them. showUserDetails
 * builds the RecyclerView adapter on its first call, then switches between the list and an
 * empty-state text depending on whether the model has any sets. Tapping a lesson opens
 * LessonTabActivity for it, and the add-to-folder action opens AssignLessonToFolderDialogFragment
 * with the lesson id.
 */
package pl.milerio.view.user.userlessons;

import userlessons.UserLessonsPresenter;
import userlessons.UserLessonsView;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.PresenterFragment;

import pl.milerio.R;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.UserDetailModel;
import pl.milerio.dialogs.assignLesson.AssignLessonToFolderDialogFragment;
import pl.milerio.dialogs.selectfolder.FolderSelectDialogFragment;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.search.lessonsearch.LessonsSearchAdapter;

public class UserLessonsFragment extends PresenterFragment<UserLessonsPresenter> implements UserLessonsView, LessonsSearchAdapter.LessonActionListener {

    public static UserLessonsFragment newInstance() {
        Bundle args = new Bundle();
        UserLessonsFragment fragment = new UserLessonsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LessonsSearchAdapter lessonsAdapter;

    @BindView(R.id.rvUserLessons)
    RecyclerView rvUserLessons;

    @BindView(R.id.tvNoUserLessons)
    TextView tvNoUserLessons;

    @Override
    public void openUserDetails(int userId) {

    }

    @Override
    public void showUserDetails(UserDetailModel userDetailModel) {
        // The adapter and its items are set only on the first call; later calls leave the list
        // contents as they are and only recompute the visibility below.
        if (lessonsAdapter == null) {
            lessonsAdapter = new LessonsSearchAdapter(getActivity(), this, false);
            lessonsAdapter.setItems(userDetailModel.getSets());
            rvUserLessons.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvUserLessons.setAdapter(lessonsAdapter);
        }
        // Visibility is recomputed on every call: with zero sets the text shows and the list is
        // GONE, and with 3 sets it is the other way round.
        boolean foundLessons = userDetailModel.getSets().size() > 0;
        tvNoUserLessons.setVisibility(foundLessons ? View.GONE : View.VISIBLE);
        rvUserLessons.setVisibility(foundLessons ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLessonClick(LessonModel lesson) {
        // Only the lesson's id and short name reach the lesson screen; the other builder arguments
        // are null or false.
        startActivity(new LessonTabActivity.IntentBuilder(
                lesson.getId(),
                lesson.getShortName(),
                null,
                false,
                false,
                getActivity()));
    }

    @Override
    public void onAddToFolder(LessonModel item) {
        // The tag is FolderSelectDialogFragment's simple name, so finding this dialog by tag needs
        // that name.
        AssignLessonToFolderDialogFragment.newInstance(item.getId())
                .show(getFragmentManager(), FolderSelectDialogFragment.class.getSimpleName());
    }

    @Override
    public int getLayoutResId() {
        return 2131558628;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
    }

    @Override
    protected UserLessonsPresenter createPresenter() {
        return new UserLessonsPresenter(this);
    }
}
