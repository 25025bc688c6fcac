package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.utils.AdsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.abtest.GameSettings;
import app.eventdispatch.EventManager;
import app.grt.event.Event;
import app.modules.AdModule;
import sdk.core.TagManager;
import services.AnalyticsUploadTest;
import standin.abtestserver.AbTestServer;

/**
 * The kit's start as MyApplication runs it: once the privacy policy is agreed (and MainActivity's
 * consent check has started the ad SDK), each subsystem reports through MyApplication's
 * InitListener, the ad init loads the ads, GameSettings reads the A/B groups of the default config
 * (assets config/abtest_config.json), and the GRT config loads from its server (stand-in).
 */
@RunWith(HostRunner.class)
public class KitStartTest {
    private static final List<String> CALLBACKS = Arrays.asList("InitKitAnalyzeSuccess", "InitKitAfError",
            "InitKitPushSuccess", "InitKitUserTagSuccess", "InitKitGrtSuccess", "InitKitAbTestSuccess",
            "InitKitPurchaseSuccess", "InitKitAdSdkSuccess");

    @Test
    public void eachInitCallbackFiresAndGameSettingsReadsTheAbGroups() throws Exception {
        // No A/B server to reach (AbTestServerTest runs the remote config): the default config's groups.
        System.clearProperty(AbTestServer.SETTING);
        Application application = RuntimeEnvironment.getApplication();
        PrivacyFacade.agreePrivacyPolicy(application);
        // MainActivity's first resume runs the consent check, which starts the ad SDK.
        HostRunner.showWindow(Robolectric.buildActivity(MainActivity.class).setup().get());
        Set<String> seen = new TreeSet<>();
        for (int i = 0; i < 100 && !seen.containsAll(CALLBACKS); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg != null && item.msg.startsWith("InitKit")) seen.add(item.msg);
            }
        }
        assertTrue(seen.toString(), seen.containsAll(CALLBACKS));
        // The ad init callback loads the ads (MyApplication.loadAds): the hint is ready.
        for (int i = 0; i < 100 && !AdModule.isReady("hint", "hint_0_click", AdsUtil.createNewId()); i++) {
            HostRunner.idle();
        }
        assertTrue("the ad init callback loads the hint", AdModule.isReady("hint", "hint_0_click", AdsUtil.createNewId()));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, GameSettings.getInstance().getChipTrayOrder());
        // The flow domains of the A/B result and of the ad config reach the user tags
        // (PmFlowDomainTagProcessor, MoFlowDomainTagProcessor), where the A/B engine reads them back.
        assertEquals("normal", TagManager.get().getUserTagData().getInnerTagData().getPmFlowDomainData().get("fd1"));
        assertEquals("default", TagManager.get().getUserTagData().getInnerTagData().getMoFlowDomainData().get("fd_ad"));
        // The GRT config (GRT config server, stand-in) loads: each section's event reaches the GRT
        // event manager, and no grt_config_error is reported.
        List<String> grtEvents = new ArrayList<>();
        for (int i = 0; i < 100 && grtEvents.size() < 4; i++) {
            HostRunner.idle();
            grtEvents.clear();
            for (Event event : new ArrayList<>(EventManager.get().listeners)) grtEvents.add(event.getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("PurchaseRevenueEvent", "PurchaseEvent", "LtvRepeatEvent", "LtvThresholdEvent"), grtEvents);
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            assertNotEquals("grt_config_error", event.getString("name"));
        }
    }
}
