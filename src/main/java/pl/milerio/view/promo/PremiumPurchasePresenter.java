/*
 * Loads the premium offer, chooses its store price and drives a subscription purchase through the
 * Play Billing client. The flow runs as a chain: loadPremium fetches the premium, loadPrices picks
 * one yearly or monthly price and builds productIds from it, connectBillingClient starts billing,
 * and a successful setup triggers querySubscriptions, whose results reach the view on the UI
 * thread. launchBillingFlow buys the first queried SKU. The billing listener then passes each
 * purchase to acknowledgePurchase, which reports it to the backend before acknowledging it with
 * Play. The shared fields are written by these callbacks, so each step relies on the one before
 * it.
 */
package pl.milerio.view.promo;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import events.BuyPremiumEvent;
import offer.SubscriptionOfferView;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioExecuteException;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.PriceUtils;
import pl.milerio.utils.PromotionUtils;
import pl.milerio.utils.ViewUtils;
import mvp.BasePresenter;
import cache.ListRequest;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;
import network.ETagCallback;

import api.EnrichApi;
import api.GooglePlayApi;
import api.PricesApi;
import api.PremiumApi;

class PremiumPurchasePresenter extends BasePresenter<SubscriptionOfferView> {

    /**
     * When true, loadPrices looks for a yearly price even if neither the premium promo nor any
     * promotion access is active.
     */
    private final boolean yearly;
    private PremiumsModel premium;

    private BillingClient billingClient;
    /**
     * SKU details from the last successful query; only the first element is used, both for display
     * and for the billing flow.
     */
    private List skuDetailsList;
    private SkuDetails selectedSku;

    /**
     * Product IDs built in loadPrices; they must be set before querySubscriptions runs.
     */
    private List productIds;

    /**
     * Set when loadPremium starts; cleared when the premium request fails or billing setup
     * finishes, whatever the setup result.
     */
    private boolean loading;

    public PremiumPurchasePresenter(SubscriptionOfferView view, boolean yearly) {
        super(view);
        this.yearly = yearly;
    }

    public PremiumsModel getPremium() {
        return premium;
    }

