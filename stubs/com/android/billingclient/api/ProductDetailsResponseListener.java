// Stand-in for Google Play Billing (com.android.billingclient:billing): result of a product details query.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
