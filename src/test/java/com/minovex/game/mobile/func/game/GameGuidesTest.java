package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.globalPoolDone;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.func.StartTest;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.widget.CommonGuideDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.base.PrefsStore;
import app.config2.AppPreferences;
import app.game.JigsawPieceView;
import app.grid.PuzzleGame;
import game.plugin.GuideAbilityNewExp;
import game.plugin.PuzzleTouchHandler2;

/**
 * The game's CommonGuideDialog guides from their real callers: the multi-choose guide that
 * a 100-piece game offers after three finished 100-piece games, and the sweep guide after five
 * pieces in a row were dragged back into the box. Each game is entered as in PlayJigsawTest.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameGuidesTest {

    @Test
    public void aHundredPieceGameAfterThreeShowsTheMultiChooseGuideOnce() throws Exception {
        // The start's count of finished games (DatabaseManager's task on the global pool) is done first.
        globalPoolDone();
        // As that count finds three finished 100-piece games (given back at the end: the count
        // stays for the tests after this one).
        int counted = GlobalState.everFinish100Count;
        GlobalState.everFinish100Count = 3;
        try {
            assertFalse("multi-choose starts off", AppPreferences.getMultiChooseStates());
            PuzzleNormalActivity puzzle = play.picture(7, 100);
            JigsawPlay.touchReady(puzzle);
            CommonGuideDialog guide = guide("animi/multichoose_guide2/data.json");
            assertTrue("the game turns multi-choose on", AppPreferences.getMultiChooseStates());
            assertTrue("and marks the guide shown", PrefsStore.getBoolean("SHOW_MULTI_GUIDE", false));
            assertEquals("its button shows on the board", View.VISIBLE, puzzle.binding.multiChooseBtn.getVisibility());
            closes(puzzle, guide);
        } finally {
            GlobalState.everFinish100Count = counted;
        }
    }

    @Test
    public void fivePiecesDraggedBackIntoTheBoxShowTheSweepGuide() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(8, 36);
        PuzzleGame game = puzzle.getGameController();
        PuzzleTouchHandler2 touch = (PuzzleTouchHandler2) JigsawPlay.touchReady(puzzle);
        JigsawPieceView piece = game.getCheckPieces().get(0);
        for (int moves = 1; moves <= 5; moves++) {
            // Out of the box onto the board, away from its home spot; then the player drags it back.
            JigsawPlay.drop(puzzle, touch, piece, piece.baseX + piece.getWidth() * 2f, piece.baseY + piece.getHeight() * 3f);
            idle();
            assertTrue(piece.isFree && piece.isOutAdapter());
            dragIntoBox(puzzle, touch, piece);
            assertFalse("the piece goes back into the box", piece.isOutAdapter());
            for (int step = 0; step < 50 && piece.isAnimating; step++) {
                idle();
            }
            if (moves < 5) {
                Dialog latest = ShadowDialog.getLatestDialog();
                assertFalse("no guide before the fifth", latest instanceof CommonGuideDialog && latest.isShowing());
            }
        }
        CommonGuideDialog guide = guide("animi/back_guide_sweep/data.json");
        assertTrue("shown once", PrefsStore.getBoolean("HAS_GUIDE_SWEEP", false));
        closes(puzzle, guide);
    }

    /**
     * The splash's start tasks (ActionRunnable case 21, 650 ms after it starts) read that a new
     * player never played, so the first game shows the two-piece drag guide; the game saves the
     * stage as played, and after the next start the next game shows none.
     */
    @Test
    public void aNewPlayersFirstGameShowsTheDragGuideAndTheNextDoesNot() throws Exception {
        StartTest.splashToMain();
        globalPoolDone();
        // The guide repeats until the player drags: frames come as the clock moves, as on a
        // device, not at once (Robolectric's default would play it for ever within one idle).
        ShadowChoreographer.setPaused(true);
        PuzzleNormalActivity first = play.picture(36);
        JigsawPlay.touchReady(first);
        assertTrue("the first game guides", dragGuide(first));
        assertTrue("its next round moves the piece again", nextRoundMovesThePiece(first));
        play.close();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class,
                first.getPackageManager().getLaunchIntentForPackage(first.getPackageName())).setup().get();
        // The splash opens the main screen (taken here, so that the game's screens are the next ones).
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        for (int step = 0; step < 10; step++) {
            idle();
        }
        globalPoolDone();
        PuzzleNormalActivity next = play.picture(1, 36);
        JigsawPlay.touchReady(next);
        assertFalse("the next game does not", dragGuide(next));
    }

    /**
     * Whether the guide's round moves the piece's copy and fades it out, and the next
     * round shows it again where it started, within 10 s of looper time.
     */
    private static boolean nextRoundMovesThePiece(PuzzleNormalActivity puzzle) {
        View copy = puzzle.guidePlugin.getMGuideAbilityNewExp().getBinding().piecesMirror.getChildAt(0);
        float startX = copy.getTranslationX();
        boolean moved = false, faded = false;
        for (int step = 0; step < 100; step++) {
            idle();
            if (Math.abs(copy.getTranslationX() - startX) >= 1f) {
                moved = true;
            }
            if (moved && copy.getAlpha() == 0f) {
                faded = true;
            } else if (faded && copy.getAlpha() > 0f && Math.abs(copy.getTranslationX() - startX) < 1f) {
                return true;
            }
        }
        return false;
    }

    /** Whether the two-piece drag guide is on the board, within 5 s of looper time. */
    private static boolean dragGuide(PuzzleNormalActivity puzzle) {
        for (int step = 0; step < 50; step++) {
            idle();
            GuideAbilityNewExp guide = puzzle.guidePlugin.getMGuideAbilityNewExp();
            if (guide != null && guide.isGuiding()) return true;
        }
        return false;
    }

    /** The guide that shows now, playing the given animation, with the game marked as covered. */
    private static CommonGuideDialog guide(String animation) {
        Dialog shown = null;
        for (int step = 0; step < 100 && !(shown instanceof CommonGuideDialog && shown.isShowing()); step++) {
            idle();
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue("the guide shows", shown instanceof CommonGuideDialog && shown.isShowing());
        CommonGuideDialog guide = (CommonGuideDialog) shown;
        assertEquals(animation, guide.getLottieAssets());
        return guide;
    }

    /** With no title the sheet has no sliding bar; its button slides it out, closes it, and the game is uncovered. */
    private static void closes(PuzzleNormalActivity puzzle, CommonGuideDialog guide) throws Exception {
        assertTrue("the game knows it is covered", puzzle.isShowingOthers());
        View root = guide.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(app.res.ViewIds.iv_sliding_bar).getVisibility());
        View button = root.findViewById(app.res.ViewIds.btn1_layout);
        assertTrue("its button shows", button.isShown());
        Thread.sleep(300);
        button.performClick();
        for (int step = 0; step < 50 && guide.isShowing(); step++) {
            idle();
        }
        assertFalse("the button closes the guide", guide.isShowing());
        assertFalse("and uncovers the game", puzzle.isShowingOthers());
    }

    /**
     * A drag of a board piece back into the box, at the board's drag handler as JigsawPlay's drops
     * are (the game screen's plain layout has no real geometry for a finger to find the piece): the
     * down takes the piece, noting where it was as BoardTouchListener's down does; the drop is over
     * the box, whose top is the box frame's (flRcl), as the listener passes it.
     */
    private static void dragIntoBox(PuzzleNormalActivity puzzle, PuzzleTouchHandler2 touch, JigsawPieceView piece) {
        touch.setSelectedPiece(piece);
        piece.wasOutAdapter = piece.isOutAdapter();
        touch.setDragging(true);
        int boxTop = puzzle.binding.flRcl.getTop();
        piece.setTranslationY(boxTop + piece.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, piece.getTranslationX(), piece.getTranslationY(), 0);
        touch.handleTouchUp(up, piece.getTranslationY(), boxTop);
        up.recycle();
    }

    private final JigsawPlay play = new JigsawPlay();

    @After
    public void closeGames() {
        play.close();
    }
}
