package com.minovex.game.mobile.func.game.garroVik;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.tapPause;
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

import app.garrovik.GarroVikController;
import app.puzzle.SortPiece;
import com.minovex.game.mobile.utils.UserWallet;
import app.collection.DatabaseManager;
import app.stage.StageDao;
import com.minovex.game.mobile.data.entity.StageEntity;

/**
 * The circle-rotate puzzle: a CIRCLE picture of the game server (three rings) opens
 * GarroVikGameActivity, whose board holds one ring piece per circle.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleRotateTest {
    /**
     * Opened, each ring, from the outside in, is turned upright by a finger dragged round the centre
     * (GarroVikTouchPlugin): the outer ring locks upright, each inner one locks against the locked
     * ring outside it, and the last lock completes the puzzle (one test: the game server has one
     * CIRCLE picture, and a finished picture re-enters as finished).
     */
    @Test
    public void circlePictureOpensTheRingsThatTurnedUprightLockAndComplete() throws Exception {
        Intent game = JourneyModes.enter("CIRCLE");
        JourneyModes.assertOpens(GarroVikGameActivity.class, game);
        GarroVikGameActivity puzzle = JourneyModes.open(GarroVikGameActivity.class, game);
        assertEquals(3, puzzle.gameController.getCheckPieces().size());
        assertEquals("the pieces lie on the board", puzzle.binding.solidLayout,
                puzzle.gameController.getCheckPieces().get(0).getParent());
        for (int step = 0; step < 300 && !puzzle.mainRoutinePlugin.isTouchPluginInited(); step++) {
            idle();
        }
        assertTrue("the board takes touches", puzzle.mainRoutinePlugin.isTouchPluginInited());
        GarroVikController rings = puzzle.gameController;
        View board = puzzle.binding.touchReceiveFl;
        for (int k = rings.getCheckPieces().size() - 1; k >= 0; k--) {
            SortPiece ring = (SortPiece) rings.getCheckPieces().get(k);
            if (!ring.isFree) continue;
            turn(board, rings, k, rings.calculateRotation(ring.getImgPiece().getRotation(), 0f));
            for (int step = 0; step < 30 && (ring.isFree || ring.isAnimating); step++) {
                idle();
            }
            assertFalse("ring " + k + " locks upright", ring.isFree);
        }
        JigsawPlay.completionShows(puzzle);
    }

    /**
     * The hint button locks the outermost free ring (GarroVikController.lockOutPieces) for one hint
     * each: the last lock completes the puzzle, and a tap on the finished puzzle spends no hint.
     */
    @Test
    public void hintsLockTheRingsAndSpendNoneWhenFinished() throws Exception {
        forgetCircleStage();
        Intent game = JourneyModes.enter("CIRCLE");
        GarroVikGameActivity puzzle = JourneyModes.open(GarroVikGameActivity.class, game);
        for (int step = 0; step < 300 && !puzzle.mainRoutinePlugin.isTouchPluginInited(); step++) {
            idle();
        }
        UserWallet.addHint(5);
        View hint = puzzle.binding.topBar.imgHint;
        GarroVikController rings = puzzle.gameController;
        for (int k = rings.getCheckPieces().size() - 1; k >= 0; k--) {
            SortPiece ring = (SortPiece) rings.getCheckPieces().get(k);
            if (!ring.isFree) continue;
            int hints = UserWallet.getHintNum();
            tapPause();
            hint.performClick();
            for (int step = 0; step < 30 && ring.isFree; step++) {
                idle();
            }
            assertFalse("ring " + k + " locks", ring.isFree);
            assertEquals("the hint is spent", hints - 1, UserWallet.getHintNum());
        }
        JigsawPlay.completionShows(puzzle);
        int hints = UserWallet.getHintNum();
        tapPause();
        hint.performClick();
        idle();
        assertEquals("no hint is spent on the finished puzzle", hints, UserWallet.getHintNum());
        forgetCircleStage();
    }

    /**
     * A tap released while a join's 200 ms snap runs leaves the board locked, so a drag right after
     * it turns no ring (GarroVikTouchPlugin).
     */
    @Test
    public void aTapDuringTheSnapKeepsTheBoardLocked() throws Exception {
        forgetCircleStage();
        Intent game = JourneyModes.enter("CIRCLE");
        GarroVikGameActivity puzzle = JourneyModes.open(GarroVikGameActivity.class, game);
        for (int step = 0; step < 300 && !puzzle.mainRoutinePlugin.isTouchPluginInited(); step++) {
            idle();
        }
        GarroVikController rings = puzzle.gameController;
        View board = puzzle.binding.touchReceiveFl;
        int k = rings.getCheckPieces().size() - 1;
        SortPiece outer = (SortPiece) rings.getCheckPieces().get(k);
        SortPiece inner = (SortPiece) rings.getCheckPieces().get(k - 1);
        turn(board, rings, k, rings.calculateRotation(outer.getImgPiece().getRotation(), 0f));
        assertTrue("the outer ring snaps upright", outer.isAnimating);
        float rotation = inner.getImgPiece().getRotation();
        turn(board, rings, k - 1, 0f);
        turn(board, rings, k - 1, 60f);
        assertEquals("the drag turns no ring", rotation, inner.getImgPiece().getRotation(), 0.01f);
    }

    /** The stored stage of the one CIRCLE picture is removed, so the picture enters unfinished. */
    private static void forgetCircleStage() throws Exception {
        StageDao stages = DatabaseManager.getInstance().getStageDao();
        StageEntity stage = stages.getStage(JourneyModes.picture("CIRCLE").getId());
        if (stage != null) stages.delete(stage);
    }

    /** A finger down on ring k, moved round the board's centre by the given degrees in steps, and lifted. */
    private static void turn(View board, GarroVikController game, int k, float degrees) {
        float centre = game.getImageWidth() / 2f, radius = game.getEachRadidus() * (k + 1.5f);
        long down = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, centre + radius, centre, 0));
        int steps = (int) Math.ceil(Math.abs(degrees) / 30f);
        double angle = 0;
        for (int i = 1; i <= steps; i++) {
            angle = Math.toRadians(degrees * i / steps);
            board.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, MotionEvent.ACTION_MOVE,
                    centre + radius * (float) Math.cos(angle), centre + radius * (float) Math.sin(angle), 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * (steps + 1), MotionEvent.ACTION_UP,
                centre + radius * (float) Math.cos(angle), centre + radius * (float) Math.sin(angle), 0));
    }

    @After
    public void closeGame() {
        JourneyModes.closeAll();
    }
}
