/*
 * Shows the screen that follows a successful premium purchase. initViews asks the presenter to
 * load the profile, and the presenter answers through showProfile. That callback puts the user's
 * full name into the title text and loads the avatar with Picasso. The start-learning button
 * closes the host activity.
 */
package pl.milerio.view.premium;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import premiumcontract.BuyPremiumSuccessfulPresenter;
import premiumcontract.BuyPremiumSuccessfulView;

import app.ui.BaseFragment;

import pl.milerio.connection.model.UserProfileModel;

public class BuyPremiumSuccessfulFragment extends BaseFragment<BuyPremiumSuccessfulPresenter>
    implements BuyPremiumSuccessfulView {

  @BindView(2131362530) ImageView ivAvatar;
  @BindView(2131363306) TextView tvTtitle1;

  public static Fragment newInstance() {
    Fragment fragment = new BuyPremiumSuccessfulFragment();
    // An empty bundle makes getArguments non-null for this fragment.
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @OnClick(2131362015) public void btStartLearningOnClick() {
    // Finishing the host also removes this fragment and returns to the screen that started the
    // activity.
    getActivity().finish();
  }

  @Override public int getLayoutResId() {
    return 2131558567;
  }

  @Override public void initViews(View view, Bundle savedInstanceState) {
    getPresenter().loadProfile();
  }

  @Override protected BuyPremiumSuccessfulPresenter createPresenter() {
    return new BuyPremiumSuccessfulPresenter(this);
  }

  @Override public void onError(Exception e) {

  }

  @Override public void showProfile(UserProfileModel userProfile) {
    // The title string is a format pattern that takes the full name as its single argument.
    // Picasso loads the image asynchronously into the avatar view.
    tvTtitle1.setText(String.format(getString(2131951771), userProfile.getFullName()));
    Picasso.get().load(userProfile.getImage()).into(ivAvatar);
  }
}
