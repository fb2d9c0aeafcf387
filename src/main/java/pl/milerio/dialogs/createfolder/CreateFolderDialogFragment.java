/*
 * Shows a dialog that asks for a folder name and passes it to a CreateFolderPresenter, which
 * reports back through the CreateFolderView callbacks. Pressing OK disables the button, hides the
 * name field behind a progress bar and calls the presenter. onSuccess, onFailure and onCreateError
 * each restore that state and show a toast, and only onCreateError also closes the dialog. The
 * presenter is created in initView, so the callbacks and the click handler depend on initView
 * having run first.
 */
package pl.milerio.dialogs.createfolder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.BaseDialogFragment;
import createfolder.CreateFolderPresenter;
import createfolder.CreateFolderView;
import dialogs.DialogUtils;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;

public class CreateFolderDialogFragment extends BaseDialogFragment implements CreateFolderView {

    @BindView(R.id.etFolderName)
    EditText etFolderName;
    @BindView(R.id.tilFolderName)
    TextInputLayout tilFolderName;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    private CreateFolderPresenter presenter;

    /**
     * The arguments bundle is empty, but setting it still means getArguments() returns a bundle
     * rather than null.
     */
    public static CreateFolderDialogFragment newInstance() {
        Bundle args = new Bundle();
        CreateFolderDialogFragment fragment = new CreateFolderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateError(int errorCode) {
        // Undoes what btnOkClick changed so the dialog is usable again, then closes it after the
        // toast is queued.
        progress_bar.setVisibility(View.GONE);
        tilFolderName.setVisibility(View.VISIBLE);
        btnOk.setEnabled(true);
        MessageUtils.showToastResource(getActivity(), 2131952339, Toast.LENGTH_SHORT);
        dismiss();
    }

    @OnClick(R.id.btnOk)
    public void btnOkClick() {
        // Disabling the button first stops a second tap from starting another request while one is
        // running. INVISIBLE rather than GONE keeps the field's space in the layout, so the dialog
        // does not shrink.
        btnOk.setEnabled(false);
        progress_bar.setVisibility(View.VISIBLE);
        tilFolderName.setVisibility(View.INVISIBLE);
        // The text is not checked here, so an empty field is sent as an empty string.
        presenter.createFolder(etFolderName.getText().toString());
    }

    @Override
    public int getLayoutResId() {
        return 2131558571;
    }

    @Override
    public int getTitleResId() {
        return 2131951699;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {

    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // The presenter is built only here, after the views are bound, because its callbacks touch
        // the bound views.
        presenter = new CreateFolderPresenter(this);
        etFolderName.requestFocus();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        // Together with requestFocus in initView, this asks the window to show the soft keyboard
        // as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return DialogUtils.applyTitle(getContext(), dialog, getString(getTitleResId()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styling is applied after super.onStart(), when the dialog is showing.
        DialogUtils.applyStyle(getContext(), (AlertDialog) getDialog());
    }

    @Override
    public void onSuccess() {
        progress_bar.setVisibility(View.GONE);
        tilFolderName.setVisibility(View.VISIBLE);
        btnOk.setEnabled(true);
        MessageUtils.showToastResource(getActivity(), 2131951907, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(Exception exception) {
        progress_bar.setVisibility(View.GONE);
        tilFolderName.setVisibility(View.VISIBLE);
        btnOk.setEnabled(true);
        // The message is derived from the exception, with the application instance as context.
        // Unlike onCreateError, the dialog stays open so the user can try again.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, MilerioApplication.getInstance()), Toast.LENGTH_SHORT);
    }
}
