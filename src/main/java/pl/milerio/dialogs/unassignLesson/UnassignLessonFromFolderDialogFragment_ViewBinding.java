/*
 * Wires the dialog fragment's views to its fields and its delete button to btnDeleteClick, and
 * undoes that wiring on unbind. The constructor looks up each view by id in the inflated layout
 * and throws if one is missing or has the wrong type. unbind clears the fields and the click
 * listener so the fragment no longer holds the views.
 */
package pl.milerio.dialogs.unassignLesson;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;

public class UnassignLessonFromFolderDialogFragment_ViewBinding implements Unbinder {
  private UnassignLessonFromFolderDialogFragment target;

  private View clickView;

  @UiThread
  public UnassignLessonFromFolderDialogFragment_ViewBinding(final UnassignLessonFromFolderDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.spinnerFolders = (NDSpinner) Utils.findRequiredViewAsType(source, R.id.spinnerFolders, "field 'spinnerFolders'", NDSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'btnDeleteClick'");
    target.btnDelete = (Button) Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    // Kept so unbind can remove the click listener later.
    clickView = view;
    // The debouncing listener filters taps that arrive in quick succession before calling
    // btnDeleteClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDeleteClick();
      }
    });
    target.progressBar = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UnassignLessonFromFolderDialogFragment target = this.target;
    // unbind() may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call fails the null check above.
    this.target = null;

    target.spinnerFolders = null;
    target.btnDelete = null;
    target.progressBar = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
