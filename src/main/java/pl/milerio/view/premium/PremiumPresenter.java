/*
 * Drives the premium purchase screen. It fetches the premium offer and the price list through
 * ETag-aware cached calls and stores each result. Each success then calls launchPurchase, which
 * waits until both models exist, filters the prices, and asks Google Play Billing for the matching
 * subscription products before showing the data. billingClient is created only in connectBilling,
 * so that must run before launchPurchase gets past its guard or cancelRequests runs. EventBus
 * events and lifecycle callbacks trigger reloads, and onDestroy unregisters from the bus and
 * cancels what is in flight.
 */
package pl.milerio.view.premium;

import retrofit2.Call;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import mvp.BasePresenter2;

import pl.milerio.view.premium.PremiumView;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;
import network.ETagCallback;

import cache.ListRequest;

import api.PremiumApi;
import api.PricesApi;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ProductDetailsResponseListener;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PricesContainerModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.PriceUtils;
import pl.milerio.utils.PromotionUtils;
import pl.milerio.utils.UserSettings;

import events.PromoChangedEvent;
import events.BuyPremiumEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import executors.MainThreadExecutor;

public class PremiumPresenter extends BasePresenter2 {
    private static final String TAG = "a";
    private final Context context;
    private final UserSettings settings;
    private final UserSettings userSettings;
    private Call premiumRequest;
    private ListRequest premiumsRequest;
    private ListRequest pricesRequest;
    private BillingClient billingClient;
    /**
     * ETags of the last accepted premiums and prices responses, used to skip a response that
     * repeats one already applied.
     */
    private String listKey;
    private String pricesKey;
    private PremiumsModel premiums;
    private PricesContainerModel prices;
    private List items;
    private final PremiumView view;
    /**
     * When false, reload() and onBuyPremium do nothing, and onResume does not refetch just because
     * prices are missing.
     */
    private boolean isBuyFlow;

    PremiumPresenter(PremiumView view, boolean isBuyFlow, Context context) {
        super();
        this.context = context;
        this.isBuyFlow = isBuyFlow;
        EventBus bus = EventBus.getDefault();
        bus.register(this);
        settings = MilerioApplication.getInstance().getUserSettings();
        this.view = view;
        userSettings = MilerioApplication.getInstance().getUserSettings();
    }

    private void cancelRequests() {
        if (premiumRequest != null) premiumRequest.cancel();
        if (premiumsRequest != null) premiumsRequest.cancel();
        if (pricesRequest != null) pricesRequest.cancel();
        // The billing connection is ended only when it is ready; requests that are still null are
        // skipped.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    private static void onPurchaseResult(BillingResult billingResult, List purchases) {

    }

