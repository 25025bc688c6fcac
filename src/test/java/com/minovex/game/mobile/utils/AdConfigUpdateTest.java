package com.minovex.game.mobile.utils;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.minovex.game.mobile.launch.HostRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import ad.util.AdVersion;
import ads.config.BaseConfigProcessor;
import app.adconfig.AdConfigManager2;
import app.modules.AdModule;
import services.AnalyticsUploadTest;
import standin.adconfigserver.AdConfigServer;

/**
 * From the start with the ad SDK: once it is up, it asks the ad config server (stand-in) for a
 * newer config and saves it, with no adsdk_config_update_error; the next start's SDK runs on the
 * saved config (its versionCode) instead of the asset's.
 */
@RunWith(HostRunner.class)
public class AdConfigUpdateTest {

    @Test
    public void aStartSavesTheNewerConfigAndTheNextStartRunsOnIt() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        long served = AdConfigServer.start().config.getLong("versionCode");
        HostRunner.startWithAds();
        assertEquals("the first start runs on the asset config", 1, AdVersion.getAdVersionCode());
        File saved = new File(application.getFilesDir(), "learnings_ad_config/v6.0/ad_config.json");
        for (int step = 0; step < 300 && !(saved.exists() && BaseConfigProcessor.readVersionCode(Files.readString(saved.toPath())) == served); step++) {
            idle();
        }
        assertEquals(served, BaseConfigProcessor.readVersionCode(Files.readString(saved.toPath())));
        // The next start (a new process on a device, where the ad SDK's once-a-process flags are clear).
        AdModule.initialized = false;
        AdConfigManager2.get().initialized = false;
        HostRunner.startWithAds();
        for (int step = 0; step < 300 && AdVersion.getAdVersionCode() != served; step++) {
            idle();
        }
        assertEquals("the next start runs on the saved config", served, AdVersion.getAdVersionCode());
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            assertNotEquals("adsdk_config_update_error", event.getString("name"));
        }
    }
}
