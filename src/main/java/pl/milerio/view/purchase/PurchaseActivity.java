/*
 * Hosts the purchase screen as a single PurchaseFragment built from intent extras, and passes
 * activity results on to that fragment. PurchaseIntent writes the extras that initViews reads
 * back, so the keys in both places must match.
 */
package pl.milerio.view.purchase;

import org.parceler.Parcels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Date;

import pl.milerio.R;
import pl.milerio.connection.model.Product;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ViewUtils;
import app.ui.BaseActivity;

public class PurchaseActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment is found by the same tag used when it is added in initViews.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("purchase_fragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setHomeUpEnabled(true);

        // On recreation the fragment manager restores the fragment, so it is added only on the
        // first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container_frame_layout,
                            PurchaseFragment.newInstance((Product) Parcels.unwrap(getIntent().getExtras().getParcelable("KEY_PRODUCT")),
                                    (Product) Parcels.unwrap(getIntent().getExtras().getParcelable("KEY_SUBS_PRODUCT")),
                                    new Date(getIntent().getExtras().getLong("KEY_VALID_TO")),
                                    getIntent().getExtras().getBoolean("KEY_LIFETIME_ONLY"),
                                    (AnalyticsTracker.EventCategory) getIntent().getExtras().getSerializable("KEY_TRACKER_CATEGORY")),
                            "purchase_fragment")
                    .commit();
        }
    }

    public static class PurchaseIntent extends Intent {

        /**
         * Does not set KEY_SUBS_PRODUCT, so initViews reads no subscription product extra for
         * intents built this way.
         */
        public PurchaseIntent(Product product, Date validTo, boolean lifetimeOnly, AnalyticsTracker.EventCategory category, Context context) {
            super(context, PurchaseActivity.class);
            putExtra("KEY_PRODUCT", Parcels.wrap(product));
            // A null validTo is stored as 0, so the fragment then gets a Date at epoch millisecond
            // 0.
            putExtra("KEY_VALID_TO", validTo == null ? 0 : validTo.getTime());
            putExtra("KEY_TRACKER_CATEGORY", category);
            putExtra("KEY_LIFETIME_ONLY", lifetimeOnly);
        }

        public PurchaseIntent(Product product, Product subsProduct, Date validTo, boolean lifetimeOnly, AnalyticsTracker.EventCategory category, Context context) {
            super(context, PurchaseActivity.class);
            putExtra("KEY_PRODUCT", Parcels.wrap(product));
            putExtra("KEY_SUBS_PRODUCT", Parcels.wrap(subsProduct));
            putExtra("KEY_VALID_TO", validTo == null ? 0 : validTo.getTime());
            putExtra("KEY_TRACKER_CATEGORY", category);
            putExtra("KEY_LIFETIME_ONLY", lifetimeOnly);
        }
    }
}
