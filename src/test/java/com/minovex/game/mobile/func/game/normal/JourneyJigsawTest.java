package com.minovex.game.mobile.func.game.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;

import android.content.Intent;

import com.minovex.game.mobile.func.game.JigsawPlay;
import com.minovex.game.mobile.func.game.JourneyModes;
import com.minovex.game.mobile.launch.HostRunner;

import galvivia.CompleteGalviViaDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The journey jigsaw: a BLOCK_PIECE picture of the game server (side 6, nine blocks of four)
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
    public void theLastPieceShowsTheGemRewardAndItsClaimClosesIt() throws Exception {
        PuzzleNormalJourneyActivity puzzle = JourneyModes.open(PuzzleNormalJourneyActivity.class, JourneyModes.enter("BLOCK_PIECE"));
        JigsawPlay.allHome(puzzle, JigsawPlay.touchReady(puzzle.mainRoutinePlugin));
        JigsawPlay.completionShows(puzzle);
        // The completion's reward dialog (CompletePresenter.showCompleteDialog, dialog_game_gem_reward).
        CompleteGalviViaDialog dialog = null;
        for (int step = 0; step < 100 && (dialog == null || !claim(dialog).isEnabled()); step++) {
            idle();
            for (androidx.fragment.app.Fragment f : puzzle.getSupportFragmentManager().getFragments()) {
                if (f instanceof CompleteGalviViaDialog) dialog = (CompleteGalviViaDialog) f;
            }
        }
        assertTrue("the gem reward dialog shows", dialog != null && dialog.getDialog().isShowing());
        assertTrue("its claim button is enabled", claim(dialog).isEnabled());
        // Claim flies the gems to the counter, then the dialog fades out and closes.
        Thread.sleep(300);
        claim(dialog).performClick();
        for (int step = 0; step < 100 && dialog.isAdded(); step++) idle();
        assertTrue("claim closes the dialog", !dialog.isAdded());
    }

    private static android.view.View claim(CompleteGalviViaDialog dialog) {
        return dialog.getDialog().findViewById(app.res.ViewIds.btn_claim);
    }

    @After
    public void closeGame() {
        JourneyModes.closeAll();
    }
}
