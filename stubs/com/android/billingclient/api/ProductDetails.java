// Stand-in for Play Billing (not served here): the details of a product, of which the app reads none.
package com.android.billingclient.api;

/**
 * Holds nothing and has no getters, unlike Play Billing's ProductDetails.
 */
public final class ProductDetails {
    ProductDetails() {
    }
}
