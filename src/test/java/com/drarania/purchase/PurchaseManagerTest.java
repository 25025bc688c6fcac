/*
 * Walks one subscription through PurchaseManager and BillingStandIn. BillingStandIn is reset and
 * given the weekly product with its price. The test registers the product, then buys twice with
 * the same callback, once before approvePurchases(true) and once after. It then queries all
 * purchases. After each call the main looper is idled, because results arrive through it, and the
 * outcome list records the callbacks in the order they fired.
 */
package com.drarania.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingStandIn;
import com.drarania.purchase.listener.BuyCallback;
import com.drarania.purchase.listener.PurchaseDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A subscription bought through the purchase SDK and its Google client: the store's price is
 * shown, the buy ends unpaid, and only after the test approves is the subscription paid and owned.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private static final String WEEKLY = "jigsaw.puzzle.relax.jigsawscapes.pro.weekly";

    @Test
    public void subscriptionIsPaidOnlyWhenTheTestApproves() {
        // reset clears what earlier tests left behind, so the product and approval state start
        // fresh.
        BillingStandIn.reset();
        // The price is given both as text and in micros: 6_990_000 / 1_000_000 = 6.99 USD.
        BillingStandIn.addProduct(WEEKLY, "subs", "$6.99", 6_990_000L, "USD");
        // The application has started the purchase SDK; the weekly plan is added to it.
        PurchaseManager.addProducts(ProductData.ProductType.SUBSCRIPTION, Collections.singletonList(WEEKLY), null);
        // Product details arrive asynchronously; without this idle the display price may not be
        // loaded yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$6.99", PurchaseManager.getProductData(WEEKLY).getDisplayPrice());

        // The activity is only created, not taken through its lifecycle; buy only needs it as a
        // reference.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> outcomes = new ArrayList<>();
        BuyCallback callback = new BuyCallback() {
            @Override
            public void onSuccess(PurchaseData purchaseData) {
                outcomes.add("paid " + purchaseData.getProductId());
            }

            @Override
            public void onFail(PurchaseError error) {
                outcomes.add("failed " + error.getCode());
            }
        };
        // This first buy comes before approval, so it must end in onFail, which the list records
        // as "failed 1".
        PurchaseManager.buy(new PurchaseDispatcher.BuyParams(activity, WEEKLY).setBuyCallback(callback));
        shadowOf(Looper.getMainLooper()).idle();
        // From here on, purchases are approved, so the second buy below succeeds.
        BillingStandIn.approvePurchases(true);
        PurchaseManager.buy(new PurchaseDispatcher.BuyParams(activity, WEEKLY).setBuyCallback(callback));
        shadowOf(Looper.getMainLooper()).idle();
        // The order proves the failure came first and the success came second, with one callback
        // each.
        assertEquals(List.of("failed 1", "paid " + WEEKLY), outcomes);

        List<String> owned = new ArrayList<>();
        PurchaseManager.queryAllPurchases(new PurchaseDataListener() {
            @Override
            public void onSuccess(List<PurchaseData> purchaseDataList) {
                for (PurchaseData data : purchaseDataList) {
                    owned.add(data.getProductId());
                }
            }

            @Override
            public void onFail(PurchaseError error) {
                owned.add("failed " + error.getCode());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one owned product, the weekly plan, is expected after the approved buy.
        assertEquals(List.of(WEEKLY), owned);
    }
}
