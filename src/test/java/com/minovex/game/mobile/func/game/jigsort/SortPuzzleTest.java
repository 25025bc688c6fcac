package com.minovex.game.mobile.func.game.jigsort;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.game.mobile.func.game.JigsawPlay;
import com.minovex.game.mobile.func.game.JourneyModes;
import com.minovex.game.mobile.launch.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import app.game.JigsawPieceView;
import app.puzzle.SortPieceView;

/**
 * The sort puzzle: a JIGSORT picture of the game server (a 2 x 2 division) opens
 * PuzzleSortActivity, whose board holds the four pieces cut from the picture.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SortPuzzleTest {
    /**
     * Opened, the board takes taps: a piece tapped, then the piece whose place it holds tapped, the
     * two swap (PieceTouchHandler), and a piece that lands on its own place locks. Swap after swap,
     * every piece is put in place and the last lock completes the puzzle (one test: the game server has one JIGSORT picture, and a played
     * picture re-enters as played).
     */
    @Test
    public void sortPictureOpensThePiecesThatTappedPairsSwapIntoPlaceToTheEnd() throws Exception {
        Intent game = JourneyModes.enter("JIGSORT");
        JourneyModes.assertOpens(PuzzleSortActivity.class, game);
        PuzzleSortActivity puzzle = JourneyModes.open(PuzzleSortActivity.class, game);
        assertEquals(4, puzzle.gameController.getCheckPieces().size());
        assertEquals("the pieces lie on the board", puzzle.binding.solidLayout,
                puzzle.gameController.getCheckPieces().get(0).getParent());
        for (int step = 0; step < 300 && !puzzle.mainRoutinePlugin.isTouchPluginInited(); step++) {
            idle();
        }
        assertTrue("the board takes touches", puzzle.mainRoutinePlugin.isTouchPluginInited());
        View board = puzzle.binding.touchReceiveFl;
        int swaps = 0;
        for (SortPieceView misplaced = misplaced(puzzle); misplaced != null && swaps < 4; misplaced = misplaced(puzzle), swaps++) {
            SortPieceView holder = null;
            for (JigsawPieceView p : puzzle.gameController.getCheckPieces()) {
                if (((SortPieceView) p).getCurrentPosition() == misplaced.getPieceIndex()) holder = (SortPieceView) p;
            }
            tap(board, holder);
            tap(board, misplaced);
            for (int step = 0; step < 30 && (misplaced.isFree || misplaced.isAnimating || holder.isAnimating); step++) {
                idle();
            }
            assertFalse("swap " + swaps + ": the tapped piece lands on its place and locks", misplaced.isFree);
            if (swaps == 0) {
                // A free piece tapped, then a locked one of its group: the locked piece keeps its place.
                for (JigsawPieceView p : puzzle.gameController.getCheckPieces()) {
                    if (((SortPieceView) p).isFree && puzzle.gameController.checkIsSameGroup((SortPieceView) p, misplaced)) {
                        tap(board, (SortPieceView) p);
                        tap(board, misplaced);
                        for (int step = 0; step < 30 && (misplaced.isAnimating || p.isAnimating); step++) {
                            idle();
                        }
                        assertEquals("a locked piece stays in place", misplaced.getPieceIndex(), misplaced.getCurrentPosition());
                        break;
                    }
                }
            }
        }
        assertTrue("two or more swaps were played", swaps >= 2);
        for (JigsawPieceView p : puzzle.gameController.getCheckPieces()) {
            assertEquals("every piece is in place", p.getPieceIndex(), ((SortPieceView) p).getCurrentPosition());
        }
        JigsawPlay.completionShows(puzzle);
    }

    private static SortPieceView misplaced(PuzzleSortActivity puzzle) {
        for (JigsawPieceView p : puzzle.gameController.getCheckPieces()) {
            if (((SortPieceView) p).getCurrentPosition() != p.getPieceIndex()) return (SortPieceView) p;
        }
        return null;
    }

    /** A short tap on the piece's centre, through the board's touch handler. */
    private static void tap(View board, SortPieceView piece) throws InterruptedException {
        float x = piece.getTranslationX() + piece.pieceWidth / 2f, y = piece.getTranslationY() + piece.pieceHeight / 2f;
        long down = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @After
    public void closeGame() {
        JourneyModes.closeAll();
    }
}
