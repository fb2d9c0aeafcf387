/*
 * Hosts the subscription offer as a single fragment in an empty container and passes on the promo
 * flag from the launching intent. Backing out updates the close count in the user settings, as the
 * fragment's close buttons do.
 */
package pl.milerio.view.promo;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.ViewUtils;

public class SubscriptionOfferActivity extends BaseActivity {


	public static class SubscriptionOfferIntentBuilder extends ClassIntent {
		public SubscriptionOfferIntentBuilder(Context context, boolean enablePromo) {
			super(context, SubscriptionOfferActivity.class);
			// Without this extra, the activity reads the flag as false.
			this.putExtra(SubscriptionOfferFragment.PARAM_EXTRA_ENABLE_PROMO, enablePromo);
		}
		public SubscriptionOfferIntentBuilder(Context context) {
			super(context, SubscriptionOfferActivity.class);
		}
	}

	@Override
	public void onBackPressed() {
		// The stored close count is set from the rejections count plus one before the default back
		// handling finishes the activity.
		MilerioApplication.getInstance().getUserSettings().setSubscriptionOfferCloseCount( MilerioApplication.getInstance().getUserSettings().getSubscriptionOfferRejectionsCount() + 1 );
		super.onBackPressed();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_empty;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		ViewUtils.setTransparentStatusBar(this, false, false);
		hideActionBar();
		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			SubscriptionOfferFragment fragment = SubscriptionOfferFragment.newInstance(getIntent().getBooleanExtra(SubscriptionOfferFragment.PARAM_EXTRA_ENABLE_PROMO, false));
			getSupportFragmentManager().beginTransaction().add(R.id.emptyContainer, fragment).commit();
		}
	}
}
