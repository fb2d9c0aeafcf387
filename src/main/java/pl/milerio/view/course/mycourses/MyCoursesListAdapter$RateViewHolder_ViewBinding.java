/*
 * Binds the rating card by filling the holder's single rate view field from the layout, and nulls
 * that field on unbind(). A second unbind() throws.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.rate.RateView;

public class MyCoursesListAdapter$RateViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.RateViewHolder target;

  @UiThread
  public MyCoursesListAdapter$RateViewHolder_ViewBinding(MyCoursesListAdapter.RateViewHolder target,
      View source) {
    this.target = target;

    target.rateView = Utils.findRequiredViewAsType(source, R.id.rateView, "field 'rateView'", RateView.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first marks the binder as used, so a second call fails the null check.
    MyCoursesListAdapter.RateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateView = null;
  }
}
