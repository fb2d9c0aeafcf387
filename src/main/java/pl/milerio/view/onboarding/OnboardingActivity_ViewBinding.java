/*
 * Binds the onboarding activity's toolbar and coordinator layout from the given root view, and
 * clears both fields on unbind. Each lookup throws if its view is missing or has the wrong type,
 * and the quoted field name appears in that error. A second unbind call throws
 * IllegalStateException.
 */
package pl.milerio.view.onboarding;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call reaches the check above and fails,
    // rather than nulling the fields twice.
    this.target = null;

    target.toolbar = null;
    target.coordinatorLayout = null;
  }
}
