// Stand-in for Play Billing (not served here): the details of a SKU, read from the store's JSON form of them.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play Billing's SkuDetails also has getDescription, getIconUrl and the introductory price, period
 * and cycles getters, which this stub lacks.
 */
public class SkuDetails {
    private final String originalJson;
    private final JSONObject parsedJson;

    public SkuDetails(@NonNull String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    @NonNull
    public String getSku() {
        return parsedJson.optString("productId");
    }

    @NonNull
    public String getType() {
        return parsedJson.optString("type");
    }

    @NonNull
    public String getTitle() {
        return parsedJson.optString("title");
    }

    @NonNull
    public String getPrice() {
        return parsedJson.optString("price");
    }

    public long getPriceAmountMicros() {
        return parsedJson.optLong("price_amount_micros");
    }

    @NonNull
    public String getPriceCurrencyCode() {
        return parsedJson.optString("price_currency_code");
    }

    @NonNull
    public String getSubscriptionPeriod() {
        return parsedJson.optString("subscriptionPeriod");
    }

    @NonNull
    public String getFreeTrialPeriod() {
        return parsedJson.optString("freeTrialPeriod");
    }

    public long getIntroductoryPriceAmountMicros() {
        return parsedJson.optLong("introductoryPriceAmountMicros");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SkuDetails && originalJson.equals(((SkuDetails) o).originalJson);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
