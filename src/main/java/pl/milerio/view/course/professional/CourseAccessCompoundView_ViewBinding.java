/*
 * Looks up the two views of CourseAccessCompoundView by id and assigns them to its fields, then
 * clears those fields again on unbind.
 */
package pl.milerio.view.course.professional;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.R;

public class CourseAccessCompoundView_ViewBinding implements Unbinder {
  private CourseAccessCompoundView target;

  @UiThread
  public CourseAccessCompoundView_ViewBinding(CourseAccessCompoundView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has the wrong type, and the quoted
    // field name goes into that error message.
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.linear_layout_buttons, "field 'llButtons'", LinearLayout.class);
    target.btGetAccess = Utils.findRequiredViewAsType(source, R.id.bt_get_access, "field 'btGetAccess'", Button.class);
  }

  @Override
  public void unbind() {
    CourseAccessCompoundView target = this.target;
    // Unbinding works only once. The target is dropped here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llButtons = null;
    target.btGetAccess = null;
  }
}
