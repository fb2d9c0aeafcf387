/*
 * Looks up the spinner, the confirm button and the progress bar in the assign-lesson dialog layout
 * and stores them in the fragment's fields. The button's clicks go to btnSaveClick through a
 * debouncing listener. unbind clears the fields and removes that listener.
 */
package pl.milerio.dialogs.assignLesson;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;

public class AssignLessonToFolderDialogFragment_ViewBinding implements Unbinder {
  private AssignLessonToFolderDialogFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View saveButtonView;

  @UiThread
  public AssignLessonToFolderDialogFragment_ViewBinding(
      final AssignLessonToFolderDialogFragment target, View source) {
    this.target = target;

    target.spinnerFolders = Utils.findRequiredViewAsType(source, R.id.spinner_folders, "field 'spinnerFolders'", NDSpinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnSave' and method 'btnSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_confirm, "field 'btnSave'", Button.class);
    saveButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so
    // one tap runs btnSaveClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSaveClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AssignLessonToFolderDialogFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerFolders = null;
    target.btnSave = null;
    target.progressBar = null;

    // Removing the listener lets the fragment go once the view is released.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
