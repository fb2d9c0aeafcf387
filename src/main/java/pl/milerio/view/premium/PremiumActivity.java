/*
 * Hosts a PremiumFragment created with standalone set to true, under a title with up navigation.
 * The nested builder makes the intent that opens this activity.
 */
package pl.milerio.view.premium;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;

public class PremiumActivity extends BaseActivity {

  @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
  @BindView(R.id.collapsingToolbar) CollapsingToolbarLayout collapsingToolbar;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvSubtitle) TextView tvSubtitle;

  @Override
  public int getLayoutResId() {
    // Returns the same layout id as the purchase-success activity; both add their fragment into
    // fragment_container.
    return 2131558455;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    setTitle(2131952639);
    setHomeUpEnabled(true);

    // On recreation the fragment manager restores the existing fragment, so it is added only when
    // there is no saved state.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragment_container, PremiumFragment.newInstance(true),
              PremiumFragment.class.getSimpleName())
          .commit();
    }
  }

  public static class PremiumIntentBuilder extends ClassIntent {

    public PremiumIntentBuilder(Context context) {
      super(context, PremiumActivity.class);
    }
  }
}
