package com.minovex.game.mobile.func.subsribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandIn;
import com.drarania.purchase.ProductData;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.modules.PurchaseModule;
import app.res.ViewIds;
import billing.subscribe.VipManager;

/**
 * The subscription screen: its three plans show with the store's prices, and a purchase started
 * there ends unpaid through the billing stand-in; only after the test approves is it paid.
 */
@RunWith(HostRunner.class)
public class SubscribeActivityTest {
    @Test
    public void plansShowAndAPurchaseEndsUnpaid() throws InterruptedException {
        // The store offers the three plans; the purchase SDK the application started loads them.
        BillingStandIn.reset();
        String[] prices = {"$4.99", "$9.99", "$49.99"};
        List<String> plans = VipManager.getInstance().getSubscribeSkuList();
        for (int i = 0; i < plans.size(); i++) {
            BillingStandIn.addProduct(plans.get(i), "subs", prices[i], 1_000_000L, "USD");
        }
        PurchaseModule.addProducts(ProductData.ProductType.SUBSCRIPTION, plans, null);
        ShadowLooper.idleMainLooper();

        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        showWindow(subscribe);
        for (int plan : new int[]{ViewIds.choice_weekly, ViewIds.choice_monthly, ViewIds.choice_yearly}) {
            assertEquals(View.VISIBLE, subscribe.findViewById(plan).getVisibility());
        }
        assertTrue(((TextView) subscribe.findViewById(ViewIds.tv_title)).getText().toString().contains("$4.99"));

        Thread.sleep(300); // the app takes one click per 300 ms of the wall clock
        subscribe.findViewById(ViewIds.btn_sub).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("unpaid", VipManager.getInstance().isVIP());

        BillingStandIn.approvePurchases(true); // only the test approves
        Thread.sleep(300);
        subscribe.findViewById(ViewIds.btn_sub).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("paid once approved", VipManager.getInstance().isVIP());
    }
}
