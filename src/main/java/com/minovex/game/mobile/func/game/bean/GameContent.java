/*
 * Holds a serializable snapshot of a puzzle in progress, filled from a PuzzleBoard by the
 * two-argument constructor; the empty constructor keeps only the field defaults. The constructor
 * copies scalars and builds pieceInfoList and the two rcl index lists fresh. It stores the board's
 * own collections and helper objects by reference, so later changes to those board objects also
 * show here.
 */
package com.minovex.game.mobile.func.game.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import app.game.JigsawPieceView;
import app.game.PieceGroup;

import app.grid.PuzzleBoard;

public class GameContent implements Serializable {

    public String resource;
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
    public SpecialShapeInfo otherShapeInfo = new SpecialShapeInfo();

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

    public float zoomScale = 1.0f;
    public int zoomX = 0;
    public int zoomY = 0;

    public boolean hasShowHorizontalLight = false;
    public boolean hasShowVerticalLight = false;

    public HashSet<Integer> bigLinkRewardRecordSet = new HashSet<>();

    public ArrayList<Integer> iceIndexes = new ArrayList<>();

    public BehaviorTagParams tagParams = new BehaviorTagParams();

    /**
     * Stays -1 when the empty constructor is used.
     */
    public int score = -1;
    public boolean hasShownHighestScore = false;

    public GameContent() {
    }

    public SeePicInfo seePicInfo = new SeePicInfo();

    public GameContent(PuzzleBoard gameInfo, int mLevel) {
        isStep = gameInfo.stepEnabled;
        picId = gameInfo.picId;
        gridWidth = gameInfo.gridWidth;
        joinMap = gameInfo.joinMap;
        fixedPosMap = gameInfo.fixedPosMap;
        // Margins are set to 0 whatever the board holds.
        imageLeftMargin = 0;
        imageTopMargin = 0;
        isEdgesCompleted = gameInfo.isEdgesCompleted;
        isRotate = gameInfo.isRotate;
        usedHintNum = gameInfo.usedHintNum;
        costTime = gameInfo.costTime;
        sessionTime = gameInfo.sessionTime;
        sessionCount = gameInfo.sessionCount;
        solidSequence = gameInfo.solidSequence;
        pieceMoveOutNumber = gameInfo.pieceMoveOutNumber;
        currentLayer = gameInfo.getCurrentLayer();
        screenWidth = gameInfo.screenWidth;
        initUnlockedPiecesCount = gameInfo.initUnlockedPiecesCount;
        lockTimes = gameInfo.lockTimes;
        collectElementTimes = gameInfo.collectElementTimes;
        stepQueue = gameInfo.stepQueue;
        // One PieceInfo per check piece, each built with the level passed in.
        for (JigsawPieceView piece : gameInfo.getCheckPieces()) {
            pieceInfoList.add(new PieceInfo(piece, mLevel));
        }
        appearedIndexSet = gameInfo.appearedIndexSet;
        lockPieceIndexes = gameInfo.lockPieceIndexes;
        rclPiecesIndexes.clear();
        appearedPiecesInRcl.clear();
        //记录rclPieces顺序
        for (JigsawPieceView pieceView : gameInfo.getPieces()) {
            // A group is recorded by the index of its first member, and an empty group adds
            // nothing, so this list can be shorter than the board's piece list.
            if (pieceView instanceof PieceGroup) {
                PieceGroup group = (PieceGroup) pieceView;
                if (!group.getPieceGroup().isEmpty()) {
                    rclPiecesIndexes.add(group.getPieceGroup().get(0).getIndex(gridWidth));
                }
            } else {
                // Single pieces use the row-major index column + row * gridWidth; with gridWidth
                // 6, row 2 and column 3 this gives 15.
                rclPiecesIndexes.add(pieceView.column + pieceView.row * gridWidth);
            }
        }
        // Copied before queued steps are appended, so appearedPiecesInRcl holds only pieces now on
        // the board: pieces [4, 9] with queue [[1, 2], [7]] give rclPiecesIndexes [4, 9, 1, 2, 7]
        // and appearedPiecesInRcl [4, 9].
        appearedPiecesInRcl.addAll(rclPiecesIndexes);
        if (!gameInfo.stepQueue.isEmpty()) {
            for (List<Integer> list : gameInfo.stepQueue) {
                rclPiecesIndexes.addAll(list);
            }
        }

        tagParams = gameInfo.tagParams;
        // A board without tag params gets a fresh one, so a snapshot from this constructor never
        // holds a null tagParams.
        if (tagParams == null) {
            tagParams = new BehaviorTagParams();
        }

        zoomScale = gameInfo.zoomScale;
        zoomX = gameInfo.zoomX;
        zoomY = gameInfo.zoomY;

        bigLinkRewardRecordSet = gameInfo.bigLinkRewardRecordSet;

        score = gameInfo.score;

        otherShapeInfo = gameInfo.otherShapeInfo;

        hasShowHorizontalLight = gameInfo.hasShowHorizontalLight;
        hasShowVerticalLight = gameInfo.hasShowVerticalLight;

        this.iceIndexes = gameInfo.iceIndexes;

        this.hasShownHighestScore = gameInfo.hasShownHighestScore;

        this.seePicInfo = gameInfo.seePicInfo;

    }
}
