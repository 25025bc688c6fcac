/*
 * Runs one jigsaw game on top of a PuzzleBoard (`board`), which holds the persisted state:
 * `checkPieces` indexed by row * gridWidth + column, the tray order in `pieces`, `joinMap` from
 * each cell index to the set of cells joined with it, and `solidSequence`, the placed cells in
 * placement order. loadPuzzlePieces, normally reached through setPicFromAsset, cuts the source
 * image into masked piece bitmaps, builds one view per cell and restores a saved GameContent when
 * the stage has one. shufflePieces then orders the tray using the chip tray order setting and the
 * stored user ability. During play, the touch lookup, lock checks, join merging, edge filter and
 * hint search all read the same board. save serializes the board with Gson and writes the stage
 * row on the game's single thread, and checkGameOver finishes once no check piece is still free.
 * Almost every method reads getGridWidth() or getCheckPieces(), so loadPuzzlePieces must have run
 * first.
 */
package app.grid;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.bean.GameType;
import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.game.bean.GameContent;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.func.game.bean.HintPieceInfo;
import com.minovex.game.mobile.func.game.bean.PieceInfo;
import com.minovex.game.mobile.func.game.bean.PuzzleNew2;
import com.minovex.game.mobile.func.game.bean.PuzzleScreenAdapter;
import com.minovex.game.mobile.func.game.bean.RemainPiecesInfo;
import com.minovex.game.mobile.func.game.bean.SpecialShapeDetail;
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo;
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface;
import com.minovex.game.mobile.func.rank.RankManager;
import com.minovex.game.mobile.utils.DebugInfoHelper;
import com.minovex.game.mobile.utils.DailyGameTracker;
import com.minovex.game.mobile.utils.EnterGameUtilKt;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.GridTraversal;
import com.minovex.game.mobile.utils.ImageLoader;
import com.minovex.game.mobile.utils.ListUtils;
import com.minovex.game.mobile.utils.PuzzleUtils;
import com.minovex.game.mobile.utils.ScreenUtils;
import com.minovex.game.mobile.utils.ThreadPools;
import com.minovex.game.mobile.zoom.JigsawZoomLayout2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.base.PrefsStore;
import app.abtest.AbTest;
import app.abtest.GameSettings;
import app.animation.CompleteAnimatorUpdateListener;
import app.collection.DatabaseManager;
import app.config2.GameConfigManager;
import app.effect.TopBarLayout;
import app.game.BoundaryCalculator;
import app.game.PieceUtils;
import app.game.JigsawPieceView;
import app.game.JigsawShapes;
import app.game.MaskSize;
import app.game.GridCell;
import app.game.PieceDimensions;
import app.game.PieceGroup;
import app.game.PuzzleGenerator;
import app.game.AbilityPieceGenerator;
import app.game.PuzzleResourceLoader;
import app.game.ShapeBitmapUtils;
import app.game.ShapeType;
import app.game.StarShadowView;
import app.journey.ui.PieceGroupView;
import app.json.JsonParser;
import log.Logger2;
import app.res.DimenRes;
import app.res.DrawableIds;
import app.tile.TileSettings;

import game.plugin.DebugPanel;
import game.plugin.DragFixCalculator;
import game.plugin.GameActivityObserver;
import game.plugin.CoordinateConverter;
import game.plugin.PieceListAdapter;
import game.plugin.ScoreCalculator;

public class PuzzleGame {

    /**
     * Canvas pixels per grid cell, set in loadPuzzlePieces as canvasWidth / sideLength (1440 / 6 =
     * 240). It is kept as a float, so a 7-wide 1440 canvas gives about 205.71, while the integer
     * pieceWidth there is 205.
     */
    public float boardScale;
    /**
     * Supplies the guided tray orders in shufflePieces. The caller must assign it before
     * shufflePieces runs under those chip tray orders. One failure branch sets it back to null.
     */
    public PuzzleGenerator puzzleGuide;
    /**
     * Assigned in loadPuzzlePieces. saveStage later writes progress into this same object before
     * inserting it.
     */
    public StageEntity stage;
    /**
     * Debug-only tray order: when debug info is shown and this is non-null, shufflePieces copies
     * these cell indexes into the tray verbatim and skips every other ordering.
     */
    public List<Integer> debugPieceOrder;
    // Module id of the picture this game was started for.
    public String pendingPicId = "";
    /**
     * Edge shapes loaded for the current side length. pieceShapes[i] holds four edge codes for
     * cell i, in the order top, right, bottom, left.
     */
    public PuzzleNew2 puzzle;

    /**
     * All persisted game state. It is replaced wholesale by setGameInfo, and by the out-of-memory
     * retry in loadPuzzlePieces, so other code should not keep a reference to an old board.
     */
    public PuzzleBoard board = new PuzzleBoard();

    /**
     * Tallest piece span in canvas pixels. It is seeded from the tab height on both sides plus one
     * cell, then raised to the largest spanY among classic-template pieces.
     */
    public int maxChipHeight = 0;
    /**
     * Top limit for dragged pieces in checkOutCanvas. It is also stored with the board in
     * GameContent when saving.
     */
    public int topBarHeight = 0;
    /**
     * True when loadPuzzlePieces was called for a fresh start (isSteped) rather than a resume;
     * checkIsStepGame branches on it.
     */
    public boolean isStepGame = false;
    /**
     * Together with lastCompletedPicId, stops checkGameOver from finishing the same picture twice
     * within 30 seconds.
     */
    public long lastCompleteCheckTime = 0L;
    public String lastCompletedPicId = "";
    public float scale;
    public boolean isPaused;
    public long lastStartTime;
    public float baseScale;
    /**
     * Starts at 1000 so that the first Math.min in recoverPiecesContinue takes the first group
     * view's scale. The smallest scale found is then applied to every group view.
     */
    public float minScale;
    public long lastOpTime;
    public final boolean autoSave;
    /**
     * Overwritten in setPicFromAsset with the dp_34 dimension from resources.
     */
    public float dimenHeight;
    /**
     * Milliseconds of play; applyReEnterEasy converts it to whole minutes.
     */
    public long playTime;
    public boolean isSplashing;
    /**
     * Debug flag that makes shufflePieces leave the tray order untouched.
     */
    public boolean skipShuffle;
    /**
     * While non-empty, checkWhiteList accepts only these pieces. An empty list accepts every
     * piece.
     */
    public final ArrayList<JigsawPieceView> whiteList;
    /**
     * Board sides chosen for the edge filter, as the codes 0 to 3. Both setEdgeOn and
     * getHintPieceInfo treat an empty set and a full set of four the same way, as "no side
     * restriction".
     */
    public final HashSet<Integer> selectedEdges;
    /**
     * Set when a special shape is generated for a player who has never seen one. shufflePieces
     * then moves that shape's piece to tray position 3.
     */
    public boolean isHintOn;
    /**
     * Consecutive moves of pieces back into the tray. handleMoveInOrOut resets it on a move out
     * and shows the sweep guide at 5.
     */
    public int moveOutCount;
    public boolean isJigsawActivity;
    public RectF boardRect;
    public String extraTag;
    public PuzzleScreenAdapter screenAdapter;
    // The theme of a themed board; a plain board has none.
    public Object theme = null;

    /**
     * Same defaults as the no-argument constructor, plus a placeholder screen adapter for the
     * device type. loadPuzzlePieces replaces it with one sized from the window.
     */
    public PuzzleGame(int deviceType) {
        new PuzzleBoard();
        scale = 1.0F;
        isPaused = false;
        lastStartTime = System.currentTimeMillis();
        baseScale = 1.0F;
        minScale = 1000.0F;
        lastOpTime = -1L;
        autoSave = true;
        dimenHeight = 100.0F;
        playTime = 0L;
        isSplashing = false;
        skipShuffle = false;
        new MutableLiveData<>();
        whiteList = new ArrayList<>();
        selectedEdges = new HashSet<>();
        isHintOn = false;
        moveOutCount = 0;
        isJigsawActivity = false;
        boardRect = new RectF();
        extraTag = "";
        this.screenAdapter = new PuzzleScreenAdapter(null, 0, 0, deviceType);
    }

    /**
     * Leaves screenAdapter null until loadPuzzlePieces creates one, so checkOutCanvas with
     * relativeIv must not run before loading.
     */
    public PuzzleGame() {
        new PuzzleBoard();
        scale = 1.0F;
        isPaused = false;
        lastStartTime = System.currentTimeMillis();
        baseScale = 1.0F;
        minScale = 1000.0F;
        lastOpTime = -1L;
        autoSave = true;
        dimenHeight = 100.0F;
        playTime = 0L;
        isSplashing = false;
        skipShuffle = false;
        new MutableLiveData<>();
        whiteList = new ArrayList<>();
        selectedEdges = new HashSet<>();
        isHintOn = false;
        moveOutCount = 0;
        isJigsawActivity = false;
        boardRect = new RectF();
        extraTag = "";
    }

    /**
     * Each useSegmentSplit check compares the GameSettings chip tray order with one fixed code.
     * From the W32Or33 check down, the checks also require a grid at least 8 wide.
     */
    public boolean useSegmentSplit24() {
        return GameSettings.getInstance().getChipTrayOrder() == 16;
    }

    public boolean useSegmentSplit25W15Or24() {
        return GameSettings.getInstance().getChipTrayOrder() == 7 || GameSettings.getInstance().getChipTrayOrder() == 16;
    }

    public boolean useSegmentSplit25W16() {
        return GameSettings.getInstance().getChipTrayOrder() == 8;
    }

    public boolean useSegmentSplit25W17() {
        return GameSettings.getInstance().getChipTrayOrder() == 9;
    }

    public boolean useSegmentSplit25W18() {
        return GameSettings.getInstance().getChipTrayOrder() == 10;
    }

    public boolean useSegmentSplit25W19() {
        return GameSettings.getInstance().getChipTrayOrder() == 11;
    }

    /**
     * The wider checks chain into each other. For example, order 27 on a 10-wide grid makes
     * useSegmentSplitW38OrW39 true, which makes W34OrW37OrW38, W33OrW34Or35, W32Or33 and
     * 27Or28Or29Or30Or32 true. That finally counts as 25W20 here, so those orders take the 25W20
     * paths in checkIsStepGame and shufflePieces.
     */
    public boolean useSegmentSplit25W20Or27Or32() {
        return GameSettings.getInstance().getChipTrayOrder() == 12 || useSegmentSplit27Or28Or29Or30Or32();
    }

    public boolean useSegmentSplit25W21() {
        return GameSettings.getInstance().getChipTrayOrder() == 13;
    }

    public boolean useSegmentSplit25W22Or23() {
        return GameSettings.getInstance().getChipTrayOrder() == 14 || GameSettings.getInstance().getChipTrayOrder() == 15;
    }

    public boolean useSegmentSplit27Or28Or29Or30Or32() {
        return GameSettings.getInstance().getChipTrayOrder() == 17 || GameSettings.getInstance().getChipTrayOrder() == 18 ||
                GameSettings.getInstance().getChipTrayOrder() == 19 || GameSettings.getInstance().getChipTrayOrder() == 20 || useSegmentSplitW32Or33();
    }

    public boolean useSegmentSplit29() {
        return GameSettings.getInstance().getChipTrayOrder() == 19;
    }

    public boolean useSegmentSplitW30() {
        return GameSettings.getInstance().getChipTrayOrder() == 20;
    }

    /**
     * The grid-width condition applies only to orders 21 and 22. The trailing call brings in
     * orders 22 to 31, each checked with its own width condition.
     */
    public boolean useSegmentSplitW32Or33() {
        return ((GameSettings.getInstance().getChipTrayOrder() == 21) || (GameSettings.getInstance().getChipTrayOrder() == 22)) && getGridWidth() >= 8 || useSegmentSplitW33OrW34Or35();
    }

    public boolean useSegmentSplitW33OrW34Or35() {
        return GameSettings.getInstance().getChipTrayOrder() == 22 && getGridWidth() >= 8 || useSegmentSplitW34OrW37OrW38() || useSegmentSplitW35() || useSegmentSplitW36();
    }

    public boolean useSegmentSplitW34OrW37OrW38() {
        return ((GameSettings.getInstance().getChipTrayOrder() == 23) || GameSettings.getInstance().getChipTrayOrder() == 26) && getGridWidth() >= 8 || useSegmentSplitW38OrW39();
    }

    public boolean useSegmentSplitW35() {
        return GameSettings.getInstance().getChipTrayOrder() == 24 && getGridWidth() >= 8;
    }

    public boolean useSegmentSplitW36() {
        return GameSettings.getInstance().getChipTrayOrder() == 25 && getGridWidth() >= 8;
    }

    public boolean useSegmentSplitW38OrW39() {
        return GameSettings.getInstance().getChipTrayOrder() == 27 && getGridWidth() >= 8 || useSegmentSplitW39() || useSegmentSplitW41() || useSegmentSplitW42NewUser() || useSegmentSplitW42OldUser();
    }

    public boolean useSegmentSplitW39() {
        return GameSettings.getInstance().getChipTrayOrder() == 28 && getGridWidth() >= 8;
    }

    public boolean useSegmentSplitW41() {
        return GameSettings.getInstance().getChipTrayOrder() == 29 && getGridWidth() >= 8;
    }

    public boolean useSegmentSplitW42NewUser() {
        return GameSettings.getInstance().getChipTrayOrder() == 30 && getGridWidth() >= 8;
    }

    public boolean useSegmentSplitW42OldUser() {
        return GameSettings.getInstance().getChipTrayOrder() == 31 && getGridWidth() >= 8;
    }

    /**
     * True only for orders 28, 29, 30 and 31 on grids at least 8 wide.
     */
    public boolean useEveryScoreRate() {
        return useSegmentSplitW39() || useSegmentSplitW41() || useSegmentSplitW42NewUser() || useSegmentSplitW42OldUser();
    }

    /**
     * SP_FIRST_SPLIT_COUNT is the piece count of the player's first game, written by
     * setPicFromAsset. An 8 by 8 first game stores 64 and qualifies; the default -1 (never
     * written) never does.
     */
    public boolean useBoxOrder25W10(int gridWidth) {
        int firstSplitCount = PrefsStore.getInt("SP_FIRST_SPLIT_COUNT", -1);
        return gridWidth >= 8 && GameSettings.getInstance().getChipTrayOrder() == 1 && firstSplitCount >= 64;
    }

    public boolean useBoxOrder2_25W10(int gridWidth) {
        int firstSplitCount = PrefsStore.getInt("SP_FIRST_SPLIT_COUNT", -1);
        return gridWidth >= 8 && GameSettings.getInstance().getChipTrayOrder() == 3 && firstSplitCount >= 64;
    }

    /**
     * A fresh step game qualifies under any of the 25W segments, with 15/24 also needing an
     * ability of at most 850. A resumed game must be in one of those segments and also have
     * stepEnabled restored from its saved board.
     */
    public boolean checkIsStepGame() {
        if (isStepGame) {
            return useSegmentSplit25W15Or24() && getUserAbility() <= 850 || useSegmentSplit25W16()
                    || useSegmentSplit25W17() || useSegmentSplit25W18() || useSegmentSplit25W19()
                    || useSegmentSplit25W20Or27Or32() || useSegmentSplit25W21() || useSegmentSplit25W22Or23();
        }
        if (!useSegmentSplit25W15Or24() && !useSegmentSplit25W16() && !useSegmentSplit25W17() && !useSegmentSplit25W18()
                && !useSegmentSplit25W19() && !useSegmentSplit25W20Or27Or32() && !useSegmentSplit25W21()
                && !useSegmentSplit25W22Or23()) {
            return false;
        }
        return board.stepEnabled;
    }

    public void setGameInfo(PuzzleBoard gameInfo) {
        this.board = gameInfo;
    }

    public PuzzleBoard getGameInfo() {
        return board;
    }

    // 累计操作时长，单次间隔最多计60秒
    public void counterGameOpTime() {
        long currentTime = System.currentTimeMillis();
        // The gap is measured from the previous stamp, and the stamp moves to now before clamping.
        // A gap of 90 s therefore adds 60000 ms, and a clock that moved backwards adds 0.
        long opTime = currentTime - board.elapsedTime;
        board.elapsedTime = System.currentTimeMillis();
        if (opTime < 0) {
            opTime = 0;
        } else if (opTime > 60000) {
            opTime = 60000;
        }
        board.costTime += opTime;
    }

    public boolean isPicOn() {
        return board.isPicOn();
    }

    public void setPicOn(boolean picOn) {
        board.setPicOn(picOn);
    }

    public boolean isEdgeOn() {
        return board.isEdgeOn();
    }

