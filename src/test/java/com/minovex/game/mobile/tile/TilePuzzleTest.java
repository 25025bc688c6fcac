package com.minovex.game.mobile.tile;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.minovex.game.mobile.func.game.JourneyModes;
import com.minovex.game.mobile.func.game.JigsawPlay;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import app.game.JigsawPieceView;
import app.game.PieceGroup;
import app.grid.PuzzleGame;
import game.plugin.PieceMergeHandler;

/**
 * The tile puzzle: no code of the app starts PuzzleTileActivity (no mode or picture names
 * it), so the test opens it as the game's jigsaw screens are opened: the game server's picture
 * enters the game through onEnterGame, which loads the board into the game session, and the screen
 * is started with that intent. The box holds the picture's blocks; one dropped on its home spot
 * locks there; the last lock completes the game and shows the completion screen (CompletePresenter
 * in the tile's stub_complete).
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TilePuzzleTest {
    @Test
    public void tileBoardTakesAMove() throws Exception {
        PuzzleTileActivity tile = open();
        PuzzleGame game = tile.getGameController();
        assertEquals(36, game.getCheckPieces().size());
        // The box's block that holds the corner piece, dragged out onto its home spot.
        JigsawPieceView corner = game.getCheckPieces().get(0);
        JigsawPieceView block = null;
        for (JigsawPieceView b : tile.getOwnBinding().getBoxAdapter().getCurrentList()) {
            if (((PieceGroup) b).getPieceGroup().contains(corner)) block = b;
        }
        JigsawPlay.dropHome(tile, (PieceMergeHandler) tile.mainRoutinePlugin.gameTouchPlugin, block);
        for (int step = 0; step < 100 && corner.isFree; step++) {
            idle();
        }
        assertFalse("the block locks on its home spot", corner.isFree);
    }

    @Test
    public void theLastLockShowsTheCompletionScreen() throws Exception {
        PuzzleTileActivity tile = open();
        JigsawPlay.allHome(tile, (PieceMergeHandler) tile.mainRoutinePlugin.gameTouchPlugin);
        JigsawPlay.completionShows(tile);
    }

    /** The tile screen on the board that onEnterGame loads for the BLOCK_PIECE picture, ready for touches. */
    private static PuzzleTileActivity open() throws Exception {
        Intent entered = JourneyModes.enter("BLOCK_PIECE");
        PuzzleTileActivity tile = JourneyModes.open(PuzzleTileActivity.class,
                new Intent(entered).setClassName(entered.getComponent().getPackageName(), PuzzleTileActivity.class.getName()));
        JigsawPlay.touchReady(tile.mainRoutinePlugin);
        return tile;
    }

    @After
    public void closeGame() {
        JourneyModes.closeAll();
    }
}
