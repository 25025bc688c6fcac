/*
 * Builds a Serializable snapshot of a game in progress from the live GameInfo. The constructor
 * copies scalar state and shares many collections by reference. It turns every piece into a
 * PieceInfo and flattens the recycler pieces plus the queued steps into one list of board indexes.
 * A board index is computed as x + y * gridWidth. The no-argument constructor leaves every
 * collection empty and the numbers at their field defaults.
 */
package com.minovex.game.mobile.fun.game.bean;

import com.minovex.game.mobile.fun.game.LinkedPuzzlePieces;
import com.minovex.game.mobile.fun.game.PuzzlePiece;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import gameplay.GameInfo;

public class GameContent implements Serializable {
    public String picId;
    public boolean isStep = false;
    public List<PieceInfo> pieceInfoList = new ArrayList<>();
    public HashMap<Integer, HashSet<Integer>> joinMap = new HashMap<>();
    public List<Integer> rclPiecesIndexes = new ArrayList<>();
    public List<Integer> solidSequence = new ArrayList<>();
    public LinkedList<List<Integer>> stepQueue = new LinkedList<>();
    public HashSet<Integer> appearedIndexSet = new HashSet<>();
    public List<Integer> lockPieceIndexes = new ArrayList<>();
    public List<Integer> appearedPiecesInRcl = new ArrayList<>();
    public HashMap<Integer, Integer> fixedPosMap = new HashMap<>();

    public String resource;

    public int gridWidth = 0;
    public int imageLeftMargin = 0;
    public int imageTopMargin = 0;

    public boolean isEdgesCompleted = false;
    public boolean isRotate = false;

    public int usedHintNum = 0;
    public long costTime = 0;
    public long sessionTime = 0;
    public int sessionCount = 0;
    public int lockTimes = 0;
    public int pieceMoveOutNumber = 0;
    public int currentLayer = 1;
    public int screenWidth = 0;
    public int initUnlockedPiecesCount = 0;
    public int collectElementTimes = 0;

    public float zoomScale = 1;
    public int zoomX = 0;
    public int zoomY = 0;


    public HashSet<Integer> bigLinkRewardRecordSet = new HashSet<>();

    public BehaviorTagParams tagParams = new BehaviorTagParams();

    public GameContent() {

    }

    public GameContent(GameInfo gameInfo, int topMarginFix) {
        this.isStep = gameInfo.isStep;
        this.gridWidth = gameInfo.gridWidth;
        this.picId = gameInfo.picId;
        // joinMap, fixedPosMap, solidSequence, stepQueue, appearedIndexSet, lockPieceIndexes and
        // bigLinkRewardRecordSet are assigned by reference, not copied. Later changes to the
        // GameInfo's collections therefore also appear in this snapshot until it is serialized.
        this.joinMap = gameInfo.joinMap;
        this.fixedPosMap = gameInfo.fixedPosMap;
        // The margins are stored as 0. The vertical correction is applied instead by subtracting
        // topMarginFix from each piece's position in PieceInfo.
        this.imageLeftMargin = 0 ;
        this.imageTopMargin = 0;

        this.isEdgesCompleted = gameInfo.isEdgesCompleted;
        this.isRotate = gameInfo.isRotate;

        this.usedHintNum = gameInfo.usedHintNum;
        this.costTime = gameInfo.costTime;
        this.sessionTime = gameInfo.sessionTime;
        this.sessionCount = gameInfo.sessionCount;

        this.solidSequence = gameInfo.solidSequence;
        this.pieceMoveOutNumber = gameInfo.pieceMoveOutNumber;
        this.currentLayer = gameInfo.currentLayer;
        this.screenWidth = gameInfo.screenWidth;
        this.initUnlockedPiecesCount = gameInfo.initUnlockedPiecesCount;
        this.lockTimes = gameInfo.lockTimes;
        this.collectElementTimes = gameInfo.collectElementTimes;
        this.stepQueue = gameInfo.stepQueue;

        for (PuzzlePiece puzzle : gameInfo.pieces) {
            this.pieceInfoList.add(new PieceInfo(puzzle, topMarginFix));
        }
        this.appearedIndexSet = gameInfo.appearedIndexSet;
        this.lockPieceIndexes = gameInfo.lockPieceIndexes;
        rclPiecesIndexes.clear();
        appearedPiecesInRcl.clear();
        for (PuzzlePiece piece : gameInfo.rclPieces) {
            // A linked group is recorded only by the index of its first member, and an empty group
            // adds nothing. A single piece at x 3, y 2 on a grid 10 wide gets index 23.
            if (piece instanceof LinkedPuzzlePieces) {
                if (!((LinkedPuzzlePieces) piece).getPieceGroup().isEmpty()) {
                    rclPiecesIndexes.add(((LinkedPuzzlePieces) piece).getPieceGroup().get(0).getIndex(gridWidth));
                }
            } else {
                rclPiecesIndexes.add(piece.xIndex + piece.yIndex * gridWidth);
            }
        }
        // This copy is taken before the queued-step indexes are appended. appearedPiecesInRcl
        // therefore holds only the recycler pieces, while rclPiecesIndexes ends up with the
        // recycler pieces followed by every step's indexes in queue order.
        appearedPiecesInRcl.addAll(rclPiecesIndexes);

        if (!gameInfo.stepQueue.isEmpty()) {
            for (List<Integer> indexes : gameInfo.stepQueue) {
                rclPiecesIndexes.addAll(indexes);
            }
        }

        this.tagParams = gameInfo.tagParams;
        // Makes sure the snapshot always has a tagParams object, even when the GameInfo has none.
        if (this.tagParams == null) {
            this.tagParams = new BehaviorTagParams();
        }

        this.zoomScale = gameInfo.zoomScale;
        this.zoomX = gameInfo.zoomX;
        this.zoomY = gameInfo.zoomY;

        this.bigLinkRewardRecordSet = gameInfo.bigLinkRewardRecordSet;
    }
}
