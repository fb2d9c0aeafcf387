/*
 * Binds the widget card by filling the holder's single widget list field, and clears it on
 * unbind(). A second unbind() throws.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.widget.WidgetListView;

public class MyCoursesListAdapter$WidgetViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.WidgetViewHolder target;

  @UiThread
  public MyCoursesListAdapter$WidgetViewHolder_ViewBinding(MyCoursesListAdapter.WidgetViewHolder target,
      View source) {
    this.target = target;

    target.widgetListView = Utils.findRequiredViewAsType(source, R.id.widgetListView, "field 'widgetListView'", WidgetListView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran. The check turns that double call into an exception.
    MyCoursesListAdapter.WidgetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetListView = null;
  }
}
