package com.minovex.game.mobile.func.game.normal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

    @After
    public void closeGame() {
        JourneyModes.closeAll();
    }
}
