/*
 * Lets the user pick one lesson and returns it to the calling activity as a result. initViews
 * builds the list and adapter and registers this fragment as the selection callback. The presenter
 * from createPresenter loads the lessons and reports through showLoading, showLessons and
 * showError. When a row is picked, onItemSelected wraps the lesson with Parceler, sets RESULT_OK
 * and finishes the host activity.
 */
package pl.milerio.view.lesson.choose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.BaseFragment;

import navigation.FolderNavigator;

import recycler.BaseRecyclerAdapter;
import recycler.DividerDecoration;

import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;

import org.parceler.Parcels;

public class ChooseLessonFragment extends BaseFragment<ChooseLessonPresenter> implements ChooseLessonView, BaseRecyclerAdapter.SelectionCallback<LessonModel> {

    private ChooseLessonAdapter adapter;

    public ChooseLessonFragment() {
    }

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @BindView(R.id.rvMyLessons)
    RecyclerView rvMyLessons;

    @BindView(R.id.tvNoMyLessons)
    TextView tvNoMyLessons;

    private void setupRecyclerView() {
        rvMyLessons.addItemDecoration(new DividerDecoration(getContext()));
        rvMyLessons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChooseLessonAdapter(getContext());
        // This registration is what routes row clicks to onItemSelected below.
        adapter.setSelectionCallback(this);
        rvMyLessons.setAdapter(adapter);
    }

    public static ChooseLessonFragment newInstance() {
        ChooseLessonFragment fragment = new ChooseLessonFragment();
        // The bundle is empty, so no parameters reach the fragment.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showError(Exception ex) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(ex, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean show) {
        // This only toggles the progress bar. The list stays visible underneath while loading.
        pbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_choose_lesson;
    }



    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setupRecyclerView();
    }

    @Override
    protected ChooseLessonPresenter createPresenter() {
        return new ChooseLessonPresenter(this);
    }


    @Override
    public void showLessons(List lessons) {
        adapter.setItems(lessons);
    }

    @Override
    public void onItemSelected(LessonModel lesson, View view, int position) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("KEY_LESSON", Parcels.wrap(lesson));
        // Whoever reads this result needs Parcels.unwrap on the "KEY_LESSON" extra to get the
        // LessonModel back.
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getTargetFragment returns null when no target was set, and that null is passed on as it
        // is.
        FolderNavigator.attach(getTargetFragment());
    }
}
