/*
 * Plays the jigsaw end to end: each test takes a library picture from the game server, enters it
 * through onEnterGame, goes through the difficulty choice and Play, then checks the board, the
 * completion's gems, a shaped board, the hint and resuming from a save. Each screen is built from
 * the intent the one before it started (nextStarted), so the steps must run in this order. The
 * shared JigsawPlay field records every game screen opened, and the @After method destroys them.
 */
package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;

import android.app.Activity;
import android.content.Intent;

import com.minovex.game.mobile.func.MainActivity;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo;
import com.minovex.game.mobile.func.game.bean.SpecialShapeType;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.utils.EnterGameUtilKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.api.GameApiService;
import app.game.JigsawPieceView;
import app.grid.PuzzleGame;
import app.difficulty.DailyRewardTable;
import com.minovex.game.mobile.utils.UserWallet;
import app.network3.ApiClient;
import game.plugin.PieceMergeHandler;

/**
 * The game: a picture of the library (from the game server) opens the difficulty choice as
 * the library's cards do (its preview, the selected level's reward), Play prepares the game and opens
 * the jigsaw, whose board is cut from the picture.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayJigsawTest {
    @Test
    public void playBuildsTheBoardFromThePicture() throws Exception {
        // The library's first picture, the same one play.picture(pieces) opens, so the tests below
        // that use play.picture(36) or play.picture(0) play this picture too.
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(0);

        // The library's card enters the game through onEnterGame with the main screen (created only:
        // its pages are not what this test looks at).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // onEnterGame only starts an intent; nextStarted then reads it from the main screen, and
        // the assertion checks that it targets the difficulty choice.
        EnterGameUtilKt.onEnterGame(main, picture, 0, 0, null, false, false, false);
        Intent choose = nextStarted(main);
        assertEquals(DifficultyChooseActivity.class.getName(), choose.getComponent().getClassName());

        // setup() runs the screen up to resumed, but isShown stays false until showWindow makes
        // its window visible, so the polling loop needs both calls first.
        DifficultyChooseActivity difficulty = Robolectric.buildActivity(DifficultyChooseActivity.class, choose).setup().get();
        showWindow(difficulty);
        // Up to 300 looper steps, stopping as soon as Play shows; the assertion after the loop
        // reports a timeout.
        for (int step = 0; step < 300 && !difficulty.binding.playBtn.isShown(); step++) {
            idle();
        }
        assertTrue("Play shows once the picture's stage is read", difficulty.binding.playBtn.isShown());
        // The preview drawable comes later than Play, so it gets its own wait of up to 100 steps.
        for (int step = 0; step < 100 && difficulty.binding.previewImg.getDrawable() == null; step++) {
            idle();
        }
        assertTrue("the picture's preview shows", difficulty.binding.previewImg.getDrawable() != null);
        // Read before Play, while the difficulty screen is the one showing, so the board's gem
        // count can be checked against this label later.
        String reward = difficulty.binding.gemCountTv.getText().toString();
        // The same 300 ms pause comes before every Play click in these tests and in
        // JigsawPlay.picture.
        Thread.sleep(300);
        difficulty.binding.playBtn.performClick();
        Intent game = nextStarted(difficulty);
        assertEquals(PuzzleNormalActivity.class.getName(), game.getComponent().getClassName());

        // Built through play.opened so that closeGames destroys this screen.
        PuzzleNormalActivity puzzle = play.opened(Robolectric.buildActivity(PuzzleNormalActivity.class, game).setup());
        showWindow(puzzle);
        // The piece count of the level the difficulty screen had selected; the board must hold
        // exactly that many check pieces.
        int chosen = difficulty.getDifficultyChooseBeans().get(difficulty.getSelectedIndex()).getAllPiecesCount();
        assertEquals("the board holds the chosen number of pieces, cut from the picture",
                chosen, puzzle.getGameController().getCheckPieces().size());
        // The label is the bare number from DailyRewardTable for the board's grid width. For
        // example, a value of 5 must read "5".
        assertEquals("the reward shown is the gems this board's completion pays",
                String.valueOf(DailyRewardTable.getGemNum(puzzle.getGameController().getGridWidth())), reward);
    }

    @Test
    public void placingEveryPieceCompletesThePuzzle() throws Exception {
        // 36 pieces: the smallest board whose completion pays gems.
        PuzzleNormalActivity puzzle = play.picture(36);
        // Read before toTheEnd, because the completion pays into the wallet during that call.
        int gemsBefore = UserWallet.getGemNum();
        galvivia.GalviViaDialog reward = play.toTheEnd(puzzle);
        // assertTrue(gems > 0) holds the 36-piece board to paying something, so the wallet check
        // below cannot pass with nothing paid.
        int gems = DailyRewardTable.getGemNum(puzzle.getGameController().getGridWidth());
        assertTrue(gems > 0);
        assertEquals("the completion pays the board's gems", gemsBefore + gems, UserWallet.getGemNum());
        // The dialog shows the same amount with a plus sign: 5 gems reads "+5".
        assertEquals("+" + gems, reward.binding.textFive.getText().toString());
        // "No thanks" takes the gems as they are and the completion goes on.
        JigsawPlay.noThanks(reward);
        // After "No thanks" the dialog detaches, which can take a few looper steps, so the loop
        // waits up to 30.
        for (int step = 0; step < 30 && reward.isAdded(); step++) {
            idle();
        }
        assertTrue("the reward dialog closes", !reward.isAdded());
    }

    @Test
    public void aShapedBoardIsCutWithItsShapeAndCompletes() throws Exception {
        // A first 36-piece board without rotation gets a special shape, the flower first.
        PuzzleNormalActivity puzzle = play.picture(10, 36);
        PuzzleGame game = puzzle.getGameController();
        // The board's first special shape, whose index is the grid index of its centre piece.
        SpecialShapeInfo.ShapeItem shape = game.board.otherShapeInfo.shapeItems.get(0);
        assertEquals(SpecialShapeType.FLOWER.getValue(), shape.shapeType);
        JigsawPieceView centre = null;
        // Finds that centre by the piece's grid index for the board's width.
        for (JigsawPieceView piece : game.getCheckPieces()) {
            if (piece.getIndex(game.getGridWidth()) == shape.index) centre = piece;
        }
        assertEquals("the shape's centre piece is cut with the flower", "flower", centre.getChipTemplateType());
        play.toTheEnd(puzzle);
    }

    @Test
    public void theHintButtonPlacesPieces() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(0);
        PuzzleGame game = puzzle.getGameController();
        // Called only to wait until the board takes touches, so that the hint click can act; the
        // returned handler is not needed.
        JigsawPlay.touchReady(puzzle);
        int hints = UserWallet.getHintNum();
        assertTrue("a new player has hints", hints > 0);
        Thread.sleep(300);
        puzzle.solroRaPlugin.hintBtnAbility.getIcon().performClick();
        int fixed = 0;
        // The count is reset and redone on each step, and the loop ends at the first step where
        // any piece is fixed.
        for (int step = 0; step < 100 && fixed == 0; step++) {
            idle();
            fixed = 0;
            for (JigsawPieceView piece : game.getCheckPieces()) {
                if (!piece.isFree) fixed++;
            }
        }
        assertTrue("the hint fixes pieces on the board", fixed > 0);
        // Exactly one hint is spent, even if the hint fixed several pieces.
        assertEquals("one hint is used", hints - 1, UserWallet.getHintNum());
    }

    @Test
    public void aLeftPuzzleResumesFromItsSave() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(36);
        PieceMergeHandler touch = JigsawPlay.touchReady(puzzle);
        // Counts only the pieces this loop drops, stopping at 5; pieces locked by other means also
        // end up in placed, hence the >= 5 below.
        int dropped = 0;
        for (JigsawPieceView piece : new ArrayList<>(puzzle.getGameController().getCheckPieces())) {
            if (dropped == 5) break;
            if (piece.isFree) {
                JigsawPlay.dropHome(puzzle, touch, piece);
                idle();
                dropped++;
            }
        }
        // Grid indices, not piece objects, because the resumed game builds new piece views, and
        // indices still match across the two games.
        List<Integer> placed = new ArrayList<>();
        for (JigsawPieceView piece : puzzle.getGameController().getCheckPieces()) {
            if (!piece.isFree) placed.add(piece.getIndex(puzzle.getGameController().getGridWidth()));
        }
        assertTrue("the dropped pieces are placed", placed.size() >= 5);
        // The player leaves the game; the library's card enters the picture again.
        play.close();
        // The same first picture again, entered without a piece count; the difficulty screen finds
        // the saved game on its own.
        PuzzlePreviewBean picture = ApiClient.getInstance().create(GameApiService.class)
                .getLibraryList(1, 200, "").execute().body().getData().getPaints().get(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        EnterGameUtilKt.onEnterGame(main, picture, 0, 0, null, false, false, false);
        DifficultyChooseActivity difficulty = Robolectric.buildActivity(DifficultyChooseActivity.class, nextStarted(main)).setup().get();
        showWindow(difficulty);
        for (int step = 0; step < 300 && !difficulty.binding.playBtn.isShown(); step++) {
            idle();
        }
        // A picture in progress labels Play with the string resource for Continue.
        assertEquals("the picture in progress offers Continue", difficulty.getString(app.res.StringResources.str_continue),
                difficulty.binding.playBtn.tvPositive().getText().toString());
        Thread.sleep(300);
        difficulty.binding.playBtn.performClick();
        PuzzleNormalActivity resumed = play.opened(Robolectric.buildActivity(PuzzleNormalActivity.class, nextStarted(difficulty)).setup());
        showWindow(resumed);
        JigsawPlay.touchReady(resumed);
        // Every piece must be fixed exactly when its index was saved as placed, and free
        // otherwise.
        for (JigsawPieceView piece : resumed.getGameController().getCheckPieces()) {
            assertEquals("piece " + piece.row + "," + piece.column + " as left", !placed.contains(piece.getIndex(resumed.getGameController().getGridWidth())), piece.isFree);
        }
    }

    /**
     * JUnit builds a new instance for each test, so each test starts with its own empty list of
     * screens.
     */
    private final JigsawPlay play = new JigsawPlay();

    /** The game screens close when the test ends, as they do when the player leaves them. */
    @After
    public void closeGames() {
        // Also safe to reach after aLeftPuzzleResumesFromItsSave's own close(), because close()
        // clears the list it has already destroyed.
        play.close();
    }
}