    /**
     * Turning the filter on first selects all four sides, so it starts unrestricted. The loop
     * works on group representatives: a linked piece is replaced by its linked view, and hideSet
     * makes sure each group is animated once. Pieces still in the tray are never changed, because
     * every alpha change is guarded by isOutAdapter().
     */
    public void setEdgeOn(boolean isEdgeOn) {
        board.setEdgeOn(isEdgeOn);
        if (isEdgeOn) {
            addAllEdgeSelection();
        }
        HashSet<JigsawPieceView> hideSet = new HashSet<>();
        for (JigsawPieceView piece : board.getCheckPieces()) {
            if (piece.getLinkedPuzzlePieces() != null) {
                piece = piece.getLinkedPuzzlePieces();
            }
            if (hideSet.contains(piece)) {
                continue;
            }
            if (isEdgeOn) {
                // With no side restriction, free non-edge pieces on the board fade to 0, and edge
                // pieces and placed pieces on the board fade back to 1. Each fade gets its own
                // PieceFadeAction code for its start and end.
                if (selectedEdges.isEmpty() || selectedEdges.size() == 4) {
                    if (piece.isSolo || !piece.isOutAdapter() || !piece.isFree) {
                        if (piece.isOutAdapter()) {
                            piece.isAnimating = true;
                            piece.animate().alpha(1f).setDuration(150)
                                    .withStartAction(new PieceFadeAction(piece, 1))
                                    .withEndAction(new PieceFadeAction(piece, 2)).start();
                        }
                    } else {
                        piece.isAnimating = true;
                        piece.animate().alpha(0f).setDuration(150).withEndAction(new PieceFadeAction(piece, 0));
                    }
                } else {
                    // With only some sides chosen, free board pieces that are not on a chosen side
                    // fade out, and all other board pieces fade in.
                    if (!piece.isEdge(selectedEdges, getGridWidth()) && piece.isOutAdapter() && piece.isFree) {
                        piece.isAnimating = true;
                        piece.animate().alpha(0f).setDuration(150).withEndAction(new PieceFadeAction(piece, 3));
                    } else {
                        if (piece.isOutAdapter()) {
                            piece.isAnimating = true;
                            piece.animate().alpha(1f).setDuration(150)
                                    .withStartAction(new PieceFadeAction(piece, 4))
                                    .withEndAction(new PieceFadeAction(piece, 5)).start();
                        }
                    }
                }
            } else {
                // Turning the filter off fades every board piece back to full alpha, whatever side
                // it is on.
                if (piece.isOutAdapter()) {
                    piece.isAnimating = true;
                    piece.animate().alpha(1f).setDuration(150)
                            .withStartAction(new PieceFadeAction(piece, 6))
                            .withEndAction(new PieceFadeAction(piece, 7)).start();
                }
            }
            hideSet.add(piece);
        }
    }

    /**
     * Flips one side in the set, so two calls with the same side leave the selection as it was.
     */
    public void toggleEdge(int edge) {
        if (selectedEdges.contains(edge)) {
            selectedEdges.remove(edge);
        } else {
            selectedEdges.add(edge);
        }
    }

    public int getSelectedEdgeCount() {
        return selectedEdges.size();
    }

    /**
     * Returns a copy, so callers can change it without affecting the filter. getSelectEdges
     * returns the live set instead.
     */
    public Set<Integer> getSelectedEdges() {
        return new HashSet<>(selectedEdges);
    }

    public void addAllEdgeSelection() {
        selectedEdges.clear();
        selectedEdges.addAll(Arrays.asList(0, 2, 1, 3));
    }

    public boolean isSelectSingleEdge() {
        return selectedEdges.size() == 1;
    }

    public void clearEdgeSelection() {
        selectedEdges.clear();
    }

    public boolean isAllEdgesSelected() {
        return selectedEdges.size() == 4;
    }

    public boolean isNoEdgeSelected() {
        return selectedEdges.isEmpty();
    }

    public float getFinalFactor() {
        return board.scale;
    }

    /**
     * Marks the piece as placed and appends its cell index to solidSequence. Placement order is
     * kept, and getToleranceExpandFactor and hasHardFoundPieces count this list. Synchronized with
     * the other board-mutating methods.
     */
    public synchronized void setPieceSolid(JigsawPieceView piece) {
        piece.isFree = false;
        piece.hideHotRect();
        board.solidSequence.add(piece.column + piece.row * getGridWidth());
    }

    /**
     * Returns every member of the touched piece's join group, the piece itself included, in the
     * set's iteration order. It does not return grid neighbours.
     */
    public List<JigsawPieceView> getAllNeighbourPieces(JigsawPieceView touchedPiece) {
        int c = touchedPiece.column;
        int r = touchedPiece.row;
        int index = c + r * getGridWidth();
        HashSet<Integer> intIntegerMultiMap = getJoinMap().get(index);
        List<JigsawPieceView> neighbourPieces = new ArrayList<>();
        for (Integer integer : intIntegerMultiMap) {
            neighbourPieces.add(getCheckPieceAt(integer));
        }
        return neighbourPieces;
    }

