package app.analytics;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.event.AnalyticsEvent;
import app.analytics.event.BtnClickEvent;
import app.attribution.AppsFlyerSource;
import app.attribution.MediaSource2;

/** The app's events go to the analytics services their platforms name (learnings when none). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
    @Test
    public void eventsReachTheirServices() throws Exception {
        AnalyticsConfig2 config = new AnalyticsConfig2.Builder(RuntimeEnvironment.getApplication())
                .setProductionId("jigsaw").setAfDevKey("dev-key").build();
        AccountTracker.init(config);

        new BtnClickEvent().setBtnName("play").send();
        new AnalyticsEvent.Builder("ad_impression").build().send();
        new AnalyticsEvent.Builder("purchase_done").setPlatform(MediaSource2.APPSFLYER).build().send();
        AccountTracker.executor.submit(() -> { }).get();

        AppsFlyerSource learnings = (AppsFlyerSource) config.getAnalyzes()[0];
        assertEquals(1, learnings.events.size());
        assertEquals("play", learnings.events.get(0).getBundle().getString("btn_name"));
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("ad_impression", firebase.getLoggedEvents().get(firebase.getLoggedEvents().size() - 1).name);
        assertEquals("purchase_done", AppsFlyerLib.getInstance().getLoggedEvents().get(AppsFlyerLib.getInstance().getLoggedEvents().size() - 1).name);
    }
}
