/*
 * Binds the expand/collapse row, filling its label and arrow icon fields from the inflated layout.
 * No click listener is attached here. The adapter sets the row's click handler itself when it
 * binds this holder. unbind() nulls both fields, and a second call throws.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class MyCoursesListAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.MoreViewHolder target;

  @UiThread
  public MyCoursesListAdapter$MoreViewHolder_ViewBinding(MyCoursesListAdapter.MoreViewHolder target,
      View source) {
    this.target = target;

    target.tvExpandable = Utils.findRequiredViewAsType(source, R.id.tvExpandable, "field 'tvExpandable'", TextView.class);
    target.ivExpandable = Utils.findRequiredViewAsType(source, R.id.ivExpandable, "field 'ivExpandable'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before the views are released, so a second unbind() reaches the null
    // check and throws.
    MyCoursesListAdapter.MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpandable = null;
    target.ivExpandable = null;
  }
}
