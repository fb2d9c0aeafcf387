// Stand-in for the Play Billing client (not served here): connects, prices every SKU or product asked about, and answers every purchase unpaid unless a test has set one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    // The one price the stand-in store gives every SKU.
    private static final long PRICE_AMOUNT_MICROS = 9_990_000L;
    private static final String PRICE_CURRENCY_CODE = "USD";
    private static final String FORMATTED_PRICE = "$9.99";
    private static final String SUBSCRIPTION_PERIOD = "P1M";
    private static final String FREE_TRIAL_PERIOD = "P7D";

    @Nullable
    private static Purchase testPurchase;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context is ignored, whereas Play Billing uses it to bind to the Play Store's billing
        // service.
        return new Builder();
    }

    /**
     * FOR TESTS ONLY; app code must never call this. Sets the purchase the store holds for the
     * user (null removes it): queryPurchasesAsync then reports it, a purchase flow for one of its
     * SKUs completes with it, and acknowledging or consuming it by its token succeeds. Without it
     * every purchase flow ends unpaid (USER_CANCELED) and the user owns nothing.
     */
    @VisibleForTesting
    public static synchronized void setTestPurchase(@Nullable Purchase purchase) {
        testPurchase = purchase;
    }

    private static synchronized Purchase getTestPurchase() {
        return testPurchase;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        synchronized (this) {
            ready = true;
        }
        // Setup always reports OK without contacting any service, and onBillingServiceDisconnected
        // is never called; Play Billing can fail here or drop the connection later.
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public synchronized void endConnection() {
        ready = false;
    }

    /**
     * Every SKU asked about gets details: the one price, and for subscriptions a monthly period
     * with a seven-day free trial.
     */
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            // Unlike Play Billing, which answers only for SKUs set up in the store, any id asked
            // about is priced here, including one the store has never heard of.
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", params.getSkuType())
                        .put("title", sku)
                        .put("description", "")
                        .put("price", FORMATTED_PRICE)
                        .put("price_amount_micros", PRICE_AMOUNT_MICROS)
                        .put("price_currency_code", PRICE_CURRENCY_CODE);
                if (SkuType.SUBS.equals(params.getSkuType())) {
                    json.put("subscriptionPeriod", SUBSCRIPTION_PERIOD).put("freeTrialPeriod", FREE_TRIAL_PERIOD);
                }
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            // Each ProductDetails is empty and carries nothing of the product asked about, while
            // Play Billing fills in the id, type and offers, and only for known products.
            details.add(new ProductDetails());
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * The flow opens (OK is returned) and ends unpaid: the purchases listener gets USER_CANCELED
     * and no purchase, unless a test has set a purchase of this SKU, which it then gets with OK.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        // The activity is used for nothing and no purchase screen is shown, while Play Billing
        // opens its purchase UI over the activity.
        Purchase purchase = getTestPurchase();
        String sku = params.getSkuDetails().getSku();
        if (purchase != null && purchase.getSkus().contains(sku)) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Purchase was not paid."), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        // The query's product type is ignored, so the test purchase is reported for both inapp and
        // subs queries, while Play Billing returns only purchases of the type asked for.
        Purchase purchase = getTestPurchase();
        List<Purchase> purchases = purchase != null ? Collections.singletonList(purchase) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
        BillingResult billingResult;
        if (!isReady()) {
            billingResult = disconnected();
        } else if (ownedPurchase(params.getPurchaseToken()) == null) {
            billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        } else {
            try {
                Purchase purchase = ownedPurchase(params.getPurchaseToken());
                JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                setTestPurchase(new Purchase(json.toString(), purchase.getSignature()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            billingResult = result(BillingResponseCode.OK, "");
        }
        final BillingResult answer = billingResult;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
        BillingResult billingResult;
        if (!isReady()) {
            billingResult = disconnected();
        } else if (ownedPurchase(params.getPurchaseToken()) == null) {
            billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        } else {
            setTestPurchase(null);
            billingResult = result(BillingResponseCode.OK, "");
        }
        final BillingResult answer = billingResult;
        mainHandler.post(() -> listener.onConsumeResponse(answer, params.getPurchaseToken()));
    }

    @Nullable
    private static Purchase ownedPurchase(String purchaseToken) {
        Purchase purchase = getTestPurchase();
        return purchase != null && purchase.getPurchaseToken().equals(purchaseToken) ? purchase : null;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    public static final class Builder {
        private boolean pendingPurchasesEnabled;
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Only four response codes are defined here; Play Billing also has codes such as
     * BILLING_UNAVAILABLE, ITEM_ALREADY_OWNED and ERROR.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
