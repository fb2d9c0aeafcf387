/*
 * Assigns PrivacyPolicyFragment's tvPrivacyPolicy from the inflated layout and clears it again;
 * the lookup throws if tv_privacy_policy is missing or is not a TextView.
 */
package pl.milerio.view.privacyPolicy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  @UiThread public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
    this.target = target;

    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override public void unbind() {
    PrivacyPolicyFragment target = this.target;
    // Because target is cleared below, a second unbind throws here instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivacyPolicy = null;
  }
}
