/*
 * Drives a purchase screen that sells a product through Google Play billing, with PayPal and PayU
 * prices as alternatives. startBilling either loads premium and price data from the server first
 * and builds the product, or it connects a BillingClient. Once connected, it asks Play for
 * subscription SKUs and then in-app SKUs before handing both lists to the view. A completed Play
 * purchase comes back through the client listener: a subscription is sent to the server and then
 * acknowledged, while a one-time item is stored in user settings, registered on the server and
 * then consumed, after which analytics are tracked and events posted on the EventBus. Play
 * callbacks that touch the view are moved to the main thread first.
 */
package pl.milerio.view.purchase;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.EnrichApi;
import api.GooglePlayApi;
import api.PremiumApi;
import api.PricesApi;

import retrofit2.Call;

import events.BuyPremiumEvent;
import events.CourseEvent;

import pl.milerio.view.purchase.PurchaseView;

import cache.ListRequest;

import network.ApiCallback;
import network.ETagCallback;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;
import pl.milerio.connection.model.Product;
import pl.milerio.connection.model.PurchasedItem;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.PriceUtils;
import pl.milerio.utils.PromotionUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewUtils;

import executors.MainThreadExecutor;

public class PurchasePresenter extends BasePresenter<PurchaseView> {

    private final int productType;
    /**
     * Limits verifyPurchase attempts. retryCount is a presenter field, so errors from every
     * verification made by this presenter count toward the same limit.
     */
    private final int maxRetries = 3;
    private BillingClient billingClient;
    private int retryCount = 0;
    /**
     * Used by querySubscriptions in place of product when product is not a premium one, so
     * subscription SKUs can still be queried.
     */
    private final Product fallbackProduct;
    /**
     * Replaced by loadPrices with a product built from server data; the billing listener created
     * in startBilling keeps the product it was given.
     */
    private Product product;
    /**
     * Chooses how handlePurchaseResult treats the next completed purchase; the view sets it
     * through setSubscription before the flow starts.
     */
    private boolean isSubscription;
    /**
     * Holds subscription SkuDetails from Play; the whole list is replaced on a successful query
     * rather than appended to.
     */
    private List googlePlayItems = new ArrayList<>();
    /**
     * Holds lifetime PriceModel copies priced from in-app SKUs; this list and the two below are
     * only appended to.
     */
    private final List lifetimeItems = new ArrayList<>();
    private final List paypalItems = new ArrayList<>();
    private final List payuItems = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel the pending request.
     */
    private ListRequest premiumsRequest;
    private ListRequest pricesRequest;
    /**
     * The SKU last chosen for a flow; its currency code goes into analytics, with "PLN" used when
     * it is null.
     */
    private SkuDetails skuDetails;

    PurchasePresenter(PurchaseView view, int productType, Product product, Product fallbackProduct) {
        super(view);
        this.product = product;
        this.fallbackProduct = fallbackProduct;
        this.productType = productType;
    }

