/*
 * Binds FolderSelectDialogFragment's spinner, save button and progress bar into its fields and
 * sends save clicks to btnSaveClick through a debouncing listener. unbind clears all of it once
 * and throws IllegalStateException on a second call.
 */
package pl.milerio.dialogs.selectfolder;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;

public class FolderSelectDialogFragment_ViewBinding implements Unbinder {
  private FolderSelectDialogFragment target;

  private View btnSaveView;

  @UiThread
  public FolderSelectDialogFragment_ViewBinding(final FolderSelectDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The spinner must be an NDSpinner; another type at this id fails here with an error naming
    // the field.
    target.spinnerFolders = Utils.findRequiredViewAsType(source, R.id.spinnerFolders, "field 'spinnerFolders'", NDSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'btnSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    // The save view is kept so unbind can detach its click listener.
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSaveClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FolderSelectDialogFragment target = this.target;
    // Clearing the target first is what lets a repeated unbind be detected by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerFolders = null;
    target.btnSave = null;
    target.progressBar = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
