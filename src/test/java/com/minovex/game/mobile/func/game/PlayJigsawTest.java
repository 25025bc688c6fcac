package com.minovex.game.mobile.func.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Activity;
import android.content.Intent;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.utils.EnterGameUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.GameApiService;
import app.network3.ApiClient;

/**
 * Issue 4, the game: a picture of the library (from the game server) opens the difficulty choice as
 * the library's cards do, Play prepares the game and opens the jigsaw, whose board is cut from the
 * picture.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayJigsawTest {
    @Test
    public void playBuildsTheBoardFromThePicture() throws Exception {
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(0);

        // The library's card enters the game through onEnterGame with the main screen (created only:
        // its pages are not what this test looks at).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        EnterGameUtilKt.onEnterGame(main, picture, 0, 0, null, false, false, false);
        Intent choose = nextStarted(main);
        assertEquals(DifficultyChooseActivity.class.getName(), choose.getComponent().getClassName());

        DifficultyChooseActivity difficulty = Robolectric.buildActivity(DifficultyChooseActivity.class, choose).setup().get();
        showWindow(difficulty);
        for (int step = 0; step < 300 && !difficulty.binding.playBtn.isShown(); step++) {
            idle();
        }
        assertTrue("Play shows once the picture's stage is read", difficulty.binding.playBtn.isShown());
        difficulty.binding.playBtn.performClick();
        Intent game = nextStarted(difficulty);
        assertEquals(PuzzleNormalActivity.class.getName(), game.getComponent().getClassName());

        PuzzleNormalActivity puzzle = Robolectric.buildActivity(PuzzleNormalActivity.class, game).setup().get();
        showWindow(puzzle);
        int chosen = difficulty.getDifficultyChooseBeans().get(difficulty.getSelectedIndex()).getAllPiecesCount();
        assertEquals("the board holds the chosen number of pieces, cut from the picture",
                chosen, puzzle.getGameController().getCheckPieces().size());
    }

    /** 100 ms of the main looper, and time for the background threads (database, network). */
    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent nextStarted(Activity activity) {
        Intent next = null;
        for (int step = 0; step < 300 && next == null; step++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(activity.getClass().getSimpleName() + " opens the next screen", next);
        return next;
    }
}
