// Stand-in for Play Billing (not served here): names the purchase to acknowledge.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    private AcknowledgePurchaseParams() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        @NonNull
        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        @NonNull
        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
