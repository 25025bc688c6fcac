package com.minovex.game.mobile.func.difficultyChoose;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.utils.EnterGameUtilKt;
import com.minovex.game.mobile.widget.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.api.GameApiService;
import app.network3.ApiClient;
import app.res.ViewIds;

/** The difficulty screen's dialogs. */
@RunWith(HostRunner.class)
public class DifficultyDialogsTest {
    /**
     * Play on a picture begun at another split asks before starting it anew (the change-split dialog): cancel
     * closes it and stays; "start a new puzzle" closes it.
     */
    @Test
    public void anotherSplitAsksBeforeANewPuzzle() throws Exception {
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        EnterGameUtilKt.onEnterGame(main, picture, 0, 0, null, false, false, false);
        Intent choose = nextStarted(main);
        DifficultyChooseActivity difficulty = Robolectric.buildActivity(DifficultyChooseActivity.class, choose).setup().get();
        showWindow(difficulty);
        for (int step = 0; step < 300 && !difficulty.binding.playBtn.isShown(); step++) {
            idle();
        }
        // as the stage of a picture begun at another split reads
        difficulty.stageEntity.sideLength = difficulty.getDifficultyChooseBeans().get(difficulty.getSelectedIndex()).getSlideWidth() + 1;

        Thread.sleep(350);
        difficulty.binding.playBtn.performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("Play asks first", ask instanceof CommonDialog && ask.isShowing());
        Thread.sleep(350);
        ask.findViewById(ViewIds.btn2_layout).performClick();
        for (int step = 0; step < 10; step++) {
            idle();
        }
        assertFalse("cancel closes it", ask.isShowing());
        assertNull("and stays", shadowOf(difficulty).getNextStartedActivity());

        Thread.sleep(350);
        difficulty.binding.playBtn.performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        Thread.sleep(350);
        again.findViewById(ViewIds.btn1_layout).performClick();
        for (int step = 0; step < 10; step++) {
            idle();
        }
        assertFalse("start a new puzzle closes it", again.isShowing());
    }
}
