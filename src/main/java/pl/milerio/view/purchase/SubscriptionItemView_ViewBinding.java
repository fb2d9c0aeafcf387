/*
 * Connects SubscriptionItemView's annotated fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in the source view and fails if a view is missing or of
 * the wrong type. unbind nulls every field and forgets the target, so a second unbind throws.
 */
package pl.milerio.view.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.Utils;

import pl.milerio.R;

public class SubscriptionItemView_ViewBinding implements Unbinder {
    private SubscriptionItemView target;

    @UiThread
    public SubscriptionItemView_ViewBinding(SubscriptionItemView target, View source) {
        this.target = target;

        // Each lookup checks both presence and type; the quoted field name goes into the failure
        // message.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_wrapper, "field 'cardView'", MaterialCardView.class);
        target.tvAccess = Utils.findRequiredViewAsType(source, R.id.tv_access, "field 'tvAccess'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
        target.tvBestseller = Utils.findRequiredViewAsType(source, R.id.tv_bestseller, "field 'tvBestseller'", TextView.class);
        target.tvNextYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_next_year_price, "field 'tvNextYearPrice'", TextView.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscriptionItemView target = this.target;
        // target is null only after an earlier unbind.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.tvAccess = null;
        target.tvOldPrice = null;
        target.tvPrice = null;
        target.tvFree = null;
        target.tvBestseller = null;
        target.tvNextYearPrice = null;
        target.tvSaved = null;
    }
}
