/*
 * Gives consent, then waits for the A/B settings to switch request reports on. Before the main
 * screen starts, it puts a puzzle at the head of the server's puzzle list whose thumbnail the
 * server cannot serve, so the library requests it along with the others. The test then polls the
 * looper and the analytics events until the failure report has been seen and a served puzzle's
 * picture is on disk. Only then does it check the report's fields and that the failed picture left
 * no files.
 */
package com.minovex.game.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import com.google.gson.JsonObject;
import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.abtest.GameSettings;
import app.analytics.AccountTracker;
import privacy.PrivacyFacade;
import services.AnalyticsUploadTest;
import standin.gameserver.GameServer;

/**
 * A library picture whose thumbnail the game server (stand-in) does not hold: its download fails
 * with the server's 404, which ImageDownloadObserver reports (pic_req_monitor, state failed,
 * err_code 404; the A/B server's group turns these reports on) and leaves no file; the other
 * cards' pictures are downloaded as before.
 */
@RunWith(HostRunner.class)
public class PictureRequestFailTest {
    @Test
    public void aMissingPictureIsReportedAndLeavesNoFile() throws Exception {
        PrivacyFacade.agreePrivacyPolicy(RuntimeEnvironment.getApplication()); // as the splash's dialog does
        // The flag turns on some time after the consent call, so up to 300 idle steps are taken
        // until it does.
        for (int step = 0; step < 300 && !GameSettings.getInstance().isUploadRequestMonitor(); step++) {
            idle();
        }
        assertTrue("the A/B server's group turns the reports on", GameSettings.getInstance().isUploadRequestMonitor());
        List<JsonObject> puzzles = GameServer.start().data.puzzles;
        String held;
        synchronized (GameServer.start().data) {
            // Copying the first puzzle keeps all its other fields valid; only the id and the
            // thumbnail are replaced.
            JsonObject unheld = puzzles.get(0).deepCopy();
            unheld.addProperty("id", "unheld");
            unheld.addProperty("thumbnail", GameServer.baseUrl() + "/unheld/unheld");
            puzzles.add(0, unheld);
            // After the insert at index 0, the former first puzzle sits at index 1, so held names
            // a puzzle whose picture the server does serve.
            held = puzzles.get(1).get("id").getAsString();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        JSONObject failed = null;
        // The loop stops only when both conditions hold, so the checks for missing files run only
        // after a served picture has had time to finish.
        for (int step = 0; step < 300 && (failed == null || !new File(ImageLoader.normalDir, held + ".webp").exists()); step++) {
            idle();
            // Waiting on an empty task gives the tracker's executor a turn before its recorded
            // events are read.
            AccountTracker.executor.submit(() -> { }).get();
            for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
                JSONObject params = event.getJSONObject("params");
                // A later matching event overwrites an earlier one, so the last report seen for
                // the picture is the one checked.
                if ("pic_req_monitor".equals(event.getString("name")) && "unheld".equals(params.optString("pic_id"))) {
                    failed = params;
                }
            }
        }
        assertNotNull("the failed download is reported", failed);
        assertEquals("failed", failed.getString("state"));
        assertEquals(404, failed.getInt("err_code"));
        assertFalse(new File(ImageLoader.normalDir, "unheld.webp").exists());
        assertFalse(new File(ImageLoader.normalDir, "unheld.webp.tmp").exists());
        assertTrue("a held picture is downloaded", new File(ImageLoader.normalDir, held + ".webp").exists());
    }
}
