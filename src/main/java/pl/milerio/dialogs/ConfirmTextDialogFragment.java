/*
 * Extends the edit-text dialog so that its positive button is enabled only while the text field
 * holds at least one character, and keeps the soft keyboard open while the dialog is shown. The
 * button state is checked once on resume, and again on every text change through a watcher added
 * to the inherited etText field.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Opens a dialog with editable text and confirm/cancel buttons
 * Confirm is disabled when no text is typed in edit text
 */
public class ConfirmTextDialogFragment extends EditTextDialogFragment {

    /**
     * Puts the four string resource ids into the argument bundle, so they are restored with the
     * fragment when it is re-created.
     */
    public static ConfirmTextDialogFragment newInstance(int titleResId, int confirmButtonTextResId, int cancelButtonTextResId, int hintResId) {
        ConfirmTextDialogFragment fragment = new ConfirmTextDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TITLE_RES_ID", titleResId);
        args.putInt("POS_BUTTON_TEXT_RES_ID", confirmButtonTextResId);
        args.putInt("NEG_BUTTON_TEXT_RES_ID", cancelButtonTextResId);
        args.putInt("HINT_RES_ID", hintResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        super.initView(view, inflater, savedInstanceState);
        // The watcher covers edits after the view is set up; the starting state is handled in
        // onResume.
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so deleting the last character disables Confirm
                // straight away.
                updatePositiveButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Opens the keyboard together with the dialog window, so the user can type without tapping
        // the field first.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // DialogFragment shows its dialog in onStart, so the AlertDialog buttons exist by now; an
        // empty starting text leaves Confirm disabled.
        updatePositiveButton(etText.getText().toString());
    }

    private void updatePositiveButton(CharSequence s) {
        // TextUtils.isEmpty is true for null or zero length, so a single space already counts as
        // text and enables the button.
        if (TextUtils.isEmpty(s)) {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
