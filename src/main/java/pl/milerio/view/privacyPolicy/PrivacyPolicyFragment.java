/*
 * Displays the privacy policy string as HTML with tappable links inside PrivacyPolicyActivity's
 * container. initViews fills tvPrivacyPolicy, which PrivacyPolicyFragment_ViewBinding must have
 * assigned before that call.
 */
package pl.milerio.view.privacyPolicy;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.ui.BaseFragment;

import pl.milerio.R;

public class PrivacyPolicyFragment extends BaseFragment {

  @BindView(R.id.tv_privacy_policy)
  TextView tvPrivacyPolicy;

  /**
   * The arguments are an empty Bundle, and nothing in this class reads from them.
   */
  public static Fragment newInstance() {
    Fragment fragment = new PrivacyPolicyFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_privacy_policy;
  }

  @Override protected boolean useOptionsMenu() {
    return false;
  }

  @Override public void initViews(View rootView, Bundle savedInstanceState) {
    setHasOptionsMenu(true);

    // The policy text contains HTML links, so it is rendered as HTML and made clickable
    tvPrivacyPolicy.setText(Html.fromHtml(getString(R.string.privacy_policy_url)));
    // Without LinkMovementMethod the parsed spans would look like links, but taps would not open
    // them.
    tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
  }

}
