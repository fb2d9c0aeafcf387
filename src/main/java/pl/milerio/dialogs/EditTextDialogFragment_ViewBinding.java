/*
 * ButterKnife binding that assigns the text field and its TextInputLayout wrapper to
 * EditTextDialogFragment's fields, and fails with IllegalStateException if either id is missing or
 * has the wrong type; unbind clears both once and throws if called again.
 */
package pl.milerio.dialogs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;
import pl.milerio.R;

public class EditTextDialogFragment_ViewBinding implements Unbinder {
    private EditTextDialogFragment target;

    @UiThread
    public EditTextDialogFragment_ViewBinding(EditTextDialogFragment target, View source) {
        this.target = target;

        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", AppCompatEditText.class);
        target.tilText = Utils.findRequiredViewAsType(source, R.id.til_text, "field 'tilText'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        EditTextDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields lets a second unbind be detected.
        this.target = null;

        target.etText = null;
        target.tilText = null;
    }
}
