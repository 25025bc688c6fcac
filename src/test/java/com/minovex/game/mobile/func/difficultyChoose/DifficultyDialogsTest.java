/*
 * Each test fetches the first library picture through the API client, enters it from a created
 * MainActivity, and builds DifficultyChooseActivity from the intent that entering started. The
 * first test forces a mismatch between the stage's split and the chosen one, checks the
 * change-split dialog's two buttons, and opens the game through the shared JigsawPlay helper. The
 * second test raises the static GlobalState.everFinishCount so that the share guide appears, then
 * puts the old value back in finally. closeGames closes the helper after every test.
 */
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
import com.minovex.game.mobile.func.game.JigsawPlay;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.utils.EnterGameUtilKt;
import com.minovex.game.mobile.widget.CommonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.api.GameApiService;
import app.base.PrefsStore;
import app.network3.ApiClient;
import app.res.ViewIds;

/** The difficulty screen's dialogs. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DifficultyDialogsTest {
    /**
     * Play on a picture begun at another split asks before starting it anew (the change-split dialog): cancel
     * closes it and stays; "start a new puzzle" closes it and opens the game at the newly chosen split
     * (the board is cut from the picture: native graphics, as in PlayJigsawTest).
     */
    @Test
    public void anotherSplitAsksBeforeANewPuzzle() throws Exception {
        // execute() runs the call synchronously. The first paint of page 1 (up to 200 entries) is
        // the picture played.
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // The intent that onEnterGame starts is the difficulty screen's, and nextStarted reads it.
        EnterGameUtilKt.onEnterGame(main, picture, 0, 0, null, false, false, false);
        Intent choose = nextStarted(main);
        DifficultyChooseActivity difficulty = Robolectric.buildActivity(DifficultyChooseActivity.class, choose).setup().get();
        showWindow(difficulty);
        // Play is only pressed once its button is shown, so the loop waits up to 300 idles for it.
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
        // btn2_layout is the cancelling button, as the assertions that follow show.
        ask.findViewById(ViewIds.btn2_layout).performClick();
        // Ten idles give the dismissal time to run.
        for (int step = 0; step < 10; step++) {
            idle();
        }
        assertFalse("cancel closes it", ask.isShowing());
        // No started activity means that cancel opened nothing.
        assertNull("and stays", shadowOf(difficulty).getNextStartedActivity());

        Thread.sleep(350);
        difficulty.binding.playBtn.performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        Thread.sleep(350);
        // btn1_layout is "start a new puzzle".
        again.findViewById(ViewIds.btn1_layout).performClick();
        Intent game = nextStarted(difficulty);
        assertFalse("start a new puzzle closes it", again.isShowing());
        assertEquals("and opens the game", PuzzleNormalActivity.class.getName(), game.getComponent().getClassName());
        // play.opened takes the game's controller and returns its activity; the same play is
        // closed in closeGames.
        PuzzleNormalActivity puzzle = play.opened(Robolectric.buildActivity(PuzzleNormalActivity.class, game).setup());
        showWindow(puzzle);
        // The game's checked pieces equal the chosen split's piece count.
        assertEquals("at the newly chosen split", difficulty.getDifficultyChooseBeans().get(difficulty.getSelectedIndex()).getAllPiecesCount(),
                puzzle.getGameController().getCheckPieces().size());
    }

    /**
     * A player past four puzzles is shown the share guide once; tapping it fades the guide away, and
     * the share button beside it stays.
     */
    @Test
    public void tappedShareGuideLeavesTheShareButton() throws Exception {
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        EnterGameUtilKt.onEnterGame(main, picture, 0, 0, null, false, false, false);
        Intent choose = nextStarted(main);
        // everFinishCount is static, so it is saved here; without the restore, later tests in the
        // process would see 5.
        int finished = GlobalState.everFinishCount;
        GlobalState.everFinishCount = 5;
        try {
            DifficultyChooseActivity difficulty = Robolectric.buildActivity(DifficultyChooseActivity.class, choose).setup().get();
            showWindow(difficulty);
            // The flag is polled because it is set once the guide has been shown.
            for (int step = 0; step < 300 && !PrefsStore.getBoolean("SP_EVER_GUIDE_SHARE_PIC", false); step++) {
                idle();
            }
            assertTrue("the share guide shows", PrefsStore.getBoolean("SP_EVER_GUIDE_SHARE_PIC", false));
            difficulty.binding.layoutShare.firstGuideFl.performClick();
            // Ten idles let the fade run before visibility is checked.
            for (int step = 0; step < 10; step++) {
                idle();
            }
            assertFalse("the tapped guide fades away", difficulty.binding.layoutShare.firstGuideFl.isShown());
            assertTrue("the share button stays", difficulty.binding.layoutShare.shareBtn.isShown());
        } finally {
            GlobalState.everFinishCount = finished;
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own JigsawPlay.
     */
    private final JigsawPlay play = new JigsawPlay();

    @After
    public void closeGames() {
        play.close();
    }
}
