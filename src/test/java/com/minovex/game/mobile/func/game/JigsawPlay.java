package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.utils.EnterGameUtilKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.api.GameApiService;
import app.game.JigsawPieceView;
import app.grid.PuzzleGame;
import app.network3.ApiClient;
import app.puzzle.box.BoxScrollView;
import game.plugin.PieceMergeHandler;

/**
 * For the jigsaw's tests: a picture of the library opened on the difficulty choice and played,
 * its pieces dropped home through the drag handler until the completion; the game screens it opened
 * close with close() (a test's @After), as they do when the player leaves them.
 */
public final class JigsawPlay {
    private final List<ActivityController<PuzzleNormalActivity>> games = new ArrayList<>();

    /** The library's first picture opened on the difficulty choice at the given piece count, then Play: the jigsaw. */
    public PuzzleNormalActivity picture(int pieces) throws Exception {
        return picture(0, pieces);
    }

    /** The library's picture at the given place, opened as picture(pieces) does. */
    public PuzzleNormalActivity picture(int place, int pieces) throws Exception {
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(place);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        EnterGameUtilKt.onEnterGame(main, picture, 0, 0, null, false, false, false);
        // Opened with a piece count, as a picture's card does for a count chosen before.
        Intent choose = nextStarted(main).putExtra(DifficultyChooseActivity.IMAGE_DIVIDE, pieces);
        DifficultyChooseActivity difficulty = Robolectric.buildActivity(DifficultyChooseActivity.class, choose).setup().get();
        showWindow(difficulty);
        for (int step = 0; step < 300 && !difficulty.binding.playBtn.isShown(); step++) {
            idle();
        }
        Thread.sleep(300);
        difficulty.binding.playBtn.performClick();
        PuzzleNormalActivity puzzle = opened(Robolectric.buildActivity(PuzzleNormalActivity.class, nextStarted(difficulty)).setup());
        showWindow(puzzle);
        return puzzle;
    }

    public PuzzleNormalActivity opened(ActivityController<PuzzleNormalActivity> game) {
        games.add(game);
        return game.get();
    }

    public void close() {
        for (ActivityController<PuzzleNormalActivity> game : games) {
            game.pause().stop().destroy();
        }
        games.clear();
    }

    /** Waits for the game's completion cover (fl_complete_cover) to show. */
    public static void completionShows(android.app.Activity game) {
        View cover = null;
        for (int step = 0; step < 100 && (cover == null || !cover.isShown()); step++) {
            idle();
            cover = game.findViewById(app.res.ViewIds.fl_complete_cover);
        }
        assertTrue("the completion screen shows", cover != null && cover.isShown());
    }

    /**
     * Drops every piece on its home spot until the game is over; gives the reward dialog that the
     * completion screen opens.
     */
    public galvivia.GalviViaDialog toTheEnd(PuzzleNormalActivity puzzle) {
        PuzzleGame game = puzzle.getGameController();
        PieceMergeHandler touch = touchReady(puzzle);
        for (JigsawPieceView piece : new ArrayList<>(game.getCheckPieces())) {
            if (piece.isFree) {
                dropHome(puzzle, touch, piece);
                idle();
            }
        }
        assertTrue("every piece is fixed", game.isGameOver());
        completionShows(puzzle);
        galvivia.GalviViaDialog reward = null;
        for (int step = 0; step < 100 && reward == null; step++) {
            idle();
            for (androidx.fragment.app.Fragment f : puzzle.getSupportFragmentManager().getFragments()) {
                if (f instanceof galvivia.GalviViaDialog) reward = (galvivia.GalviViaDialog) f;
            }
        }
        assertNotNull("the reward dialog shows", reward);
        return reward;
    }

    /** "No thanks" on the completion's reward dialog: the gems are taken as they are and the completion goes on. */
    public static void noThanks(galvivia.GalviViaDialog reward) throws InterruptedException {
        for (int step = 0; step < 30 && !reward.binding.textTertiary.isEnabled(); step++) {
            idle();
        }
        Thread.sleep(300);
        reward.binding.textTertiary.performClick();
    }

    /** Waits until the board takes touches (the start animation has ended) and gives its drag handler. */
    public static PieceMergeHandler touchReady(PuzzleNormalActivity puzzle) {
        return touchReady(puzzle.mainRoutinePlugin);
    }

    /** touchReady for the game screen of this main routine (the journey's and the tile's too). */
    public static PieceMergeHandler touchReady(gameplugin.GamePlugin main) {
        for (int step = 0; step < 300 && !main.isTouchPluginInited(); step++) {
            idle();
        }
        assertTrue("the board takes touches", main.isTouchPluginInited());
        return (PieceMergeHandler) main.gameTouchPlugin;
    }

    /**
     * Plays a board with blocks to its end: the box's groups (the picture's blocks, which cover the
     * board), each dragged out of the box onto its home spot; an inner block locks only against a
     * fixed neighbour, so one left free is dropped again in the next round.
     */
    public static void allHome(JigsawPuzzleActivityInterface puzzle, PieceMergeHandler touch) {
        PuzzleGame game = puzzle.getGameController();
        List<JigsawPieceView> blocks = new ArrayList<>(puzzle.getOwnBinding().getBoxAdapter().getCurrentList());
        for (int round = 0; round < 5 && !game.isGameOver(); round++) {
            for (JigsawPieceView piece : blocks) {
                if (piece.isFree) {
                    dropHome(puzzle, touch, piece);
                    for (int step = 0; step < 100 && piece.isFree; step++) {
                        idle();
                    }
                }
            }
        }
        assertTrue("every piece is fixed", game.isGameOver());
    }

    /**
     * A drag's end with the piece over its home spot: the piece leaves the box as a drag out of it
     * does, lands on the board's free layer at its home position, and the drag handler's drop
     * (multiTouchOrTouchUp2) decides the join.
     */
    public static void dropHome(JigsawPuzzleActivityInterface puzzle, PieceMergeHandler touch, JigsawPieceView piece) {
        drop(puzzle, touch, piece, piece.baseX, piece.baseY);
    }

    /** A drag's end at (x, y) of the board, as dropHome's at the home spot. */
    public static void drop(JigsawPuzzleActivityInterface puzzle, PieceMergeHandler touch, JigsawPieceView piece, float x, float y) {
        BoxScrollView box = puzzle.getOwnBinding().getBoxListView();
        int inBox = puzzle.getOwnBinding().getBoxAdapter().getCurrentList().indexOf(piece);
        if (inBox >= 0) {
            piece.setOutAdapter(true);
            box.remove(inBox);
        }
        if (piece.getParent() != puzzle.getOwnBinding().getUnSolidLayout()) {
            if (piece.getParent() != null) ((ViewGroup) piece.getParent()).removeView(piece);
            puzzle.getOwnBinding().getUnSolidLayout().addView(piece);
        }
        piece.setTranslationX(x);
        piece.setTranslationY(y);
        if (!(piece instanceof app.game.PieceGroup)) {
            piece.setScaleX(piece.baseScaleX);
            piece.setScaleY(piece.baseScaleY);
        }
        piece.setVisibility(View.VISIBLE);
        touch.multiTouchOrTouchUp2(piece, null);
    }
}
