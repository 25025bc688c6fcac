/*
 * Checks where one approved subscription purchase is logged. After the privacy agreement, the test
 * waits until a PurchaseEvent listener is registered with EventManager. It then registers one
 * subscription product with BillingStandIn and PurchaseModule, builds SubscribeActivity, approves
 * purchases and taps subscribe. grt_purchase events are collected from the AppsFlyer, Firebase and
 * learnings recorders, and exactly one is expected per receiver, with af_revenue present only in
 * the AppsFlyer one. The listener wait comes before the purchase, and the product is set up before
 * the activity is built.
 */
package app.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;

import android.app.Application;

import com.android.billingclient.api.BillingStandIn;
import com.appsflyer.AppsFlyerLib;
import com.drarania.purchase.ProductData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovex.game.mobile.func.subsribe.SubscribeActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AccountTracker;
import app.eventdispatch.EventManager;
import app.grt.event.PurchaseEvent;
import app.modules.PurchaseModule;
import app.res.ViewIds;
import billing.subscribe.VipManager;
import privacy.PrivacyFacade;
import services.AnalyticsUploadTest;

/**
 * A paid subscription reaches the GRT purchase events of the GRT config (as loaded from the GRT
 * config server's stand-in), and each goes to its receivers only: AppsFlyer gets af_revenue, Firebase the
 * plain purchase, learnings only the purchase revenue.
 */
@RunWith(HostRunner.class)
public class PurchaseEventsTest {
    @Test
    public void paidPurchaseGoesToItsReceiversOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyFacade.agreePrivacyPolicy(app);
        // The GRT config loads from its server (stand-in): its purchase event waits on EventManager.
        for (int step = 0; step < 100 && new ArrayList<>(EventManager.get().listeners).stream().noneMatch(e -> e instanceof PurchaseEvent); step++) {
            idle();
        }
        BillingStandIn.reset();
        // The first SKU of VipManager's subscribe list is taken as the weekly product; an empty
        // list would throw here.
        String weekly = VipManager.getInstance().getSubscribeSkuList().get(0);
        // 4_990_000L is the $4.99 price in micro-units (4.99 × 1,000,000), matching the price
        // string beside it.
        BillingStandIn.addProduct(weekly, "subs", "$4.99", 4_990_000L, "USD");
        PurchaseModule.addProducts(ProductData.ProductType.SUBSCRIPTION, List.of(weekly), null);
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        showWindow(subscribe);

        BillingStandIn.approvePurchases(true); // only the test approves
        tapPause();
        subscribe.findViewById(ViewIds.btn_sub).performClick();
        List<String> appsflyer = new ArrayList<>();
        List<String> firebase = new ArrayList<>();
        List<String> learnings = new ArrayList<>();
        // The loop ends as soon as any grt_purchase event reaches AppsFlyer, or after 100 steps.
        for (int step = 0; step < 100 && appsflyer.isEmpty(); step++) {
            idle();
            // Waiting on the Future of an empty task submitted to AccountTracker.executor makes
            // each step also wait for that executor to reach the task.
            AccountTracker.executor.submit(() -> { }).get();
            // The list is rebuilt from scratch on each step, so it holds exactly the events logged
            // so far, each as its name plus whether af_revenue is present, e.g. "grt_purchase
            // true".
            appsflyer.clear();
            for (AppsFlyerLib.LoggedEvent event : AppsFlyerLib.getInstance().getLoggedEvents()) {
                if (event.name.startsWith("grt_purchase")) appsflyer.add(event.name + " " + event.values.containsKey("af_revenue"));
            }
        }
        // Firebase and learnings are read only once, after the AppsFlyer event has arrived; the
        // same name-plus-flag form gives "grt_purchase false" when af_revenue is absent.
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getInstance(app).getLoggedEvents()) {
            if (event.name.startsWith("grt_purchase")) firebase.add(event.name + " " + event.params.containsKey("af_revenue"));
        }
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            if (event.getString("name").startsWith("grt_purchase")) learnings.add(event.getString("name"));
        }
        assertTrue("paid", VipManager.getInstance().isVIP());
        // Exact list equality also rules out duplicates: two AppsFlyer events would give a
        // two-element list and fail.
        assertEquals(List.of("grt_purchase true"), appsflyer);
        assertEquals(List.of("grt_purchase false"), firebase);
        assertEquals(List.of("grt_purchase_revenue"), learnings);
    }
}
