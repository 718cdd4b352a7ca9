// Stand-in for Google Play Billing (com.android.billingclient:billing): the client. Nothing is on sale and
// nothing is owned: product queries find no product and purchase queries find none, unless a test
// has set owned purchases with setOwnedPurchasesForTest. Answers arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<Purchase> OWNED = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** Test hook: the in-app purchases the signed-in account owns from now on (none by default). */
    public static void setOwnedPurchasesForTest(List<Purchase> purchases) {
        synchronized (OWNED) {
            OWNED.clear();
            OWNED.addAll(purchases);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * The connection here succeeds with OK on the next main-loop turn, and
     * onBillingServiceDisconnected is never called. The library binds to the Play Store service,
     * and that binding can fail or drop.
     */
    public void startConnection(BillingClientStateListener listener) {
        connectionState = ConnectionState.CONNECTING;
        main.post(() -> {
            connectionState = ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = isReady()
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
        List<QueryProductDetailsParams.Product> unfetched = new ArrayList<>(params.getProductList());
        main.post(() -> listener.onProductDetailsResponse(result,
                new QueryProductDetailsResult(new ArrayList<>(), unfetched)));
    }

    /**
     * No purchase screen is opened here, and ITEM_UNAVAILABLE comes back whenever the client is
     * ready. The library opens Play's purchase flow and later reports the outcome to the
     * PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
        return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            main.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected"), Collections.emptyList()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (OWNED) {
                owned.addAll(OWNED);
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    /**
     * Acknowledgement here sends nothing to Play; it only sets the flag on the matching Purchase
     * object in the test list. Later queries return that same object, so they show it as
     * acknowledged.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase found = null;
        synchronized (OWNED) {
            for (Purchase p : OWNED) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) found = p;
            }
        }
        BillingResult result;
        if (!isReady()) {
            result = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
        } else if (found == null) {
            result = result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        } else {
            found.acknowledge();
            result = result(BillingResponseCode.OK, "");
        }
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
