/*
 * Shows an alert dialog with a single text field, driven by its argument bundle. The title, button
 * labels, hint and starting text come from keys read in the overrides below, so arguments must be
 * set before the dialog is built. The tilText and etText fields are filled by
 * ActivityEditTextDialogFragment_ViewBinding.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.BaseDialogFragment;

import navigation.FolderNavigator;

import pl.milerio.R;

public class ActivityEditTextDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tilText)     TextInputLayout    tilText;
    @BindView(R.id.etText)     AppCompatEditText etText;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_activity_edit_text;
    }

    @Override
    public int getTitleResId() {
        // A missing TITLE_RES_ID key yields -1 rather than a real resource ID.
        return getArguments().getInt("TITLE_RES_ID", -1);
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        builder.setPositiveButton(
                getArguments().getInt("POS_BUTTON_TEXT_RES_ID", -1),
                this::onPositiveClick);

        // The negative button is optional. It is added only when NEG_BUTTON_TEXT_RES_ID is present
        // and not -1, and its null listener means a tap just closes the dialog.
        if (getArguments().getInt("NEG_BUTTON_TEXT_RES_ID", -1) != -1) {
            builder.setNegativeButton(
                    getArguments().getInt("NEG_BUTTON_TEXT_RES_ID", -1), null);
        }
    }

    @Override
    public void initView(View inflatedView, LayoutInflater layoutInflater, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // HINT_RES_ID and TEXT are each applied only when present; otherwise the views are left as
        // inflated.
        if (bundle.containsKey("HINT_RES_ID")) {
            tilText.setHint(getString(bundle.getInt("HINT_RES_ID", -1)));
        }

        if (bundle.containsKey("TEXT")) {
            etText.setText(bundle.getString("TEXT"));
        }
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        etText.getText().toString();

        getArguments().getInt("REQUEST_CODE");

        // Nothing receives the text, so the click ends in a NullPointerException
        throw null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            FolderNavigator.check(context);
        } catch (ClassCastException e) {
            // A ClassCastException from the context check is rethrown with a message naming
            // Callbacks.
            throw new ClassCastException("Context must should be " + Callbacks.class.getSimpleName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public interface Callbacks {
    }
}
