/*
 * Finds the fragment's progress bar, empty-list text and lesson list by id in its layout and
 * stores them in its fields; unbind clears them. Each lookup throws IllegalStateException if its
 * id is absent.
 */
package pl.milerio.view.lesson.choose;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.R;

public class ChooseLessonFragment_ViewBinding implements Unbinder {
  private ChooseLessonFragment target;

  @UiThread
  public ChooseLessonFragment_ViewBinding(ChooseLessonFragment target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.tvNoMyLessons = Utils.findRequiredViewAsType(source, R.id.tvNoMyLessons, "field 'tvNoMyLessons'", TextView.class);
    target.rvMyLessons = Utils.findRequiredViewAsType(source, R.id.rvMyLessons, "field 'rvMyLessons'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseLessonFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvNoMyLessons = null;
    target.rvMyLessons = null;
  }
}
