/*
 * Assigns SettingsFragmentContainer's banner, rate view and toolbar fields from the inflated
 * layout by id, failing with an error naming the field if a view is missing. unbind clears the
 * three fields and the target reference, so a second call throws IllegalStateException.
 */
package pl.milerio.view.settings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.rate.RateView;
import pl.milerio.view.component.SelectCoursesBanner;

public class SettingsFragmentContainer_ViewBinding implements Unbinder {
  private SettingsFragmentContainer target;

  @UiThread
  public SettingsFragmentContainer_ViewBinding(SettingsFragmentContainer target, View source) {
    this.target = target;

    target.selectCoursesBanner = Utils.findRequiredViewAsType(source, R.id.selectCoursesBanner, "field 'selectCoursesBanner'", SelectCoursesBanner.class);
    target.rateView = Utils.findRequiredViewAsType(source, R.id.rateView, "field 'rateView'", RateView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SettingsFragmentContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCoursesBanner = null;
    target.rateView = null;
    target.toolbar = null;
  }
}
