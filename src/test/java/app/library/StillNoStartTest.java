package app.library;

import static org.junit.Assert.assertEquals;
import static com.minovex.game.mobile.launch.HostRunner.globalPoolDone;
import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.StartTest;
import com.minovex.game.mobile.func.game.JigsawPlay;
import com.minovex.game.mobile.launch.HostRunner;

import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AccountTracker;
import services.AnalyticsUploadTest;

/**
 * A first session left on the library tab reports that no game was started 30 s in
 * (still_nostart_t30); one whose player has entered a game sends none.
 */
@RunWith(HostRunner.class)
public class StillNoStartTest {
    @Test
    public void libraryUntouchedFor30sReportsIt() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup();
        showWindow(main.get());
        for (int step = 0; step < 400 && !stillNoStart().contains("still_nostart_t30"); step++) {
            idle();
        }
        assertEquals("30 s on the library", List.of("still_nostart_t30"), stillNoStart());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGameEnteredBeforeTheMarkSendsNone() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, StartTest.splashToMain()).setup();
        showWindow(main.get());
        long marks = SystemClock.uptimeMillis();
        globalPoolDone();
        // The game covers the library, which pauses and stops as it does under a new screen.
        main.pause().stop();
        ShadowChoreographer.setPaused(true);
        play.picture(36);
        while (SystemClock.uptimeMillis() < marks + 31_000) {
            idle();
        }
        globalPoolDone();
        assertEquals("in a game at 30 s", List.of(), stillNoStart());
    }

    private final JigsawPlay play = new JigsawPlay();
    private ActivityController<MainActivity> main;

    /** The screens close as the player leaves them, with what they observe (the journey's state). */
    @After
    public void closeScreens() {
        play.close();
        if (main.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            main.pause().stop();
        }
        main.destroy();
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