    /**
     * Needs billingClient and productIds to be set, which holds when it is called from the setup
     * callback.
     */
    public void querySubscriptions() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                .setSkusList(productIds)
                .setType("subs");
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> onSkuDetailsResponse(billingResult, skuDetailsList));
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Expects a non-empty list, because it reads element 0.
     */
    private void showSkuDetails(final List skuDetailsList) {
        getView().showSkuDetails((SkuDetails) skuDetailsList.get(0));
    }

    /**
     * Non-OK responses are dropped, which leaves the earlier skuDetailsList in place, and the view
     * stays unchanged.
     */
    private void onSkuDetailsResponse(BillingResult billingResult, final List skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.skuDetailsList = skuDetailsList;
            if (getView() != null) {
                // The view must be a Fragment for this cast to work; the display step is posted
                // through its activity so the view is updated on the main thread.
                final Activity activity = ((Fragment) getView()).getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showSkuDetails(skuDetailsList));
                }
            }
        }
    }

    /**
     * Acts only when purchases is non-null, whatever the response code; each purchase is reported
     * and acknowledged on its own.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (purchases != null) {
            if (getView() != null) {
                getView().showProgress();
            }
            for (Purchase purchase : (List<Purchase>) purchases) {
                acknowledgePurchase(purchase);
            }
        }
    }

    /**
     * The backend gets the purchase's original JSON first, and only after it succeeds is the
     * purchase tracked and acknowledged with Play.
     */
    private void acknowledgePurchase(final Purchase purchase) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<GooglePlayApi, Void>() {

            @Override
            public Call createCall(GooglePlayApi callInterface) {
                return callInterface.sendSubscription(purchase.getOriginalJson());
            }

            @Override
            public void onSuccess(Void result) {
                if (selectedSku != null) {
                    // Converts micros to currency units and scales the result; for example,
                    // 9990000 micros gives 9.99, times 0.57, which is about 5.69.
                    final double purchasePrice = (double) selectedSku.getPriceAmountMicros() / 1000000 * 0.57;
                    AnalyticsTracker.trackEcommercePurchase("professional_course_show_pay_success_sub", premium.getId(), premium.getName(), "premium",
                            purchasePrice, purchase.getOrderId(), selectedSku != null ? selectedSku.getPriceCurrencyCode() : "PLN", null);

                    AnalyticsTracker.trackPurchase(premium.getId(), premium.getName(), "premium", purchasePrice, purchase.getOrderId(), selectedSku != null ? selectedSku.getPriceCurrencyCode() : "PLN");
                }
                // The acknowledgement uses the purchase token and its callback ignores the result
                // code, so the view update and the BuyPremiumEvent post run in every case.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> onAcknowledged(billingResult));
            }

            private void onAcknowledged(BillingResult billingResult) {
                if (getView() != null) {
                    getView().onUnavailable();
                }
                EventBus.getDefault().post(new BuyPremiumEvent());
            }

            @Override
            public void onError(Exception error) {
                if (getView() != null) {
                    getView().onPurchaseVerified();
                }
            }

            @Override
            public void onCancel() {

            }
        }, GooglePlayApi.class);
    }

    /**
     * Sends a report naming the SKU that is about to be bought; its outcome is ignored.
     */
    private void logBuyingStart(final String sku) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<EnrichApi, IdModel>() {
            @Override
            public Call createCall(EnrichApi callInterface) {
                return callInterface.reportError("android buying " + sku, "application", ViewUtils.buildDebugInfo(SubscriptionOfferFragment.class.getSimpleName()));
            }

            @Override
            public void onSuccess(IdModel result) {

            }

            @Override
            public void onError(Exception error) {

            }

            @Override
            public void onCancel() {

            }
        }, EnrichApi.class);
    }

    /**
     * Returns null when the client is missing or no SKU details are loaded, so callers must handle
     * null; otherwise it returns the billing library's result for launching the flow.
     */
    public BillingResult launchBillingFlow(final Activity activity) {
        if (billingClient != null && skuDetailsList != null && skuDetailsList.size() > 0) {
            selectedSku = (SkuDetails) skuDetailsList.get(0);
            if (selectedSku != null) {
                logBuyingStart(selectedSku.getSku());
                final BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder()
                        .setSkuDetails(selectedSku);

                return billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
            } else {
                // Reached only when the list's first element is null; the subscription period is
                // logged with the exception.
                AnalyticsTracker.logException(new MilerioExecuteException("Can't open billing flow for subscription. Subscription type: " +
                        FirebaseUtils.getInstance().getSubscriptionPeriod()));
            }
        }
        return null;
    }

    /**
     * Starts the load chain; loadPrices runs only after the premium request succeeds, because it
     * needs premium.
     */
    public void loadPremium(Context context) {
        loading = true;

        MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback<PremiumApi, ListContainerModel<PremiumsModel>>() {
            @Override
            public ListRequest createCall(PremiumApi callInterface) {
                return callInterface.getPremiumsCall();
            }

            @Override
            public void onSuccess(ListContainerModel<PremiumsModel> result, String eTag) {
                // Assumes at least one premium item and keeps only the first.
                premium = result.getItems().get(0);
                loadPrices(context);
            }

            @Override
            public void onError(Exception exception) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().onLoadFailed(exception);
                }
                loading = false;
            }

            @Override
            public void onCancel() {

            }
        }, PremiumApi.class, false);

    }

    /**
     * Builds a new client each time, with pending purchases enabled and onPurchasesUpdated as its
     * listener, which replaces any earlier instance.
     */
    void connectBillingClient(final Context context) {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener((billingResult, purchases) -> onPurchasesUpdated(billingResult, purchases)).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // SKU details are queried only on an OK setup.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    querySubscriptions();
                }
                loading = false;
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Prices are filtered for the loaded premium, so it runs after premium is set.
     */
    private void loadPrices(final Context context) {
        MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback<PricesApi, PricesContainerModel>() {
            @Override
            public ListRequest createCall(PricesApi callInterface) {
                // Logged-in users get the authenticated prices call; everyone else gets the
                // no-auth variant.
                if (MilerioApplication.getInstance().getUserSettings().isLoggedIn()) {
                    return callInterface.getPricesCall();
                } else {
                    return callInterface.getPricesNoAuthCall();
                }
            }

            @Override
            public void onSuccess(PricesContainerModel result, String eTag) {
                final List<PriceModel> selectedPrices = new ArrayList<>();

                // For example, with promo disabled, no access and yearly false, this is false and
                // the loop below looks for a "month" price.
                final boolean subscription = premium.isPromoEnabled() || PromotionUtils.hasAnyAccess() || yearly;

                final List<PriceModel> prices = (List<PriceModel>) PriceUtils.filterPremiumPrices(result, premium, subscription);

                // Only the first price whose period matches is kept; if none matches,
                // selectedPrices stays empty.
                for (PriceModel price : prices) {
                    if ((subscription && price.getPeriod().equals("year")) ||
                            (!subscription && price.getPeriod().equals("month"))) {
                        selectedPrices.add(price);
                        break;
                    }
                }

                productIds = PriceUtils.buildItemIds(premium.getJnId(), selectedPrices, true, false);

                // If a client is already ready, it is kept and nothing here queries the SKUs again
                // with the new productIds.
                if (billingClient == null || !billingClient.isReady()) {
                    connectBillingClient(context);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().onLoadFailed(exception);
                }
            }

            @Override
            public void onCancel() {

            }
        }, PricesApi.class, false);
    }
}
