package privacy;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.abtest.GameSettings;
import standin.abtestserver.AbTestServer;

/**
 * The kit's start as MyApplication runs it: once the privacy policy is agreed, each subsystem
 * reports through MyApplication's InitListener, and GameSettings reads the A/B groups of the
 * default config (assets config/abtest_config.json), or already those of the A/B server's.
 */
@RunWith(HostRunner.class)
public class KitStartTest {
    private static final List<String> CALLBACKS = Arrays.asList("InitKitAnalyzeSuccess", "InitKitAfError",
            "InitKitPushSuccess", "InitKitUserTagSuccess", "InitKitGrtSuccess", "InitKitAbTestSuccess",
            "InitKitPurchaseSuccess");

    @Test
    public void eachInitCallbackFiresAndGameSettingsReadsTheAbGroups() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PrivacyFacade.agreePrivacyPolicy(application);
        Set<String> seen = new TreeSet<>();
        for (int i = 0; i < 100 && !seen.containsAll(CALLBACKS); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg != null && item.msg.startsWith("InitKit")) seen.add(item.msg);
            }
        }
        assertTrue(seen.toString(), seen.containsAll(CALLBACKS));
        assertTrue(Arrays.asList(1, AbTestServer.CHIP_TRAY_ORDER).contains(GameSettings.getInstance().getChipTrayOrder()));
    }
}
