/*
 * Lets the user pick one of their folders in a spinner and assign the lesson to it, or create a
 * new folder through the entry at spinner position 0. The presenter loads the folders as soon as
 * it is built in initView and drives this class through its FolderView callbacks. A new-folder
 * name comes back through onTextEntered: request code 1234 only creates the folder and selects it,
 * while 3456 creates it and assigns the lesson. hideProgress hides the controls and shows the
 * progress bar; showLoading does the reverse.
 */
package pl.milerio.dialogs.assignLesson;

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

import app.ui.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.view.FolderView;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.lesson.create.newl.AddLessonCoursesAdapter;

public class AssignLessonToFolderDialogFragment extends BaseDialogFragment implements FolderView, AdapterView.OnItemSelectedListener, EditTextDialogFragment.TextEntryListener {

    public static final String TAG = AssignLessonToFolderDialogFragment.class.getSimpleName();

    @BindView(R.id.spinner_folders)
    NDSpinner spinnerFolders;

    @BindView(R.id.btn_confirm)
    Button btnSave;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Built in showFolders, so it is null until the first folder list arrives.
     */
    private AddLessonCoursesAdapter mAdapter;

    private AssignLessonToFolderPresenter presenter;
    private int lessonId;

    public static AssignLessonToFolderDialogFragment newInstance(int lessonId) {
        Bundle args = new Bundle();
        args.putInt("LESSON_ID", lessonId);
        AssignLessonToFolderDialogFragment f = new AssignLessonToFolderDialogFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * An item id of 0 goes to showEmptyState. With position 0 selected, that opens the
     * create-and-assign name dialog.
     */
    @OnClick(R.id.btn_confirm)
    public void btnSaveClick() {
        long folderId = mAdapter.getItemId(spinnerFolders.getSelectedItemPosition());
        if (folderId == 0) {
            showEmptyState();
        } else {
            presenter.assignToFolder(folderId, lessonId);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.baseui_confirm;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm;
    }

    /**
     * No builder buttons; the layout's own confirm button is used.
     */
    @Override
    public void configureDialog(AlertDialog.Builder builder) {

    }

    @Override
    public void showFolders(List items) {
        // Copies the list into a new ArrayList before handing it to the adapter.
        mAdapter = new AddLessonCoursesAdapter(getActivity(), R.layout.item_spinner_dropdown, new ArrayList<>(items));
        spinnerFolders.setAdapter(mAdapter);

        if (items.size() > 0) {
            // With at least one folder, position 1 is selected; position 0 is left for the
            // create-new entry that onItemSelected handles. The listener is attached only after
            // this starting selection is set.
            spinnerFolders.setSelection(1, false);
        } else {
            spinnerFolders.setSelection(0, false);
        }
        spinnerFolders.setOnItemSelectedListener(this);
    }

    @Override
    public void showEmptyState() {
        // The presenter also calls this after a successful assignment. With a real folder
        // selected, it shows the success toast and closes the dialog.
        if (spinnerFolders.getSelectedItemPosition() == 0) {
            // Request code 3456 makes onTextEntered create the folder and then assign the lesson
            // to it.
            EditTextDialogFragment dialogFragment = EditTextDialogFragment.newInstance(R.string.folderNameTitle, R.string.folderNameHintNew, R.string.baseui_cancel);
            dialogFragment.setTargetFragment(AssignLessonToFolderDialogFragment.this, 3456);
            dialogFragment.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        } else {
            mAdapter.getItemId(spinnerFolders.getSelectedItemPosition());

            MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.assignLesson_folderAdded), Toast.LENGTH_SHORT);

            dismiss();
        }
    }

    @Override
    public void showError(Exception e) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    /**
     * Hides the button and spinner and shows the progress bar while a request runs.
     */
    @Override
    public void hideProgress() {
        btnSave.setVisibility(View.INVISIBLE);
        spinnerFolders.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        lessonId = getArguments().getInt("LESSON_ID");
        // The presenter constructor starts loading folders right away.
        presenter = new AssignLessonToFolderPresenter(this, lessonId);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Selects the newly created folder by matching ids and skips null items. If the folder is not
     * found and the list has more than one entry, the first entry after position 0 is selected
     * instead.
     */
    @Override
    public void showFolder(FolderModel createdFolder) {
            for(int i = 0 ; i < mAdapter.getItems().size();i++){
                if(mAdapter.getItems().get(i)!=null && createdFolder !=null && createdFolder.getId() == mAdapter.getItems().get(i).getId()){
                    spinnerFolders.setSelection(i,false);
                    return;
                }
            }
            if (mAdapter.getItems().size() > 1) {
                spinnerFolders.setSelection(1, false);
            }
    }

    /**
     * Restores the button and spinner and hides the progress bar.
     */
    @Override
    public void showLoading() {
        btnSave.setVisibility(View.VISIBLE);
        spinnerFolders.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The spinner's tag remembers the last real folder position, so a later tap on position 0
        // can roll back to it.
        if (position == 1) {
            spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
        } else if (position == 0) {
            // the first item creates a new folder; restore the previous selection meanwhile
            if (spinnerFolders.getTag() != null) {
                // The tag holds a boxed Integer, which is unboxed here. With no tag yet, the
                // selection stays at 0.
                spinnerFolders.setSelection((int) spinnerFolders.getTag());
            }
            EditTextDialogFragment dialogFragment = EditTextDialogFragment.newInstance(R.string.folderNameTitle, R.string.folderNameHintNew, R.string.baseui_cancel);
            // Request code 1234 makes onTextEntered only create the folder and then select it.
            dialogFragment.setTargetFragment(AssignLessonToFolderDialogFragment.this, 1234);
            dialogFragment.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        } else {
            spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Other request codes are ignored.
     */
    @Override
    public void onTextEntered(String item, int requestCode) {
        if (requestCode == 1234) {
            presenter.createFolder(item);
        } else if (requestCode == 3456) {
            presenter.createFolderAndAssign(item);
        }
    }
}