    /**
     * On success it stores the returned premium in user settings and re-runs launchPurchase. On
     * error it swaps the loading view for the content and shows the error.
     */
    protected void requestPremium() {
        premiumRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<PremiumApi, PremiumModel>() {
            @Override
            public Call createCall(PremiumApi api) {
                return api.getPremium();
            }

            @Override
            public void onError(Exception ex) {
                view.showContent();
                view.showError(ex);
            }

            @Override
            public void onSuccess(PremiumModel data) {
                settings.setUserPremium(data);
                launchPurchase();
            }

            @Override
            public void onCancel() {

            }

        }, PremiumApi.class);
    }

    public void loadPremiums() {
        // Captured once per call, so the callback compares against the state at the moment of the
        // request: true means no premiums had been loaded yet.
        boolean forceCache = premiums == null;
        view.showLoading(R.string.verification_loading_info);
        premiumsRequest = MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback<PremiumApi, ListContainerModel>() {
            @Override
            public ListRequest createCall(PremiumApi api) {
                if (settings.isLoggedIn()) {
                    return api.getPremiumsCall();
                } else {
                    return api.getPremiumsNoAuthCall();
                }
            }


            @Override
            public void onError(Exception ex) {
                view.showContent();
                view.showError(ex);
            }

            @Override
            public void onSuccess(ListContainerModel data, String etag) {
                // A response is ignored only when forceCache was set and its ETag equals listKey.
                // For example, with forceCache true, listKey "a" and etag "a", nothing is updated;
                // a null etag is always applied.
                if (!(forceCache && listKey != null && etag != null && listKey.equals(etag))) {
                    // Only the first list item is used; an empty list throws here.
                    premiums = (PremiumsModel) data.getItems().get(0);
                    launchPurchase();
                    listKey = etag;
                   // After a fresh premiums list, the view gets the stored premium's courses to
                   // select, if one is stored.
                   if(userSettings.getUserPremium()!=null) view.handleEvent(userSettings.getUserPremium().getCoursesToSelect());
                }
            }

            @Override
            public void onCancel() {

            }
        }, PremiumApi.class, forceCache);
    }

    public void loadPrices() {
        boolean forceCache = this.prices == null;
        pricesRequest = MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback<PricesApi, PricesContainerModel>() {
            @Override
            public ListRequest createCall(PricesApi api) {
                if (settings.isLoggedIn()) {
                    return api.getPricesCall();
                } else {
                    return api.getPricesNoAuthCall();
                }
            }


            @Override
            public void onError(Exception ex) {
                view.showContent();
                view.showError(ex);
            }

            @Override
            public void onSuccess(PricesContainerModel data, String etag) {
                // Same ETag rule as loadPremiums, keyed on pricesKey.
                if (!(forceCache && pricesKey != null && etag != null && pricesKey.equals(etag))) {
                    prices = data;
                    launchPurchase();
                    pricesKey = etag;
                }
            }

            @Override
            public void onCancel() {

            }
        }, PricesApi.class, forceCache);
    }

    private void launchPurchase() {
        // Called from both loaders and from billing setup, so whichever of them finishes last with
        // both models present runs the query.
        if (prices == null || premiums == null) return;
        items = new ArrayList();
        // Promo pricing applies if the server list, the view, or PromotionUtils reports it.
        boolean isPromoEnabled = premiums.isPromoEnabled() || view.isPromo() || PromotionUtils.hasAnyAccess();
        List productDetails = PriceUtils.filterPremiumPrices(prices, premiums, isPromoEnabled);
        view.showActivePremium(isPromoEnabled);
        items = productDetails;
        ArrayList productList = PriceUtils.buildSubscriptionSkus(premiums.getJnId(), this.items, true, false);
        QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
                // Response code 0 is the billing library's OK. Both outcomes post to the main
                // thread before touching the view and show the same items and premiums;
                // productDetailsList is not passed on.
                if (billingResult.getResponseCode() == 0) {
                    MainThreadExecutor.getInstance().execute(() -> {
                        onPurchaseOk();
                    });
                } else {
                    MainThreadExecutor.getInstance().execute(() ->
                            onPurchaseFailed());
                }
            }

            private void onPurchaseFailed() {
                view.showPremiumData(items, premiums, null, "");
                view.showContent();
            }

            private void onPurchaseOk() {
                view.showPremiumData(items, premiums, null, "");
                view.showContent();
            }
        };
        billingClient.queryProductDetailsAsync(productDetailsParams, listener);
    }

    void connectBilling(Context context) {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener((billingResult, purchases) ->
                PremiumPresenter.onPurchaseResult(billingResult, purchases)).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A successful connection retries launchPurchase, covering data that arrived
                // before billing was ready.
                if (billingResult.getResponseCode() == 0) {
                    launchPurchase();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "Billing service disconnected");
            }
        });
    }

    public void reload() {
        // Clearing both keys and prices makes the next prices response count as new, while
        // premiums stay in place, so loadPremiums runs with forceCache false.
        if (isBuyFlow) {
            listKey = null;
            pricesKey = null;
            prices = null;
            loadPremiums();
            loadPrices();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before cancelling keeps bus events from starting new requests while
        // teardown runs.
        super.onDestroy();
        EventBus bus = EventBus.getDefault();
        bus.unregister(this);
        cancelRequests();
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so the view can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPremium(BuyPremiumEvent event) {
        if (isBuyFlow) {
            requestPremium();
            loadPremiums();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromoChanged(PromoChangedEvent event) {
        loadPremiums();
        view.clearState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches when premiums are missing, or when prices are missing in the buy flow;
        // otherwise it re-runs the product query from the models already held.
        if (premiums == null || (prices == null && isBuyFlow)) {
            loadPremiums();
            loadPrices();
        } else {
            launchPurchase();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreenView("Premium");
        if(userSettings.getUserPremium()!=null) view.handleEvent(userSettings.getUserPremium().getCoursesToSelect());
    }
}
