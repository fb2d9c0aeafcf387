/*
 * Shows a dialog where the user picks one of a lesson's folders from a spinner and removes the
 * lesson from that folder. newInstance packs the lesson id and folder list into the arguments.
 * initView unpacks them, creates the presenter and fills the spinner through setFolders. Tapping
 * the delete button sends the selected folder id and the lesson id to the presenter, which reports
 * back through showLoading, hideLoading, showError and onLessonUnassigned. The fragment forwards
 * its own destroy callbacks to the presenter so a pending request can be dropped.
 */
package pl.milerio.dialogs.unassignLesson;

import org.parceler.Parcels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseDialogFragment;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.lesson.create.newl.DeleteLessonCoursesAdapter;

import contracts.UnassignLessonView;

public class UnassignLessonFromFolderDialogFragment extends BaseDialogFragment implements UnassignLessonView, AdapterView.OnItemSelectedListener {

    public static final String TAG = "UnassignLessonFromFolderDialogFragment";

    //@formatter:off
    @BindView(R.id.spinnerFolders) NDSpinner spinnerFolders;
    @BindView(R.id.btnDelete) Button btnDelete;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    /**
     * Maps the spinner's current position to a folder id through the adapter; the adapter's long
     * item id is cast to int before it reaches the presenter.
     */
    @OnClick(R.id.btnDelete) public void btnDeleteClick() {
        int folderId = (int) adapter.getItemId(spinnerFolders.getSelectedItemPosition());
        presenter.unassignLesson(folderId, lessonId);
    }
    //@formatter:on

    private UnassignLessonPresenter presenter;

    /**
     * Built in setFolders; btnDeleteClick reads from it, so the button only works after initView
     * has run.
     */
    private DeleteLessonCoursesAdapter adapter;

    /**
     * Read from the arguments in initView and sent with every unassign request.
     */
    private int lessonId;

    /**
     * The lesson id and folders go into the arguments bundle so initView can read them again
     * after the fragment is recreated.
     */
    public static UnassignLessonFromFolderDialogFragment newInstance(int lessonId, List folders) {
        Bundle args = new Bundle();
        args.putInt("LESSON_ID", lessonId);
        args.putParcelable("FOLDERS", Parcels.wrap(folders));
        UnassignLessonFromFolderDialogFragment fragment = new UnassignLessonFromFolderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLessonUnassigned() {
        MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.lesson_unassign_success_message),
                Toast.LENGTH_SHORT);
        // The dialog is dismissed only on success; on error it stays open, and hideLoading
        // restores the controls so the user can try again.
        dismiss();
    }

    @Override
    public void showError(final Exception error) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(error, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading() {
        // Hiding the button while a request runs keeps a second unassign from starting; INVISIBLE
        // rather than GONE keeps the layout the same size.
        btnDelete.setVisibility(View.INVISIBLE);
        spinnerFolders.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        btnDelete.setVisibility(View.VISIBLE);
        spinnerFolders.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_lesson_folders;
    }

    @Override
    public int getTitleResId() {
        return R.string.unassign_from_folder_dialog_title;
    }

    @Override
    public void configureDialog(AlertDialog.Builder dialogBuilder) {
    }

    @Override
    public void initView(View view, LayoutInflater layoutInflater, Bundle savedInstanceState) {
        // The presenter must exist before any click, and getArguments() is assumed non-null, so
        // the fragment has to be created through newInstance.
        presenter = new UnassignLessonPresenter(this);
        lessonId = getArguments().getInt("LESSON_ID");
        // Unwraps the list that newInstance packed under the same key.
        setFolders((List) Parcels.unwrap(getArguments().getParcelable("FOLDERS")));
    }

    @Override
    public void onDestroy() {
        // Lets the presenter cancel its pending request before the fragment goes away.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the spinner's tag equal to the selected position; picking the third folder stores
        // 2.
        spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void setFolders(List folders) {
        // The folders are copied into a new list for the adapter, so a null list throws here.
        adapter = new DeleteLessonCoursesAdapter(getActivity(), R.layout.spinner_item, new ArrayList<>(folders));
        spinnerFolders.setAdapter(adapter);
        // Preselects the first folder so btnDeleteClick has a position to read; the listener is
        // attached only after this initial selection.
        spinnerFolders.setSelection(0, false);
        spinnerFolders.setOnItemSelectedListener(this);
    }
}
