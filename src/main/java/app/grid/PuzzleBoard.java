/*
 * Holds the state of one jigsaw board and the rules that order, release and check its pieces.
 * checkPieces is indexed by grid position in row-major order (index = column + row * gridWidth),
 * and the edge, line-light and completion checks read it through getCheckPieceAt. pieces is a
 * separate list that grows as step batches are released and that the resort methods reorder by
 * tile type. setProperty restores a saved GameContent and then calls checkPollNextStepPieces,
 * which releases the next batch from stepQueue once enough shown pieces are in solidSequence.
 * joinMap ties each index to its joined group and is read by the release and scatter-count logic.
 */
package app.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.game.bean.BehaviorTagParams;
import com.minovex.game.mobile.func.game.bean.GameContent;
import com.minovex.game.mobile.func.game.bean.PieceInfo;
import com.minovex.game.mobile.func.game.bean.SeePicInfo;
import com.minovex.game.mobile.func.game.bean.SpecialShapeInfo;
import com.minovex.game.mobile.utils.BitmapColorizer;
import com.minovex.game.mobile.utils.ListUtils;
import com.minovex.game.mobile.utils.TimeUtil;

import app.base.PrefsStore;
import app.game.CornerIndexes;
import app.game.JigsawPieceView;
import app.matrix.MatrixParser;
import app.modules.UserTagModule;
import app.res.ColorResources;
import log.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PuzzleBoard {
    public String gameId;
    public boolean picOn = false;
    public boolean edgeOn = false;
    public boolean stepEnabled = false;
    /**
     * Working list of piece views that releases append to and that resortTilePieces and
     * resortTilePieces2 reorder in place; separate from checkPieces.
     */
    public ArrayList<JigsawPieceView> pieces = new ArrayList<>();
    /**
     * Every piece view in grid order, so that getCheckPieceAt(column + row * gridWidth) returns
     * the piece for that cell; the edge and line checks rely on this order.
     */
    public ArrayList<JigsawPieceView> checkPieces = new ArrayList<>();
    public final ArrayList<JigsawPieceView> guidePieces = new ArrayList<>();
    public List<Integer> appearedRclIndexes = new ArrayList<>();
    public List<Integer> solidSequence = new ArrayList<>();
    public List<Integer> lockPieceIndexes = new ArrayList<>();
    /**
     * Tile type to the check pieces of that type, filled by generateTilePieceMap.
     */
    public final HashMap<String, ArrayList<JigsawPieceView>> tilePieceMap = new HashMap<>();
    /**
     * Batches of grid indexes still to be released; checkPollNextStepPieces polls one batch per
     * release and clears it on the classic-user path.
     */
    public LinkedList<List<Integer>> stepQueue = new LinkedList<>();
    /**
     * Grid indexes already released into pieces; its size minus solidSequence's size decides
     * whether the next batch may be released.
     */
    public HashSet<Integer> appearedIndexSet = new HashSet<>();
    public HashMap<Integer, Integer> fixedPosMap = new HashMap<>();

    public boolean hasShowHorizontalLight = false;
    public boolean hasShowVerticalLight = false;
    public int initUnlockedPiecesCount = 0;

    /**
     * Grid index to the set of indexes in its joined group; getScatterPiecesCount treats a set of
     * size 1 as an unjoined piece and compares sets by content.
     */
    public HashMap<Integer, HashSet<Integer>> joinMap = new HashMap<>();
    public SpecialShapeInfo otherShapeInfo = new SpecialShapeInfo();
    public Bitmap guideBitmap = null;
    public boolean stateFlag = false;

    public int gridWidth = 0;
    public String picId = "";
    public boolean isEdgesCompleted = false;
    public float scale = 1.0f;
    public boolean isRotate = false;
    public int usedHintNum = 0;
    public long costTime = 0;
    public long elapsedTime = 0;
    public long sessionTime = 0;
    public int sessionCount = 0;
    public int lockTimes = 0;
    public boolean isActive = true;
    public int mode = StageEntity.MODE_NORMAL;
    public float zoomScale = 1.0f;
    public int zoomX = 0;
    public int zoomY = 0;
    public int pieceMoveOutNumber = 0;
    public int currentLayer = 0;
    public int screenWidth = 0;
    public boolean isMarked = false;
    public int collectElementTimes = 0;
    public HashSet<Integer> bigLinkRewardRecordSet = new HashSet<>();
    public ArrayList<Integer> iceIndexes = new ArrayList<>();

    public SeePicInfo seePicInfo = new SeePicInfo();
    public BehaviorTagParams tagParams = new BehaviorTagParams();
    public int score = -1;
    public boolean hasShownHighestScore = false;
    public boolean gameOverHandled = false;
    public boolean neverMovedPiece = false;
    public boolean clipDisabled = false;
    public boolean hardHintTriggered = false;
    public boolean groupTouchDisabled = false;
    public boolean isSpecialMode = false;
    public boolean recordDisabled = false;
    public boolean skipPivotAdjust = false;
    // Set once a valid rank event has put elements on the pieces.
    public boolean hasRankElements = false;

    /** Puzzle mode: the pieces carry the rank event's elements, which the collect bar gathers. */
    public boolean isPuzzleMode() {
        return hasRankElements;
    }
    // Groups of hint positions shown together, keyed by piece index.
    public HashMap<Integer, Set<Integer>> hintPositions = new HashMap<>();

    /**
     * Same test as isPuzzleMode.
     */
    public boolean isElementMode() {
        return hasRankElements;
    }

    /**
     * Index is a row-major grid position; an out-of-range index throws, which the edge and line
     * checks catch.
     */
    public final JigsawPieceView getCheckPieceAt(int index) {
        return checkPieces.get(index);
    }

    // Number of unplaced neighbour pieces tolerated, growing with the grid size.
    public final int getDifficulty() {
        // Worked mapping: gridWidth 6 gives 1, 7 or 8 gives 2, 13 gives 5, and anything above 15
        // gives 6.
        if (gridWidth <= 6) return 1;
        if (gridWidth <= 8) return 2;
        if (gridWidth <= 10) return 3;
        if (gridWidth <= 12) return 4;
        if (gridWidth <= 15) return 5;
        return 6;
    }

    /**
     * Recolors every guide piece to one of twelve palette colors picked by idx (0 to 11),
     * replacing each piece's image with a recolored copy of its current bitmap.
     */
    public void changeGuidePiecesColor(Context ctx, int idx) {
        try {
            int[] colors = new int[]{
                    ColorResources.white, ColorResources.light_02, ColorResources.light_03,
                    ColorResources.dark_01, ColorResources.dark_02, ColorResources.dark_03,
                    ColorResources.new_01, ColorResources.new_02, ColorResources.new_03,
                    ColorResources.new_04, ColorResources.new_05, ColorResources.new_06
            };
            // An idx outside 0 to 11 throws here and is swallowed below, so nothing is recolored;
            // a failure later in the loop leaves the earlier pieces already changed.
            int target = ctx.getResources().getColor(colors[idx]);
            if (guidePieces != null && !guidePieces.isEmpty()) {
                for (JigsawPieceView pv : guidePieces) {
                    Bitmap bmp = ((BitmapDrawable) pv.imgPiece.getDrawable()).getBitmap();
                    bmp = BitmapColorizer.INSTANCE.changeBitmapColor(bmp, target);
                    pv.imgPiece.setImageBitmap(bmp);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Decides whether the next batch of pieces may be released, updates a first-game local tag on
     * the way, and performs the release; returns whether a release happened.
     */
    public boolean checkPollNextStepPieces() {
        int appearedCount = appearedIndexSet.size();
        // diff is the number of released pieces not yet counted in solidSequence.
        int diff = appearedCount - solidSequence.size();
        boolean shouldAdd = false;
        // Release when nothing is outstanding; for example 10 released and 10 in solidSequence
        // gives diff 0.
        if (!stepQueue.isEmpty() && diff <= 0) {
            shouldAdd = true;
        } else if (!stepQueue.isEmpty() && diff > 1) {
            HashSet<Integer> temp = new HashSet<>(appearedIndexSet);
            temp.removeAll(solidSequence);
            for (Integer idx : temp) {
                HashSet<Integer> joined = joinMap.get(idx);
                if (joined != null && diff == joined.size()) {
                    shouldAdd = true;
                }
            }
        }

        try {
            // The tag logic runs only for the game whose id matches the stored SP_FIRST_GAME_ID
            // preference; any exception inside it is swallowed so the release decision still goes
            // ahead.
            if (gameId != null && gameId.equals(PrefsStore.getString("SP_FIRST_GAME_ID", ""))) {
                String tagKey = "user_playtype_25w11";
                String tagValue = UserTagModule.getUserTagData().getLocalTagData().getValue(tagKey);
                if (solidSequence.size() >= 4 && TextUtils.isEmpty(tagValue)) {
                    // The expected set is the list from getFirstGameCornerSixIndexes with its
                    // entries at positions 2 and 3 taken out.
                    List<Integer> pattern = CornerIndexes.getFirstGameCornerSixIndexes(gridWidth);
                    Set<Integer> expected = new HashSet<>(pattern);
                    expected.remove(pattern.get(2));
                    expected.remove(pattern.get(3));
                    // With at least four solid pieces and no tag yet, the first four solid indexes
                    // decide the tag once: all expected sets SP_CLASSIC_USER and tag "0",
                    // otherwise tag "1".
                    if (expected.contains(solidSequence.get(0)) && expected.contains(solidSequence.get(1)) && expected.contains(solidSequence.get(2)) && expected.contains(solidSequence.get(3))) {
                        PrefsStore.setBoolean("SP_CLASSIC_USER", true);
                        UserTagModule.addLocalTag(tagKey, "0");
                    } else {
                        UserTagModule.addLocalTag(tagKey, "1");
                    }
                } else if (solidSequence.size() > 0 && solidSequence.size() < 4) {
                    List<Integer> corners = CornerIndexes.getFirstGameCornerSixIndexes(gridWidth);
                    Set<Integer> expected = new HashSet<>(corners);
                    expected.remove(corners.get(2));
                    expected.remove(corners.get(3));
                    for (int i = 0; i < solidSequence.size(); i++) {
                        Integer v = solidSequence.get(i);
                        if (!expected.contains(v)) {
                            UserTagModule.addLocalTag(tagKey, "1");
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        if (shouldAdd) {
            // Classic users get every not-yet-released check piece at once instead of the next
            // batch. Because the queue is cleared afterwards, later calls find it empty and never
            // release again.
            if (PrefsStore.getBoolean("SP_CLASSIC_USER", false) && appearedCount > 0) {
                ArrayList<JigsawPieceView> temp = new ArrayList<>();
                temp.addAll(getCheckPieces());
                // Removing by grid position assumes checkPieces is in grid order, so
                // getCheckPieceAt(pos) is the piece for that released index.
                for (Integer pos : appearedIndexSet) {
                    JigsawPieceView p = getCheckPieceAt(pos);
                    temp.remove(p);
                }

                ArrayList<JigsawPieceView> soloLocks = new ArrayList<>();
                ArrayList<JigsawPieceView> others = new ArrayList<>();
                for (JigsawPieceView tp : temp) {
                    if (tp.isSolo) {
                        soloLocks.add(tp);
                        appearedIndexSet.add(tp.getIndex(gridWidth));
                    } else {
                        others.add(tp);
                        appearedIndexSet.add(tp.getIndex(gridWidth));
                    }
                }
                // Solo and non-solo pieces are shuffled separately and then combined by
                // ListUtils.mergeLists before being appended.
                Collections.shuffle(soloLocks);
                Collections.shuffle(others);
                getPieces().addAll(ListUtils.INSTANCE.mergeLists(soloLocks, others));
                stepQueue.clear();
            } else {
                // Normal path: poll the oldest batch, build its piece views through
                // PieceQueueGenerator and mark its indexes released. The poll cannot return null
                // here because shouldAdd is only true with a non-empty queue.
                List<Integer> nextNeedToAdd = stepQueue.poll();
                getPieces().addAll(PieceQueueGenerator.getPieces(nextNeedToAdd, this));
                appearedIndexSet.addAll(nextNeedToAdd);
                Logger2.e("leftPieces", new Gson().toJson(nextNeedToAdd));
            }
        }
        return shouldAdd;
    }

    /**
     * Within each tile type, reorders that type's pieces by ascending column while keeping them in
     * the same slots of pieces; untyped pieces stay where they are.
     */
    public void easySortTilePieces() {
        if (pieces != null && !pieces.isEmpty()) {
            HashMap<String, ArrayList<Integer>> typeIndices = new HashMap<>();
            for (int i = 0; i < pieces.size(); i++) {
                JigsawPieceView p = pieces.get(i);
                if (p != null && !TextUtils.isEmpty(p.getTileType())) {
                    String t = p.getTileType();
                    ArrayList<Integer> lst = typeIndices.get(t);
                    if (lst == null) {
                        lst = new ArrayList<>();
                        typeIndices.put(t, lst);
                    }
                    lst.add(i);
                }
            }
            for (ArrayList<Integer> lst : typeIndices.values()) {
                if (lst.size() >= 2) {
                    // A pairwise exchange sort over the slots of one type. Example: type "a" in
                    // slots 2, 5, 7 with columns 4, 1, 3 becomes columns 1, 3, 4 in those same
                    // slots.
                    for (int i = 0; i < lst.size() - 1; i++) {
                        for (int j = i + 1; j < lst.size(); j++) {
                            int idx1 = lst.get(i);
                            int idx2 = lst.get(j);
                            JigsawPieceView p1 = pieces.get(idx1);
                            JigsawPieceView p2 = pieces.get(idx2);
                            if (p1.column > p2.column) {
                                Collections.swap(pieces, idx1, idx2);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a list of the given pieces that lie on the border, ordered top, left, bottom, right;
     * pieces on no edge are dropped.
     */
    public List<JigsawPieceView> generateOrderedEdgeList(List<JigsawPieceView> originalList) {
        ArrayList<JigsawPieceView> leftEdge = new ArrayList<>();
        ArrayList<JigsawPieceView> rightEdge = new ArrayList<>();
        ArrayList<JigsawPieceView> topEdge = new ArrayList<>();
        ArrayList<JigsawPieceView> bottomEdge = new ArrayList<>();
        for (JigsawPieceView v : originalList) {
            // The edge codes passed to isEdge are 0 left, 1 top, 2 right and 3 bottom, judging by
            // the lists they fill.
            if (v.isEdge(0, gridWidth)) leftEdge.add(v);
            if (v.isEdge(2, gridWidth)) rightEdge.add(v);
            if (v.isEdge(1, gridWidth)) topEdge.add(v);
            if (v.isEdge(3, gridWidth)) bottomEdge.add(v);
        }
        ArrayList<List<JigsawPieceView>> edges = new ArrayList<>();
        edges.add(topEdge);
        edges.add(leftEdge);
        edges.add(bottomEdge);
        edges.add(rightEdge);
        // Each piece is kept only in the first list that holds it in top, left, bottom, right
        // order, so a corner piece appears once; the top-left corner stays in top, and the
        // bottom-left corner stays in left.
        edges.get(1).removeAll(edges.get(0));
        edges.get(2).removeAll(edges.get(0));
        edges.get(3).removeAll(edges.get(0));
        edges.get(2).removeAll(edges.get(1));
        edges.get(3).removeAll(edges.get(1));
        edges.get(3).removeAll(edges.get(2));
        ArrayList<JigsawPieceView> result = new ArrayList<>();
        result.addAll(edges.get(0));
        result.addAll(edges.get(1));
        result.addAll(edges.get(2));
        result.addAll(edges.get(3));
        return result;
    }

    /**
     * Groups checkPieces by non-empty tile type into tilePieceMap. Entries are appended to
     * whatever lists the map already holds and the map is not cleared here.
     */
    public void generateTilePieceMap(int columnCount) {
        for (JigsawPieceView p : checkPieces) {
            String t = p.getTileType();
            if (!TextUtils.isEmpty(t)) {
                ArrayList<JigsawPieceView> lst = tilePieceMap.get(t);
                if (lst == null) {
                    lst = new ArrayList<>();
                    lst.add(p);
                    tilePieceMap.put(t, lst);
                } else {
                    lst.add(p);
                }
            }
        }
    }

    /**
     * Bottom-row pieces that are still solo, reversed so they run right to left; with the top,
     * right and left getters this walks the border clockwise.
     */
    public List<JigsawPieceView> getBottomEdgePieces() {
        ArrayList<JigsawPieceView> out = new ArrayList<>();
        for (int i = 0; i < gridWidth; i++) {
            // For gridWidth 4 the bottom row is indexes 12 to 15.
            JigsawPieceView p = getCheckPieceAt(i + (gridWidth - 1) * gridWidth);
            if (p.isSolo) out.add(p);
        }
        Collections.reverse(out);
        return out;
    }

    public ArrayList<JigsawPieceView> getCheckPieces() {
        return checkPieces;
    }

    /**
     * Counts how many of the four border lines have no piece with isFree set, giving 0 to 4. For
     * gridWidth 4 it checks top 0 to 3, left 0, 4, 8, 12, bottom 12 to 15 and right 3, 7, 11, 15.
     * Any exception, such as checkPieces shorter than the grid, gives 0.
     */
    public int getCompletedEdgeCount() {
        try {
            boolean allVfreeZero = true;
            for (int i = 0; i < gridWidth; i++) {
                JigsawPieceView p = getCheckPieceAt(i);
                if (p.isFree) {
                    allVfreeZero = false;
                    break;
                }
            }
            int complete = allVfreeZero ? 1 : 0;

            boolean allFreeZero = true;
            for (int i = 0; i < gridWidth; i++) {
                JigsawPieceView p = getCheckPieceAt(i * gridWidth);
                if (p.isFree) {
                    allFreeZero = false;
                    break;
                }
            }
            if (allFreeZero) complete += 1;

            boolean allXFreeZero = true;
            // Bottom row: from (gridWidth - 1) * gridWidth up to gridWidth * gridWidth - 1.
            for (int i = (gridWidth - 1) * gridWidth; i < gridWidth + (gridWidth - 1) * gridWidth; i++) {
                JigsawPieceView p = getCheckPieceAt(i);
                if (p.isFree) {
                    allXFreeZero = false;
                    break;
                }
            }
            if (allXFreeZero) complete += 1;

            boolean allXYFreeZero = true;
            for (int i = 0; i < gridWidth; i++) {
                // Right column: the last cell of each row.
                JigsawPieceView p = getCheckPieceAt(i * gridWidth + (gridWidth - 1));
                if (p.isFree) {
                    allXYFreeZero = false;
                    break;
                }
            }
            return allXYFreeZero ? complete + 1 : complete;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getCurrentLayer() {
        return currentLayer;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Left-column pieces that are still solo, reversed so they run bottom to top.
     */
    public List<JigsawPieceView> getLeftEdgePieces() {
        ArrayList<JigsawPieceView> out = new ArrayList<>();
        for (int i = 0; i < gridWidth; i++) {
            JigsawPieceView p = getCheckPieceAt(i * gridWidth);
            if (p.isSolo) out.add(p);
        }
        Collections.reverse(out);
        return out;
    }

    /**
     * Searches the other three edges in cyclic order after currentEdgeIndex and returns the first
     * one that isEdgeComplete reports as not complete, or -1 if all three are complete. The
     * current edge itself is never checked. For example 2 checks 3, 0, then 1. Any value other
     * than 1, 2 or 3 checks 1, 2 and 3.
     */
    public int getNextUnCompleteEdgeIndex(int currentEdgeIndex) {
        int[] seq = new int[]{1, 2, 3};
        if (currentEdgeIndex == 1) seq = new int[]{2, 3, 0};
        else if (currentEdgeIndex == 2) seq = new int[]{3, 0, 1};
        else if (currentEdgeIndex == 3) seq = new int[]{0, 1, 2};
        for (int idx : seq) {
            if (!isEdgeComplete(idx)) return idx;
        }
        return -1;
    }

    public ArrayList<JigsawPieceView> getPieces() {
        return pieces;
    }

    /**
     * Right-column pieces that are still solo, top to bottom.
     */
    public List<JigsawPieceView> getRightEdgePieces() {
        ArrayList<JigsawPieceView> arr = new ArrayList<>();
        for (int i = 0; i < gridWidth; i++) {
            JigsawPieceView p = getCheckPieceAt((gridWidth - 1) + i * gridWidth);
            if (p.isSolo) arr.add(p);
        }
        return arr;
    }

    /**
     * Counts the check pieces that are outside the adapter, have isFree set and are not GONE.
     * Pieces in a joined group of more than one are skipped when mergeMultiple is false and
     * counted once per distinct group when it is true. Example: three lone pieces plus a joined
     * pair gives 3 for false and 4 for true.
     */
    public int getScatterPiecesCount(boolean mergeMultiple) {
        int count = 0;
        HashSet<HashSet<Integer>> processed = new HashSet<>();
        for (JigsawPieceView item : checkPieces) {
            if (item.isOutAdapter() && item.isFree && item.getVisibility() != View.GONE) {
                int idx = item.getIndex(gridWidth);
                HashSet<Integer> joined = joinMap.get(idx);
                if (joined.size() > 1) {
                    if (!mergeMultiple) continue;
                    if (!processed.contains(joined)) processed.add(joined);
                    else continue;
                }
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Top-row pieces that are still solo, left to right.
     */
    public List<JigsawPieceView> getTopEdgePieces() {
        ArrayList<JigsawPieceView> result = new ArrayList<>();
        for (int i = 0; i < gridWidth; i++) {
            JigsawPieceView p = getCheckPieceAt(i);
            if (p.isSolo) result.add(p);
        }
        return result;
    }

    /**
     * Edge codes: 0 left, 1 top, 2 right and 3 bottom. An edge is complete when it has no solo
     * piece left, a different test from the isFree test in getCompletedEdgeCount. Any other code
     * returns false.
     */
    public boolean isEdgeComplete(int edgeIndex) {
        if (edgeIndex == 0) return getLeftEdgePieces().isEmpty();
        if (edgeIndex == 2) return getRightEdgePieces().isEmpty();
        if (edgeIndex == 1) return getTopEdgePieces().isEmpty();
        if (edgeIndex == 3) return getBottomEdgePieces().isEmpty();
        return false;
    }

    public boolean isEdgeOn() {
        return edgeOn;
    }

    /**
     * True only if the horizontal highlight has not been shown yet, row is an interior row, every
     * cell in the row has isFree unset, and the rows above and below have at most getDifficulty()
     * cells with isFree unset across their interior columns.
     */
    public boolean isHorizontalLineCanLight(int row) {
        try {
            if (hasShowHorizontalLight) {
                Logger2.e("hasShowHorizontalLight0");
                return false;
            } else if (row <= 0 || row >= gridWidth - 1) {
                Logger2.e("hasShowHorizontalLight1");
            } else {
                boolean lineEmpty = true;
                for (int i = 0; i < gridWidth; i++) {
                    JigsawPieceView p = getCheckPieceAt(i + row * gridWidth);
                    if (p.isFree) {
                        lineEmpty = false;
                        break;
                    }
                }
                if (!lineEmpty) {
                    Logger2.e("hasShowHorizontalLight2");
                    return false;
                } else {
                    int allowed = getDifficulty();
                    int blocked = 0;
                    // The count runs over columns 1 to gridWidth - 2 and stops early. Example:
                    // gridWidth 8 gives allowed 2, so for row 3 the third non-free cell found in
                    // rows 2 and 4 returns false.
                    for (int i = 1; i < gridWidth - 1; i++) {
                        JigsawPieceView p1 = getCheckPieceAt(i + (row - 1) * gridWidth);
                        if (!p1.isFree) blocked++;
                        JigsawPieceView p2 = getCheckPieceAt(i + (row + 1) * gridWidth);
                        if (!p2.isFree) blocked++;
                        if (blocked > allowed) {
                            Logger2.e("hasShowHorizontalLight3");
                            return false;
                        }
                    }
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean isPicOn() {
        return picOn;
    }

    /**
     * Column counterpart of isHorizontalLineCanLight: the column must be interior and have no cell
     * with isFree set, and the neighbouring columns may hold at most getDifficulty() cells with
     * isFree unset over rows 1 to gridWidth - 2. Errors give false.
     */
    public boolean isVerticalLineCanLight(int col) {
        try {
            if (!hasShowVerticalLight && col > 0 && col < gridWidth - 1) {
                boolean lineEmpty = true;
                for (int i = 0; i < gridWidth; i++) {
                    JigsawPieceView p = getCheckPieceAt(col + i * gridWidth);
                    if (p.isFree) {
                        lineEmpty = false;
                        break;
                    }
                }
                if (!lineEmpty) {
                    return false;
                } else {
                    int allowed = getDifficulty();
                    int blocked = 0;
                    for (int i = 1; i < gridWidth - 1; i++) {
                        JigsawPieceView p1 = getCheckPieceAt((col - 1) + i * gridWidth);
                        if (!p1.isFree) {
                            blocked++;
                        }
                        JigsawPieceView p2 = getCheckPieceAt((col + 1) + i * gridWidth);
                        if (!p2.isFree) {
                            blocked++;
                        }
                        if (blocked > allowed) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Loads the block template asset for a grid of gw by gw cells and parses each line into a
     * matrix of integers.
     */
    public List<List<List<Integer>>> readFromFile(Context ctx, int gw) throws IOException {
        // The asset name uses the cell count, e.g. gw 6 opens block_template/block_36.txt.
        String fname = "block_template/block_" + gw * gw + ".txt";
        InputStream is = ctx.getAssets().open(fname);
        InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
        BufferedReader br = new BufferedReader(isr);
        // One entry per line read, in file order; an IOException from opening the asset is thrown
        // to the caller before anything needs closing.
        List<List<List<Integer>>> out = new ArrayList<>();
        try {
            while (true) {
                String line = br.readLine();
                if (line == null) break;
                out.add(MatrixParser.INSTANCE.readFromFile(line));
            }
        } finally {
            // Closing the buffered reader also closes the wrapped reader and stream, and this runs
            // even if parsing throws.
            br.close();
        }
        return out;
    }

    /**
     * Rebuilds pieces as runs of each tile type with untyped pieces mixed in at random. Groups
     * come in HashMap iteration order; every group after the first is preceded by 1 to 3 random
     * untyped pieces, and 0 to 2 are put between consecutive pieces of a group. Whatever untyped
     * pieces remain go to the end.
     */
    public void resortTilePieces() {
        if (pieces != null && !pieces.isEmpty()) {
            HashMap<String, ArrayList<JigsawPieceView>> groups = new HashMap<>();
            ArrayList<JigsawPieceView> noTile = new ArrayList<>();
            for (JigsawPieceView p : pieces) {
                String t = p.getTileType();
                if (!TextUtils.isEmpty(t)) {
                    ArrayList<JigsawPieceView> lst = groups.get(t);
                    if (lst == null) {
                        lst = new ArrayList<>();
                        groups.put(t, lst);
                    }
                    lst.add(p);
                } else {
                    noTile.add(p);
                }
            }
            ArrayList<JigsawPieceView> out = new ArrayList<>();
            ArrayList<JigsawPieceView> left = new ArrayList<>(noTile);
            boolean firstGroup = true;
            for (ArrayList<JigsawPieceView> lst : groups.values()) {
                if (!firstGroup) {
                    int extra = (int) (Math.random() * 3) + 1;
                    // Insertion stops early once the untyped pool runs out, so later groups may
                    // get fewer or no separators.
                    for (int i = 0; i < extra && !left.isEmpty(); i++) {
                        int r = (int) (Math.random() * left.size());
                        JigsawPieceView chosen = left.remove(r);
                        out.add(chosen);
                    }
                }
                for (int i = 0; i < lst.size(); i++) {
                    out.add(lst.get(i));
                    if (i < lst.size() - 1) {
                        int mid = (int) (Math.random() * 3);
                        for (int j = 0; j < mid && !left.isEmpty(); j++) {
                            int r = (int) (Math.random() * left.size());
                            JigsawPieceView chosen = left.remove(r);
                            out.add(chosen);
                        }
                    }
                }
                firstGroup = false;
            }
            out.addAll(left);
            pieces.clear();
            pieces.addAll(out);
        }
    }

    // Orders tiled pieces by weighted random choice so that pieces of one tile type
    // come back within a few steps, then interleaves the untiled pieces.
    public void resortTilePieces2(boolean moveTop5) {
        // Three phases: pick the order of the tiled pieces by weighted random choice, spread the
        // untyped pieces between them, then optionally move up to five untyped pieces to the
        // front.
        if (pieces != null && !pieces.isEmpty()) {
            HashMap<String, ArrayDeque<JigsawPieceView>> group = new HashMap<>();
            ArrayList<JigsawPieceView> noTile = new ArrayList<>();
            int tileCount = 0;
            for (JigsawPieceView p : pieces) {
                String t = p.getTileType();
                if (!TextUtils.isEmpty(t)) {
                    ArrayDeque<JigsawPieceView> dq = group.get(t);
                    if (dq == null) {
                        dq = new ArrayDeque<>();
                        group.put(t, dq);
                    }
                    dq.add(p);
                    tileCount++;
                } else {
                    noTile.add(p);
                }
            }
            // With no tiled pieces the list is left as it is, and easySortTilePieces is not run.
            if (tileCount == 0) return;
            HashMap<String, Integer> last = new HashMap<>();
            // last holds the sequence position at which each type was last picked; -1000000 marks
            // a type not picked yet, and the code tests that with a negative check.
            for (String k : group.keySet()) last.put(k, -1000000);

            ArrayList<JigsawPieceView> seq = new ArrayList<>(tileCount);
            ArrayList<JigsawPieceView> top5 = new ArrayList<>();
            // The first up to five untyped pieces, in their current order, are set aside here and
            // prepended at the very end.
            if (moveTop5 && !noTile.isEmpty()) {
                int take = Math.min(5, noTile.size());
                for (int i = 0; i < take; i++) {
                    top5.add(noTile.remove(0));
                }
            }
            ArrayDeque<String> recent = new ArrayDeque<>();
            int consecutiveSame = 0;
            int gapNonSame = 0;
            String lastType = null;
            while (seq.size() < tileCount) {
                int idx = seq.size();
                String forced = null;
                int maxRem = -1;
                // A type with pieces left that was last picked exactly three positions ago (two
                // pieces in between) is forced next; among several, the one with the most pieces
                // left wins.
                for (String t : group.keySet()) {
                    ArrayDeque<JigsawPieceView> dq = group.get(t);
                    if (dq != null && !dq.isEmpty()) {
                        int g = idx - last.get(t);
                        if (g == 3 && dq.size() > maxRem) {
                            maxRem = dq.size();
                            forced = t;
                        }
                    }
                }
                String chosen = null;
                if (forced != null) {
                    // Forced picks update only last, not lastType, recent or the run counters.
                    JigsawPieceView p = group.get(forced).pollFirst();
                    seq.add(p);
                    last.put(forced, idx);
                    continue;
                } else {
                    ArrayList<String> candidates = new ArrayList<>();
                    ArrayList<Integer> weights = new ArrayList<>();
                    int total = 0;
                    for (String t : group.keySet()) {
                        ArrayDeque<JigsawPieceView> dq = group.get(t);
                        if (dq != null && !dq.isEmpty()) {
                            int dist = last.get(t);
                            // gap is the number of pieces placed since this type's last pick. The
                            // base weight is 2 for a type never picked, 8 for gap 1, 7 for gap 0
                            // and 1 for larger gaps.
                            int gap = dist < 0 ? Integer.MAX_VALUE : idx - dist - 1;
                            int base;
                            if (dist < 0) base = 2;
                            else if (gap == 1) base = 8;
                            else if (gap <= 0) base = 7;
                            else if (gap == 2) base = 3;
                            else base = 1;

                            boolean isLastType = t.equals(lastType);
                            // Repeating the previous free pick is damped: halved, or quartered
                            // after a run of two or more, never below 1.
                            if (isLastType) {
                                if (consecutiveSame >= 2) base = Math.max(1, base / 4);
                                else base = Math.max(1, base / 2);
                            }
                            // A type that is one of the two most recent distinct free picks gets a
                            // 60% chance of a 1.3 boost. Otherwise, after two or more switches in
                            // a row, other types get 0.4.
                            boolean inRecentPair = recent.contains(t) && recent.size() == 2;
                            double weight = base;
                            if (!isLastType) {
                                if (inRecentPair) {
                                    double random = Math.random();
                                    if (!t.equals(lastType)) {
                                        if (random < 0.6) {
                                            weight = 1.3 * weight;
                                        }
                                    } else if (random < 0.6) {
                                        weight = 0.5 * weight;
                                    }
                                } else if (gapNonSame >= 2) {
                                    weight = 0.4 * weight;
                                }
                            } else {
                                // Worked example: a type picked at position 5, now at position 7,
                                // that is also lastType with a run of 1 gets base 8 halved to 4,
                                // then 4 * 1.2 = 4.8, which rounds to 5.
                                weight = 1.2 * weight;
                            }

                            // After three or more switches in a row, every type other than
                            // lastType is cut further to 0.6 of its weight.
                            if (!isLastType && gapNonSame >= 3) weight *= 0.6;
                            int eff = Math.max(1, (int) Math.round(weight));
                            candidates.add(t);
                            weights.add(eff);
                            total += eff;
                        }
                    }
                    if (total == 0) {
                        for (String t : group.keySet()) {
                            ArrayDeque<JigsawPieceView> dq = group.get(t);
                            if (!dq.isEmpty()) {
                                chosen = t;
                                break;
                            }
                        }
                        if (chosen == null) continue;
                        ArrayDeque<JigsawPieceView> q = group.get(chosen);
                        JigsawPieceView p = q.pollFirst();
                        seq.add(p);
                        last.put(chosen, idx);
                        continue;
                    }
                    // Roulette selection: r falls in [0, total) and the first candidate whose
                    // cumulative weight exceeds r wins. With weights 8, 2, 1 and r = 9 the second
                    // candidate is chosen.
                    int r = (int) (Math.random() * total);
                    int accum = 0;
                    for (int i = 0; i < candidates.size(); i++) {
                        int w = weights.get(i);
                        if (r < accum + w) {
                            chosen = candidates.get(i);
                            break;
                        }
                        accum += w;
                    }
                    if (chosen == null) chosen = candidates.get(0);

                    // After two or more switches in a row, a pick outside the recent pair is
                    // replaced by whichever recent type is not lastType and still has pieces,
                    // which pulls the order back to that pair.
                    if (gapNonSame >= 2 && recent.size() == 2 && !recent.contains(chosen)) {
                        for (String rt : recent) {
                            if (!rt.equals(lastType) && group.containsKey(rt)) {
                                ArrayDeque<JigsawPieceView> d = group.get(rt);
                                if (!d.isEmpty()) {
                                    chosen = rt;
                                    break;
                                }
                            }
                        }
                    }
                }
                ArrayDeque<JigsawPieceView> queue = group.get(chosen);
                JigsawPieceView p = queue.pollFirst();
                seq.add(p);
                last.put(chosen, idx);
                // Repeating lastType extends the run and resets the switch count. A switch
                // increments the switch count, moves the type to the end of recent (keeping only
                // the last two distinct types) and starts a new run of 1.
                if (chosen.equals(lastType)) {
                    consecutiveSame++;
                    gapNonSame = 0;
                } else {
                    gapNonSame++;
                    if (recent.isEmpty() || !recent.peekLast().equals(chosen)) {
                        recent.remove(chosen);
                        recent.addLast(chosen);
                        while (recent.size() > 2) recent.pollFirst();
                    }
                    lastType = chosen;
                    consecutiveSame = 1;
                }
            }

            // Second phase: walk the chosen order and, before each tiled piece, insert up to three
            // untyped pieces at random. The number is limited so the insertion does not push that
            // piece or the next two past three positions from the last placed piece of their type.
            ArrayList<JigsawPieceView> out = new ArrayList<>(pieces.size());
            HashMap<String, Integer> lastIdx = new HashMap<>();
            for (String k : group.keySet()) lastIdx.put(k, -1000000);
            int nextNoTile = 0;
            if (!seq.isEmpty()) {
                out.add(seq.get(0));
                String t0 = seq.get(0).getTileType();
                if (!TextUtils.isEmpty(t0)) lastIdx.put(t0, 0);
                for (int i = 1; i < seq.size(); i++) {
                    int pos = out.size();
                    String t = seq.get(i).getTileType();
                    int minD = 3;
                    Integer prev = lastIdx.get(t);
                    // Example: out already holds four pieces (pos 4) and this piece's type was
                    // last placed at 2, so at most 3 - (4 - 2) = 1 untyped piece may go before it,
                    // landing it at 5.
                    if (prev != null && prev >= 0) minD = Math.min(minD, 3 - (pos - prev));
                    for (int k = 1; k <= 3; k++) {
                        int j = i + k - 1;
                        if (j >= seq.size()) break;
                        String tj = seq.get(j).getTileType();
                        Integer pj = lastIdx.get(tj);
                        if (pj != null && pj >= 0) {
                            // pos + k - 1 is where seq[j] would land if nothing more were
                            // inserted; types not placed yet in out impose no limit.
                            int allow = 3 - ((pos + k - 1) - pj);
                            minD = Math.min(minD, allow);
                        }
                    }
                    minD = Math.max(0, minD);
                    int availNoTile = noTile.size() - nextNoTile;
                    // take is uniform in 0 to cap and is also bounded by the untyped pieces left,
                    // which are used in their list order.
                    int cap = availNoTile <= 0 ? 0 : Math.min(minD, Math.min(3, availNoTile));
                    int take = cap > 0 ? (int) (Math.random() * (cap + 1)) : 0;
                    for (int c = 0; c < take; c++) {
                        out.add(noTile.get(nextNoTile));
                        nextNoTile++;
                    }
                    int cur = out.size();
                    out.add(seq.get(i));
                    if (!TextUtils.isEmpty(t)) lastIdx.put(t, cur);
                }
            }
            while (nextNoTile < noTile.size()) {
                out.add(noTile.get(nextNoTile));
                nextNoTile++;
            }
            if (!top5.isEmpty()) {
                out.addAll(0, top5);
            }
            pieces.clear();
            pieces.addAll(out);
            // Run easySortTilePieces when TimeUtil.isFirstDayTime() returns true.
            if (TimeUtil.isFirstDayTime()) easySortTilePieces();
        }
    }

    public void setCheckPieces(ArrayList<JigsawPieceView> lst) {
        checkPieces = lst;
    }

    public void setEdgeOn(boolean v) {
        edgeOn = v;
    }

    public void setGameId(String id) {
        gameId = id;
    }

    public void setPicOn(boolean v) {
        picOn = v;
    }

    public void setPieces(ArrayList<JigsawPieceView> lst) {
        pieces = lst;
    }

    /**
     * Restores the board from a saved GameContent. checkPollNextStepPieces runs part-way through,
     * after gridWidth, joinMap, stepQueue, appearedIndexSet and solidSequence are set, since it
     * reads them; it also reads checkPieces on the classic-user path.
     */
    public void setProperty(GameContent c) {
        stepEnabled = c.isStep;
        joinMap = c.joinMap;
        gridWidth = c.gridWidth;
        costTime = c.costTime;
        usedHintNum = c.usedHintNum;
        isRotate = c.isRotate;
        picId = c.picId;
        sessionTime = c.sessionTime;
        sessionCount = c.sessionCount;
        lockTimes = c.lockTimes;
        // A non-empty saved queue restores both the queue and its released indexes. Otherwise the
        // stepQueue field keeps whatever it already held.
        if (c.stepQueue != null && !c.stepQueue.isEmpty()) {
            appearedRclIndexes = c.appearedPiecesInRcl;
            stepQueue = c.stepQueue;
        } else {
            appearedRclIndexes = c.rclPiecesIndexes;
            boolean hasOutAdapter = false;
            if (c.pieceInfoList != null) {
                for (PieceInfo info : c.pieceInfoList) {
                    if (info.isOutAdapter) {
                        hasOutAdapter = true;
                        break;
                    }
                }
            }
            // With no saved indexes and no saved piece outside the adapter, every cell index 0 to
            // gridWidth * gridWidth - 1 is added and the list is shuffled.
            if ((appearedRclIndexes == null || appearedRclIndexes.isEmpty()) && !hasOutAdapter) {
                if (appearedRclIndexes == null) appearedRclIndexes = new ArrayList<>();
                for (int i = 0; i < gridWidth * gridWidth; i++) {
                    appearedRclIndexes.add(i);
                    Collections.shuffle(appearedRclIndexes);
                }
            }
        }
        appearedIndexSet = c.appearedIndexSet;
        lockPieceIndexes = c.lockPieceIndexes;
        solidSequence = c.solidSequence;
        pieceMoveOutNumber = c.pieceMoveOutNumber;
        currentLayer = c.currentLayer;
        screenWidth = c.screenWidth;
        tagParams = c.tagParams;
        isEdgesCompleted = c.isEdgesCompleted;
        initUnlockedPiecesCount = c.initUnlockedPiecesCount;
        collectElementTimes = c.collectElementTimes;
        fixedPosMap = c.fixedPosMap;
        // A saved null tagParams is replaced by an empty one, so the field is never left null
        // after restore.
        if (tagParams == null) {
            tagParams = new BehaviorTagParams();
        }
        zoomScale = c.zoomScale;
        zoomX = c.zoomX;
        zoomY = c.zoomY;
        bigLinkRewardRecordSet = c.bigLinkRewardRecordSet;
        iceIndexes = c.iceIndexes;
        checkPollNextStepPieces();
        score = c.score;
        otherShapeInfo = c.otherShapeInfo;
        hasShowHorizontalLight = c.hasShowHorizontalLight;
        hasShowVerticalLight = c.hasShowVerticalLight;
        hasShownHighestScore = c.hasShownHighestScore;
        // A null seePicInfo in the save keeps the current value.
        if (c.seePicInfo != null) {
            seePicInfo = c.seePicInfo;
        }
    }
}
