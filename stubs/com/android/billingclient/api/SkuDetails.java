// Stand-in for Google Play Billing (com.android.billingclient:billing): the pre-v5 product details type (only declared by the code, never filled).
package com.android.billingclient.api;

public final class SkuDetails {

    private SkuDetails() {
    }
}
