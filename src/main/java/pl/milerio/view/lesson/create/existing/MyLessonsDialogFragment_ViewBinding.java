/*
 * Looks up the progress bar, empty-state text and lesson list by id in the dialog's view and
 * stores them in the fragment. unbind nulls them and throws if it is called again.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.milerio.R;

public class MyLessonsDialogFragment_ViewBinding implements Unbinder {
  private MyLessonsDialogFragment target;

  @UiThread
  public MyLessonsDialogFragment_ViewBinding(MyLessonsDialogFragment target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvNoMyLessons = Utils.findRequiredViewAsType(source, R.id.tv_no_my_lessons, "field 'tvNoMyLessons'", TextView.class);
    target.rvMyLessons = Utils.findRequiredViewAsType(source, R.id.rv_my_lessons, "field 'rvMyLessons'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLessonsDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.pbLoading = null;
    target.tvNoMyLessons = null;
    target.rvMyLessons = null;
  }
}
