/*
 * Opens a jigsaw game, cuts the network through the shadow ConnectivityManager and advances the
 * main looper until the no-connection dialog appears. It then checks the dialog's first button
 * offline and online, and its second button. online(boolean) is shared with the other game tests,
 * which call it before playing to start online; the shared JigsawPlay opens the game, and the
 * @After method closes it.
 */
package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.tapPause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.widget.CommonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.res.StringResources;
import app.res.ViewIds;

/**
 * The game's autosave tick (every 30 s) checks the network: offline twice in a row, it shows the
 * no-connection dialog; retry while still offline keeps it and says so, retry once back online
 * closes it; exit leaves the game.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOfflineTest {
    private final JigsawPlay play = new JigsawPlay();

    @After
    public void close() {
        play.close();
    }

    @Test
    public void noConnectionDialogRetriesAndExits() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(6, 36);
        // The network goes down only after the game is open, so the dialog can come only from the
        // game's own checks while it runs.
        online(false);
        CommonDialog offline = noConnection(puzzle);
        tapPause();
        offline.findViewById(ViewIds.btn1_layout).performClick();
        // A toast shows when retry fails, up to 100 idles; its text view must then hold the
        // connect-error string.
        for (int step = 0; step < 100 && ShadowToast.getLatestToast() == null; step++) {
            HostRunner.idle();
        }
        assertEquals(puzzle.getString(StringResources.connect_error), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(ViewIds.toast_tv)).getText().toString());
        assertTrue("retry while offline keeps it", offline.isShowing());

        // Back online, the same first button now closes the dialog instead of keeping it.
        online(true);
        tapPause();
        offline.findViewById(ViewIds.btn1_layout).performClick();
        for (int step = 0; step < 100 && offline.isShowing(); step++) {
            HostRunner.idle();
        }
        assertFalse("retry once online closes it", offline.isShowing());

        // A fresh offline spell must open a new dialog, proving the earlier close reset the
        // offline count.
        online(false);
        CommonDialog again = noConnection(puzzle);
        tapPause();
        again.findViewById(ViewIds.btn2_layout).performClick();
        tapPause();
        assertTrue("exit leaves the game", puzzle.isFinishing());
    }

    /** The dialog the autosave ticks open, within 3 minutes of looper time. */
    private static CommonDialog noConnection(PuzzleNormalActivity puzzle) throws InterruptedException {
        String title = puzzle.getString(StringResources.no_connect);
        // 180 steps of one looper second each give the three minutes this method allows.
        for (int step = 0; step < 180; step++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(5);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // Matching the title skips any other CommonDialog that may be showing at the same
                // time.
                if (shown instanceof CommonDialog && shown.isShowing()
                        && title.contentEquals(((CommonDialog) shown).getMainTitleText())) {
                    return (CommonDialog) shown;
                }
            }
        }
        throw new AssertionError("the autosave tick shows the no-connection dialog while offline");
    }

    static void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capabilities object starts with none; only the online case adds INTERNET, so false
        // leaves the network without it.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // Set on the active network, which is the one the game's checks ask about.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
