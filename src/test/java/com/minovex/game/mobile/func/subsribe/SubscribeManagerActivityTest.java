/*
 * Buys a subscription through SubscribeActivity, then taps the settings item and follows the
 * intent it starts to the manager screen, whose list must match VipManager.purchasedSkus and be
 * non-empty. Every plan gets the same price here, since only ownership matters.
 */
package com.minovex.game.mobile.func.subsribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingStandIn;
import com.drarania.purchase.ProductData;
import com.minovex.game.mobile.func.setting.SettingActivity;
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
 * The VIP manager screen from the settings: once a subscription is bought (approved by the test
 * through the billing stand-in), the app reads the VIP state and the screen lists the plan held.
 */
@RunWith(HostRunner.class)
public class SubscribeManagerActivityTest {
    @Test
    public void managerListsTheSubscriptionHeld() throws InterruptedException {
        // Robolectric keeps statics between tests, so billing state starts empty here.
        BillingStandIn.reset();
        List<String> plans = VipManager.getInstance().getSubscribeSkuList();
        for (String plan : plans) {
            BillingStandIn.addProduct(plan, "subs", "$4.99", 1_000_000L, "USD");
        }
        PurchaseModule.addProducts(ProductData.ProductType.SUBSCRIPTION, plans, null);
        // Runs the main looper so the product load that addProducts starts finishes before the
        // screen opens.
        ShadowLooper.idleMainLooper();
        // Set before the click, so this single purchase ends paid, not unpaid.
        BillingStandIn.approvePurchases(true); // only the test approves
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        showWindow(subscribe);
        // Keeps the click outside the app's one-click-per-300 ms throttle; sooner, it would be
        // dropped.
        Thread.sleep(300);
        subscribe.findViewById(ViewIds.btn_sub).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("VIP", VipManager.getInstance().isVIP());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        showWindow(settings);
        Thread.sleep(300);
        settings.findViewById(ViewIds.item_manager_sub).performClick();
        // nextStarted idles up to 300 steps and fails the test if settings starts nothing.
        Intent next = nextStarted(settings);
        assertEquals(SubscribeManagerActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so the manager gets whatever extras settings passed.
        SubscribeManagerActivity manager = Robolectric.buildActivity(SubscribeManagerActivity.class, next).setup().get();
        showWindow(manager);
        // With a subscription held, openGoogleSubscribeBtn is expected gone.
        assertEquals(View.GONE, manager.findViewById(ViewIds.openGoogleSubscribeBtn).getVisibility());
        RecyclerView list = manager.findViewById(ViewIds.recyclerView);
        // One row per purchased SKU; the next check rules out both counts being zero.
        assertEquals(VipManager.purchasedSkus.size(), list.getAdapter().getItemCount());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
