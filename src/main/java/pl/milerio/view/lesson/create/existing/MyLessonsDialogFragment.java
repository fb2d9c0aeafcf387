/*
 * An alert dialog that lists the user's lessons with a radio button per row and reports the chosen
 * lesson to the fragment that opened it. onCreateDialog inflates and binds the layout, adds the OK
 * and Cancel buttons, and sets up the adapter with any preselected id from the arguments. It then
 * starts the presenter, which shows a progress bar until a lessons event arrives and then either
 * fills the adapter or shows the empty-state text. OK passes the current selection to the
 * LessonSelectionListener only when both exist; Cancel just closes the dialog.
 */
package pl.milerio.view.lesson.create.existing;

import recycler.DividerDecoration;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.ui.BaseDialogFragment;

import pl.milerio.R;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.connection.model.LessonModel;

public class MyLessonsDialogFragment extends BaseDialogFragment<MyLessonsDialogPresenter> implements MyLessonsDialogView {

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_no_my_lessons)
    TextView tvNoMyLessons;
    @BindView(R.id.rv_my_lessons)
    RecyclerView rvMyLessons;

    private MyLessonsAdapter adapter;

    private LessonSelectionListener listener;

    private void setupRecyclerView() {
        rvMyLessons.addItemDecoration(new DividerDecoration(getContext()));
        rvMyLessons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyLessonsAdapter(getContext());
        // getArguments must be non-null here; when the key is absent, the id falls back to -1, the
        // adapter's no-selection value.
        adapter.setSelectedLessonId(getArguments().getInt("PARAM_SELECTED_ITEM_ID", -1));
        rvMyLessons.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The target fragment must implement LessonSelectionListener or this cast throws; with no
        // target set, the listener stays null and OK reports nothing.
        listener = (LessonSelectionListener) getTargetFragment();
    }

    @Override
    public void showLoading(boolean isLoading) {
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected MyLessonsDialogPresenter createPresenter() {
        return new MyLessonsDialogPresenter(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_my_lessons, null);
        ButterKnife.bind(this, view);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.my_lessons);
        builder.setView(view);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LessonModel lessonSelected = adapter.getSelectedLesson();

                if (listener != null && lessonSelected != null) {
                    listener.onLessonSelected(lessonSelected);
                }
            }
        });

        builder.setNegativeButton(R.string.label_cancel_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The adapter must exist before the presenter starts, because a sticky lessons event is
        // delivered as soon as the presenter registers, and displayLessons writes straight into
        // the adapter.
        setupRecyclerView();

        getPresenter().onCreate(savedInstanceState);

        return builder.create();
    }

    @Override
    public void displayLessons(List lessons) {
        adapter.setItems(lessons);
    }

    @Override
    public void showEmptyState(boolean isEmptyViewVisible) {
        tvNoMyLessons.setVisibility(isEmptyViewVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Exception exception) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    public interface LessonSelectionListener {
        void onLessonSelected(LessonModel lessonModel);
    }
}