    /**
     * Shows progress and sends the purchase JSON to the server. Only after that call succeeds is
     * the purchase acknowledged with Play; analytics and events follow the acknowledgement
     * whatever its result.
     */
    private void handleSubscriptionPurchase(Purchase purchase) {
        if (getView() != null) {
            getView().showProgressDialog();
        }

        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<GooglePlayApi, Void>() {
            @Override
            public Call createCall(GooglePlayApi googlePlayApi) {
                return requestSubscription(googlePlayApi);
            }

            private void onSubscriptionPurchased(Purchase purchase, BillingResult billingResult) {
                if (getView() != null) {
                    // The tracked value is 57% of the SKU price, e.g. 49,990,000 micros gives
                    // 49.99 * 0.57 = 28.4943.
                    double currentItemValue = getView().getSelectedSku().getPriceAmountMicros() / 1000000d * 0.57;
                    AnalyticsTracker.trackEcommercePurchase("professional_course_show_pay_success_sub", product.getIdToTrack(), product.getName(), product.getCategory(), currentItemValue, purchase.getOrderId(), skuDetails != null ? skuDetails.getPriceCurrencyCode() : "PLN", null);
                    AnalyticsTracker.trackPurchase(product.getIdToTrack(), product.getName(), product.getCategory(), currentItemValue, purchase.getOrderId(), skuDetails != null ? skuDetails.getPriceCurrencyCode() : "PLN");
                    getView().onPremiumPurchaseSuccess();
                }
                // Posted even when the view is gone; this is the same pair verifyPurchase posts
                // when FeatureFlags.shouldRefreshAll() is true.
                EventBus.getDefault().post(new BuyPremiumEvent());
                EventBus.getDefault().post(new CourseEvent(0));
            }

            @Override
            public void onError(Exception ex) {
                if (getView() != null) {
                    getView().showPurchaseError();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Void response) {
                // The server answer carries no data; it only gates the acknowledgement.
                queryPurchaseDetails(response);
            }

            public Call requestSubscription(GooglePlayApi api) {
                return api.sendSubscription(purchase.getOriginalJson());
            }

            public void queryPurchaseDetails(Void response) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (purchaseDetails) -> {
                    onSubscriptionPurchased(purchase, purchaseDetails);
                });

            }
        }, GooglePlayApi.class);

    }

    /**
     * Courses query the item id 0 rather than their own, and the two buildItemIds flags are the
     * reverse of those used for subscriptions.
     */
    private void queryInAppDetails() {
        SkuDetailsParams.Builder inAppParams = SkuDetailsParams.newBuilder();
        inAppParams.setSkusList(PriceUtils.buildItemIds(product.isCourse() ? 0 : product.getItemId(), product.getPrices(), false, true)).setType("inapp");
        // Play may deliver the result off the main thread, so onInAppDetails forwards it to the
        // main thread.
        billingClient.querySkuDetailsAsync(inAppParams.build(), (purchaseDetails, items) -> onInAppDetails(purchaseDetails, items));
    }

    private void querySubscriptions() {
        SkuDetailsParams.Builder subsParams = SkuDetailsParams.newBuilder();
        // This local variable shadows the field. If the fallback is used and it is null or has no
        // prices, nothing is queried and the SKU chain stops before handleLifetimeDetails.
        Product product = this.product.isPremium() ? this.product : this.fallbackProduct;
        if (product != null && product.getPrices() != null) {
            subsParams.setSkusList(PriceUtils.buildItemIds(product.getItemId(), product.getPrices(), true, false)).setType("subs");
            billingClient.querySkuDetailsAsync(subsParams.build(), (purchase, items) -> {
                onSubscriptionDetails(purchase, items);
            });
        }
    }

    /**
     * Sorts the product's PayPal and PayU prices into their lists, skipping any other system; for
     * a course only forever-period prices are kept. Requires an attached view, since getView() is
     * used directly.
     */
    private void filterPaypalAndPayuPrices() {
        boolean isCourse = product.isCourse();
        for (PriceModel price : product.getPrices()) {
            if (!(price.getSystem().equals("payu") || price.getSystem().equals("paypal")) || (isCourse && !price.isForeverPeriod())) {
                continue;
            }
            if (price.getSystem().equals("paypal")) {
                paypalItems.add(price);
            }
            if (price.getSystem().equals("payu")) {
                payuItems.add(price);
            }

        }
        getView().setPaymentMethodsVisible(true, false, false);
    }

    /**
     * Proceeds only when result.getResponseCode() is 0. The first SKU found is stored and its purchase flow
     * launched.
     */
    private void handleSkuDetails(BillingResult result, List list, int itemId, int priceId) {
        if (result.getResponseCode() == 0) {
            // An empty result for item 0 ends here with no flow launched, so the fallback below
            // cannot repeat itself.
            if (list.size() == 0 && itemId != 0) {
                // No SKU for this item, retry with the generic item for the same price
                queryItemSku("item_0_" + priceId);
            } else if (list.size() > 0) {
                // Kept in the field so analytics can read its currency code once the purchase
                // completes.
                this.skuDetails = (SkuDetails) list.get(0);
                BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails((SkuDetails) list.get(0));
                getView().launchBillingFlow(flowParams.build(), (SkuDetails) list.get(0));
            }
        }
    }

    /**
     * The ids are captured so that handleSkuDetails, run on the main thread, knows which price to
     * fall back to.
     */
    private void handleSkuDetailsAsync(int itemId, int priceId, BillingResult result, List list) {
        MainThreadExecutor.getInstance().execute(() -> {
            handleSkuDetails(result, list, itemId, priceId);
        });
    }

    /**
     * Adds one LIFETIME copy for each pair of SKU and LIFETIME price, so 2 SKUs and 1 LIFETIME
     * price give 2 entries. The view gets showProducts even when the query failed, using whatever
     * lists are already held.
     */
    private void handleLifetimeDetails(BillingResult result, List list) {
        if (result.getResponseCode() == 0 && getView() != null) {
            List<SkuDetails> sku = (List<SkuDetails>)list;
            for (SkuDetails details : sku) {
                for (PriceModel price : product.getPrices()) {
                    PriceModel lifetimePrice = price.copy();
                    if (price.getType().equals("LIFETIME")) {
                        // Dividing micros by 10,000 gives hundredths of a unit: 99,990,000 micros
                        // becomes 9999, and the old price is twice that, 19998. verifyPurchase
                        // reads prices back by dividing by 100.
                        lifetimePrice.setPrice(details.getPriceAmountMicros() / 10000L);
                        lifetimePrice.setOldPrice((details.getPriceAmountMicros() * 2L) / 10000L);
                        lifetimePrice.setCurrency(details.getPriceCurrencyCode());
                        lifetimeItems.add(lifetimePrice);
                    }
                }
            }
        }
        if (getView() != null) {
            getView().showProducts(googlePlayItems, lifetimeItems, true);
        }
    }

    private void onInAppDetails(BillingResult result, List list) {
        MainThreadExecutor.getInstance().execute(() -> {
            handleLifetimeDetails(result, list);
        });
    }

    /**
     * The in-app query always follows, even after a failed subscription query, so the lifetime
     * step and the view update still run with both lists settled.
     */
    private void storeGooglePlayItems(BillingResult result, List list) {
        if (result.getResponseCode() == 0 && getView() != null) {
            googlePlayItems = list;
        }
        queryInAppDetails();
    }

    private void onSubscriptionDetails(BillingResult result, List list) {
        MainThreadExecutor.getInstance().execute(() -> {
            storeGooglePlayItems(result, list);
        });
    }

    /**
     * Only the first purchase in the list is handled, and a non-zero response code, such as a user
     * cancel, does nothing. A one-time item is saved to user settings before server verification,
     * so its record stays until verifyPurchase removes it after consumption.
     */
    private void handlePurchaseResult(Product product, BillingResult result, List list) {
        if (result.getResponseCode() == 0) {
            Purchase item = (Purchase)list.get(0);
            if (isSubscription) {
                handleSubscriptionPurchase(item);
            } else {
                PurchasedItem purchasedItem = new PurchasedItem();
                purchasedItem.fromPurchase(item, product.getItemId());
                MilerioApplication.getInstance().getUserSettings().addPurchase(purchasedItem);
                // Always verbose here, so success shows a message and closes the screen.
                verifyPurchase(purchasedItem, true, product.getId());
            }
        }
    }

    /**
     * Expects "item_<itemId>_<priceId>": "item_12_34" splits into item, 12 and 34, giving itemId
     * 12 and priceId 34. Fewer than three parts does nothing, and non-numeric parts make parseInt
     * throw NumberFormatException.
     */
    public void queryItemSku(String productId) {
        String[] ids = productId.split("_");
        if (ids.length > 2) {
            int itemId = Integer.parseInt(ids[1]);
            int priceId = Integer.parseInt(ids[2]);
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList(productId))
                    .setType("inapp").build();
            billingClient.querySkuDetailsAsync(params, (result, skuDetails) -> handleSkuDetailsAsync(itemId, priceId, result, skuDetails));
        }
    }

    /**
     * Registers the purchase on the server, then consumes it with Play; only a successful consume
     * counts as success. Server errors repeat the whole call: starting from zero, the first and
     * second errors retry and the third closes the screen.
     */
    public void verifyPurchase(PurchasedItem purchasedItem, boolean verbose, Integer productId) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<GooglePlayApi, Void>() {

            @Override
            public Call createCall(GooglePlayApi googlePlayApi) {

                return requestRegistration(googlePlayApi);
            }

            private void onPurchaseVerified(PurchasedItem purchasedItem, Integer productId, boolean verbose, BillingResult itemResult, String token) {

                if (itemResult.getResponseCode() == 0) {
                    if (getView() != null) {
                        // The price is held in hundredths, so 4999 gives 49.99 * 0.57 = 28.4943
                        // for analytics.
                        double currentItemValue = getView().getSelectedPriceModel().getPrice() / 100D * 0.57;
                        AnalyticsTracker.trackEcommercePurchase("professional_course_show_pay_success_gp", product.getIdToTrack(), product.getName(), product.getCategory(), currentItemValue, purchasedItem.getData(), skuDetails != null ? skuDetails.getPriceCurrencyCode() : "PLN", null);
                        AnalyticsTracker.trackPurchase(product.getIdToTrack(), product.getName(), product.getCategory(), currentItemValue, purchasedItem.getData(), skuDetails != null ? skuDetails.getPriceCurrencyCode() : "PLN");
                    }
                    // The record saved in handlePurchaseResult is dropped only now, after the
                    // server has it and Play has consumed it.
                    MilerioApplication.getInstance().getUserSettings().removePurchase(purchasedItem);
                    // The refresh-all flag posts both events. Otherwise a null productId means a
                    // premium purchase, and any other id refreshes just that course.
                    if (FeatureFlags.shouldRefreshAll()) {
                        EventBus.getDefault().post(new BuyPremiumEvent());
                        EventBus.getDefault().post(new CourseEvent(0));
                    } else if (productId == null) {
                        EventBus.getDefault().post(new BuyPremiumEvent());
                    } else {
                        EventBus.getDefault().post(new CourseEvent(productId));
                    }
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                    }
                    if (verbose) {
                        if (getView() != null) {
                            getView().showErrorMessage(R.string.purchase_success, 0);
                            getView().closeScreen();
                        }
                    } else {
                        // Non-verbose verification looks up the SKU for the same item and price
                        // again, which launches a new billing flow through handleSkuDetails.
                        queryItemSku("item_" + purchasedItem.getItemId() + "_" + purchasedItem.getPriceId());
                    }
                } else {
                    // A failed consume closes the screen and leaves the stored purchase record in
                    // user settings.
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().closeScreen();
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                retryCount++;
                if (retryCount < maxRetries) {
                    verifyPurchase(purchasedItem, verbose, productId);
                } else {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().closeScreen();
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Void response) {
                queryOrderDetails(response);
            }

            public Call requestRegistration(GooglePlayApi api) {
                return api.registerPurchase(purchasedItem.getItemId(), purchasedItem.getPriceId(),
                        purchasedItem.getOrderId(), MilerioApplication.getInstance().getUserSettings().getUserEmailOrName(),
                        purchasedItem.getWhen(), 120, purchasedItem.getData(),
                        purchasedItem.getHash(), true);
            }

            public void queryOrderDetails(Void response) {
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchasedItem.getOrderId()).build(), (itemResult, token) -> {
                    onPurchaseVerified(purchasedItem, productId, verbose, itemResult, token);
                });
            }
        }, GooglePlayApi.class);
    }

    public BillingClient getBillingClient() {
        return this.billingClient;
    }

    /**
     * Shows progress and fetches the premium list through a cached ETag request, using the
     * authorized call for logged-in users. On success the first item is passed on to loadPrices,
     * which completes the chain. Requires an attached view.
     */
    public void loadPremiums(Context context) {
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        getView().showProgressDialog();
        premiumsRequest = MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback<PremiumApi, ListContainerModel>() {
            @Override
            public ListRequest createCall(PremiumApi premiumApi) {
                return selectPremiumsRequest(premiumApi);
            }

            @Override
            public void onError(Exception ex) {
                getView().dismissProgressDialog();
                getView().onLoadingComplete();
            }

            @Override
            public void onSuccess(ListContainerModel response, String eTag) {
                handlePremiums(response, eTag);
            }

            @Override
            public void onCancel() {

            }

            public void handlePremiums(ListContainerModel response, String eTag) {
                // Only the first item is used, and it must be a PremiumsModel or the cast throws.
                PremiumsModel premiums = (PremiumsModel) response.getItems().get(0);
                loadPrices(context, premiums);
            }

            public ListRequest selectPremiumsRequest(PremiumApi api) {
                if (settings.isLoggedIn()) {
                    return api.getPremiumsCall();
                } else {
                    return api.getPremiumsNoAuthCall();
                }
            }
        }, PremiumApi.class, false);
    }

    /**
     * Fetches prices, filters them for the premium product and builds a new product from them,
     * then calls startBilling with it. Because that product is non-null, the chain does not loop
     * back into loadPremiums.
     */
    public void loadPrices(Context context, PremiumsModel premiums) {
        UserSettings settings = MilerioApplication.getInstance().getUserSettings();
        pricesRequest = MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback<PricesApi, PricesContainerModel>() {

            @Override
            public ListRequest createCall(PricesApi pricesApi) {
                return selectPricesRequest(pricesApi);
            }

            @Override
            public void onError(Exception ex) {
                getView().dismissProgressDialog();
            }

            @Override
            public void onSuccess(PricesContainerModel response, String eTag) {
                handlePrices(response, eTag);
            }

            @Override
            public void onCancel() {

            }

            public void handlePrices(PricesContainerModel response, String eTag) {
                // Promotional prices are kept when the premium enables a promo or PromotionUtils
                // reports any access.
                boolean showPromo = premiums.isPromoEnabled() || PromotionUtils.hasAnyAccess();
                List prices = PriceUtils.filterPremiumPrices(response, premiums, showPromo);
                product = new Product(null, premiums.getId(),
                        premiums.getName(), "premium", premiums.getJnId(), prices);
                getView().showProduct(product);
                startBilling(context, product);
                // Billing connects asynchronously, so SKU lists reach the view after the dialog is
                // gone.
                getView().dismissProgressDialog();
            }

            public ListRequest selectPricesRequest(PricesApi api) {
                if (settings.isLoggedIn()) {
                    return api.getPricesCall();
                } else {
                    return api.getPricesNoAuthCall();
                }
            }
        }, PricesApi.class, false);
    }

    /**
     * Google Play items are passed for every method; only the second list and the final flag
     * change, and the flag is true only for Google Play.
     */
    public void showPaymentMethod(PaymentMethod paymentMethod) {
        switch (paymentMethod) {
            case GOOGLE_PLAY:
                getView().showProducts(googlePlayItems, lifetimeItems, true);
                break;
            case PAYPAL:
                getView().showProducts(googlePlayItems, paypalItems, false);
                break;
            case PAYU:
                getView().showProducts(googlePlayItems, payuItems, false);
                break;
        }
    }

    /**
     * A null product loads premiums first, which returns here with a built product. Each call
     * builds a new BillingClient, and its listener uses the product passed in, not the field.
     * Subscriptions are queried only when the connection result's getResponseCode() is 0.
     */
    void startBilling(Context context, Product product) {
        if (product == null) {
            loadPremiums(context);
        } else {
            // The PayPal and PayU lists are filled before Play connects, so those methods have
            // prices even if billing setup fails.
            filterPaypalAndPayuPrices();
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener((result, list) -> handlePurchaseResult(product, result, list)).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    if (billingResult.getResponseCode() == 0) {
                        querySubscriptions();
                    }
                }

                // A lost connection is not retried here; a new client comes only from another
                // startBilling call.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Sends a report through EnrichApi.reportError, with the text "android buying " plus the
     * action and debug info tagged with PurchaseFragment's name. The response and any error are
     * ignored.
     */
    void sendBuyingEvent(String action) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<EnrichApi, IdModel>() {
            @Override
            public Call createCall(EnrichApi enrichApi) {
                return createReport(enrichApi);
            }

            @Override
            public void onError(Exception ex) {
            }

            @Override
            public void onSuccess(IdModel response) {
                handleResponse(response);
            }

            @Override
            public void onCancel() {

            }

            public Call createReport(EnrichApi api) {
                return api.reportError("android buying " + action, "application", ViewUtils.buildDebugInfo(PurchaseFragment.class.getSimpleName()));
            }

            public void handleResponse(IdModel response) {
            }
        }, EnrichApi.class);
    }

    /**
     * Lets the view record the SKU it launched a flow for, so analytics use its currency.
     */
    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setSubscription(boolean subscription) {
        this.isSubscription = subscription;
    }

    /**
     * Cancels the premium and price requests, if they were started, so their callbacks do not
     * reach the view after teardown.
     */
    @Override
    public void onDestroy() {
        if (premiumsRequest != null) {
            premiumsRequest.cancel();
        }
        if (pricesRequest != null) {
            pricesRequest.cancel();
        }
        super.onDestroy();
    }

    public enum PaymentMethod {
        GOOGLE_PLAY, PAYPAL, PAYU
    }
}