    /**
     * A free edge piece can lock at any time. Any other free piece can lock only when one of its
     * flat-index neighbours is already placed. A placed piece returns false.
     */
    public boolean canLock(JigsawPieceView touchedPiece) {
        if (touchedPiece.isSolo && touchedPiece.isFree) {
            return true;
        }

        if (touchedPiece.isFree) {
            List<JigsawPieceView> nearestPieces = getNearestPieces(touchedPiece);
            for (JigsawPieceView piece : nearestPieces) {
                if (!piece.isFree) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Grid neighbours with column and row checks, so nothing wraps across rows. For a 4-wide grid,
     * the piece at column 3, row 1 (index 7) yields left 6, down 11 and up 3, but no right
     * neighbour. The bound uses width squared, so the grid is taken to be square.
     */
    public List<JigsawPieceView> getNearestPieces2(JigsawPieceView touchedPiece) {
        List<JigsawPieceView> checkPieces = getCheckPieces();
        int c = touchedPiece.column;
        int r = touchedPiece.row;
        int index = c + r * getGridWidth();
        int bound = getGridWidth() * getGridWidth();
        List<JigsawPieceView> nearestPieceList = new ArrayList<>();
        if (index < bound - 1 && touchedPiece.column < getGridWidth() - 1) {
            // 右
            nearestPieceList.add(checkPieces.get(index + 1));
        }
        if (index >= 1 && touchedPiece.column > 0) {
            // 左
            nearestPieceList.add(checkPieces.get(index - 1));
        }
        if (index < bound - getGridWidth() && touchedPiece.row < getGridWidth() - 1) {
            //下
            nearestPieceList.add(checkPieces.get(index + getGridWidth()));
        }
        if (index >= getGridWidth() && touchedPiece.row > 0) {
            nearestPieceList.add(checkPieces.get(index - getGridWidth()));
        }
        return nearestPieceList;
    }

    /**
     * 临近拼图
     */
    public List<JigsawPieceView> getNearestPieces(JigsawPieceView touchedPiece) {
        List<JigsawPieceView> checkPieces = getCheckPieces();
        int c = touchedPiece.column;
        int r = touchedPiece.row;
        int index = c + r * getGridWidth();
        int bound = getGridWidth() * getGridWidth();
        List<JigsawPieceView> nearestPieceList = new ArrayList<>();
        if (index < bound - 1) {
            // 右
            nearestPieceList.add(checkPieces.get(index + 1));
        }
        if (index >= 1) {
            // 左
            nearestPieceList.add(checkPieces.get(index - 1));
        }
        if (index < bound - getGridWidth()) {
            //下
            nearestPieceList.add(checkPieces.get(index + getGridWidth()));
        }
        if (index >= getGridWidth()) {
            nearestPieceList.add(checkPieces.get(index - getGridWidth()));
        }
        return nearestPieceList;
    }

    /**
     * Rebuilds the tray list from the saved appearedRclIndexes after a resume. A cell whose join
     * group has more than one member, or any cell in a block-type game, becomes one group view
     * wrapping the whole group; other cells are added as themselves. A group that fails to build
     * is recorded and left out of the tray. It always returns true.
     */
    public synchronized boolean recoverPiecesContinue(JigsawPuzzleActivityInterface activity) {

        getPieces().clear();

        for (Integer key : board.appearedRclIndexes) {
            if ((board.joinMap.containsKey(key) && board.joinMap.get(key).size() > 1) || GameType.isBlockType(stage.gameType)) {
                List<JigsawPieceView> pieceViewList = new ArrayList<>();
                for (Integer index : board.joinMap.get(key)) {
                    pieceViewList.add(getCheckPieceAt(index));
                }
                try {
                    PieceGroup pieceGroup;
                    if (GameType.isBlockType(stage.gameType)) {
                        pieceGroup = new PieceGroupView(activity, null);
                    } else {
                        pieceGroup = new PieceGroup(activity, null);
                    }
                    JigsawZoomLayout2 zoomLayout = activity.getOwnBinding().getZoomLayout();
                    pieceGroup.addPieceGroup(pieceViewList, zoomLayout, true);
                    // Only the block-type group view has an inner transform. Its scale feeds
                    // minScale, and the second loop then gives every such group the smallest scale
                    // found, so all groups show at one size.
                    if (pieceGroup instanceof PieceGroupView) {
                        minScale = Math.min(minScale, ((PieceGroupView) pieceGroup).innerViewHolderResult.getScale());
                    }
                    getPieces().add(pieceGroup);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                JigsawPieceView piece = getCheckPieceAt(key);
                getPieces().add(piece);
            }
        }
        for (JigsawPieceView piece : this.getPieces()) {
            if (piece instanceof PieceGroupView) {
                PieceListAdapter.PieceTransform innerTransform = ((PieceGroupView) piece).innerViewHolderResult;
                if (innerTransform != null) {
                    innerTransform.setScale(minScale);
                }
            }

        }
        return true;
    }

    /**
     * Debug-only. Replaces the tray with the given cells, moving each view back into its own
     * holder layout and marking it free and inside the tray.
     */
    public void recoverPiecesFromRecord(List<Integer> indexList) {
        if (DebugInfoHelper.isShowDebugInfo()) {
            board.pieces.clear();
            for (Integer index : indexList) {
                JigsawPieceView piece = getCheckPieceAt(index);
                if (piece.getParent() != piece.viewHolder.itemView) {
                    ((ViewGroup) piece.getParent()).removeView(piece);
                    ((ViewGroup) piece.viewHolder.itemView).addView(piece);
                }
                piece.isFree = true;
                piece.setOutAdapter(false);
                piece.setVisibility(View.VISIBLE);
                board.pieces.add(getCheckPieceAt(index));
            }
        }
    }

    /**
     * Loose single pieces on the board: free, outside the tray, alone in their join group and
     * touchable. They are returned in random order. If an exception occurs, it is recorded and the
     * list built so far is returned unshuffled.
     */
    public List<JigsawPieceView> getOnePieceListNotSolid() {
        List<JigsawPieceView> onePieceNotSolidList = new ArrayList<>();
        try {
            for (JigsawPieceView piece : getCheckPieces()) {
                if (piece.isFree && piece.isOutAdapter() && getJoinMap().get(piece.column + piece.row * getGridWidth()).size() == 1
                ) {
                    //散拼块
                    if (piece.canBeTouched()) {
                        onePieceNotSolidList.add(piece);
                    }
                }
            }
            Collections.shuffle(onePieceNotSolidList);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return onePieceNotSolidList;
    }

    /**
     * Same filter as getOnePieceListNotSolid without the touchable check, so the count can exceed
     * that list's size.
     */
    public int getOnePieceCountNotSolid() {
        int onePieceCountNotSolid = 0;
        try {
            for (JigsawPieceView piece : getCheckPieces()) {
                if (piece.isFree && piece.isOutAdapter() && getJoinMap().get(piece.column + piece.row * getGridWidth()).size() == 1
                ) {
                    onePieceCountNotSolid++;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return onePieceCountNotSolid;
    }

    /**
     * Once finished, a repeat call for the same picture within 30 s returns early. After that
     * window, or for another picture, the check runs again. The time, picture and flag are set
     * before saving, so the saved board already carries gameOverHandled.
     */
    public synchronized void checkGameOver(StageEntity stage, JigsawPuzzleActivityInterface activity) {

        if (board.gameOverHandled) {
            boolean recentlyChecked = Math.abs(System.currentTimeMillis() - lastCompleteCheckTime) < 30 * 1000;
            boolean samePic = board.picId.equals(lastCompletedPicId);
            if (recentlyChecked && samePic) {
                return;
            }
        }

        if (isGameOver()) {
            lastCompleteCheckTime = System.currentTimeMillis();
            lastCompletedPicId = board.picId;
            board.gameOverHandled = true;

            if (autoSave) {
                save(null, false);
            }

            sendCompleteScrShow();
            PuzzleUtils.checkSaveStatus(this, stage, "check_game_over");

            activity.completeGame();
            DailyGameTracker.recordLastCompleteTime();
            // Keeps the largest grid width the player has ever completed.
            int completeMaxGridWidth = PrefsStore.getInt("SP_COMPLETE_MAX_GRID_WIDTH", 0);
            if (getGridWidth() > completeMaxGridWidth) {
                PrefsStore.setInt("SP_COMPLETE_MAX_GRID_WIDTH", getGridWidth());
            }
        }
    }

    /**
     * Chooses the finish screen event from the game source: journey games, normal entry, or any
     * other source.
     */
    public void sendCompleteScrShow() {
        if (stage.isJourneyGame()) {
            EventReporter.sendEventScrShow("event_game_finish_scr", "level_game_scr", board.picId);
        } else {
            if (EnterGameUtilKt.getGameFrom().equals("FROM_NORMAL")) {
                EventReporter.sendEventScrShow("game_finish_scr", "game_scr", board.picId);
            } else {
                EventReporter.sendEventScrShow("event_game_finish_scr", "event_game_scr", board.picId);
            }
        }
    }

    /**
     * Collects the clicked cells that carry rank elements (anchorIndex above 0, restored in
     * loadPuzzlePieces). The radius is about 60% of one on-screen cell: board width 1000, zoom 1.5
     * and grid 10 give 1000 * 0.6 * 1.5 / 10 = 90. It returns true only when the collect view was
     * started.
     */
    public boolean collectElements(HashSet<Integer> clickPieces, JigsawPuzzleActivityInterface activity) {
        try {
            if (activity.getOwnBinding().getCollectElementsView() != null) {

                HashSet<Integer> elementsPieces = new HashSet<>();
                for (Integer index : clickPieces) {
                    if (getCheckPieceAt(index).anchorIndex > 0) {
                        elementsPieces.add(index);
                    }
                }
                if (!elementsPieces.isEmpty()) {
                    JigsawZoomLayout2 zoomLayout = activity.getOwnBinding().getZoomLayout();
                    float boardWidth = activity.getOwnBinding().getGameBoard().getWidth();
                    int radius = (int) (boardWidth * 0.6f * zoomLayout.getZoom() / getGridWidth());
                    activity.getOwnBinding().getCollectElementsView().collectElements(elementsPieces, this, radius, zoomLayout, activity);
                    return true;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    public void checkChipOverLap() {

    }

    /**
     * Works out how far a dropped piece must move to end up back inside the visible area, then
     * animates it by that amount. Without relativeIv the limits are the layout edges, with
     * topBarHeight as the top. With relativeIv they are the picture frame iv, centred in the space
     * below the adapter's top bar.
     */
    public void checkOutCanvas(JigsawPuzzleActivityInterface activity, final JigsawPieceView piece, FrameLayout layout, ImageView iv, boolean relativeIv
    ) {
        if (piece != null) {
            float translationX = piece.getTouchedPiece().getTranslationX();
            float translationY = piece.getTouchedPiece().getTranslationY();

            float pieceWidth = piece.getTouchedPiece().pieceWidth;
            float pieceHeight = piece.getTouchedPiece().pieceHeight;
            int direction = piece.getDirection();

            // At 90 or 270 degrees the view turns about its centre, so the visible box has swapped
            // sides. A 200 by 100 piece moves its left by 50 and its top by -50 and is then
            // checked as 100 by 200.
            if (direction % 180 != 0) {
                translationX += (pieceWidth - pieceHeight) / 2;
                translationY += (pieceHeight - pieceWidth) / 2;
                float temp = pieceWidth;
                pieceWidth = pieceHeight;
                pieceHeight = temp;
            }
            // 拼图需要移动的坐标
            float deltaX = 0f;
            float deltaY = 0f;

            boolean moveEnable = false;

            // On each axis, at most one of the two sides can trigger. The delta is the exact
            // overshoot: a piece at translationX -30 gets deltaX 30.
            if (!relativeIv) {
                if (translationX < 0) {
                    deltaX = -translationX;
                    moveEnable = true;
                } else if (translationX > layout.getWidth() - pieceWidth) {
                    deltaX = layout.getWidth() - translationX - pieceWidth;
                    moveEnable = true;
                }

                if (translationY < topBarHeight) {
                    deltaY = -translationY + topBarHeight;
                    moveEnable = true;
                } else if (translationY > layout.getHeight() - pieceHeight) {
                    deltaY = layout.getHeight() - translationY - pieceHeight;
                    moveEnable = true;
                }
            } else {
                int ivLeft = iv.getLeft();

                if (piece.getTranslationX() < ivLeft) {
                    deltaX = ivLeft - piece.getTranslationX();
                    moveEnable = true;
                } else if (piece.getTranslationX() > layout.getWidth() - ivLeft - pieceWidth) {
                    deltaX = layout.getWidth() - ivLeft - piece.getTranslationX() - pieceWidth;
                    moveEnable = true;
                }

                // ivTop is the frame's top below the adapter's top bar. offsetY is the gap left
                // under a frame centred in the remaining height. For example, layout 2000, top bar
                // 200 and frame 1000 give offsetY (2000 - 200 - 1000) / 2 = 400.
                int ivTop = iv.getTop() - screenAdapter.topBarHeight;
                int offsetY = (layout.getHeight() - screenAdapter.topBarHeight - iv.getHeight()) / 2;
                if (piece.getTranslationY() < topBarHeight + ivTop) {
                    //超过上边框
                    deltaY = ivTop - piece.getTranslationY() + topBarHeight;
                    moveEnable = true;
                } else if (piece.getTranslationY() > (layout.getHeight() - pieceHeight) - offsetY) {
                    deltaY = layout.getHeight() - piece.getTranslationY() - pieceHeight - offsetY;
                    moveEnable = true;
                }

            }


            if (moveEnable) {

                // Search-pieces games move the whole join group, or the group view's members, so
                // joined pieces stay together. Other game types move only the dropped view.
                ArrayList<JigsawPieceView> pieceViewList = new ArrayList<>();
                if (!GameType.isSearchPieces(stage.gameType)) {
                    pieceViewList.add(piece);
                } else if (piece instanceof PieceGroup) {
                    pieceViewList.addAll(((PieceGroup) piece).getPieceGroup());
                } else {
                    HashMap<Integer, HashSet<Integer>> joinMap = board.joinMap;
                    int i = piece.column + piece.row * board.gridWidth;
                    HashSet<Integer> intIntegerMultiMap = joinMap.get(i);
                    for (Integer index : intIntegerMultiMap) {
                        pieceViewList.add(getCheckPieceAt(index));
                    }
                }

                animatePieceMove(pieceViewList, deltaX, deltaY, piece.getVisibility() == View.VISIBLE);
            }
        }


    }

    /**
     * Drives the shared listener with a 0-to-100 animator; the listener receives the move deltas
     * and a one-element factor holder. Hidden pieces get a zero duration and jump straight to the
     * end. Static, so that checkPiecesWhenGameStart can also use it.
     */
    public static void animatePieceMove(ArrayList<JigsawPieceView> pieceViewList, float deltaX, float deltaY, boolean useAnim) {
        float[] animatedFactor = new float[]{0f};
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new CompleteAnimatorUpdateListener(animatedFactor, pieceViewList, deltaX, deltaY));
        animator.addListener(new HideOnAnimationEnd(pieceViewList));
        animator.setDuration(useAnim ? 300L : 0L).start();
    }

    /**
     * Collects the board pieces that touch the group from outside, each once. Cells in column 0
     * have no left neighbour and cells in the last column have no right one: on a 5-wide grid,
     * item 5 checks {6, 0, 10} and item 9 checks {8, 4, 14}.
     */
    public List<JigsawPieceView> getSurroundNotJoinPieces(JigsawPieceView touchedPiece
    ) {
        boolean isEdgeEnable = isEdgeOn();
        int c = touchedPiece.column;
        int r = touchedPiece.row;
        int index = c + r * getGridWidth();
        HashSet<Integer> intIntegerMultiMap = getJoinMap().get(index);
        List<JigsawPieceView> neighbourPieces = new ArrayList<>();
        Set<Integer> waitng = new HashSet<>();
        int gridWidth = getGridWidth();
        int bound = gridWidth * gridWidth;

        for (Integer item : intIntegerMultiMap) {
            for (int pI : (item % getGridWidth() == 0 ? new int[]{item + 1, item - getGridWidth(), item + getGridWidth()} :
                    ((item + 1) % getGridWidth() == 0 ? new int[]{item - 1, item - getGridWidth(), item + getGridWidth()} :
                            new int[]{item - 1, item + 1, item - getGridWidth(), item + getGridWidth()})
            )) {
                if (pI >= 0 && pI < bound && !intIntegerMultiMap.contains(pI) && !waitng.contains(pI)) {
                    waitng.add(pI);
                    JigsawPieceView pieceAt = getCheckPieceAt(pI);
                    if (pieceAt.isOutAdapter()) {
                        // While the edge filter is on, non-edge pieces that are gone from view are
                        // skipped. Free pieces still animating are always skipped.
                        if (isEdgeEnable) {
                            if (!pieceAt.isSolo && pieceAt.getVisibility() == View.GONE
                            ) {
                                continue;
                            }
                        }
                        if (pieceAt.isAnimating && pieceAt.isFree) {
                            continue;
                        }
                        neighbourPieces.add(pieceAt);
                    }
                }
            }
        }

        return neighbourPieces;
    }

    // Pieces the board is limited to while a guide runs; board gestures wait until it is empty.
    public ArrayList<JigsawPieceView> getPendingPieces() {
        return whiteList;
    }

    // Cell size in board pixels.
    public float getPieceSize() {
        return boardScale * board.scale;
    }

    /**
     * An empty white list accepts every piece.
     */
    public boolean checkWhiteList(JigsawPieceView piece) {
        if (whiteList.isEmpty()) {
            return true;
        }
        return whiteList.contains(piece);
    }

    /**
     * After a piece is placed, merges each placed neighbour's join group into the placed piece's
     * group. Every member key is then pointed at the single merged set, keeping the rule that all
     * cells of a group share one set object. For example, {7} merged with {2, 3} gives one set {2,
     * 3, 7} under keys 2, 3 and 7.
     */
    public void checkMergeJoinMapAgainAfterSolid(JigsawPieceView solidPiece
    ) {
        List<JigsawPieceView> surroundNotJoinPieces = getSurroundNotJoinPieces(solidPiece);

        for (JigsawPieceView piece : surroundNotJoinPieces) {
            if (piece.isFree) {
                continue;
            }
            int i = solidPiece.column + solidPiece.row * getGridWidth();
            int j = piece.column + piece.row * getGridWidth();
            HashSet<Integer> souceSet = getJoinMap().get(i);
            if (souceSet.contains(j)) {
                continue;
            }
            HashSet<Integer> targetSet = getJoinMap().get(j);
            // Merged pieces lose their link offsets, so they line up with the placed group.
            for (Integer index : targetSet) {
                getCheckPieceAt(index).linkOffsetX =
                        0f;
                getCheckPieceAt(index).linkOffsetY =
                        0f;
            }
            souceSet.addAll(targetSet);
            for (Integer index : souceSet) {
                getJoinMap().put(index, souceSet);
            }
        }
    }

    /**
     * The tolerance widens by half once at most 5 cells remain. On a 6-wide grid this happens at
     * 31 placed cells.
     */
    public float getToleranceExpandFactor() {
        PuzzleBoard gameInfo = getGameInfo();
        int finalGridWidth = getGridWidth();
        if (gameInfo.solidSequence.size() >= finalGridWidth * finalGridWidth - 5) {
            return 1.5f;
        } else {
            return 1f;
        }
    }

    /**
     * Finds the board piece under a touch. Children are scanned from the top of the z-order down,
     * keeping only pieces that are on the board, free, not animating, valid and visible. A piece
     * is a candidate when its on-screen rect lies within dp_20 of the raw touch (less on a pad,
     * divided by 1.7). The first candidate whose game-space distance times zoom is under 0.1 wins
     * at once. Otherwise the nearest candidate within the shrinking radius is returned.
     */
    public JigsawPieceView getTouchPieceInGameBoardNewSplit(MotionEvent activeEvent, ViewGroup pieceLayout,
                                                            JigsawZoomLayout2 zoomLayout, DragFixCalculator dragFixCalculator) {

        double oneKeyCoverSteps = ScreenUtils.getDimen(MyApplication.getInstance(), DimenRes.dp_20);
        if (DeviceInfo2.getInstance().isPad()) {
            oneKeyCoverSteps = oneKeyCoverSteps / 1.7;
        }

        ArrayList<JigsawPieceView> visiblePieceViews = new ArrayList<>();
        for (int i = pieceLayout.getChildCount() - 1; i >= 0; i--) {
            View child = pieceLayout.getChildAt(i);
            if (child instanceof JigsawPieceView && ((JigsawPieceView) child).isOutAdapter() &&
                    ((JigsawPieceView) child).isFree && !((JigsawPieceView) child).isAnimating
                    && ((JigsawPieceView) child).isValid() && child.getVisibility() == View.VISIBLE) {
                visiblePieceViews.add((JigsawPieceView) child);
            }
        }

        float posXInGame = CoordinateConverter.INSTANCE.getPosXInGame(activeEvent.getX(), zoomLayout);
        float posYInGame = CoordinateConverter.INSTANCE.getPosYInGame(activeEvent.getY(), zoomLayout);
        JigsawPieceView touchedPiece = null;
        for (JigsawPieceView piece : visiblePieceViews) {
            Rect globalRect = new Rect();
            if (piece.getGlobalVisibleRect(globalRect)
                    && ShapeBitmapUtils.getDistance(activeEvent.getRawX(), activeEvent.getRawY() - GlobalState.screenWindowDelta, globalRect) < oneKeyCoverSteps) {
                double distance = piece.getDistance(posXInGame, posYInGame) * zoomLayout.getZoom();
                // A direct hit on a lone piece, with a no-cover finger mode active, switches on
                // the drag offset fix. NoCover2 uses its own setup and returns at once.
                if (distance < 0.1) {
                    //当触摸点摩擦到拼图时，判断关联拼图数量，判断是否开启无遮挡手指模式
                    if (GameSettings.getInstance().getNoCoverFingerType() != GameSettings.NoCoverType.None
                            && this.board.joinMap.get(piece.getIndex(getGridWidth())).size() == 1 && dragFixCalculator != null) {
                        int[] screenParams = new int[2];
                        piece.getLocationOnScreen(screenParams);
                        Logger2.e("screenParams: ", "x=" + screenParams[0] + ",y=" + screenParams[1]);
                        dragFixCalculator.setShouldUseFixXY(true);
                        if (GameSettings.getInstance().getNoCoverFingerType() == GameSettings.NoCoverType.NoCover2) {
                            dragFixCalculator.initFixXYNoCover2(activeEvent, piece, zoomLayout.getZoom());
                            return piece;
                        }
                        dragFixCalculator.initFixXY(activeEvent, piece, zoomLayout.getZoom());
                    }
                    return piece;
                }
                if (distance < oneKeyCoverSteps) {
                    touchedPiece = piece;
                    oneKeyCoverSteps = distance;
                }
            }
        }

        if (touchedPiece != null && touchedPiece.isAnimating) {
            return null;
        }

        // For a near miss in NoCover2 mode, v is the largest distance from the touch to the
        // piece's left, right, top or bottom screen edge. If that is under a third of an inch,
        // measured with ydpi, the offset fix is enabled too.
        if (GameSettings.getInstance().getNoCoverFingerType() == GameSettings.NoCoverType.NoCover2 && touchedPiece != null) {
            int[] screenParams = new int[2];
            touchedPiece.getLocationOnScreen(screenParams);
            float rawX = activeEvent.getRawX();
            float rawY = activeEvent.getRawY();
            float v = Math.abs(rawX - screenParams[0]);
            v = Math.max(v, Math.abs(rawX - screenParams[0] - touchedPiece.getWidth() * zoomLayout.getZoom()));
            v = Math.max(v, Math.abs(rawY - screenParams[1]));
            v = Math.max(v, Math.abs(rawY - screenParams[1] - touchedPiece.getHeight() * zoomLayout.getZoom()));
            if (v < touchedPiece.getResources().getDisplayMetrics().ydpi * 0.33 && dragFixCalculator != null) {
                dragFixCalculator.setShouldUseFixXY(true);
                dragFixCalculator.initFixXYNoCover2(activeEvent, touchedPiece, zoomLayout.getZoom());
            }
        }

        return touchedPiece;
    }

    /**
     * When no stage has been played yet, this records the first game's piece count (an 8 by 8 game
     * stores 64) and game id for later tray-order checks. It also stores the display cutout height
     * for the top bar, then loads the pieces.
     */
    public synchronized boolean setPicFromAsset(BaseActivity context, StageEntity stage, boolean isSteped, SolutionSize solutionsize, int deviceType, boolean isRetry) {

        DatabaseManager.getInstance().getStageDao().getCountMoreThan64();
        StageEntity firstStage = DatabaseManager.getInstance().getStageDao().getOnePlayedStage();

        dimenHeight = context.getResources().getDimension(DimenRes.dp_34);
        if (firstStage == null) {
            int sideLength = stage.sideLength;
            PrefsStore.setInt("SP_FIRST_SPLIT_COUNT", sideLength * sideLength);
            PrefsStore.setString("SP_FIRST_GAME_ID", stage.gameId);
        }
        int topInsets = WindowInsetsCompat.toWindowInsetsCompat(context.getWindow().getDecorView().getRootWindowInsets())
                .getInsets(WindowInsetsCompat.Type.displayCutout()).top;
        TopBarLayout.INSTANCE.setDisplayCutoutTop(topInsets);

        return loadPuzzlePieces(context, stage, isSteped, solutionsize, deviceType, isRetry);
    }

    /**
     * Cuts the mask atlas into four sides by five shapes. Sides 0 and 2 use wide cells (width by
     * height); sides 1 and 3 use tall cells (height by width). Shape j maps to atlas column 0 for
     * j = 0, otherwise 5 - j. For the 224 by 112 size, side 0 with j = 1 is the 224 by 112 slice
     * at x = 896, y = 0, and side 1 with j = 1 is the 112 by 224 slice at x = 1008, y = 112. Any
     * slice failure returns null.
     */
    public static Bitmap[][] splitMaskBitmaps(Bitmap bitmap, MaskSize mask) {

        int maskItemWidth;
        int maskItemHeight;
        if (mask == MaskSize.MASK192) {
            maskItemWidth = 224;
            maskItemHeight = 112;
        } else if (mask == MaskSize.MASK96) {
            maskItemWidth = 112;
            maskItemHeight = 56;
        } else {
            maskItemWidth = 448;
            maskItemHeight = 224;
        }
        Bitmap[][] splitBitmaps = new Bitmap[4][5];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                int offset;
                if (j == 0) {
                    offset = 0;
                } else {
                    offset = 5 - j;
                }
                try {
                    int[] rectLocation;
                    if (i == 0) {
                        rectLocation = new int[]{maskItemWidth * offset, 0, maskItemWidth, maskItemHeight};
                    } else if (i == 1) {
                        rectLocation = new int[]{maskItemHeight * (offset + 5), maskItemHeight, maskItemHeight, maskItemWidth};
                    } else if (i == 2) {
                        rectLocation = new int[]{maskItemWidth * offset, maskItemHeight * 3, maskItemWidth, maskItemHeight};
                    } else {
                        rectLocation = new int[]{maskItemHeight * offset, maskItemHeight, maskItemHeight, maskItemWidth};
                    }
                    Bitmap splitChildBitmap = Bitmap.createBitmap(bitmap, rectLocation[0], rectLocation[1], rectLocation[2], rectLocation[3]);
                    splitBitmaps[i][j] = splitChildBitmap;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return null;
                }

            }
        }
        return splitBitmaps;
    }

    /**
     * Builds one piece mask on a square of twice the mask width, placing the side slices for top,
     * right, bottom and left around a centre cell. The offsets use integer math: width 96 gives
     * size 192, nearOffset 40, edgeOffset 20 and farOffset 116. pieceShape supplies one shape
     * index per side.
     */
    public Bitmap getMaskBitmap(int[] pieceShape, Bitmap[][] maskBitmaps, MaskSize maskSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int width = maskSize.getWidth();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        int size = width * 768 / 384;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        float nearOffset = width * 160 / 384;
        float edgeOffset = width * 80 / 384;
        canvas.drawBitmap(maskBitmaps[0][pieceShape[0]], nearOffset, edgeOffset, paint);
        Logger2.e("shapeRectInfo0", maskBitmaps[0][pieceShape[0]].getWidth() + " " + maskBitmaps[0][pieceShape[0]].getHeight() + " " + width);
        float farOffset = width * 464 / 384;
        canvas.drawBitmap(maskBitmaps[1][pieceShape[1]], farOffset, nearOffset, paint);
        Logger2.e("shapeRectInfo1", maskBitmaps[1][pieceShape[1]].getWidth() + " " + maskBitmaps[1][pieceShape[1]].getHeight());
        canvas.drawBitmap(maskBitmaps[2][pieceShape[2]], nearOffset, farOffset, paint);
        Logger2.e("shapeRectInfo2", maskBitmaps[2][pieceShape[2]].getWidth() + " " + maskBitmaps[2][pieceShape[2]].getHeight());
        canvas.drawBitmap(maskBitmaps[3][pieceShape[3]], edgeOffset, nearOffset, paint);
        Logger2.e("shapeRectInfo3", maskBitmaps[3][pieceShape[3]].getWidth() + " " + maskBitmaps[3][pieceShape[3]].getHeight());
        return bitmap;
    }

    /**
     * With a parent view, every piece first records its child index there as mergeCount, and
     * members of a group view take the group's index, so the z-order can be rebuilt on resume. The
     * time is counted before serializing, so the JSON includes it. The JSON and counts are
     * computed on the caller's thread, and only the database write goes to the game's single
     * thread, which runs writes in the order they were submitted. A
     * ConcurrentModificationException is recorded and that save is dropped.
     */
    public void save(FrameLayout parentView, boolean sync) {
        try {
            if (parentView != null) {
                int childCount = parentView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = parentView.getChildAt(i);
                    if (childAt instanceof JigsawPieceView) {
                        if (childAt instanceof PieceGroup) {
                            List<JigsawPieceView> pieces = ((PieceGroup) childAt).getPieceGroup();
                            for (JigsawPieceView pieceItem : pieces) {
                                pieceItem.mergeCount = i;
                            }
                        } else {
                            ((JigsawPieceView) childAt).mergeCount = i;
                        }
                    }
                }
            }
            counterGameOpTime();
            GameContent gameContent = new GameContent(board, topBarHeight);
            String json = new Gson().toJson(gameContent);
            int costTime = (int) board.costTime;
            int allCount = board.checkPieces.size();
            int filled = 0;
            for (JigsawPieceView piece : board.checkPieces) {
                if (!piece.isFree) filled++;
            }
            final int filledCount = filled;
            ThreadPools.getInstance().getSingleThreadForGame().execute(() -> saveStage(json, costTime, allCount, filledCount));
        } catch (ConcurrentModificationException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Writes the board's JSON into the stage row that a resume reads (stage.gameContent), with its
     * time and how many pieces are placed.
     */
    private void saveStage(String gameContentJson, int costTime, int allCount, int filledCount) {
        stage.gameContent = gameContentJson;
        stage.costTime = costTime;
        stage.has_played = true;
        stage.allCount = allCount;
        stage.filledCount = filledCount;
        stage.lastEditTime = System.currentTimeMillis();
        DatabaseManager.getInstance().getStageDao().insert(stage);
    }

    /**
     * Only resumed, non-journey games are considered. The conditions are: between 10% and 80% of
     * cells placed, at least 6 whole minutes played, and the A/B test applied, which is checked
     * last. For example, 30 of 100 placed after 400000 ms (6 minutes) qualifies, and the tray is
     * reordered from the top-left corner.
     */
    public final void applyReEnterEasy(GameContent gameContent) {
        try {
            if (gameContent != null && !stage.isJourneyGame()) {
                float solidCount = board.solidSequence.size() * 1.0F;
                int gridWidth = board.gridWidth;
                float solidRate = solidCount / (gridWidth * gridWidth);
                long playMinutes = playTime / 1000L / 60L;
                if (solidRate > 0.100001F && solidRate < 0.7999999F && playMinutes >= 6L && AbTest.INSTANCE.getReEnterEasy().isApply()) {
                    sortByLeftTopCorner();
                    return;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // 把右上角的两块拼图挪到托盘第二、三位，并让前三块不旋转
    public final void moveCornerPiecesToFront() {
        try {
            // Looks for the pieces in columns 0 and 1 of the last row, puts them at tray positions
            // 1 and 2, and resets the first three tray pieces to no rotation.
            ArrayList<JigsawPieceView> cornerList = new ArrayList<>();
            JigsawPieceView firstPiece = null;
            JigsawPieceView secondPiece = null;
            for (int i = 0; i < getPieces().size(); i++) {
                JigsawPieceView piece = getPieces().get(i);
                if (piece.column == 0 && piece.row == getGridWidth() - 1) {
                    firstPiece = piece;
                } else if (piece.column == 1 && piece.row == getGridWidth() - 1) {
                    secondPiece = piece;
                }
                if (firstPiece != null && secondPiece != null) {
                    break;
                }
            }
            cornerList.add(firstPiece);
            cornerList.add(secondPiece);
            getPieces().removeAll(cornerList);
            getPieces().addAll(1, cornerList);
            for (int i = 0; i < 3; i++) {
                getPieces().get(i).setDirection(0);
                getPieces().get(i).setRotation(0.0F);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Moves the cells returned by the traversal to the front of both the tray list and
     * appearedRclIndexes, in the same order, so the two lists stay parallel for
     * recoverPiecesContinue.
     */
    public final void sortByLeftTopCorner() {
        new ArrayList<>();
        int sideLength = stage.sideLength;
        List<Integer> sortedIndexes = GridTraversal.INSTANCE.reSortByLeftTopCorner(sideLength, board);
        ArrayList<JigsawPieceView> sortedPieces = new ArrayList<>();
        for (Integer index : sortedIndexes) {
            sortedPieces.add(getCheckPieceAt(index));
        }
        board.pieces.removeAll(sortedPieces);
        board.pieces.addAll(0, sortedPieces);
        board.appearedRclIndexes.removeAll(sortedIndexes);
        board.appearedRclIndexes.addAll(0, sortedIndexes);
    }

    /**
     * Clears the stage's saved progress and completion so it starts over, and removes it from the
     * finished set. For non-rotating, non-other game types it attaches the current rank id when a
     * rank is running. The row is written immediately.
     */
    public final void resetStageEntity(StageEntity stage) {
        stage.isCompleted = false;
        GlobalState.currentFinishIds.remove(stage.picId);
        stage.gameContent = "";
        stage.filledCount = 0;
        stage.lastEditTime = System.currentTimeMillis();
        try {
            if (!board.isRotate) {
                RankManager rankManager = RankManager.INSTANCE;
                if (rankManager.isValidRankInGame() && !GameType.isOtherType(stage.gameType)) {
                    stage.rankID = rankManager.getRankBean().getId();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        DatabaseManager.getInstance().getStageDao().insert(stage);
    }

    /**
     * If every piece is still in the tray there is nothing on the board, and it returns. Otherwise
     * each free board piece, or whole join group once, is shifted by the offset from
     * BoundaryCalculator without animation. Indexes into checkPieces equal grid cell indexes,
     * which is why hasChecked can be marked from join set members.
     */
    public void checkPiecesWhenGameStart(FrameLayout pieceLayout) {
        try {
            if (getPieces().size() == getCheckPieces().size()) {
                return;
            }
            boolean[] hasChecked = new boolean[getCheckPieces().size()];

            for (int i = 0; i < getCheckPieces().size(); i++) {
                JigsawPieceView piece = getCheckPieces().get(i);
                if (piece.isOutAdapter() && piece.isFree) {
                    if (hasChecked[i]) {
                        continue;
                    }
                    HashSet<Integer> integerIntegerMultiMap = getJoinMap().get(i);
                    ArrayList<JigsawPieceView> pieceViewList = new ArrayList<>();
                    if (integerIntegerMultiMap.size() <= 1) {
                        pieceViewList.add(piece);
                    } else {
                        for (Integer singlePieceIndex : integerIntegerMultiMap) {
                            hasChecked[singlePieceIndex] = true;
                        }
                        pieceViewList.add(piece.getRealPiece());
                    }
                    GridCell info = BoundaryCalculator.getPieceBoundaryInfo(pieceViewList, pieceLayout, this);
                    if (info == null) {
                        continue;
                    }
                    PuzzleGame.animatePieceMove(pieceViewList, info.offsetX, info.offsetY, false);
                } else {
                    hasChecked[i] = true;
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Decides whether only a few units remain, where a unit is a join group on the board or a
     * piece in the tray. It stops at once if any piece is animating, or after more than 5 units.
     * With at most 5 and at least one board group, it sets remainFewPiecesInImage and measures
     * each group's vertical extent.
     */
    public void checkPuzzleStatusBackPressed(int layoutHeight, RemainPiecesInfo info) {
        try {
            if (!board.gameOverHandled) {
                HashSet<Integer> countedIndexes = new HashSet<>();
                int outGroupCount = 0;
                int inTrayCount = 0;
                for (JigsawPieceView piece : getCheckPieces()) {
                    if (piece.isAnimating) {
                        info.remainFewPiecesInImage = false;
                        return;
                    }
                    if (piece.isOutAdapter() && piece.isFree) {
                        int index = piece.row * board.gridWidth + piece.column;
                        if (countedIndexes.contains(index)) {
                            continue;
                        }
                        HashSet<Integer> group = board.joinMap.get(index);
                        if (group != null && !group.isEmpty()) {
                            countedIndexes.addAll(group);
                            info.remainPieceUnitList.add(new RemainPiecesInfo.RemainPieceUnit().withIndexSet(group));
                            outGroupCount++;
                        }
                    } else if (!piece.isOutAdapter()) {
                        inTrayCount++;
                    }
                    if (outGroupCount + inTrayCount > 5) {
                        return;
                    }
                }
                if (inTrayCount + outGroupCount <= 5 && outGroupCount > 0) {
                    info.remainFewPiecesInImage = true;
                    for (RemainPiecesInfo.RemainPieceUnit unit : info.remainPieceUnitList) {
                        // Vertical extent of each group. For an upright 100-high piece at
                        // translationY 300 in a 1000-high layout: space below 600, startY 300,
                        // bottomY 400. A turned piece 120 high and 100 wide adds (120 - 100) / 2 =
                        // 10 to its top. minPiecesHeight keeps the shortest group height.
                        unit.bottomY = Integer.MIN_VALUE;
                        for (Integer index : unit.indexSet) {
                            JigsawPieceView piece = getCheckPieceAt(index);
                            boolean upright = piece.getDirection() % 180 == 0;
                            int visibleHeight = upright ? piece.getHeight() : piece.getWidth();
                            int rotateOffset;
                            if (upright) {
                                rotateOffset = 0;
                            } else {
                                rotateOffset = (piece.getHeight() - piece.getWidth()) / 2;
                            }
                            float bottomSpace = layoutHeight - (piece.getTranslationY() + visibleHeight);
                            float offset = rotateOffset;
                            unit.translationY = Math.min(unit.translationY, (int) (bottomSpace - offset));
                            unit.startY = Math.min(unit.startY, (int) piece.getTranslationY() + rotateOffset);
                            unit.bottomY = Math.max(unit.bottomY,
                                    (int) (piece.getTranslationY() + piece.getHeight() + offset));
                            Logger2.e("remainUnit " + unit.startY + " " + unit.bottomY);
                        }
                        info.minPiecesHeight = Math.min(info.minPiecesHeight, unit.bottomY - unit.startY);
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //非幂等，只能初始化加载一次
    public final boolean loadPuzzlePieces(BaseActivity activity, StageEntity stage, boolean isSteped, SolutionSize solutionSize, int deviceType, boolean isRetry) {

        // The whole load holds the instance lock, as shufflePieces and checkGameOver do.
        synchronized (this) {

            GlobalState.entryTileGame = false;
            isJigsawActivity = activity instanceof JigsawPuzzleActivityInterface;
            GlobalState.startGameInSession = true;
            maxChipHeight = 0;
            int boardWidth = stage.sideLength;
            puzzle = PuzzleResourceLoader.loadPuzzleNew2(activity, boardWidth);
            // The OutOfMemoryError is thrown before the try block below, so it reaches the caller
            // without the retry.
            if (puzzle == null) {
                throw new OutOfMemoryError();
            }

            // The canvas is 960, 1920 or otherwise 1440 pixels square. pieceWidth uses integer
            // division: 1440 / 7 = 205, leaving 5 pixels unused at the far edges.
            int canvasWidth = solutionSize == SolutionSize.SOLUTION_960 ? 960 : (solutionSize == SolutionSize.SOLUTION_1920 ? 1920 : 1440);
            int pieceWidth = canvasWidth / boardWidth;
            int doublePieceWidth = pieceWidth * 2;
            int halfPieceWidth = pieceWidth / 2;
            float canvasSize = canvasWidth;
            boardScale = canvasSize / boardWidth;

            PieceDimensions dimensions = PieceDimensions.INSTANCE;
            // Tab height relative to anchor width, scaled to pieceWidth. The +0.9 then truncation
            // rounds a fraction of 0.1 or more up, so 40.2 becomes 41. The result is two tabs plus
            // one cell, for example 2 * 41 + 205.
            maxChipHeight = (int) (pieceWidth * dimensions.getBaseTabHeight() / dimensions.getBaseAnchorWidth() + 0.9f) * 2 + pieceWidth;

            // Fresh starts only. Rotation comes from a preference (never for block games), and a
            // rotating game of type 1 becomes type 0. The stage is reset, and grids at least 6
            // wide without rotation get special shapes; the hint is on only the first time the
            // player ever sees them.
            if (isSteped) {
                board.isRotate = (!GameType.isBlockType(stage.gameType) && PrefsStore.getBoolean("SP_IS_ROTATE", false));
                if (board.isRotate && stage.gameType == 1) {
                    stage.gameType = 0;
                }

                resetStageEntity(stage);
                int pieceCount = board.initUnlockedPiecesCount = boardWidth * boardWidth;
                if (stage.gameType != 0) {
                    board.initUnlockedPiecesCount = pieceCount;
                }
                if (boardWidth >= 6 && !board.isRotate) {
                    boolean showedSkinShape = PrefsStore.getBoolean("SP_EVER_USE_SPECIAL_SHAPE", false);
                    isHintOn = !showedSkinShape;
                    PrefsStore.setBoolean("SP_EVER_USE_SPECIAL_SHAPE", true);
                    board.otherShapeInfo = SpecialShapeInfo.generateShapeInfo(boardWidth, isHintOn);
                }
            }

            // Type 1 is always stored as type 0 from here on.
            if (stage.gameType == 1) {
                stage.gameType = 0;
            }

            this.isStepGame = isSteped;
            GameSession.getInstance().setGameContent(null);

            GameContent gameContent;
            // A resume parses the saved JSON into the session and board. If parsing fails,
            // gameContent is null and the pieces are built as for a new game.
            if (!TextUtils.isEmpty(stage.gameContent)) {
                gameContent = JsonParser.parseObject(stage.gameContent, GameContent.class);
                if (gameContent != null) {
                    GameSession.getInstance().setGameContent(gameContent);
                    board.setProperty(gameContent);
                }
            } else {
                gameContent = null;
            }

            boolean inValidRankEvent = stage.isInValidRankEvent();
            if (inValidRankEvent) {
                RankManager.INSTANCE.getRankIndex();
            }

            // sessionCount rises once per app launch, because sessionTime is then set to the
            // launch time.
            if (board.sessionTime != MyApplication.getInstance().getAppStartTime()) {
                board.sessionCount++;
                board.sessionTime = MyApplication.getInstance().getAppStartTime();
            }
            board.neverMovedPiece = !stage.everMovePiece;
            board.gridWidth = boardWidth;
            board.picId = stage.picId;
            board.mode = stage.mode;
            board.gameId = stage.gameId;
            SpecialShapeInfo otherShapeInfo = board.otherShapeInfo;

            View decorView = activity.getWindow().getDecorView();
            // The adapter uses the decor view's size. It and stage are set before
            // getTopBarVisibleHeight and adaptNormalScreenParams, which both receive this.
            this.screenAdapter = new PuzzleScreenAdapter(activity, decorView.getHeight(), decorView.getWidth(), deviceType);

            this.stage = stage;
            topBarHeight = (int) TopBarLayout.INSTANCE.getTopBarVisibleHeight(MyApplication.getInstance(), this);
            this.screenAdapter.adaptNormalScreenParams(activity, this);

            AssetManager assetManager = activity.getAssets();

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // At the 960 size the source decodes at half resolution. Any image not exactly
                // canvasWidth square is then scaled to it.
                options.inSampleSize = solutionSize == SolutionSize.SOLUTION_960 ? 2 : 1;
                Bitmap bitmapFromAsset = ImageLoader.loadOriginImage(PuzzleUtils.getOriginPicId(stage.picId), options);
                // A missing or zero-width image is thrown as OutOfMemoryError, so it takes the
                // same recovery path as a real memory failure.
                if (bitmapFromAsset != null && bitmapFromAsset.getWidth() > 0) {
                    if (bitmapFromAsset.getWidth() != canvasWidth || bitmapFromAsset.getHeight() != canvasWidth) {
                        bitmapFromAsset = Bitmap.createScaledBitmap(bitmapFromAsset, canvasWidth, canvasWidth, true);
                    }
                } else {
                    if (bitmapFromAsset == null) {
                        FirebaseCrashlytics.getInstance().recordException(new NullPointerException("bitmap null"));
                    }
                    throw new OutOfMemoryError();
                }

                // The mask atlas size depends on the cell size; see getMaskAnchorWidth.
                MaskSize maskAnchorWidth = this.getMaskAnchorWidth(boardScale);

                // If building the special shape manager fails, the failure is recorded and the
                // manager stays null.
                SpecialShapeManager otherShapeManager = null;
                if (otherShapeInfo != null) {
                    try {
                        otherShapeManager = new SpecialShapeManager(otherShapeInfo, assetManager, maskAnchorWidth);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                Logger2.e("maskAnchorWidth = " + maskAnchorWidth.getWidth());
                Bitmap maskBitmapX;
                // The stream is closed by try-with-resources. The atlas is recycled once it has
                // been split into slices.
                try (InputStream maskStream = assetManager.open(PuzzleResourceLoader.getNewMaskPath(maskAnchorWidth))) {
                    maskBitmapX = BitmapFactory.decodeStream(maskStream);
                }
                Bitmap[][] maskBitmaps = splitMaskBitmaps(maskBitmapX, maskAnchorWidth);
                if (!maskBitmapX.isRecycled()) {
                    maskBitmapX.recycle();
                }

                if (otherShapeManager != null) {
                    otherShapeManager.dealWithNormalShapeAdapter(this, puzzle);
                }

                // One square bitmap per edge shape code 0 to 4, in this order, at one cell's size.
                // puzzle.pieceShapes entries index into it.
                Bitmap[] bitmapShapeArray = new Bitmap[]{
                        ShapeBitmapUtils.getBitmapFromVectorDrawable(activity, DrawableIds.straight, pieceWidth, pieceWidth),
                        ShapeBitmapUtils.getBitmapFromVectorDrawable(activity, DrawableIds.tab_right, pieceWidth, pieceWidth),
                        ShapeBitmapUtils.getBitmapFromVectorDrawable(activity, DrawableIds.tab_left, pieceWidth, pieceWidth),
                        ShapeBitmapUtils.getBitmapFromVectorDrawable(activity, DrawableIds.slot_right, pieceWidth, pieceWidth),
                        ShapeBitmapUtils.getBitmapFromVectorDrawable(activity, DrawableIds.slot_left, pieceWidth, pieceWidth)
                };

                // Mode 1 also keeps a mosaic of the picture as the guide image.
                if (stage.mode == 1) {
                    board.guideBitmap = ShapeBitmapUtils.getNormalMosaic(bitmapFromAsset);
                }

                int boxWidth = screenAdapter.shouldAdapt ? screenAdapter.adaptWidth : activity.getResources().getDimensionPixelSize(DimenRes.dp_340);

                // Board pixels per canvas pixel. For example, a 1020-pixel box on a 1440 canvas
                // gives about 0.708.
                float finalScale = boxWidth / canvasSize;
                this.board.scale = finalScale;

                Paint curveBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                curveBitmapPaint.setAntiAlias(true);
                curveBitmapPaint.setFilterBitmap(true);
                // DST_IN keeps the destination only where the source is opaque, so the outline
                // bitmap drawn last trims the piece to its shape.
                curveBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                ContextWrapper context;
                if (MyApplication.getInstance() == null) {
                    context = activity;
                } else {
                    context = MyApplication.getInstance();
                }

                String[][] shapePaths = JigsawShapes.INSTANCE.getShapePaths();

                TileSettings.INSTANCE.getTilePairCount();

                PieceStrokeBuilder shapeStrokeBuilder = new PieceStrokeBuilder();

                // Builds one view per cell in index order. Leaving the screen with back stops the
                // build part way and returns false.
                for (int i = 0; i < boardWidth * boardWidth; i++) {

                    if (activity.isDestroyedByPressBack()) {
                        return false;
                    }
                    final StarShadowView starShadowView = new StarShadowView(context);

                    int column = i % boardWidth;
                    int row = i / boardWidth;

                    starShadowView.column = column;
                    starShadowView.row = row;

                    int[] pieceShape = puzzle.pieceShapes[i];

                    Pair<Rect, float[][]> infoPair = computePieceBounds(i, puzzle, pieceWidth, halfPieceWidth,
                            otherShapeManager);

                    Rect bounds = infoPair.first;
                    int columnStart = pieceWidth * column;
                    // Piece bitmaps live in a frame twice the cell size, centred on the cell, so
                    // the frame's origin is half a cell up and left of the cell. With pieceWidth
                    // 240, column 2 and bounds.left 90, the cut starts at 480 + 90 - 120 = 450.
                    int startSplitX = bounds.left + columnStart - halfPieceWidth;
                    int rowStart = pieceWidth * row;
                    int startSplitY = rowStart + bounds.top - halfPieceWidth;
                    // Width and height are clipped so the cut never runs past the image's right or
                    // bottom edge.
                    int splitWidth = Math.min(bounds.width(),
                            bitmapFromAsset.getWidth() - (columnStart + bounds.left - halfPieceWidth));
                    int splitHeight = Math.min(bounds.height(),
                            bitmapFromAsset.getHeight() - (rowStart + bounds.top - halfPieceWidth));
                    Bitmap segmentBitmap = Bitmap.createBitmap(bitmapFromAsset, startSplitX, startSplitY, splitWidth, splitHeight);
                    Bitmap tempPieceBitmap = ShapeBitmapUtils.getSplitBitmapTest(new Bitmap[]{bitmapShapeArray[pieceShape[0]],
                            bitmapShapeArray[pieceShape[1]], bitmapShapeArray[pieceShape[2]], bitmapShapeArray[pieceShape[3]]}, doublePieceWidth);

                    // The special shape manager may supply a replacement outline bitmap and the
                    // mask slices. Without a replacement, the vector-built outline stays.
                    kotlin.Pair bitmapAndMaskComponents = otherShapeManager.getSpecialBitmapAndMaskComponents(this, pieceShape,
                            starShadowView, shapePaths, maskBitmaps, doublePieceWidth);
                    if (bitmapAndMaskComponents.getFirst() != null) {
                        tempPieceBitmap = (Bitmap) bitmapAndMaskComponents.getFirst();
                    }
                    Bitmap strokeBitmap = Bitmap.createBitmap(tempPieceBitmap,
                            bounds.left, bounds.top, bounds.width(), bounds.height());
                    Bitmap pieceBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                    pieceBitmap.setHasAlpha(true);
                    Canvas canvas = new Canvas(pieceBitmap);
                    segmentBitmap.setHasAlpha(true);
                    // The composed mask is scaled to the double-size frame and cropped to the same
                    // bounds as the image cut, so both line up pixel for pixel.
                    Bitmap tempMaskBitmap = Bitmap.createBitmap(Bitmap.createScaledBitmap(ShapeBitmapUtils.getMaskBitmap((Bitmap[]) bitmapAndMaskComponents.getSecond(),
                            maskAnchorWidth), doublePieceWidth, doublePieceWidth, true), bounds.left,
                            bounds.top, bounds.width(), bounds.height());
                    // The drawing order matters: the image, then the mask over it, then the
                    // outline with DST_IN to trim everything to the shape.
                    canvas.drawBitmap(segmentBitmap, 0.0F, 0.0F, null);
                    Rect drawRect = new Rect(0, 0, pieceBitmap.getWidth(), pieceBitmap.getHeight());
                    canvas.drawBitmap(tempMaskBitmap, null, drawRect, null);
                    canvas.drawBitmap(strokeBitmap, null, drawRect, curveBitmapPaint);
                    starShadowView.imgPiece.setImageBitmap(pieceBitmap);

                    starShadowView.originRects = infoPair.second;

                    FrameLayout holderLayout = new FrameLayout(context);
                    starShadowView.viewHolder = new PieceListAdapter.PieceViewHolder(holderLayout);

                    if (DebugInfoHelper.isShowDebugInfo()) {
                        TextView indexView = starShadowView.tvIndex;
                        if (indexView != null) {
                            indexView.setText(String.valueOf(i + 1));
                        }
                    }

                    // Resting position of the piece's bitmap origin on the board, in board pixels.
                    float splitX = startSplitX;
                    float anchorFirst = splitX * finalScale;
                    float splitY = startSplitY;
                    float anchorSecond = splitY * finalScale;
                    float rowOrigin = canvasWidth * row * 1.0F / getGridWidth();
                    // Bottom overhang beyond the cell minus top overhang. With canvas 1440 and
                    // width 6 in row 1: 200 + 320 - 480 - (240 - 200) = 0, an overhang of 40 on
                    // each side. overflowX works the same way horizontally.
                    starShadowView.overflowY = startSplitY + splitHeight - (boardScale + rowOrigin) - (rowOrigin - splitY);
                    float columnOrigin = canvasWidth * column * 1.0F / getGridWidth();
                    starShadowView.overflowX = startSplitX + splitWidth - (boardScale + columnOrigin) - (columnOrigin - splitX);
                    starShadowView.setGridWidth(splitWidth);
                    starShadowView.setGridHeight(splitHeight);
                    starShadowView.setStartSplitX(startSplitX);
                    starShadowView.setStartSplitY(startSplitY);
                    // setPieceIndex and setPieceKind receive the truncated anchor coordinates.
                    starShadowView.setPieceIndex((int) anchorFirst);
                    starShadowView.setPieceKind((int) anchorSecond);
                    starShadowView.baseX = anchorFirst;
                    starShadowView.baseY = anchorSecond;
                    starShadowView.spanX = bounds.width();
                    starShadowView.spanY = bounds.height();

                    shapeStrokeBuilder.getStrokeLocation(i, starShadowView, canvasWidth, boardWidth, finalScale, puzzle, otherShapeManager);
                    // Only classic or untemplated pieces raise maxChipHeight.
                    if ("classic".equals(starShadowView.getChipTemplateType()) || TextUtils.isEmpty(starShadowView.getChipTemplateType())) {
                        maxChipHeight = Math.max(starShadowView.spanY, maxChipHeight);
                    }

                    // Resume: state is copied from the saved entry for cell i. A placed piece
                    // keeps direction 0, whatever was saved.
                    if (gameContent != null) {
                        PieceInfo info = gameContent.pieceInfoList.get(i);
                        starShadowView.isFree = info.canMove;
                        starShadowView.setOutAdapter(info.isOutAdapter);
                        starShadowView.setDirection(starShadowView.isFree ? info.direction : 0);
                        starShadowView.setPieceState(info.leftStart);
                        starShadowView.setPieceLayer(info.topStart);
                        starShadowView.mergeCount = info.layerIndex;
                        starShadowView.setLayer(info.groupLayer);
                        starShadowView.setTileType(info.tileType);
                        starShadowView.setTileMerged(info.isTileMerged);
                        // The assignment sits on the right of &&, so the element count is copied only
                        // during a valid rank event.
                        if (inValidRankEvent && (starShadowView.anchorIndex = info.elementCount) > 0) {
                            board.hasRankElements = true;
                        }

                        if (info.isSpeedUp) {
                            starShadowView.setSpeedUp(true);
                            starShadowView.showShadow();
                        }
                    } else if (board.isRotate) {
                        starShadowView.setDirection(new Random().nextInt(4) * 90);
                    }
                    starShadowView.setRotation(starShadowView.getDirection());

                    starShadowView.setShadowBimap(pieceBitmap, boardWidth);

                    // Pieces are appended in cell order, so getCheckPieceAt(i) returns cell i.
                    // Almost every index lookup in this class depends on that.
                    getCheckPieces().add(starShadowView);
                    // Every border piece is an edge piece (isSolo), and the four corners are also
                    // boxed.
                    if (starShadowView.column == 0 || starShadowView.row == 0 || starShadowView.column == getGridWidth() - 1
                            || starShadowView.row == getGridWidth() - 1) {
                        starShadowView.isSolo = true;
                        if (starShadowView.column == 0 || starShadowView.column == getGridWidth() - 1) {
                            if (starShadowView.row == 0 || starShadowView.row == getGridWidth() - 1) {
                                starShadowView.setBoxed(true);
                            }
                        }
                    }

                    // Only free pieces still in the tray go into the tray list. On a resume, group
                    // views are added later by recoverPiecesContinue.
                    if (starShadowView.isFree && !starShadowView.isOutAdapter()) {
                        getPieces().add(starShadowView);
                    }
                    int index = starShadowView.row * getGridWidth() + starShadowView.column;
                    // A new game starts every cell in its own one-element join group. A resume
                    // keeps the map restored from the saved board.
                    if (gameContent == null) {
                        HashSet<Integer> list = new HashSet<>();
                        list.add(index);
                        getJoinMap().put(index, list);
                    }
                }

                // Rank elements are set up only for fresh, non-rotating, non-other, non-journey
                // games during a valid rank.
                if (isSteped && !board.isRotate && !GameType.isOtherType(stage.gameType) && !stage.isJourneyGame()) {
                    RankManager rankManager = RankManager.INSTANCE;
                    if (rankManager.isValidRankInGame()) {
                        try {
                            PieceUtils.init(this, rankManager.getFakeRankConfig());
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }

                // Runs after every piece exists, because the reorder looks up pieces by index.
                applyReEnterEasy(gameContent);
                lastStartTime = System.currentTimeMillis();

                return true;
            } catch (IOException ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                return false;
            } catch (OutOfMemoryError e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                if (Build.VERSION.SDK_INT != 26) {
                    System.gc();
                }
                if (!isRetry) {
                    int screenWidth = board.screenWidth;
                    board = new PuzzleBoard();
                    board.screenWidth = screenWidth;

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    return loadPuzzlePieces(activity, stage, isSteped, solutionSize, deviceType, true);
                }
                return false;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }
        }
    }

    /**
     * Multiplies the cell size by about the square root of two, the cell's diagonal, and picks the
     * largest mask whose width fits, checking from largest down.
     */
    public MaskSize getMaskAnchorWidth(float boardScale) {
        float tempScale = boardScale * 1.414f;
        if (tempScale >= MaskSize.MASK384.getWidth()) {
            return MaskSize.MASK384;
        } else if (tempScale >= MaskSize.MASK192.getWidth()) {
            return MaskSize.MASK192;
        } else {
            return MaskSize.MASK96;
        }
    }

    /**
     * 初始化拼图基础相关信息，锚点偏移量，占位尺寸
     */
    public final Pair<Rect, float[][]> computePieceBounds(int index, PuzzleNew2 puzzleNew2, int sideLength, int shapeRadius, SpecialShapeManager otherShapeManager) {
        // Shape sizes relative to anchor width: tab height, slot height, and the widths of the tab
        // curve outside and inside.
        PieceDimensions lookup = PieceDimensions.INSTANCE;
        float widthClosed = lookup.getBaseSlotHeight() / lookup.getBaseAnchorWidth();
        float heightClosed = lookup.getBaseTabHeight() / lookup.getBaseAnchorWidth();
        float smallDisToAxis = lookup.getBaseCurveSmallDisToAxis();
        float widthOutside = (lookup.getBaseCurveLargeDisToAxis() + smallDisToAxis) / lookup.getBaseAnchorWidth();
        float widthInside = lookup.getBaseCurveSmallDisToAxis() / lookup.getBaseAnchorWidth();
        float heightOutside = lookup.getBaseCurveLargeDisToAxis() / lookup.getBaseAnchorWidth();
        int[] pieceShapes = puzzleNew2.pieceShapes[index];

        // 顺序：上、右、下、左
        int[] pieceUnits = new int[4];
        // Units are positions in the double-size frame, where the cell spans shapeRadius to 3 *
        // shapeRadius; a 240 cell spans 120 to 360. A straight edge stops at the cell. A tab or
        // slot extends outward by its height times sideLength, with +0.9 rounding a fraction of
        // 0.1 or more up.
        if (pieceShapes[0] == ShapeType.LINE.getType()) {
            pieceUnits[0] = shapeRadius;
        } else if (pieceShapes[0] != ShapeType.SLOTLEFT.getType() &&
                pieceShapes[0] != ShapeType.SLOTRIGHT.getType()) {
            pieceUnits[0] = shapeRadius - (int) (sideLength * heightClosed + 0.9f);
        } else {
            pieceUnits[0] = shapeRadius - (int) (sideLength * widthClosed + 0.9f);
        }

        if (pieceShapes[1] == ShapeType.LINE.getType()) {
            pieceUnits[1] = shapeRadius * 3;
        } else if (pieceShapes[1] != ShapeType.SLOTLEFT.getType() &&
                pieceShapes[1] != ShapeType.SLOTRIGHT.getType()) {
            pieceUnits[1] = shapeRadius * 3 + (int) (sideLength * heightClosed + 0.9f);
        } else {
            pieceUnits[1] = shapeRadius * 3 + (int) (sideLength * widthClosed + 0.9f);
        }

        if (pieceShapes[2] == ShapeType.LINE.getType()) {
            pieceUnits[2] = shapeRadius * 3;
        } else if (pieceShapes[2] != ShapeType.SLOTLEFT.getType() &&
                pieceShapes[2] != ShapeType.SLOTRIGHT.getType()) {
            pieceUnits[2] = shapeRadius * 3 + (int) (sideLength * heightClosed + 0.9f);
        } else {
            pieceUnits[2] = shapeRadius * 3 + (int) (sideLength * widthClosed + 0.9f);
        }

        if (pieceShapes[3] == ShapeType.LINE.getType()) {
            pieceUnits[3] = shapeRadius;
        } else if (pieceShapes[3] != ShapeType.SLOTLEFT.getType() &&
                pieceShapes[3] != ShapeType.SLOTRIGHT.getType()) {
            pieceUnits[3] = shapeRadius - (int) (sideLength * heightClosed + 0.9f);
        } else {
            pieceUnits[3] = shapeRadius - (int) (sideLength * widthClosed + 0.9f);
        }

        // Special shapes override the extents of the cells around them: slot sizes on the four
        // neighbours, and tab sizes on every side of the centre cell.
        if (otherShapeManager != null && otherShapeManager.getShapeInfo() != null) {
            SpecialShapeInfo shapeInfo = otherShapeManager.getShapeInfo();
            for (int i = 0; i < otherShapeManager.getShapeInfo().shapeItems.size(); i++) {

                SpecialShapeInfo.ShapeItem shapeItem = otherShapeManager.getShapeInfo().shapeItems.get(i);
                SpecialShapeDetail shapeDetail = otherShapeManager.getShapeDetailMap().get(shapeItem.shapeType);
                if (shapeDetail == null) {
                    continue;
                }
                if (index == shapeInfo.getBottomIndex(i, getGridWidth())) {
                    pieceUnits[0] = shapeRadius - (int) (shapeDetail.getBottomSlotFactor() * sideLength + 0.9f);
                } else if (index == shapeInfo.getTopIndex(i, getGridWidth())) {
                    pieceUnits[2] = shapeRadius * 3 + (int) (shapeDetail.getTopSlotFactor() * sideLength + 0.9f);
                } else if (index == shapeInfo.getLeftIndex(i)) {
                    pieceUnits[1] = shapeRadius * 3 + (int) (shapeDetail.getLeftSlotFactor() * sideLength + 0.9f);
                } else if (index == shapeInfo.getRightIndex(i)) {
                    pieceUnits[3] = shapeRadius - (int) (shapeDetail.getRightSlotFactor() * sideLength + 0.9f);
                } else if (index == shapeInfo.getCenterIndex(i)) {
                    float side = sideLength;
                    pieceUnits[0] = shapeRadius - (int) (shapeDetail.getTopTabFactor() * side + 0.9f);
                    int farBound = shapeRadius * 3;
                    pieceUnits[1] = (int) (shapeDetail.getRightTabFactor() * side + 0.9f) + farBound;
                    pieceUnits[2] = farBound + (int) (shapeDetail.getBottomTabFactor() * side + 0.9f);
                    pieceUnits[3] = shapeRadius - (int) (shapeDetail.getLeftTabFactor() * side + 0.9f);
                }
            }
        }

        Rect anchorRect = new Rect(pieceUnits[3], pieceUnits[0], pieceUnits[1], pieceUnits[2]);
        List<RectF> rectList = new ArrayList<>();

        // 边为凹槽或直线时为 true
        boolean[] isSlotIndex = new boolean[4];
        for (int itemIndex = 0; itemIndex < 4; itemIndex++) {
            isSlotIndex[itemIndex] = pieceShapes[itemIndex] == ShapeType.SLOTLEFT.getType() || pieceShapes[itemIndex] == ShapeType.SLOTRIGHT.getType() || pieceShapes[itemIndex] == ShapeType.LINE.getType();
        }
        // Distance from the top of the bounds to the top of the cell: 0 for a straight top,
        // otherwise the tab or slot height.
        int pieceYTOffset;
        if (pieceShapes[0] != ShapeType.SLOTRIGHT.getType() && pieceShapes[0] != ShapeType.SLOTLEFT.getType()) {
            if (pieceShapes[0] == ShapeType.LINE.getType()) {
                pieceYTOffset = 0;
            } else {
                pieceYTOffset = (int) (sideLength * heightClosed + 0.9f);
            }
        } else {
            pieceYTOffset = (int) (sideLength * widthClosed + 0.9f);
        }
        int pieceXLROffset;
        if (pieceShapes[3] != ShapeType.SLOTRIGHT.getType() && pieceShapes[3] != ShapeType.SLOTLEFT.getType()) {
            if (pieceShapes[3] != ShapeType.LINE.getType()) {
                pieceXLROffset = (int) (heightClosed * sideLength + 0.9f);
            } else {
                pieceXLROffset = 0;
            }
        } else {
            pieceXLROffset = (int) (widthClosed * sideLength + 0.9f);
        }

        float leftOffset = pieceXLROffset;
        float radius = shapeRadius;
        // Tab curves sit centred on each edge. largeOffset and smallOffset are where the outer and
        // inner curve widths start, measured from the cell's near corner.
        float largeOffset = (1.0F - heightOutside * 2.0F) * radius;
        float largeLeft = leftOffset + largeOffset;
        float smallOffset = (1.0F - widthInside * 2.0F) * radius;
        float smallLeft = leftOffset + smallOffset;
        float topOffset = pieceYTOffset;
        float largeTop = largeOffset + topOffset;
        float smallTop = smallOffset + topOffset;

        // Builds touch rects in two passes, vertical then horizontal. Each pass adds the cell body
        // when at least one of its two edges is flat. Only when both passes find tabs at both ends
        // is the plain cell body added at the end.
        boolean hasAdd;
        boolean topFlat = isSlotIndex[0];
        if (topFlat && isSlotIndex[2]) {
            rectList.add(new RectF(leftOffset, 0, pieceXLROffset + sideLength, anchorRect.height()));
            hasAdd = true;
        } else if (!topFlat && !isSlotIndex[2]) {
            int topShape = pieceShapes[0];
            if (topShape != pieceShapes[2]) {
                if (topShape == ShapeType.TABLEFT.getType()) {
                    rectList.add(new RectF(largeLeft, 0, sideLength * widthOutside + largeLeft, anchorRect.height()));
                } else {
                    rectList.add(new RectF(smallLeft, 0, sideLength * widthOutside + smallLeft, anchorRect.height()));
                }
            } else if (topShape == ShapeType.TABLEFT.getType()) {
                float curveWidth = sideLength * widthOutside;
                rectList.add(new RectF(largeLeft, 0, largeLeft + curveWidth, topOffset));
                rectList.add(new RectF(smallLeft, pieceYTOffset + sideLength, curveWidth + smallLeft, anchorRect.height()));
            } else {
                float curveWidth = sideLength * widthOutside;
                rectList.add(new RectF(smallLeft, 0, smallLeft + curveWidth, topOffset));
                rectList.add(new RectF(largeLeft, pieceYTOffset + sideLength, curveWidth + largeLeft, anchorRect.height()));
            }
            hasAdd = false;
        } else {
            if (topFlat) {
                float bottomEdge = pieceYTOffset + sideLength;
                rectList.add(new RectF(leftOffset, 0, pieceXLROffset + sideLength, bottomEdge));
                if (pieceShapes[2] == ShapeType.TABRIGHT.getType()) {
                    rectList.add(new RectF(largeLeft, bottomEdge, sideLength * widthOutside + largeLeft, anchorRect.height()));
                } else {
                    rectList.add(new RectF(smallLeft, bottomEdge, sideLength * widthOutside + smallLeft, anchorRect.height()));
                }
            } else {
                rectList.add(new RectF(leftOffset, topOffset, pieceXLROffset + sideLength, anchorRect.height()));
                if (pieceShapes[0] == ShapeType.TABLEFT.getType()) {
                    rectList.add(new RectF(largeLeft, 0, sideLength * widthOutside + largeLeft, topOffset));
                } else {
                    rectList.add(new RectF(smallLeft, 0, sideLength * widthOutside + smallLeft, topOffset));
                }
            }
            hasAdd = true;
        }

        boolean rightFlat = isSlotIndex[1];
        if (rightFlat && isSlotIndex[3]) {
            rectList.add(new RectF(0, topOffset, anchorRect.width(), pieceYTOffset + sideLength));
            hasAdd = true;
        } else if (!rightFlat && !isSlotIndex[3]) {
            int rightShape = pieceShapes[1];
            if (rightShape != pieceShapes[3]) {
                if (rightShape == ShapeType.TABLEFT.getType()) {
                    rectList.add(new RectF(0, largeTop, anchorRect.width(), sideLength * widthOutside + largeTop));
                } else {
                    rectList.add(new RectF(0, smallTop, anchorRect.width(), sideLength * widthOutside + smallTop));
                }
            } else if (rightShape == ShapeType.TABLEFT.getType()) {
                float curveWidth = sideLength * widthOutside;
                rectList.add(new RectF(pieceXLROffset + sideLength, largeTop, anchorRect.width(), largeTop + curveWidth));
                rectList.add(new RectF(0, smallTop, leftOffset, curveWidth + smallTop));
            } else {
                float curveWidth = sideLength * widthOutside;
                rectList.add(new RectF(pieceXLROffset + sideLength, smallTop, anchorRect.width(), smallTop + curveWidth));
                rectList.add(new RectF(0, largeTop, leftOffset, curveWidth + largeTop));
            }
        } else {
            if (rightFlat) {
                rectList.add(new RectF(leftOffset, topOffset, anchorRect.width(), pieceYTOffset + sideLength));
                if (pieceShapes[3] == ShapeType.TABRIGHT.getType()) {
                    rectList.add(new RectF(0, largeTop, leftOffset, sideLength * widthOutside + largeTop));
                } else {
                    rectList.add(new RectF(0, smallTop, leftOffset, sideLength * widthOutside + smallTop));
                }
            } else {
                float rightEdge = pieceXLROffset + sideLength;
                rectList.add(new RectF(0, topOffset, rightEdge, pieceYTOffset + sideLength));
                if (pieceShapes[1] == ShapeType.TABLEFT.getType()) {
                    rectList.add(new RectF(rightEdge, largeTop, anchorRect.width(), sideLength * widthOutside + largeTop));
                } else {
                    rectList.add(new RectF(rightEdge, smallTop, anchorRect.width(), sideLength * widthOutside + smallTop));
                }
            }
            hasAdd = true;
        }

        if (!hasAdd) {
            rectList.add(new RectF(leftOffset, topOffset, pieceXLROffset + sideLength, pieceYTOffset + sideLength));
        }

        // Each rect is stored as left, top, width, height for originRects.
        float[][] sides = new float[rectList.size()][4];
        for (int i = 0; i < rectList.size(); i++) {
            RectF rectF = rectList.get(i);
            sides[i] = new float[]{rectF.left, rectF.top, rectF.width(), rectF.height()};
        }

        return new Pair<>(anchorRect, sides);
    }

    /**
     * Debug shortcut. It places every piece except the group of the last free piece in check
     * order. It then drops the placed pieces and groups from the tray, rebuilds solidSequence in
     * cell order, moves the placed views into solidLayout, and gives every placed cell one shared
     * join set.
     */
    public void debugFastComplete(FrameLayout pieceLayout, FrameLayout solidLayout) {

        List<JigsawPieceView> checkPieces = getCheckPieces();
        JigsawPieceView oldFreePiece = null;
        for (int i = checkPieces.size() - 1; i >= 0; i--) {
            JigsawPieceView piece = checkPieces.get(i);
            if (piece.isFree) {
                oldFreePiece = piece;
                break;
            }
        }

        List<JigsawPieceView> obsoleteList = getPieces();
        HashSet<Integer> targetList = new HashSet<>();
        if (oldFreePiece != null) {
            int lockIndex = oldFreePiece.column + oldFreePiece.row * getGridWidth();
            targetList.addAll(board.joinMap.get(lockIndex));
            for (int i = 0; i < checkPieces.size(); i++) {
                JigsawPieceView pieceView = checkPieces.get(i);
                int totalIndex = (pieceView.column) + (pieceView.row) * getGridWidth();
                if (targetList.contains(totalIndex)) {
                    continue;
                }
                setPieceSolid(pieceView);
                pieceView.setOutAdapter(true);
                pieceView.setScaleX(pieceView.baseScaleX);
                pieceView.setScaleY(pieceView.baseScaleY);
                pieceView.setVisibility(View.VISIBLE);
                pieceView.animate().alpha(1f).setDuration(0).start();
                if (board.isRotate) {
                    pieceView.setRotation(0);
                }
                pieceView.setTranslationX(pieceView.baseX);

                pieceView.setTranslationY(pieceView.baseY);

            }
            List<JigsawPieceView> finalSolidList = new ArrayList<>();
            for (JigsawPieceView item : obsoleteList) {
                int totalIndex = (item.column) + (item.row) * getGridWidth();
                if (item instanceof PieceGroup) {
                    JigsawPieceView firstPiece = ((PieceGroup) item).getPieceGroup().get(0);
                    totalIndex = firstPiece.column + firstPiece.row * getGridWidth();
                }
                if (!targetList.contains(totalIndex)) {
                    finalSolidList.add(item);
                }
            }
            obsoleteList.removeAll(finalSolidList);
            board.solidSequence.clear();
            for (int totalIndex = 0; totalIndex < getGridWidth() * getGridWidth(); totalIndex++) {
                if (targetList.contains(totalIndex)) {
                    continue;
                }
                board.solidSequence.add(totalIndex);
            }

            HashSet<Integer> targetListREPEAT = new HashSet<>();
            for (Integer index : board.solidSequence) {
                targetListREPEAT.add(index);
                JigsawPieceView getP = getCheckPieceAt(index);
                pieceLayout.removeView(getP);
                if (getP.getParent() != solidLayout) {
                    if (getP.getParent() != null) {
                        ((ViewGroup) getP.getParent()).removeView(getP);
                    }
                    solidLayout.addView(getP);
                }
            }
            for (Integer index : board.solidSequence) {
                board.joinMap.put(index, targetListREPEAT);
            }
        }
    }

    /**
     * An edge piece can always lock. Otherwise some member of its group, found through the first
     * member for a group view, must be next to an edge piece. Row wrap is excluded as in
     * getSurroundNotJoinPieces.
     */
    public boolean couldLock(JigsawPieceView touchedPiece) {

        if (touchedPiece.isSolo) {
            return true;
        }
        int c = touchedPiece.column;
        int r = touchedPiece.row;
        int totalIndex = r * getGridWidth() + c;
        if (touchedPiece instanceof PieceGroup) {
            JigsawPieceView pieceView = ((PieceGroup) touchedPiece).getPieceGroup().get(0);
            c = pieceView.column;
            r = pieceView.row;
            totalIndex = r * getGridWidth() + c;
        }
        HashSet<Integer> nearbyIndex = getJoinMap().get(totalIndex);
        int bound = getGridWidth() * getGridWidth();
        for (int item : nearbyIndex) {
            int[] position = new int[]{item - 1, item + 1, item - getGridWidth(), item + getGridWidth()};
            if (item % getGridWidth() == 0) {
                position = new int[]{item + 1, item - getGridWidth(), item + getGridWidth()};
            } else if ((item + 1) % getGridWidth() == 0) {
                position = new int[]{item - 1, item - getGridWidth(), item + getGridWidth()};
            }

            for (int pos : position) {
                if (pos >= 0 && pos < bound && getCheckPieceAt(pos).isSolo) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires the piece to be touchable and free. An edge piece then qualifies directly; any
     * other piece needs a placed piece among its surround pieces.
     */
    public boolean checkCanDirectLock(JigsawPieceView touchedPiece) {

        if (!touchedPiece.canBeTouched()) {
            return false;
        }

        if (!touchedPiece.isFree) {
            return false;
        }
        if (touchedPiece.isSolo && touchedPiece.isFree) {
            return true;
        }

        java.util.Collection<JigsawPieceView> nearPieceViewList = touchedPiece.getSurroundPieces(this, touchedPiece);
        for (JigsawPieceView item : nearPieceViewList) {
            if (!item.isFree) {
                return true;
            }
        }
        return false;
    }

    public int getCorrectPieceCount() {
        int correctCount = 0;

        for (JigsawPieceView pieceView : getCheckPieces()) {
            if (!pieceView.isFree) {
                correctCount++;
            }
        }
        return correctCount;
    }

    /**
     * Integer arithmetic: with a 30 percent threshold, 36 pieces need 30 * 36 / 100 = 10 placed.
     */
    public boolean isOverProgressPercent() {

        final int correctPieceCount = getCorrectPieceCount();
        int pieceCount = getCheckPieces().size();

        return correctPieceCount >= GameConfigManager.INSTANCE.getGameConfigEntity().getExitProgressForInterAds() * pieceCount / 100;
    }

    /**
     * True when any member of the piece's join group lies on the border.
     */
    public boolean hasEdgePieceInJoin(JigsawPieceView touchedPiece) {
        HashSet<Integer> intIntegerMultiMap = board.joinMap.get(touchedPiece.column + touchedPiece.row * board.gridWidth);
        for (int index : intIntegerMultiMap) {
            JigsawPieceView pieceAt = getCheckPieceAt(index);
            if (pieceAt.column == 0 || pieceAt.row == 0 || pieceAt.column == getGridWidth() - 1 ||
                    pieceAt.row == getGridWidth() - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * "Hard to find" means a few cells remain but the puzzle is not done: at most 5 on grids wider
     * than 8, at most 2 otherwise.
     */
    public boolean hasHardFoundPieces() {
        try {
            int remainCount = getGridWidth() * getGridWidth() - getGameInfo().solidSequence.size();
            return remainCount <= (getGridWidth() > 8 ? 5 : 2) && remainCount > 0;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public boolean isEdgePiece(JigsawPieceView piece) {
        return piece.column == 0 || piece.row == 0 || piece.column == getGridWidth() - 1 || piece.row == getGridWidth() - 1;
    }

    public int getGridWidth() {
        return board.gridWidth;
    }

    public String getPicId() {
        return board.picId;
    }

    // Whether this game's events are recorded; a recording failure turns it off for the game.
    public boolean getRecording() {
        return !board.recordDisabled;
    }

    public void setRecording(boolean recording) {
        board.recordDisabled = !recording;
    }

    // A fresh start (not a resumed game): the recorder then writes the full start event.
    public boolean isPicMode() {
        return isStepGame;
    }

    // The stage this game was started for; the recorder stores its resource.
    public StageEntity getResourceInfo() {
        return stage;
    }

    public void setPicId(String picId) {
        board.picId = picId;
    }

    /**
     * Centre of the unrotated view box, in layout coordinates.
     */
    public float[] getPieceCenter(JigsawPieceView piece) {
        float x = piece.getTranslationX();
        float xCenter = piece.getWidth() / 2.0f + x;
        float y = piece.getTranslationY();
        float yCenter = piece.getHeight() / 2.0f + y;

        return new float[]{xCenter, yCenter};
    }

    public ArrayList<JigsawPieceView> getPieces() {
        return board.pieces;
    }

    public void setPieces(ArrayList<JigsawPieceView> pieces) {
        board.setPieces(pieces);
    }

    public ArrayList<JigsawPieceView> getCheckPieces() {
        return board.getCheckPieces();
    }

    /**
     * Picks a piece to hint, or returns null when none fits. Without step mode: with no side
     * restriction, the first free edge piece, then the first free piece with a placed neighbour;
     * with a side restriction, the first free piece on a chosen side. Step mode first searches
     * pieces already shown. If none fits, it reveals an unlinked free edge piece, or a free piece
     * next to a placed one, by adding it to appearedIndexSet and making it visible on the board.
     */
    public HintPieceInfo getHintPieceInfo() {
        HintPieceInfo result = new HintPieceInfo();

        if (!board.stepEnabled) {

            if (selectedEdges.isEmpty() || isAllEdgesSelected()) {
                for (JigsawPieceView pieceView : getCheckPieces()) {
                    if (pieceView.isSolo && pieceView.isFree) {
                        result.puzzlePiece = pieceView;
                        return result;
                    }
                }
                for (JigsawPieceView touchedPiece : getCheckPieces()) {
                    if (touchedPiece.isFree) {
                        List<JigsawPieceView> nearestPieces = getNearestPieces(touchedPiece);
                        for (JigsawPieceView nearestPiece : nearestPieces) {
                            if (!nearestPiece.isFree) {
                                result.puzzlePiece = touchedPiece;
                                return result;
                            }
                        }
                    }
                }
            } else {
                for (JigsawPieceView pieceView : getCheckPieces()) {
                    if (pieceView.isEdge(selectedEdges, getGridWidth()) && pieceView.isFree) {
                        result.puzzlePiece = pieceView;
                        return result;
                    }
                }
            }
        } else {
            for (Integer appearedRclIndex : board.appearedIndexSet) {
                JigsawPieceView jigsawPieceView = getCheckPieceAt(appearedRclIndex);
                if (jigsawPieceView.isSolo && jigsawPieceView.isFree && jigsawPieceView.canBeTouched()) {
                    result.puzzlePiece = jigsawPieceView;
                    return result;
                } else if (!jigsawPieceView.isSolo && jigsawPieceView.isFree && jigsawPieceView.canBeTouched()) {
                    List<JigsawPieceView> nearestPieces = getNearestPieces(jigsawPieceView);
                    for (JigsawPieceView nearestPiece : nearestPieces) {
                        if (!nearestPiece.isFree) {
                            result.puzzlePiece = jigsawPieceView;
                            return result;
                        }
                    }
                }
            }

            for (JigsawPieceView jigsawPieceView : getCheckPieces()) {
                if (jigsawPieceView.isSolo && jigsawPieceView.isFree && jigsawPieceView.getLinkedPuzzlePieces() == null) {
                    board.appearedIndexSet.add(jigsawPieceView.getIndex(getGridWidth()));
                    jigsawPieceView.setOutAdapter(true);
                    jigsawPieceView.setVisibility(View.VISIBLE);
                    result.puzzlePiece = jigsawPieceView;
                    return result;
                }
            }

            for (JigsawPieceView jigsawPieceView : getCheckPieces()) {
                if (jigsawPieceView.isFree && jigsawPieceView.getLinkedPuzzlePieces() == null) {
                    List<JigsawPieceView> nearestPieces = getNearestPieces(jigsawPieceView);
                    for (JigsawPieceView nearestPiece : nearestPieces) {
                        if (!nearestPiece.isFree) {
                            board.appearedIndexSet.add(jigsawPieceView.getIndex(getGridWidth()));
                            jigsawPieceView.setOutAdapter(true);
                            jigsawPieceView.setVisibility(View.VISIBLE);
                            result.puzzlePiece = jigsawPieceView;
                            return result;
                        }
                    }
                }
            }

        }

        return null;
    }

    public HashMap<Integer, HashSet<Integer>> getJoinMap() {
        return board.joinMap;
    }

    /**
     * Takes the topmost piece view in the layout and returns every member of its join group. Empty
     * when the layout has no piece.
     */
    public List<JigsawPieceView> getCoverHintPieces(FrameLayout pieceLayout) {
        JigsawPieceView jigsawPieceView = null;
        for (int i = pieceLayout.getChildCount() - 1; i >= 0; i--) {
            View childAt = pieceLayout.getChildAt(i);
            if (childAt instanceof JigsawPieceView) {
                jigsawPieceView = (JigsawPieceView) childAt;
                break;
            }
        }
        ArrayList<JigsawPieceView> pieceViewList = new ArrayList<>();
        if (jigsawPieceView != null) {

            HashMap<Integer, HashSet<Integer>> joinMap = board.joinMap;
            int i = jigsawPieceView.column + jigsawPieceView.row * board.gridWidth;
            HashSet<Integer> intIntegerMultiMap = joinMap.get(i);

            for (Integer index : intIntegerMultiMap) {
                pieceViewList.add(getCheckPieceAt(index));
            }
        }
        return pieceViewList;
    }

    /**
     * True when no check piece is free, including when there are no pieces at all.
     */
    public boolean isGameOver() {
        for (JigsawPieceView pieceView : getCheckPieces()) {
            if (pieceView.isFree) {
                return false;
            }
        }
        return true;
    }

    public Set<Integer> getSelectEdges() {
        return selectedEdges;
    }

    public Bitmap getMosaic() {
        return board.guideBitmap;
    }

    /**
     * Debug only. Stops at the first piece with at most one child, so the pieces after it keep
     * their index label.
     */
    public void hideTvPieceIndex() {
        if (!DebugInfoHelper.isShowDebugInfo()) {
            return;
        }
        for (JigsawPieceView pieceView : getCheckPieces()) {
            if (pieceView.getChildCount() <= 1) {
                return;
            }
            if (pieceView.tvIndex != null) {
                pieceView.tvIndex.setVisibility(View.GONE);
            }
        }
    }

    public void showTvPieceIndex() {
        if (!DebugInfoHelper.isShowDebugInfo()) {
            return;
        }
        for (JigsawPieceView pieceView : getCheckPieces()) {
            if (pieceView.getChildCount() <= 1) {
                return;
            }
            if (pieceView.tvIndex != null) {
                pieceView.tvIndex.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rescales saved board positions when the window width differs from the width at first load.
     * Stored widths of 100 or less, or 10000 or more, are ignored. Within about 5 percent only the
     * new width is recorded. A factor above 4 or below 0.25 is reported and clears the stored
     * width.
     */
    public void adaptPuzzleInfoWhenScreenResolutionChanged(int screenWidthWhenFirstLoad, Activity activity) {

        int targetBoardWidth;
        try {
            targetBoardWidth = activity.getWindow().getDecorView().getWidth();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            targetBoardWidth = 0;
        }
        if (screenWidthWhenFirstLoad <= 100 || screenWidthWhenFirstLoad >= 10000 || targetBoardWidth == screenWidthWhenFirstLoad) {
            return;
        }

        EventReporter.sendEventScreenSolutionException(screenWidthWhenFirstLoad, targetBoardWidth);

        if (targetBoardWidth <= 100) {
            board.screenWidth = 0;
            return;
        }
        float solutionChangeFactor = targetBoardWidth * 1f / screenWidthWhenFirstLoad;
        if (solutionChangeFactor < 1.05f && solutionChangeFactor > 0.9524f) {
            board.screenWidth = targetBoardWidth;
            return;
        }

        if (solutionChangeFactor > 4f || solutionChangeFactor < 0.25f) {
            EventReporter.sendEventScreenSolutionFactorException(screenWidthWhenFirstLoad, targetBoardWidth);
            board.screenWidth = 0;
            return;
        }

        List<JigsawPieceView> freePieceList = getCheckPieces();
        for (JigsawPieceView pieceView : freePieceList) {
            if (!pieceView.isOutAdapter() || !pieceView.isFree) {
                continue;
            }
            // Only free board pieces move, with +0.35 before truncation. Going from 1080 to 1440
            // gives factor 1.333, so 300 becomes 400.
            pieceView.setPieceState((int) (pieceView.getPieceState() * solutionChangeFactor + 0.35f));
            pieceView.setPieceLayer((int) (pieceView.getPieceLayer() * solutionChangeFactor + 0.35f));
        }
        board.screenWidth = targetBoardWidth;
    }

    /**
     * Returns one set in a one-element list, so splash animates it as a single wave. Without
     * showAll, each piece adds itself and those of its eight surrounding cells that share its join
     * group; sets remove duplicates.
     */
    public List<HashSet<JigsawPieceView>> getSplashPieces(List<JigsawPieceView> splitPieces, boolean showAll) {
        List<HashSet<JigsawPieceView>> rects = new ArrayList<>();

        HashSet<JigsawPieceView> list = new HashSet<>();
        if (showAll) {
            list.addAll(splitPieces);
        } else {
            for (JigsawPieceView pieceView : splitPieces) {
                int[][] moveTVR = new int[][]{
                        {pieceView.column, pieceView.row},
                        {pieceView.column - 1, pieceView.row}, {pieceView.column + 1, pieceView.row},
                        {pieceView.column, pieceView.row - 1},
                        {pieceView.column - 1, pieceView.row - 1}, {pieceView.column + 1, pieceView.row - 1},
                        {pieceView.column, pieceView.row + 1},
                        {pieceView.column - 1, pieceView.row + 1}, {pieceView.column + 1, pieceView.row + 1}
                };

                int c = pieceView.column;
                int r = pieceView.row;
                int totalIndex = r * getGridWidth() + c;

                HashSet<Integer> join = getJoinMap().get(totalIndex);
                List<JigsawPieceView> pieces = getCheckPieces();
                HashSet<JigsawPieceView> covePiece = new HashSet<>();
                for (int[] ints : moveTVR) {
                    if (ints[0] < 0 || ints[0] >= getGridWidth() || ints[1] < 0 || ints[1] >= getGridWidth()) {
                        continue;
                    }
                    int index = ints[0] + ints[1] * getGridWidth();
                    if (join.contains(index)) {
                        covePiece.add(pieces.get(index));
                    }
                }
                list.addAll(covePiece);
            }
        }
        rects.add(list);

        return rects;
    }

    /**
     * Placed pieces grouped into rings by Manhattan distance from the centre cell, one list per
     * radius from 0 to square - 1. Around (2, 2), radius 1 holds (1, 2), (2, 1), (2, 3) and (3,
     * 2). Cells off the grid and free pieces are left out, so a ring can be empty.
     */
    public List<List<JigsawPieceView>> getSplashPiecesEBNXN(int centerX, int centerY, int square) {
        int gridWidth = getGridWidth();
        List<JigsawPieceView> pieces = getCheckPieces();
        List<List<JigsawPieceView>> flashList = new ArrayList<>();

        for (int radius = 0; radius < square; radius++) {

            ArrayList<JigsawPieceView> intList = new ArrayList<>();

            for (int xOffset = -radius; xOffset <= radius; xOffset++) {
                for (int yOffset = -radius; yOffset <= radius; yOffset++) {
                    if (Math.abs(xOffset) + Math.abs(yOffset) != radius) {
                        continue;
                    }
                    int nx = centerX + xOffset;
                    int ny = centerY + yOffset;
                    if (nx >= 0 && nx < gridWidth && ny >= 0 && ny < gridWidth) {
                        JigsawPieceView piece = pieces.get(ny * gridWidth + nx);
                        if (!piece.isFree) {
                            intList.add(piece);
                        }
                    }
                }
            }

            flashList.add(intList);
        }

        return flashList;
    }

    /**
     * Segment 24 always uses 650. A debug override is also stored as the last mean. Otherwise it
     * uses the stored mean, or the score calculator's initial ability.
     */
    public int getUserAbility() {
        if (useSegmentSplit24()) {
            return 650;
        }
        if (DebugInfoHelper.isShowDebugInfo()) {
            DebugPanel.DebugSettings debugSettings = DebugPanel.settings;
            if (debugSettings.getDEBUG_USER_ABILITY() >= 0) {
                PrefsStore.setInt("last_user_mean", debugSettings.getDEBUG_USER_ABILITY());
                return debugSettings.getDEBUG_USER_ABILITY();
            }
        }
        return PrefsStore.getInt("last_user_mean", ScoreCalculator.defaultConfig.getInitAbility());
    }

    public void handleMoveInOrOut(JigsawPieceView pieceView, JigsawPuzzleActivityInterface activity, int layer) {

        // Acts only when the piece changed side since wasOutAdapter was recorded. Leaving the tray
        // resets the return counter and, with the edge filter on, counts the move. The fifth
        // return in a row shows the sweep guide, once ever.
        if (pieceView != null && pieceView.wasOutAdapter != pieceView.isOutAdapter()) {

            if (pieceView.isOutAdapter()) {
                this.moveOutCount = 0;

                if (isEdgeOn()) {
                    board.tagParams.chipMoveOutCountWhenSelectEdge = board.tagParams.chipMoveOutCountWhenSelectEdge + 1;
                    Logger2.e("tagParams", "chipMoveOutCountWhenSelectEdge=" + board.tagParams.chipMoveOutCountWhenSelectEdge);
                }

            } else {
                if (++this.moveOutCount >= 5 && !GlobalState.hasGuideSweep) {
                    activity.showSweepGuide();
                    PrefsStore.setBoolean("HAS_GUIDE_SWEEP", true);
                    GlobalState.hasGuideSweep = true;
                }

            }

            try {
                if (pieceView.wasOutAdapter != pieceView.isOutAdapter()) {
                    // Every plugin hears about each tray crossing. A failing plugin is recorded,
                    // and the plugins after it in the list are not called for this move.
                    List<GameActivityObserver> pluginList = activity.getPluginList();
                    for (GameActivityObserver plugin : pluginList) {
                        plugin.onChipMoveInOut(pieceView.isOutAdapter(), pieceView, layer);
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }

    }

    /**
     * The index is row * gridWidth + column, matching the order loadPuzzlePieces adds pieces in.
     */
    public JigsawPieceView getCheckPieceAt(int i) {
        return board.checkPieces.get(i);
    }

    public synchronized void shufflePieces() {
        // A first game means the player has never entered a game and every piece is still in the
        // tray.
        boolean isFirstGame = !GlobalState.everEntryGame && getPieces().size() == getCheckPieces().size();
        if (DebugInfoHelper.isShowDebugInfo() && debugPieceOrder != null) {
            getPieces().clear();
            for (Integer index : debugPieceOrder) {
                getPieces().add(getCheckPieceAt(index));
            }
            return;
        }
        if (DebugInfoHelper.isShowDebugInfo() && skipShuffle) {
            return;
        }
        int gridWidth = getGridWidth();
        // Orders 11 to 15 (25W19 to 25W22Or23 and the wider orders that chain into them) take the
        // last branches. The rest are tried in turn: 25W18, 25W17, 25W16, 25W15Or24, the two box
        // orders, then the default sort for grids wider than 6, or a plain shuffle.
        if (!useSegmentSplit25W19() && !useSegmentSplit25W20Or27Or32() && !useSegmentSplit25W21()
                && !useSegmentSplit25W22Or23()) {
            if (useSegmentSplit25W18()) {
                try {
                    // A first game shows the guide's opening cells. Later games ask the guide for
                    // a generated order based on the ability level and show its second set of
                    // cells in step mode. On failure, the current tray is shuffled and step mode
                    // is turned off.
                    if (isFirstGame) {
                        puzzleGuide.generateGuideW16(board.gridWidth);
                        List<Integer> firstGuide12W16 = puzzleGuide.getFirstGuide12W16(board.gridWidth);
                        getPieces().clear();
                        for (Integer index : firstGuide12W16) {
                            getPieces().add(getCheckPieceAt(index));
                        }
                        puzzleGuide.appendShowedIndexes(firstGuide12W16);
                        Logger2.d(puzzleGuide.getVisibleTag(), "\u5f53\u524d\u4e3aguide\u7b2c\u4e00\u5c40 ");
                    } else {
                        int userAbility = getUserAbility();
                        ScoreCalculator.AbilityLevel level = ScoreCalculator.AbilityLevel.Companion.fromScore(userAbility, this, true);
                        List<Integer> secondPiecesW16;
                        if (level == ScoreCalculator.AbilityLevel.EXTREMELY_STRONG) {
                            puzzleGuide.generatePuzzleArrayWithCDF(0, 0.1, 3, 2, 5, 8);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(3);
                        } else if (level == ScoreCalculator.AbilityLevel.STRONG) {
                            puzzleGuide.generatePuzzleArrayWithCDF(0, 3.0, 2, 3, 8, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(3);
                        } else if (level == ScoreCalculator.AbilityLevel.MEDIUM) {
                            puzzleGuide.generatePuzzleArrayWithCDF(new Random().nextInt(3), 0.3, 3, 3, 2, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(new Random().nextInt(2) + 1);
                        } else {
                            puzzleGuide.generatePuzzleArrayWithCDF(new Random().nextInt(2) + 2, 0.1, 6, 30, 2, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(1);
                        }
                        Logger2.d(puzzleGuide.getVisibleTag(), "\u5f53\u524d\u80fd\u529b\u503c " + level);
                        getPieces().clear();
                        for (Integer index : secondPiecesW16) {
                            getPieces().add(getCheckPieceAt(index));
                        }
                        puzzleGuide.appendShowedIndexes(secondPiecesW16);
                        board.stepEnabled = true;
                        puzzleGuide.visualizePuzzleStateForAndroid(puzzleGuide.showedIndexes, secondPiecesW16);
                    }
                } catch (Exception e) {
                    Logger2.d("VisibleConsole", "\u9047\u5230\u4e86\u9519\u8bef " + Log.getStackTraceString(e));
                    puzzleGuide = null;
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Collections.shuffle(getPieces());
                    board.stepEnabled = false;
                }
            } else if (useSegmentSplit25W17()) {
                try {
                    if (isFirstGame) {
                        puzzleGuide.generateGuideW16(board.gridWidth);
                        List<Integer> firstGuide12W16 = puzzleGuide.getFirstGuide12W16(board.gridWidth);
                        getPieces().clear();
                        for (Integer index : firstGuide12W16) {
                            getPieces().add(getCheckPieceAt(index));
                        }
                        puzzleGuide.appendShowedIndexes(firstGuide12W16);
                        Logger2.d(puzzleGuide.getVisibleTag(), "\u5f53\u524d\u4e3aguide\u7b2c\u4e00\u5c40 ");
                    } else {
                        int userAbility = getUserAbility();
                        ScoreCalculator.AbilityLevel level = ScoreCalculator.AbilityLevel.Companion.fromScore(userAbility, this, true);
                        List<Integer> secondPiecesW16;
                        if (level == ScoreCalculator.AbilityLevel.EXTREMELY_STRONG) {
                            puzzleGuide.generatePuzzleArrayWithCDF(0, 0.1, 3, 2, 5, 8);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(3);
                        } else if (level == ScoreCalculator.AbilityLevel.STRONG) {
                            puzzleGuide.generatePuzzleArrayWithCDF(0, 3.0, 2, 3, 8, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(3);
                        } else if (level == ScoreCalculator.AbilityLevel.MEDIUM) {
                            puzzleGuide.generatePuzzleArrayWithCDF(new Random().nextInt(3), 0.3, 3, 3, 2, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(new Random().nextInt(2) + 1);
                        } else {
                            puzzleGuide.generatePuzzleArrayWithCDF(new Random().nextInt(2) + 2, 0.1, 6, 30, 2, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(1);
                        }
                        Logger2.d(puzzleGuide.getVisibleTag(), "\u5f53\u524d\u80fd\u529b\u503c " + level);
                        getPieces().clear();
                        for (Integer index : secondPiecesW16) {
                            getPieces().add(getCheckPieceAt(index));
                        }
                        puzzleGuide.appendShowedIndexes(secondPiecesW16);
                        board.stepEnabled = true;
                        puzzleGuide.visualizePuzzleStateForAndroid(puzzleGuide.showedIndexes, secondPiecesW16);
                    }
                } catch (Exception e) {
                    String visibleTag = puzzleGuide.getVisibleTag();
                    Logger2.d(visibleTag, "\u9047\u5230\u4e86\u9519\u8bef " + Log.getStackTraceString(e));
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Collections.shuffle(getPieces());
                    board.stepEnabled = false;
                }
            } else if (useSegmentSplit25W16()) {
                try {
                    if (isFirstGame) {
                        puzzleGuide.generateGuideW16(board.gridWidth);
                        List<Integer> firstGuide12W16 = puzzleGuide.getFirstGuide12W16(board.gridWidth);
                        getPieces().clear();
                        for (Integer index : firstGuide12W16) {
                            getPieces().add(getCheckPieceAt(index));
                        }
                        puzzleGuide.appendShowedIndexes(firstGuide12W16);
                        Logger2.d(puzzleGuide.getVisibleTag(), "\u5f53\u524d\u4e3aguide\u7b2c\u4e00\u5c40 ");
                    } else {
                        // Same flow as the two branches above, with different generation settings
                        // per ability level.
                        int userAbility = getUserAbility();
                        ScoreCalculator.AbilityLevel level = ScoreCalculator.AbilityLevel.Companion.fromScore(userAbility, this, true);
                        List<Integer> secondPiecesW16;
                        if (level == ScoreCalculator.AbilityLevel.EXTREMELY_STRONG) {
                            puzzleGuide.generatePuzzleArrayWithCDF(0, 8.0, 3, 2, 5, 8);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(3);
                        } else if (level == ScoreCalculator.AbilityLevel.STRONG) {
                            puzzleGuide.generatePuzzleArrayWithCDF(new Random().nextInt(2), 3.0, 2, 3, 8, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(new Random().nextInt(3) + 1);
                        } else if (level == ScoreCalculator.AbilityLevel.MEDIUM) {
                            puzzleGuide.generatePuzzleArrayWithCDF(new Random().nextInt(2) + 1, 0.3, 3, 3, 2, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(new Random().nextInt(2) + 1);
                        } else {
                            puzzleGuide.generatePuzzleArrayWithCDF(3, 0.1, 6, 30, 2, 1);
                            secondPiecesW16 = puzzleGuide.getSecondPiecesW16(1);
                        }
                        Logger2.d(puzzleGuide.getVisibleTag(), "\u5f53\u524d\u80fd\u529b\u503c " + level);
                        getPieces().clear();
                        for (Integer index : secondPiecesW16) {
                            getPieces().add(getCheckPieceAt(index));
                        }
                        puzzleGuide.appendShowedIndexes(secondPiecesW16);
                        board.stepEnabled = true;
                        puzzleGuide.visualizePuzzleStateForAndroid(puzzleGuide.showedIndexes, secondPiecesW16);
                    }
                } catch (Exception e) {
                    String visibleTag = puzzleGuide.getVisibleTag();
                    Logger2.d(visibleTag, "\u9047\u5230\u4e86\u9519\u8bef " + Log.getStackTraceString(e));
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Collections.shuffle(getPieces());
                    board.stepEnabled = false;
                }
            } else if (useSegmentSplit25W15Or24()) {
                // First game: the guide's corner cells. Later, extremely strong players get a
                // plain shuffle, strong players the sort test, medium players 12 cells in step
                // mode, and weaker players 12 or 7 edge-connected cells in step mode.
                if (isFirstGame) {
                    List<Integer> firstGameCornerIndexes2 = puzzleGuide.getFirstGameCornerIndexes2();
                    getPieces().clear();
                    for (Integer index : firstGameCornerIndexes2) {
                        getPieces().add(getCheckPieceAt(index));
                    }
                    puzzleGuide.appendShowedIndexes(firstGameCornerIndexes2);
                } else {
                    int userAbility = getUserAbility();
                    ScoreCalculator.AbilityLevel level = ScoreCalculator.AbilityLevel.Companion.fromScore(userAbility, this, true);
                    if (level == ScoreCalculator.AbilityLevel.EXTREMELY_STRONG) {
                        Collections.shuffle(getPieces());
                    } else if (level == ScoreCalculator.AbilityLevel.STRONG) {
                        ListUtils.INSTANCE.initPiecesSortTest(this, isFirstGame);
                    } else if (level == ScoreCalculator.AbilityLevel.MEDIUM) {
                        List<Integer> thirdAndAfterIndexes = puzzleGuide.getThirdAndAfterIndexes(12);
                        getPieces().clear();
                        for (Integer index : thirdAndAfterIndexes) {
                            getPieces().add(getCheckPieceAt(index));
                        }
                        puzzleGuide.appendShowedIndexes(thirdAndAfterIndexes);
                        board.stepEnabled = true;
                    } else {
                        List<Integer> edgeConnectedIndexes;
                        if (level == ScoreCalculator.AbilityLevel.WEAK) {
                            edgeConnectedIndexes = puzzleGuide.getEdgeConnectedIndexes(12);
                        } else {
                            edgeConnectedIndexes = puzzleGuide.getEdgeConnectedIndexes(7);
                        }
                        getPieces().clear();
                        for (Integer index : edgeConnectedIndexes) {
                            getPieces().add(getCheckPieceAt(index));
                        }
                        puzzleGuide.appendShowedIndexes(edgeConnectedIndexes);
                        board.stepEnabled = true;
                    }
                }
            } else if (useBoxOrder25W10(gridWidth)) {
                try {
                    ListUtils.INSTANCE.initPiecesSortTest(this, isFirstGame);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Collections.shuffle(getPieces());
                }
            } else if (useBoxOrder2_25W10(gridWidth)) {
                try {
                    ListUtils.INSTANCE.initPiecesSortTest2(this, isFirstGame);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Collections.shuffle(getPieces());
                }
            } else if (getGridWidth() > 6) {
                ListUtils.INSTANCE.initPiecesSort(this, isFirstGame);
            } else {
                Collections.shuffle(getPieces());
            }
        } else if (isFirstGame) {
            List<Integer> firstGameCornerIndexes2 = puzzleGuide.getFirstGameCornerIndexes2();
            getPieces().clear();
            for (Integer index : firstGameCornerIndexes2) {
                getPieces().add(getCheckPieceAt(index));
            }
            puzzleGuide.appendShowedIndexes(firstGameCornerIndexes2);
        } else {
            int userAbility = getUserAbility();
            ScoreCalculator.AbilityLevel.Companion levels = ScoreCalculator.AbilityLevel.Companion;
            ScoreCalculator.AbilityLevel level = levels.fromScore(userAbility, this, true);
            if (levels.getHigherOrEqualLevels(ScoreCalculator.AbilityLevel.MEDIUM).contains(level)) {
                List<Integer> thirdAndAfterIndexes;
                if (!useSegmentSplit25W21() && !useSegmentSplit25W22Or23()) {
                    thirdAndAfterIndexes = puzzleGuide.getThirdAndAfterIndexes(12);
                } else {
                    thirdAndAfterIndexes = ((AbilityPieceGenerator) puzzleGuide).getThirdAndAfterIndexesW21(12, level, this);
                }
                getPieces().clear();
                for (Integer index : thirdAndAfterIndexes) {
                    getPieces().add(getCheckPieceAt(index));
                }
                puzzleGuide.appendShowedIndexes(thirdAndAfterIndexes);
                board.stepEnabled = true;
                puzzleGuide.visualizePuzzleStateForAndroid(puzzleGuide.showedIndexes, thirdAndAfterIndexes);
            } else {
                // Weak players get 12 edge-connected cells (ability-aware for 25W21 and
                // 25W22Or23); lower levels get 7.
                List<Integer> edgeConnectedIndexes;
                if (level == ScoreCalculator.AbilityLevel.WEAK) {
                    if (!useSegmentSplit25W21() && !useSegmentSplit25W22Or23()) {
                        edgeConnectedIndexes = puzzleGuide.getEdgeConnectedIndexes(12);
                    } else {
                        edgeConnectedIndexes = ((AbilityPieceGenerator) puzzleGuide).getEdgeConnectedIndexesW21(12, level, this);
                    }
                } else {
                    edgeConnectedIndexes = puzzleGuide.getEdgeConnectedIndexes(7);
                }
                getPieces().clear();
                for (Integer index : edgeConnectedIndexes) {
                    getPieces().add(getCheckPieceAt(index));
                }
                puzzleGuide.appendShowedIndexes(edgeConnectedIndexes);
                board.stepEnabled = true;
            }
        }
        // On a first game the corner pieces are then moved near the front without rotation.
        if (isFirstGame) {
            moveCornerPiecesToFront();
        }
        ArrayList<JigsawPieceView> edgePieces = new ArrayList<>();
        for (JigsawPieceView piece : getPieces()) {
            if (piece.isSolo) {
                edgePieces.add(piece);
            }
        }
        try {
            // Outside step mode, the first special shape's piece is moved to tray position 3 while
            // its hint is on. This needs at least three other tray pieces; a failure is recorded.
            if (!board.stepEnabled && isHintOn && board.otherShapeInfo.shapeItems.size() > 0) {
                JigsawPieceView shapePiece = getCheckPieceAt(board.otherShapeInfo.shapeItems.get(0).index);
                getPieces().remove(shapePiece);
                getPieces().add(3, shapePiece);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Default starting distance is 40.
     */
    public void splash(List<HashSet<JigsawPieceView>> rects) {
        splash(rects, 40);
    }

    /**
     * Each later set starts 50 later and moves 10 less: the second set gets offset 50 and distance
     * 30.
     */
    public void splash(List<HashSet<JigsawPieceView>> rects, int distance) {
        int i = 0;
        for (HashSet<JigsawPieceView> views : rects) {
            for (JigsawPieceView pieceView : views) {
                pieceView.animateFlash(i, distance, 0, 0);
            }
            i += 50;
            distance -= 10;
        }
    }

    /**
     * Distance falls evenly from 70 by 40 / rings per ring: 5 rings give 70, 62, 54, 46 and 38.
     * Start offsets grow by 100, 80 or 60 for speedFactor 0, 1 or anything else.
     */
    public void splashEB(List<List<JigsawPieceView>> rects, int speedFactor) {
        int gap = 40 / rects.size();
        int distance = 70;
        int startTimeOffset = 0;

        for (List<JigsawPieceView> views : rects) {
            for (JigsawPieceView pieceView : views) {
                pieceView.animateFlash(startTimeOffset, distance, 0, 0);
            }
            startTimeOffset += speedFactor == 0 ? 100 : speedFactor == 1 ? 80 : 60;
            distance -= gap;
        }
    }
}
