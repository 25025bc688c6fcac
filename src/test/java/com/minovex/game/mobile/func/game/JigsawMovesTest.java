package com.minovex.game.mobile.func.game;

import static com.minovex.game.mobile.launch.HostRunner.idle;
import static com.minovex.game.mobile.launch.HostRunner.showWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Vibrator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minovex.game.mobile.func.setting.SettingActivity;
import com.minovex.game.mobile.launch.HostRunner;
import com.minovex.game.mobile.widget.ScoreCompleteView;
import com.minovex.game.mobile.zoom.JigsawZoomLayout2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

import app.base.PrefsStore;
import app.game.JigsawPieceView;
import app.game.PieceGroup;
import app.grid.PuzzleGame;
import app.res.RawRes2;
import app.sound2.SoundManager;
import game.plugin.PieceMergeHandler;
import game.plugin.PuzzleTouchHandler2;

/**
 * The game's moves on the board: pieces dropped next to each other join and move as one,
 * joins and locks sound, quick locks make a combo that the score pays, and with rotation on
 * (settings) a tap turns a piece, which locks only once upright; with the settings' sound and
 * vibration off a lock is silent and still. Each game is entered as in
 * PlayJigsawTest: the library's first picture, the difficulty choice, Play.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawMovesTest {

    @Test
    public void neighboursDroppedTogetherJoinAndMoveAsOneWithTheirSounds() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(1, 36);
        PuzzleGame game = puzzle.getGameController();
        PieceMergeHandler touch = JigsawPlay.touchReady(puzzle);
        ShadowSoundPool sounds = sounds();
        sounds.clearPlayed();
        JigsawPieceView left = piece(game, 0, 0), right = piece(game, 0, 1);
        // The left piece is dropped well away from its home spot: it stays free on the board.
        float awayX = left.getWidth() * 2f, awayY = left.getHeight() * 3f;
        drop(puzzle, touch, left, left.baseX + awayX, left.baseY + awayY);
        assertTrue(left.isFree);
        // The right one is dropped beside it, where it belongs next to it: the two join.
        drop(puzzle, touch, right, left.getTranslationX() + right.baseX - left.baseX,
                left.getTranslationY() + right.baseY - left.baseY);
        for (int step = 0; step < 100 && (left.getLinkedPuzzlePieces() == null || left.isAnimating); step++) {
            idle();
        }
        PieceGroup group = left.getLinkedPuzzlePieces();
        assertNotNull("the two pieces form a group", group);
        assertTrue(group.getPieceGroup().contains(left) && group.getPieceGroup().contains(right));
        assertTrue("the join plays its sound", played(sounds, RawRes2.link2));
        // The group moves as one: dropped on its home spot, both pieces lock.
        drop(puzzle, touch, group, group.baseX, group.baseY);
        for (int step = 0; step < 100 && (left.isFree || right.isFree); step++) {
            idle();
        }
        assertFalse("the left piece locks with its group", left.isFree);
        assertFalse("the right piece locks with its group", right.isFree);
        assertTrue("the lock plays its sound", played(sounds, RawRes2.lock2));
    }

    /** The board's sound pool as Robolectric records it (the manager plays on a worker thread). */
    public static ShadowSoundPool sounds() throws Exception {
        java.lang.reflect.Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundManager.getInstance()));
    }

    public static boolean played(ShadowSoundPool sounds, int raw) throws Exception {
        for (int step = 0; step < 100 && !sounds.wasResourcePlayed(raw); step++) {
            Thread.sleep(30);
            idle();
        }
        return sounds.wasResourcePlayed(raw);
    }

    @Test
    public void quickLocksMakeAComboThatTheScorePaysAndTheCompletionShowsTheScore() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(2, 36);
        PuzzleGame game = puzzle.getGameController();
        PieceMergeHandler touch = JigsawPlay.touchReady(puzzle);
        int before = game.getGameInfo().score;
        // Six pieces of the left edge, one after the other with no other touch between them.
        for (int row = 0; row < 6; row++) {
            JigsawPieceView piece = piece(game, row, 0);
            drop(puzzle, touch, piece, piece.baseX, piece.baseY);
            assertFalse(piece.isFree);
        }
        // 15 a lock, 5 more for each of the two corners; the combo's fifth and sixth lock add 2 and 4.
        int score = game.getGameInfo().score;
        assertEquals("the locks and the combo score", before + 6 * 15 + 2 * 5 + 2 + 4, score);
        android.widget.TextView shown = puzzle.getOwnBinding().getSolroRaViewHolder().getTvScore();
        for (int step = 0; step < 200 && !String.valueOf(score).equals(shown.getText().toString()); step++) {
            idle();
        }
        assertEquals("the board shows the score", String.valueOf(score), shown.getText().toString());
        // The rest of the board: the last lock completes the game, whose panel shows the final
        // score, kept as the best.
        for (JigsawPieceView piece : new ArrayList<>(game.getCheckPieces())) {
            if (piece.isFree) drop(puzzle, touch, piece, piece.baseX, piece.baseY);
        }
        assertTrue(game.isGameOver());
        ScoreCompleteView panel = null;
        for (int step = 0; step < 200 && panel == null; step++) {
            idle();
            ViewGroup root = puzzle.binding.rootView;
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i) instanceof ScoreCompleteView) panel = (ScoreCompleteView) root.getChildAt(i);
            }
        }
        assertNotNull("the completion shows the score panel", panel);
        int last = game.getGameInfo().score;
        assertTrue(last > score);
        assertEquals(String.format(java.util.Locale.US, "%,d", last), panel.binding.scoreTv.getText().toString());
        assertEquals("the first score is the best", last, PrefsStore.getInt("BEST_SCORE", -1));
    }

    @Test
    public void withRotationOnATapTurnsAPieceThatLocksOnlyUpright() throws Exception {
        // The settings' rotation switch.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        showWindow(settings.get());
        Thread.sleep(300);
        settings.get().binding.swRotate.performClick();
        idle();
        settings.pause().stop().destroy();

        PuzzleNormalActivity puzzle = play.picture(3, 36);
        PuzzleGame game = puzzle.getGameController();
        PuzzleTouchHandler2 touch = (PuzzleTouchHandler2) JigsawPlay.touchReady(puzzle);
        assertTrue("the board plays with rotation", game.getGameInfo().isRotate);
        JigsawPieceView turned = null;
        for (JigsawPieceView piece : game.getCheckPieces()) {
            if (piece.isFree && piece.isSolo && piece.getDirection() % 360 != 0) turned = piece;
        }
        assertNotNull("some edge piece starts turned", turned);
        drop(puzzle, touch, turned, turned.baseX, turned.baseY);
        assertTrue("a turned piece on its home spot does not lock", turned.isFree);
        for (int taps = 0; taps < 4 && turned.getDirection() % 360 != 0; taps++) {
            tap(touch, turned);
        }
        assertEquals("taps turn it upright", 0, turned.getDirection() % 360);
        drop(puzzle, touch, turned, turned.baseX, turned.baseY);
        assertFalse("upright, it locks", turned.isFree);
    }

    @Test
    public void withMultiChooseOnSeveralPiecesLeaveTheBoxTogether() throws Exception {
        // The settings' multi-choose switch.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        showWindow(settings.get());
        Thread.sleep(300);
        settings.get().binding.swMultiChoose.performClick();
        idle();
        settings.pause().stop().destroy();

        PuzzleNormalActivity puzzle = play.picture(4, 36);
        JigsawPlay.touchReady(puzzle);
        View button = puzzle.binding.multiChooseBtn;
        for (int step = 0; step < 100 && !button.isShown(); step++) {
            idle();
        }
        assertTrue("the board offers multi-choose", button.isShown());
        Thread.sleep(300);
        button.performClick();
        ViewGroup chooser = puzzle.binding.multiChooseContainer;
        androidx.recyclerview.widget.RecyclerView grid = chooser.findViewById(app.res.ViewIds.multi_choose_rv);
        for (int step = 0; step < 100 && (grid.getChildCount() < 3 || !grid.isShown()); step++) {
            idle();
        }
        assertTrue("the box's pieces show to choose from", grid.isShown() && grid.getChildCount() >= 3);
        List<JigsawPieceView> chosen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
        }
        for (JigsawPieceView piece : puzzle.getGameController().getCheckPieces()) {
            if (piece.isChosen()) chosen.add(piece);
        }
        assertEquals("three pieces are chosen", 3, chosen.size());
        Thread.sleep(300);
        chooser.findViewById(app.res.ViewIds.send_btn).performClick();
        idle();
        List<JigsawPieceView> inBox = puzzle.getOwnBinding().getBoxAdapter().getCurrentList();
        for (JigsawPieceView piece : chosen) {
            assertFalse("a chosen piece leaves the box", inBox.contains(piece));
            assertEquals("onto the board", puzzle.binding.layout, piece.getParent());
        }
    }

    /**
     * The settings' sound and vibration switches: with both off a piece locks without its sound and
     * without vibrating; switched on again, the next lock plays its sound and vibrates.
     */
    @Test
    public void withSoundAndVibrationOffALockIsSilentAndStill() throws Exception {
        switchSoundAndVibration();
        PuzzleNormalActivity puzzle = play.picture(6, 36);
        PuzzleGame game = puzzle.getGameController();
        PieceMergeHandler touch = JigsawPlay.touchReady(puzzle);
        ShadowSoundPool sounds = sounds();
        sounds.clearPlayed();
        ShadowVibrator.reset();
        JigsawPieceView first = piece(game, 0, 0);
        drop(puzzle, touch, first, first.baseX, first.baseY);
        assertFalse("the piece locks", first.isFree);
        for (int step = 0; step < 10; step++) {
            idle();
        }
        assertFalse("no lock sound", sounds.wasResourcePlayed(RawRes2.lock2));
        assertEquals("no vibration", 0, shadowOf((Vibrator) puzzle.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        switchSoundAndVibration();
        JigsawPieceView second = piece(game, 1, 0);
        drop(puzzle, touch, second, second.baseX, second.baseY);
        assertFalse(second.isFree);
        assertTrue("switched on, the lock sounds", played(sounds, RawRes2.lock2));
        assertTrue("and vibrates", shadowOf((Vibrator) puzzle.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
    }

    /** The settings screen's sound and vibration switches, each tapped once. */
    private static void switchSoundAndVibration() throws InterruptedException {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        showWindow(settings.get());
        Thread.sleep(300);
        settings.get().binding.swSounds.performClick();
        Thread.sleep(300);
        settings.get().binding.swVibrate.performClick();
        idle();
        settings.pause().stop().destroy();
    }

    @Test
    public void theEyeShowsTheWholePictureOverTheBoard() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(5, 36);
        PuzzleGame game = puzzle.getGameController();
        JigsawPlay.touchReady(puzzle);
        View picture = puzzle.binding.seePicView;
        Thread.sleep(300);
        puzzle.solroRaPlugin.seePicBtnAbility.getIcon().performClick();
        for (int step = 0; step < 100 && !(picture.isShown() && picture.getAlpha() == 1f); step++) {
            idle();
        }
        assertTrue("the picture shows", picture.isShown() && picture.getAlpha() == 1f);
        assertNotNull("with the puzzle's picture", ((android.widget.ImageView) picture.findViewById(app.res.ViewIds.imageView)).getDrawable());
        assertTrue("the game pauses under it", game.isPicOn() && game.isPaused);
        // Its close button hides it again and the game goes on.
        Thread.sleep(300);
        picture.findViewById(app.res.ViewIds.fl_close).performClick();
        for (int step = 0; step < 100 && picture.isShown(); step++) {
            idle();
        }
        assertFalse("the picture hides", picture.isShown());
        assertFalse("the game goes on", game.isPicOn() || game.isPaused);
    }

    /** Content put on the board, wider than it, is zoomed from its left edge once the board has drawn it. */
    @Test
    public void contentWiderThanTheBoardZoomsFromItsLeftEdge() throws Exception {
        PuzzleNormalActivity puzzle = play.picture(7, 36);
        JigsawPlay.touchReady(puzzle);
        JigsawZoomLayout2 board = puzzle.getOwnBinding().getZoomLayout();
        View content = new FrameLayout(puzzle);
        board.addView(content, new FrameLayout.LayoutParams(board.getWidth() * 2, board.getHeight() / 2));
        idle();
        // Robolectric's frames lay out but do not draw: the board is drawn as the system would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
        board.draw(canvas);
        idle();
        assertEquals("the pivot moves to the left edge", 0f, content.getPivotX(), 0f);
        board.draw(canvas);
        assertFalse("drawn again, the board asks for no more layout", board.isLayoutRequested());
    }

    /** A short tap on the selected piece, through the board's gesture handler. */
    private static void tap(PuzzleTouchHandler2 touch, JigsawPieceView piece) {
        touch.setSelectedPiece(piece);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0);
        int before = piece.getDirection();
        touch.getGestureHandler().onDown(down);
        touch.getGestureHandler().onSingleTapUp(up);
        assertEquals("a tap turns the piece a quarter", before + 90, piece.getDirection());
        for (int step = 0; step < 100 && touch.getGestureHandler().isRotating(); step++) {
            idle();
        }
        touch.setSelectedPiece(null);
    }

    private static JigsawPieceView piece(PuzzleGame game, int row, int column) {
        for (JigsawPieceView piece : game.getCheckPieces()) {
            if (piece.row == row && piece.column == column) return piece;
        }
        throw new AssertionError("no piece at " + row + "," + column);
    }

    /** A drop through JigsawPlay.drop, then the board's looper runs. */
    private static void drop(PuzzleNormalActivity puzzle, PieceMergeHandler touch, JigsawPieceView piece, float x, float y) {
        JigsawPlay.drop(puzzle, touch, piece, x, y);
        idle();
    }

    private final JigsawPlay play = new JigsawPlay();

    /** The game screens close when the test ends, as they do when the player leaves them. */
    @After
    public void closeGames() {
        play.close();
    }
}
