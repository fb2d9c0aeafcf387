// Stand-in for Play Billing (not served here): the details of a product with its price (one-time offer or subscription offer).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    @Nullable
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    @Nullable
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType, String title, String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            this.oneTimePurchaseOfferDetails = null;
            this.subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(productId,
                    new PricingPhase(formattedPrice, priceAmountMicros, priceCurrencyCode, billingPeriod)));
        } else {
            this.oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, priceCurrencyCode);
            this.subscriptionOfferDetails = null;
        }
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @NonNull
    public String getProductType() {
        return productType;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        @NonNull
        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        @NonNull
        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Collections.singletonList(phase));
        }

        @NonNull
        public String getOfferToken() {
            return offerToken;
        }

        @NonNull
        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        @NonNull
        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        @NonNull
        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        @NonNull
        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        @NonNull
        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
