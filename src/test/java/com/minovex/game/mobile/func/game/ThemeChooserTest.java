package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.core.content.ContextCompat;

import com.minovex.game.mobile.launch.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.base.PrefsStore;
import app.effect.ThemeSelectAbility;
import galvivia.ThemeChooserDialog;

/**
 * The game's background chooser: the top bar's theme button opens
 * ThemeChooserDialog, one ChoosableBackgroundView a theme; a tap on a theme keeps it (the
 * SP_GAME_THEME_BG preference, which every game reads) and the board's background takes its colour;
 * back closes the dialog. The game is entered as in PlayJigsawTest.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeChooserTest {
    @Test
    public void aChosenThemeBecomesTheBoardsBackground() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(36);
        JigsawPlay.touchReady(puzzle);
        Thread.sleep(300);
        puzzle.solroRaPlugin.topBarViewHolder.getImgSelectTheme().performClick();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the theme button opens the chooser", shown instanceof ThemeChooserDialog && shown.isShowing());
        ThemeChooserDialog chooser = (ThemeChooserDialog) shown;

        // Theme 9, a dark colour, is never one of the exclusive themes that may be left out.
        int theme = 9;
        assertEquals(ThemeChooserDialog.THEMES.get(theme), chooser.themeViews[theme].getBackgroundParam());
        Thread.sleep(300);
        chooser.themeViews[theme].performClick();
        idle();
        assertTrue(chooser.themeViews[theme].isChosen());
        assertEquals("the choice is kept for the games", theme, PrefsStore.getInt("SP_GAME_THEME_BG", -1));
        assertEquals(theme, puzzle.getCurrentThemeIndex());
        assertEquals("the board's background takes the theme's colour",
                ContextCompat.getColor(puzzle, ThemeSelectAbility.ThemeHelper.getThemeIds()[theme]), boardColour(puzzle));

        chooser.onBackPressed();
        idle();
        assertFalse("back closes the chooser", chooser.isShowing());
    }

    /** The colour the board's background view (DynamicOverlayView) draws under its overlay. */
    private static int boardColour(PuzzleNormalActivity puzzle) throws Exception {
        java.lang.reflect.Field field = puzzle.binding.bgPuzzle.getClass().getDeclaredField("background");
        field.setAccessible(true);
        Object background = field.get(puzzle.binding.bgPuzzle);
        return (Integer) background.getClass().getMethod("getColor").invoke(background);
    }

    private final JigsawPlay play = new JigsawPlay();

    @After
    public void closeGames() {
        play.close();
    }
}
