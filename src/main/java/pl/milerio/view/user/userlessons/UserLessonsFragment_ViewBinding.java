/*
 * Binds UserLessonsFragment's lessons list and empty-state text to views found by id in the given
 * layout, and unbind releases both references.
 */
package pl.milerio.view.user.userlessons;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class UserLessonsFragment_ViewBinding implements Unbinder {
  private UserLessonsFragment target;

  @UiThread
  public UserLessonsFragment_ViewBinding(UserLessonsFragment target, View source) {
    this.target = target;

    // Both views are required; either one missing or of the wrong type fails at bind time.
    target.rvUserLessons = Utils.findRequiredViewAsType(source, R.id.rvUserLessons, "field 'rvUserLessons'", RecyclerView.class);
    target.tvNoUserLessons = Utils.findRequiredViewAsType(source, R.id.tvNoUserLessons, "field 'tvNoUserLessons'", TextView.class);
  }

  @Override
  public void unbind() {
    UserLessonsFragment target = this.target;
    // The target is cleared first, so any second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserLessons = null;
    target.tvNoUserLessons = null;
  }
}
