/*
 * Connects the dialog's two fields to views from the inflated layout and clears them again on
 * unbind. Each lookup throws with a message naming the field if the ID is missing or the view has
 * the wrong type.
 */
package pl.milerio.dialogs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import pl.milerio.R;

import butterknife.internal.Utils;

public class ActivityEditTextDialogFragment_ViewBinding implements Unbinder {
  private ActivityEditTextDialogFragment target;

  @UiThread
  public ActivityEditTextDialogFragment_ViewBinding(ActivityEditTextDialogFragment target,
      View source) {
    this.target = target;

    target.etText = (AppCompatEditText) Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", AppCompatEditText.class);
    target.tilText = (TextInputLayout) Utils.findRequiredViewAsType(source, R.id.tilText, "field 'tilText'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ActivityEditTextDialogFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.tilText = null;
  }
}
