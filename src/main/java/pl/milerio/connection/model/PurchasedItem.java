package pl.milerio.connection.model;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;

import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.PurchaseIdHelper;

/**
 * Built from a store Purchase by fromPurchase. toPayload sends only userId, username and itemId.
 */
public class PurchasedItem {
    private Integer userId;
    private String username;
    private String orderId;
    private int priceId;
    private int itemId;
    private int cancellationTime;
    private String data;
    private String hash;
    private String when;

    /**
     * Convert {@code Purchase} to {@code PurchasedItem} using the given item's {@code itemId}
     *
     * @param purchase {@code Purchase},  data about purchase to be parsed
     * @param itemId {@code int}, the item id of purchased product
     */
    public void fromPurchase(Purchase purchase, int itemId) {
        // The price id is the third "_"-separated part of the first product id
        String[] parts = ((String) purchase.getSkus().get(0)).split("_");

        // The itemId argument is stored and also passed to buildOrderId below, so both use the
        // same value.
        setItemId(itemId);
        // For example, "a_b_42" yields 42. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        setPriceId(Integer.parseInt(parts[2]));
        setOrderId(purchase.getPurchaseToken());
        // The user id and name come from the current application settings at call time, not from
        // the purchase.
        setUserId(MilerioApplication.getInstance().getUserSettings().getUserId());
        setUsername(MilerioApplication.getInstance().getUserSettings().getUserEmailOrName());
        // Always 120, whatever the purchase.
        setCancellationTime(120);
        setData(purchase.getOrderId());
        setHash(PurchaseIdHelper.buildOrderId(purchase, itemId));
        setWhen(PurchaseIdHelper.formatPurchaseDate(purchase));
    }

    /**
     * Get cancellation time of the purchase
     *
     * @return {@code int}, the cancellation time of the purchase
     */
    public int getCancellationTime() {
        return cancellationTime;
    }

    /**
     * Get raw purchase data
     *
     * @return {@code String}, containing raw purchase data
     */
    public String getData() {
        return data;
    }

    /**
     * Get hash of the purchase
     *
     * @return {@code String}, containing hash of the purchase
     */
    public String getHash() {
        return hash;
    }

    /**
     * Get internal item id of purchased product
     *
     * @return {@code int}, the internal item id of purchased product
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * Get order id of the purchase
     *
     * @return {@code String}, the order id of the purchase
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Get the price id of the purchased product
     *
     * @return {@code int}, the price id of the purchased product
     */
    public int getPriceId() {
        return priceId;
    }

    /**
     * Get internal user id
     *
     * @return {@code Integer}, the unique internal user id
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * Get username of the purchase user
     *
     * @return {@code String}, containing username of the purchase user
     */
    public String getUsername() {
        return username;
    }

    /**
     * Get string representation of purchase time
     *
     * @return {@code String}, string representation of purchase time
     */
    public String getWhen() {
        return when;
    }

    /**
     * Set cancellation time of the purchase to {@code cancellationTime}
     *
     * @param cancellationTime {@code int}, new cancellation time of the purchase
     */
    public void setCancellationTime(int cancellationTime) {
        this.cancellationTime = cancellationTime;
    }

    /**
     * Set raw purchase data to {@code data}
     *
     * @param data {@code String}, containing new raw purchase data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Set hash of the purchase to {@code hash}
     *
     * @param hash {@code String}, containing new hash of the purchase
     */
    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Set internal item id of purchased product to {@code itemId}
     *
     * @param itemId {@code int}, the new internal item id of purchased product
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Set new order id of the purchase to {@code orderId}
     *
     * @param orderId {@code String}, containing new order id of the purchase
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Set new price id to {@code priceId}
     *
     * @param priceId {@code int}, the new price id
     */
    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    /**
     * Set internal user id to {@code userId}
     *
     * @param userId {@code Integer}, the new internal user id
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Set username of the purchase user to {@code username}
     *
     * @param username {@code String}, containing new username of the purchase user
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Set string representation of purchase time to {@code when}
     *
     * @param when {@code String}, containing new string representation of purchase time
     */
    public void setWhen(String when) {
        this.when = when;
    }

    /**
     * Returns the user id, username and item id of the purchase as a JSON payload
     *
     * @return {@code String}, containing JSON payload with user id, username and item id
     */
    public String toPayload() {
        // Only these three fields go into the payload. Order, price, hash and the other fields are
        // left out.
        PurchasePayloadModel payload = new PurchasePayloadModel();
        payload.setUserId(getUserId());
        payload.setUsername(getUsername());
        payload.setItemId(getItemId());

        return new Gson().toJson(payload);
    }
}
