/*
 * Lists what PurchasePresenter can ask of the purchase screen: the selected price and sku, a
 * progress dialog, the billing flow, the payment methods and products to show, and the outcome of
 * the purchase.
 */
package pl.milerio.view.purchase;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.Product;

/**
 * The purchase screen, driven by PurchasePresenter.
 */
public interface PurchaseView {

    void closeScreen();

    PriceModel getSelectedPriceModel();

    SkuDetails getSelectedSku();

    void showProgressDialog();

    void dismissProgressDialog();

    void launchBillingFlow(BillingFlowParams params, SkuDetails skuDetails);

    void onLoadingComplete();

    void showErrorMessage(int resourceId, int duration);

    /**
     * One flag per payment method, so each can be hidden on its own.
     */
    void setPaymentMethodsVisible(boolean isGooglePlayMethodVisible, boolean isPaypalMethodVisible, boolean isPayUMethodVisible);

    void showProducts(List<SkuDetails> skuDetailsList, List<PriceModel> priceModels, boolean isAdminPurchase);

    void showProduct(Product product);

    void showPurchaseError();

    void onPremiumPurchaseSuccess();
}
