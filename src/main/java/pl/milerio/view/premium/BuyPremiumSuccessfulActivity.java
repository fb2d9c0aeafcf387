/*
 * Hosts BuyPremiumSuccessfulFragment in a screen with a transparent status bar, a fixed title and
 * up navigation. The nested builder makes the intent that opens it.
 */
package pl.milerio.view.premium;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class BuyPremiumSuccessfulActivity extends BaseActivity {

  @Override
  public int getLayoutResId() {
    return 2131558455;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    ViewUtils.setTransparentStatusBar(this, false, true);
    setTitle(2131952639);
    setHomeUpEnabled(true);

    // The fragment is added only on first creation. After recreation the fragment manager restores
    // the existing one, and adding it again would stack a duplicate.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container, BuyPremiumSuccessfulFragment.newInstance(),
              BuyPremiumSuccessfulFragment.class.getSimpleName())
          .commit();
    }
  }

  public static class BuyPremiumSuccessfulIntentBuilder extends ClassIntent {

    public BuyPremiumSuccessfulIntentBuilder(Context context) {
      super(context, BuyPremiumSuccessfulActivity.class);
    }
  }
}
