package pl.milerio.dialogs.unassignLesson;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import g.b_2;
import g.d_2;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;

/**
 * Wires the dialog's views and the delete click. a() undoes it once the view is torn down.
 */
public class UnassignLessonFromFolderDialogFragment_ViewBinding implements Unbinder {
  private UnassignLessonFromFolderDialogFragment target;

  private View clickView;

  @UiThread
  public UnassignLessonFromFolderDialogFragment_ViewBinding(final UnassignLessonFromFolderDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.spinnerFolders = (NDSpinner) d_2.e(source, R.id.spinnerFolders, "field 'spinnerFolders'", NDSpinner.class);
    view = d_2.d(source, R.id.btnDelete, "field 'btnDelete' and method 'btnDeleteClick'");
    target.btnDelete = (Button) d_2.b(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    // The button is kept so its click listener can be removed in a().
    clickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void c(View p0) {
        target.btnDeleteClick();
      }
    });
    target.progressBar = (ProgressBar) d_2.e(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void a() {
    UnassignLessonFromFolderDialogFragment target = this.target;
    // a() may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerFolders = null;
    target.btnDelete = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
