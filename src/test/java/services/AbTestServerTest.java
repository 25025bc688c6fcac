package services;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.abtest.GameSettings;
import privacy.PrivacyFacade;
import standin.abtestserver.AbTestServer;

/**
 * From the start, once the privacy policy is agreed: after the user tag request the A/B SDK asks
 * the A/B test server (stand-in) for a newer config; GameSettings reads the group it serves
 * instead of the default config's.
 */
@RunWith(HostRunner.class)
public class AbTestServerTest {

    @Test
    public void gameSettingsReadTheRemoteGroup() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PrivacyFacade.agreePrivacyPolicy(application);
        for (int i = 0; i < 300 && GameSettings.getInstance().getChipTrayOrder() != AbTestServer.CHIP_TRAY_ORDER; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, AbTestServer.start().requests.size());
        assertEquals(AbTestServer.CHIP_TRAY_ORDER, GameSettings.getInstance().getChipTrayOrder());
    }
}
