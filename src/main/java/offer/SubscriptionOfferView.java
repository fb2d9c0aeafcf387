/*
 * Covers the offer's life: SkuDetails to display, progress on and off, a load failure, a verified
 * purchase, or the offer being unavailable.
 */
package offer;

import com.android.billingclient.api.SkuDetails;

/**
 * The 7-day subscription offer screen, driven by PremiumPurchasePresenter.
 */
public interface SubscriptionOfferView {

    void showSkuDetails(SkuDetails skuDetails);

    void showProgress();

    void hideProgress();

    void onLoadFailed(Exception e);

    void onPurchaseVerified();

    void onUnavailable();
}
