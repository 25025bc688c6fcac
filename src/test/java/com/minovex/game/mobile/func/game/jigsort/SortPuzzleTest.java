package com.minovex.game.mobile.func.game.jigsort;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.minovex.game.mobile.func.game.JourneyModes;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Issue 4, the sort puzzle: a JIGSORT picture of the game server (a 2 x 2 division) opens
 * PuzzleSortActivity, whose board holds the four pieces cut from the picture.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SortPuzzleTest {
    @Test
    public void sortPictureOpensThePieces() throws Exception {
        Intent game = JourneyModes.enter("JIGSORT");
        JourneyModes.assertOpens(PuzzleSortActivity.class, game);
        PuzzleSortActivity puzzle = JourneyModes.open(PuzzleSortActivity.class, game);
        assertEquals(4, puzzle.gameController.getCheckPieces().size());
        assertEquals("the pieces lie on the board", puzzle.binding.solidLayout,
                puzzle.gameController.getCheckPieces().get(0).getParent());
    }
}
