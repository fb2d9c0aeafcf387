/*
 * Shows the privacy policy screen with a title and up navigation, and places PrivacyPolicyFragment
 * into a generic container; LaunchIntent targets this activity.
 */
package pl.milerio.view.privacyPolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.BaseActivity;

import pl.milerio.R;

public class PrivacyPolicyActivity extends BaseActivity {
  @Override public int getLayoutResId() {
    return R.layout.generic_activity_fragment_container;
  }

  @Override public void initViews(Bundle savedInstanceState) {
    setTitle(getString(R.string.privacy_policy_title));
    setHomeUpEnabled(true);
    // Skipped after recreation, when the fragment manager restores the existing fragment; adding
    // again would stack a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.activity_container, PrivacyPolicyFragment.newInstance())
          .commit();
    }
  }

  public static class LaunchIntent extends Intent {
    public LaunchIntent(Context context) {
      super(context, PrivacyPolicyActivity.class);
    }
  }
}
