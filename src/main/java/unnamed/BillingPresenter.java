/*
 * Drives Google Play Billing for the single in-app product held in PRODUCT_ID and reports outcomes
 * to a PurchaseView or a RestoreListener. connect() starts the BillingClient, and once setup
 * succeeds connectionListener checks owned purchases, fetches the price and runs any queued
 * restore. purchase() looks up product details and launches the billing flow. Its result returns
 * through purchasesUpdatedListener into handlePurchase, which acknowledges the purchase before
 * calling view.purchased(). restorePurchases either queries at once or parks its listener in
 * pendingRestore until the connection settles. purchase() and queryPurchase() issue requests
 * without checking readiness, so they rely on connect() having completed setup first.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class BillingPresenter {

    private static final String TAG = "BillingPresenter";

    /**
     * Shared by connect() and restorePurchases(), so a parked restore is answered by whichever
     * connection attempt finishes; every path that answers it goes through takePendingRestore().
     */
    final private BillingClientStateListener connectionListener =
            new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // A dropped service connection fails a waiting restore instead of leaving its
                    // listener unanswered.
                    RestoreListener restorer = takePendingRestore();
                    if (restorer != null) restorer.onRestoreError();
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only an OK setup triggers the follow-up queries; any other code is logged
                    // and turned into a restore error for a waiting listener.
                    if (billingResult.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        queryPurchase();
                        showProduct();
                        // The parked restore runs only here, after setup, because queryRestore()
                        // sends its query to the client directly without checking readiness.
                        RestoreListener restorer = takePendingRestore();
                        if (restorer != null) queryRestore(restorer);
                    } else {
                        Log.d(TAG, "billing setup failed " + billingResult.getResponseCode());
                        RestoreListener restorer = takePendingRestore();
                        if (restorer != null) restorer.onRestoreError();
                    }
                }
            };

    /**
     * Receives the result of every billing flow launched by purchase(). An OK code with a null
     * list falls through to purchaseFail(), since the first branch needs both conditions.
     * USER_CANCELED is reported separately through purchaseCancel().
     */
    private PurchasesUpdatedListener purchasesUpdatedListener =
            (billingResult, purchases) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && purchases != null) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            // Handle an error caused by a user cancelling the purchase flow.
                            Log.d(TAG, "purchase canceled 1");
                            this.view.purchaseCancel();
                        } else {
                            // Handle any other error code.
                            this.view.purchaseFail();
                        }
            };

    /**
     * The one product id used by purchase(), showProduct(), queryPurchase() and queryRestore();
     * changing it changes all four lookups.
     */
    private String PRODUCT_ID = "ad_free";

    private BillingClient billingClient;
    private Activity activity;
    private PurchaseView view;
    /**
     * Holds at most one waiting restore listener; restorePurchases() overwrites it, and
     * takePendingRestore() clears it when it is answered.
     */
    private RestoreListener pendingRestore;

    public BillingPresenter(Activity activity, PurchaseView view) {
        this.activity = activity;
        this.view = view;

        // Lets the client report one-time purchases that are still pending; handlePurchase()
        // leaves those untouched because it acts only on the PURCHASED state.
        PendingPurchasesParams pendingPurchasesParams =
                PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build();

        // The purchases-updated listener is fixed at build time, so every purchase flow on this
        // client reports through purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(pendingPurchasesParams)
                .build();
    }

    /**
     * Acknowledges a completed purchase and only then tells the view it succeeded. Purchases that
     * are already acknowledged, pending purchases, and acknowledgements returning a non-OK code
     * produce no view callback.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
                        new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(
                                            BillingResult billingResult) {
                                        // view.purchased() waits for this response, so a failed
                                        // acknowledgement leaves the view without a success
                                        // signal.
                                        if (billingResult.getResponseCode()
                                                == BillingClient.BillingResponseCode.OK) {
                                            // handle purchase successful
                                            Log.d("---", "purchase success");
                                            view.purchased();
                                        }
                                    }
                        };
                billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * The view is told to prepare before the connection starts, so its init callback runs before
     * any result this connection produces.
     */
    public void connect() {
        view.initPurchase();
        billingClient.startConnection(connectionListener);
    }

    /**
     * Runs in two asynchronous steps: it fetches the product details, then launches the purchase
     * sheet with the first returned entry. The billingResult code is not consulted; a null or
     * empty details list alone leads to the error toast.
     */
    public void purchase() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
            .setProductList(
                    ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(PRODUCT_ID)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()))
            .build();
        ProductDetailsResponseListener productDetailsResponseListener =
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        if (queryProductDetailsResult.getProductDetailsList() != null && queryProductDetailsResult.getProductDetailsList().size() > 0) {
                            // get the productDetails here:
                            ProductDetails productDetails = queryProductDetailsResult.getProductDetailsList().get(0);
                            ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build());
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();
                            // The purchase outcome does not come back here; it arrives later at
                            // purchasesUpdatedListener.
                            billingClient.launchBillingFlow(activity, billingFlowParams);
                        } else {
                            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
    }

    /**
     * Reports whether the product is owned. A non-OK response produces no view callback, and an
     * empty list reports false.
     */
    public void queryPurchase() {
        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                if (list.isEmpty()) {
                    view.queryPurchaseResult(false);
                } else {
                    // Only the first purchase and its first product id are examined, so ownership
                    // is true only when that pair is PURCHASED and matches PRODUCT_ID. For
                    // example, a list holding another product first and then PRODUCT_ID reports
                    // false.
                    Purchase purchase = list.get(0);
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().get(0).equals(PRODUCT_ID)) {
                        Log.d(TAG, purchase.getOrderId() + " " + purchase.getPurchaseState() + " " + purchase.getProducts().get(0));
                        view.queryPurchaseResult(true);
                    } else {
                        view.queryPurchaseResult(false);
                    }
                }
            }
        };
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                purchasesResponseListener);
    }

    /**
     * Answers the listener at once when the client is ready and fails it at once when the client
     * is CLOSED. In any other state it parks the listener until connectionListener runs.
     */
    public void restorePurchases(RestoreListener restorer) {
        if (billingClient.isReady()) {
            queryRestore(restorer);
            return;
        }
        int state = billingClient.getConnectionState();
        if (state == BillingClient.ConnectionState.CLOSED) {
            restorer.onRestoreError();
            return;
        }
        // A connection is started only for the first parked listener while DISCONNECTED. If a
        // listener is already waiting, or the client is CONNECTING, an attempt is already under
        // way and picks up the replacement. For example, two calls while disconnected start one
        // connection, and only the second listener is answered.
        boolean hadPending = pendingRestore != null;
        pendingRestore = restorer;
        if (!hadPending && state == BillingClient.ConnectionState.DISCONNECTED) {
            billingClient.startConnection(connectionListener);
        }
    }

    /**
     * Reads and clears the field in one step so each parked listener is answered at most once.
     */
    private RestoreListener takePendingRestore() {
        RestoreListener restorer = pendingRestore;
        pendingRestore = null;
        return restorer;
    }

    /**
     * Unlike queryPurchase(), scans every returned purchase and matches PRODUCT_ID anywhere in its
     * product list. The first PURCHASED match is acknowledged if needed and reported as restored
     * without waiting for the acknowledgement, whose result is only logged. Pending purchases, or
     * no match at all, give onNothingToRestore().
     */
    private void queryRestore(RestoreListener restorer) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "restore query failed " + result.getResponseCode());
                        restorer.onRestoreError();
                        return;
                    }
                    for (Purchase p : purchases) {
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && p.getProducts().contains(PRODUCT_ID)) {
                            if (!p.isAcknowledged()) {
                                AcknowledgePurchaseParams ack =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(p.getPurchaseToken())
                                                .build();
                                billingClient.acknowledgePurchase(ack, ar -> Log.d(TAG, "restore acknowledge " + ar.getResponseCode()));
                            }
                            restorer.onRestored();
                            return;
                        }
                    }
                    restorer.onNothingToRestore();
                });
    }

    /**
     * Publishes the formatted one-time price of the first returned product, or an empty string
     * when the details list is empty.
     */
    private void showProduct() {
        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_ID)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        ProductDetailsResponseListener productDetailsResponseListener = (billingResult, productDetailsResult) -> {
            // process returned productDetailsList
            if (productDetailsResult.getProductDetailsList().size() > 0) {
                view.showProductDetails(productDetailsResult.getProductDetailsList().get(0).getOneTimePurchaseOfferDetails().getFormattedPrice());
            } else {
                view.showProductDetails("");
            }
        };
        billingClient.queryProductDetailsAsync(params, productDetailsResponseListener);
    }

    /**
     * Callbacks through which the presenter reports connection start, purchase outcome, ownership
     * and price.
     */
    public interface PurchaseView {
        void initPurchase();

        void purchaseCancel();

        void purchaseFail();

        void purchased();

        void queryPurchaseResult(boolean purchased);

        void showProductDetails(String price);
    }

    /**
     * The three outcomes of restorePurchases(); a listener replaced in pendingRestore before it is
     * answered receives none of them.
     */
    public interface RestoreListener {
        void onNothingToRestore();

        void onRestoreError();

        void onRestored();
    }
}
