package com.minovex.game.mobile.func.game.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.minovex.game.mobile.func.game.GameEndDialogsTest;
import com.minovex.game.mobile.func.game.JigsawPlay;
import com.minovex.game.mobile.func.game.JourneyModes;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue 4, the journey jigsaw: a BLOCK_PIECE picture of the game server (side 6, nine blocks of four)
 * opens PuzzleNormalJourneyActivity, whose board is cut into 36 pieces.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JourneyJigsawTest {
    @Test
    public void blockPictureOpensTheJourneyBoard() throws Exception {
        Intent game = JourneyModes.enter("BLOCK_PIECE");
        JourneyModes.assertOpens(PuzzleNormalJourneyActivity.class, game);
        PuzzleNormalJourneyActivity puzzle = JourneyModes.open(PuzzleNormalJourneyActivity.class, game);
        assertEquals(36, puzzle.getGameController().getCheckPieces().size());
    }

    @Test
    public void theLastPieceShowsTheCompletionAndItsShare() throws Exception {
        PuzzleNormalJourneyActivity puzzle = JourneyModes.open(PuzzleNormalJourneyActivity.class, JourneyModes.enter("BLOCK_PIECE"));
        JigsawPlay.allHome(puzzle, JigsawPlay.touchReady(puzzle.mainRoutinePlugin));
        JigsawPlay.completionShows(puzzle);
        // The completion (CompletePresenter, layout_complete): its share button offers the water mark.
        assertTrue("the completion shows the share button", puzzle.binding.imgShare.isShown());
        Thread.sleep(300);
        puzzle.binding.imgShare.performClick();
        GameEndDialogsTest.shown(puzzle, 0).dismiss();
        // More puzzles leaves the game; this screen has no next level (PuzzleCompleteHandler's).
        Thread.sleep(300);
        puzzle.gameCompletePlugin.getBinding().btnMorePuzzles.performClick();
        assertTrue("more puzzles closes the game", puzzle.isFinishing());
    }

    @After
    public void closeGame() {
        JourneyModes.closeAll();
    }
}
