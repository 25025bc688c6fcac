/*
 * Checks where events are routed. It starts the event server, initialises AccountTracker with a
 * config, then sends a button click with no platform, an ad impression, and a purchase marked for
 * AppsFlyer. It asserts that only the click lands in the learnings upload store, that the
 * impression is the last event Firebase logged, and that the purchase is the last event AppsFlyer
 * logged.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.event.AnalyticsEvent;
import app.analytics.event.BtnClickEvent;
import app.attribution.MediaSource2;
import services.AnalyticsUploadTest;
import standin.eventserver.EventServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's events go to the analytics services their platforms name (learnings when none, whose
 * events are stored for upload to the event server, a stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
    @Test
    public void eventsReachTheirServices() throws Exception {
        EventServer.start();
        AnalyticsConfig2 config = new AnalyticsConfig2.Builder(RuntimeEnvironment.getApplication())
                .setProductionId("jigsaw").setAfDevKey("dev-key").build();
        AccountTracker.init(config);

        new BtnClickEvent().setBtnName("play").send();
        new AnalyticsEvent.Builder("ad_impression").build().send();
        new AnalyticsEvent.Builder("purchase_done").setPlatform(MediaSource2.APPSFLYER).build().send();
        // Submits an empty task and waits for it, so that the sends queued before it on
        // AccountTracker's executor get their turn before the assertions read any results.
        AccountTracker.executor.submit(() -> { }).get();

        List<String> learnings = new ArrayList<>();
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            // Each stored event becomes "name btn_name". An event without a btn_name param ends in
            // a space, which is why the negative check looks for "ad_impression " with a trailing
            // space.
            learnings.add(event.getString("name") + " " + event.getJSONObject("params").optString("btn_name"));
        }
        assertTrue(learnings.toString(), learnings.contains("btn_click play"));
        assertFalse(learnings.toString(), learnings.contains("ad_impression ") || learnings.contains("purchase_done "));
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Only the last logged event is compared, so events logged earlier by other code do not
        // affect the check.
        assertEquals("ad_impression", firebase.getLoggedEvents().get(firebase.getLoggedEvents().size() - 1).name);
        assertEquals("purchase_done", AppsFlyerLib.getInstance().getLoggedEvents().get(AppsFlyerLib.getInstance().getLoggedEvents().size() - 1).name);
    }
}
