/*
 * Connects UserTabsFragment's four view fields to views in an inflated layout and releases them
 * again. The constructor looks each view up by id and expected type, and unbind nulls the fields
 * so the fragment stops holding the views.
 */
package pl.milerio.view.user.tabs;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import pl.milerio.R;

public class UserTabsFragment_ViewBinding implements Unbinder {
  private UserTabsFragment target;

  @UiThread
  public UserTabsFragment_ViewBinding(UserTabsFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or one of another type fails here instead of
    // leaving a null field.
    target.tlUser = Utils.findRequiredViewAsType(source, R.id.tlUser, "field 'tlUser'", TabLayout.class);
    target.vpUser = Utils.findRequiredViewAsType(source, R.id.vpUser, "field 'vpUser'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UserTabsFragment target = this.target;
    // unbind may run only once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlUser = null;
    target.vpUser = null;
    target.progressBar = null;
    target.toolbar = null;
  }
}
