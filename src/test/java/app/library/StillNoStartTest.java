package app.library;

import static org.junit.Assert.assertEquals;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.StartTest;
import com.minovex.game.mobile.launch.HostRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AccountTracker;
import services.AnalyticsUploadTest;

/**
 * A first session left on the library tab reports that no game was started 30 s in
 * (still_nostart_t30).
 */
@RunWith(HostRunner.class)
public class StillNoStartTest {
    @Test
    public void libraryUntouchedFor30sReportsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup().get();
        showWindow(main);
        for (int step = 0; step < 400 && !stillNoStart().contains("still_nostart_t30"); step++) {
            idle();
        }
        assertEquals("30 s on the library", List.of("still_nostart_t30"), stillNoStart());
    }

    /** The names of the still_nostart events sent so far. */
    private static List<String> stillNoStart() throws Exception {
        AccountTracker.executor.submit(() -> { }).get();
        List<String> names = new ArrayList<>();
        for (JSONObject event : AnalyticsUploadTest.learningsEvents().values()) {
            if (event.getString("name").startsWith("still_nostart")) {
                names.add(event.getString("name"));
            }
        }
        return names;
    }
}
