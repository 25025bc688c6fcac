/*
 * Each test enters a BLOCK_PIECE picture through JourneyModes.enter, opens
 * PuzzleNormalJourneyActivity with JourneyModes.open, and the @After method calls
 * JourneyModes.closeAll. The tests cover the board's piece count, playing every piece home up to
 * the gem reward dialog and its claim, a direct level-end interstitial call, and a top bar built
 * without a hint button. Waits poll idle() with a step bound, so a state that never arrives fails
 * its assertion instead of hanging the run.
 */
package com.minovex.game.mobile.func.game.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.idle;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.minovex.game.mobile.func.game.JigsawPlay;
import com.minovex.game.mobile.func.game.JourneyModes;
import com.minovex.game.mobile.launch.HostRunner;

import app.animation.AdsJourneyPlugin;
import app.animation.HintButtonAbility;
import app.animation.TopBar;
import app.binding.ViewSolroRa3Binding;
import app.effect.ThemeSelectAbility;
import galvivia.CompleteGalviViaDialog;
import game.plugin.GameActivityObserver;
import kotlin.Unit;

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
        // The value touchReady returns for the main routine plugin is what allHome uses to play
        // every piece home, so the board must take touches first.
        JigsawPlay.allHome(puzzle, JigsawPlay.touchReady(puzzle.mainRoutinePlugin));
        JigsawPlay.completionShows(puzzle);
        // The completion's reward dialog (CompletePresenter.showCompleteDialog, dialog_game_gem_reward).
        CompleteGalviViaDialog dialog = null;
        // Fragments are rescanned on every step, because the dialog may be added only after some
        // idles; the claim check runs only once a dialog is found, so it never sees null.
        for (int step = 0; step < 100 && (dialog == null || !claim(dialog).isEnabled()); step++) {
            idle();
            for (androidx.fragment.app.Fragment f : puzzle.getSupportFragmentManager().getFragments()) {
                if (f instanceof CompleteGalviViaDialog) dialog = (CompleteGalviViaDialog) f;
            }
        }
        // The null check short-circuits, so a missing dialog fails here rather than throwing
        // NullPointerException.
        assertTrue("the gem reward dialog shows", dialog != null && dialog.getDialog().isShowing());
        assertTrue("its claim button is enabled", claim(dialog).isEnabled());
        // Claim flies the gems to the counter, then the dialog fades out and closes.
        Thread.sleep(300);
        claim(dialog).performClick();
        // The dialog leaves the fragment manager only after the gem flight and fade, so this polls
        // up to 100 steps.
        for (int step = 0; step < 100 && dialog.isAdded(); step++) idle();
        assertTrue("claim closes the dialog", !dialog.isAdded());
    }

    /** On a first session the level-end interstitial is not due: the caller goes on at once. */
    @Test
    public void anInterstitialNotDueLetsTheLevelEndGoOn() throws Exception {
        PuzzleNormalJourneyActivity puzzle = JourneyModes.open(PuzzleNormalJourneyActivity.class, JourneyModes.enter("BLOCK_PIECE"));
        AdsJourneyPlugin ads = null;
        // If no AdsJourneyPlugin is in the list, ads stays null and the call below throws.
        for (GameActivityObserver plugin : puzzle.getPluginList()) {
            if (plugin instanceof AdsJourneyPlugin) ads = (AdsJourneyPlugin) plugin;
        }
        // A one-element array lets the lambda set the flag, since a lambda can only capture
        // effectively final locals.
        boolean[] goesOn = {false};
        // The callback is a Kotlin function, so it returns Unit.INSTANCE. No idle() follows the
        // call, so the flag is only true if the callback ran inside showInterAds.
        ads.showInterAds("level_end", () -> {
            goesOn[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue("no ad shows, so the close-or-no-ads callback runs", goesOn[0]);
    }

    /** A top bar without a hint button still takes a new theme on its back button. */
    @Test
    public void aTopBarWithoutHintTakesTheThemeOnItsBackButton() throws Exception {
        PuzzleNormalJourneyActivity puzzle = JourneyModes.open(PuzzleNormalJourneyActivity.class, JourneyModes.enter("BLOCK_PIECE"));
        // The binding is inflated on its own, not attached to the activity's layout, so only this
        // bar is exercised.
        ViewSolroRa3Binding bar = ViewSolroRa3Binding.inflate(puzzle.getLayoutInflater());
        TopBar<HintButtonAbility> topBar = TopBar.TopBarFactory.buildTopBarWithoutHint(puzzle, bar, "");
        topBar.onActivityCreate();
        int theme = 9;
        topBar.onThemeChanged(theme);
        // The back button's background uses the lighter colour array, not the theme ids the
        // board's background uses.
        assertEquals(ContextCompat.getColor(puzzle, ThemeSelectAbility.ThemeHelper.getLighterColorArray()[theme]),
                ((ColorDrawable) bar.backBtn.bgView.getBackground()).getColor());
    }

    /**
     * The dialog's own view lookup finds the claim button.
     */
    private static android.view.View claim(CompleteGalviViaDialog dialog) {
        return dialog.getDialog().findViewById(app.res.ViewIds.btn_claim);
    }

    @After
    public void closeGame() {
        JourneyModes.closeAll();
    }
}
