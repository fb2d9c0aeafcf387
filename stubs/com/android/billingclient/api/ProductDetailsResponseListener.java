// Stand-in for Play Billing (not served here): told the details of the products asked about.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList);
}
