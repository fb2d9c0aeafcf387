/*
 * Lets the user pick a folder for a lesson from a spinner, backed by a FolderSelectPresenter that
 * loads the list when created and creates folders on request. Spinner position 0 acts as a
 * create-new entry: choosing it, or saving while it is selected, opens an EditTextDialogFragment.
 * Its reply returns through onTextEntered with request code 1234 or 3456, telling the presenter
 * whether the new folder should only be selected or returned at once. A chosen folder goes back as
 * LESSON_ID and FOLDER_ID extras through the target fragment's onActivityResult, and then the
 * dialog closes.
 */
package pl.milerio.dialogs.selectfolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseDialogFragment;
import navigation.FolderNavigator;
import selectfolder.FolderSelectView;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.view.lesson.create.newl.AddLessonCoursesAdapter;

public class FolderSelectDialogFragment extends BaseDialogFragment
        implements FolderSelectView, AdapterView.OnItemSelectedListener, EditTextDialogFragment.TextEntryListener {

    @BindView(R.id.spinnerFolders)
    NDSpinner spinnerFolders;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private FolderSelectPresenter presenter;
    private AddLessonCoursesAdapter folderAdapter;

    @Override
    public void showFolders(List<FolderModel> folders) {
        // The adapter gets its own copy of the list. With at least one folder, position 1 is
        // preselected so the create entry is not the default. The false argument skips the
        // selection animation, and the listener is attached only after this initial choice.
        folderAdapter = new AddLessonCoursesAdapter(getActivity(), 2131558505, new ArrayList<>(folders));
        spinnerFolders.setAdapter(folderAdapter);
        if (folders.size() > 0) {
            spinnerFolders.setSelection(1, false);
        } else {
            spinnerFolders.setSelection(0, false);
        }
        spinnerFolders.setOnItemSelectedListener(this);
    }

    @Override
    public void onLessonFolderChosen(FolderModel folderModel) {
        // LESSON_ID comes from the arguments, and getInt gives 0 if it was never set. The folder
        // id is widened to long to match the FOLDER_ID value that btnSaveClick takes from
        // getItemId.
        Intent data = new Intent().putExtra("LESSON_ID", getArguments().getInt("LESSON_ID"));
        data.putExtra("FOLDER_ID", (long) folderModel.getId());
        FolderNavigator.navigate(getTargetFragment());
        // The chosen folder goes back to the fragment that opened the picker.
        deliverFolder(data);
    }

    @OnClick(R.id.btnSave)
    public void btnSaveClick() {
        // Position 0 means no existing folder is chosen, so Save asks for a name instead. Code
        // 3456 makes onTextEntered call createFolderForLesson, so the new folder is returned
        // straight away.
        if (spinnerFolders.getSelectedItemPosition() != 0) {
            Intent data = new Intent().putExtra("LESSON_ID", getArguments().getInt("LESSON_ID"));
            data.putExtra("FOLDER_ID", folderAdapter.getItemId(spinnerFolders.getSelectedItemPosition()));
            FolderNavigator.navigate(getTargetFragment());
            // The selected folder goes back to the fragment that opened the picker.
            deliverFolder(data);
        } else {
            EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(2131951699, 2131952499, 2131951803);
            dialog.setTargetFragment(this, 3456);
            dialog.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        }
    }

    @Override
    public void showLoading() {
        btnSave.setVisibility(View.INVISIBLE);
        spinnerFolders.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return 2131558535;
    }

    @Override
    public void selectFolder(FolderModel folderModel) {
        // Folders are matched by id, not by reference, and null entries are skipped. For example,
        // with items [null, A id 5, B id 9] and a folderModel with id 9, position 2 is selected. A
        // null folderModel matches nothing.
        for (int i = 0; i < folderAdapter.getItems().size(); i++) {
            if (folderAdapter.getItems().get(i) == null || folderModel == null) {
                continue;
            }
            if (folderModel.getId() == folderAdapter.getItems().get(i).getId()) {
                spinnerFolders.setSelection(i, false);
                return;
            }
        }
        // If nothing matched and there is more than the first entry, the selection falls back to
        // position 1, the same default that showFolders uses.
        if (folderAdapter.getItems().size() > 1) {
            spinnerFolders.setSelection(1, false);
        }
    }

    @Override
    public int getTitleResId() {
        return 2131952110;
    }

    @Override
    public void hideLoading() {
        btnSave.setVisibility(View.VISIBLE);
        spinnerFolders.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        presenter = new FolderSelectPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Presenter teardown runs before the fragment's own, in both onDestroy and onDestroyView.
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
        // Choosing position 0 moves the spinner back to the position stored in the tag and asks
        // for a name with code 1234, which creates the folder and then selects it. For example, if
        // the user was on position 2 and picks 0, the tag holds 2, so the spinner returns to 2
        // while the name dialog opens.
        if (position == 0) {
            if (spinnerFolders.getTag() != null) {
                spinnerFolders.setSelection((int) spinnerFolders.getTag());
            }
            EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(2131951699, 2131952499, 2131951803);
            dialog.setTargetFragment(this, 1234);
            dialog.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        } else {
            // Any other position is remembered in the tag so that a later pick of position 0 can
            // return to it.
            if (position == 1) {
                spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
            } else {
                spinnerFolders.setTag(spinnerFolders.getSelectedItemPosition());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onTextEntered(String text, int requestId) {
        // Request codes other than these two are ignored.
        switch (requestId) {
            case 3456:
                presenter.createFolderForLesson(text);
                break;
            case 1234:
                presenter.createFolder(text);
                break;
        }
    }

    private void deliverFolder(Intent data) {
        // Without a target fragment the result is dropped, but the dialog is still dismissed.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        dismiss();
    }
}
