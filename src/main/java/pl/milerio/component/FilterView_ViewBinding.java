/*
 * Looks up the FilterView's views by id in the inflated layout and stores them in the view's
 * package-private fields; ButterKnife.bind locates this class by the target's class name followed
 * by _ViewBinding. unbind clears those fields and can run only once.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.Chip;

import pl.milerio.R;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  @UiThread
  public FilterView_ViewBinding(FilterView target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'rlFilter'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", SearchView.class);
    target.chipOwnCourses = Utils.findRequiredViewAsType(source, R.id.chip_own_courses, "field 'chipOwnCourses'", Chip.class);
    target.chipPurchased = Utils.findRequiredViewAsType(source, R.id.chip_purchased, "field 'chipPurchased'", Chip.class);
    target.spinnerSort = Utils.findRequiredViewAsType(source, R.id.spinner_sort, "field 'spinnerSort'", Spinner.class);
  }

  @Override
  public void unbind() {
    FilterView target = this.target;
    // A second unbind finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.rlFilter = null;
      target.etSearch = null;
      target.chipOwnCourses = null;
      target.chipPurchased = null;
      target.spinnerSort = null;
    }
  }
}
