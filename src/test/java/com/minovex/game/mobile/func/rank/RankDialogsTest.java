package com.minovex.game.mobile.func.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Dialog;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.res.ViewIds;

/**
 * The rank dialogs: once the library has loaded the server's running event, its check task shows
 * the rank guide to a player who has not seen it; seeing it joins the event, "got it" closes it,
 * and the leaderboard entry opens the leaderboard.
 */
@RunWith(HostRunner.class)
public class RankDialogsTest {
    @Test
    public void libraryShowsTheRankGuideForTheRunningEvent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showWindow(main);
        Dialog guide = null;
        for (int step = 0; step < 300 && guide == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(20);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof RankGuideDialog && dialog.isShowing()) {
                    guide = dialog;
                }
            }
        }
        assertTrue("the server's running event is loaded", RankManager.INSTANCE.hasCurrentRANK());
        assertTrue("the rank guide is shown: " + ShadowDialog.getShownDialogs(), guide != null);
        assertTrue("seeing the guide joins the event", RankManager.INSTANCE.isJoin());

        // "Got it" closes the guide.
        sleep(350);
        guide.findViewById(ViewIds.btn1_layout).performClick();
        for (int step = 0; step < 50 && guide.isShowing(); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse("the guide closes", guide.isShowing());

        // The library's leaderboard entry then opens the leaderboard.
        sleep(350);
        main.findViewById(ViewIds.rank_entrance_view).performClick();
        assertEquals(RankDetailActivity.class.getName(), HostRunner.nextStarted(main).getComponent().getClassName());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
