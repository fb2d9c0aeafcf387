/*
 * Binds the coordinator layout of the multi-language onboarding activity from its root view, and
 * clears it on unbind. The lookup throws if the view is missing or is not a CoordinatorLayout. A
 * second unbind throws IllegalStateException.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class MultiLearningOnboardingActivity_ViewBinding implements Unbinder {
  private MultiLearningOnboardingActivity target;

  @UiThread
  public MultiLearningOnboardingActivity_ViewBinding(MultiLearningOnboardingActivity target,
      View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    MultiLearningOnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes every later call fail the check above.
    this.target = null;

    target.coordinatorLayout = null;
  }
}
