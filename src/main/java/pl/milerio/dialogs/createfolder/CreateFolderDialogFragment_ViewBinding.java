/*
 * Binds the views of CreateFolderDialogFragment's layout into its fields and routes OK-button
 * clicks to btnOkClick through a debouncing listener. unbind reverses all of this and works once;
 * a second call throws IllegalStateException.
 */
package pl.milerio.dialogs.createfolder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class CreateFolderDialogFragment_ViewBinding implements Unbinder {
  private CreateFolderDialogFragment target;

  private View btnOkView;

  @UiThread
  public CreateFolderDialogFragment_ViewBinding(final CreateFolderDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.etFolderName = Utils.findRequiredViewAsType(source, R.id.etFolderName, "field 'etFolderName'", EditText.class);
    target.tilFolderName = Utils.findRequiredViewAsType(source, R.id.tilFolderName, "field 'tilFolderName'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'btnOkClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    // The OK view is kept here so unbind can remove its click listener after the fragment's fields
    // are cleared.
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOkClick();
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CreateFolderDialogFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFolderName = null;
    target.tilFolderName = null;
    target.btnOk = null;
    target.progress_bar = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
