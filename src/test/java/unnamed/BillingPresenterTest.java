/*
 * Tests BillingPresenter against a billing client whose owned purchases each test sets through
 * setOwnedPurchasesForTest. The view and restore listeners record every callback as a string in
 * calls, so each test compares the exact order of callbacks: on connect that is init, then
 * ownership, then the price. The After method empties the owned purchases so that a purchase set
 * in one test does not carry over to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingPresenterTest {

    /**
     * Both listeners write to this one list, so their relative order is kept.
     */
    private final List<String> calls = new ArrayList<>();

    private final BillingPresenter.PurchaseView view = new BillingPresenter.PurchaseView() {
        @Override public void initPurchase() { calls.add("init"); }
        @Override public void purchaseCancel() { calls.add("cancel"); }
        @Override public void purchaseFail() { calls.add("fail"); }
        @Override public void purchased() { calls.add("purchased"); }
        @Override public void queryPurchaseResult(boolean purchased) { calls.add("owned=" + purchased); }
        @Override public void showProductDetails(String price) { calls.add("price=" + price); }
    };

    private final BillingPresenter.RestoreListener restore = new BillingPresenter.RestoreListener() {
        @Override public void onNothingToRestore() { calls.add("nothing"); }
        @Override public void onRestoreError() { calls.add("restoreError"); }
        @Override public void onRestored() { calls.add("restored"); }
    };

    @After
    public void clearPurchases() {
        BillingClient.setOwnedPurchasesForTest(Collections.emptyList());
    }

    @Test
    public void answersUnpaidAndRestoresNothing() {
        BillingPresenter presenter = connect();
        // With nothing owned, connecting yields init, owned=false and a price entry with an empty
        // value.
        assertEquals(List.of("init", "owned=false", "price="), calls);

        calls.clear();
        presenter.restorePurchases(restore);
        // purchase() adds no entry here; after idling, only the restore answer "nothing" appears.
        presenter.purchase();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("nothing"), calls);
    }

    @Test
    public void purchaseSetByTheTestIsSeenAsPaid() throws Exception {
        // A single owned ad_free purchase that is not yet acknowledged must make the presenter
        // report owned=true and let a restore succeed.
        BillingClient.setOwnedPurchasesForTest(List.of(new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"ad_free\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"t1\",\"acknowledged\":false}", "")));
        BillingPresenter presenter = connect();
        assertEquals(List.of("init", "owned=true", "price="), calls);

        calls.clear();
        presenter.restorePurchases(restore);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("restored"), calls);
    }

    private BillingPresenter connect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingPresenter presenter = new BillingPresenter(activity, view);
        presenter.connect();
        // Idling runs the connection callbacks, so calls already holds the full connect sequence
        // when the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return presenter;
    }
}
