/*
 * Collects per-puzzle counters of how the player handles pieces, and is serializable so it can be
 * saved with the game state that holds it. The add and append methods each bump one total and log
 * the new value through Logger2. The link sets count distinct piece indices, so repeated links of
 * one chip count once. checkTempScatter reads the running PuzzleGame from GameSession to track a
 * maximum, and handleMismatch buckets idle time into events for GamePicModeInfoUtil.
 */
package com.minovex.game.mobile.func.game.bean;

import app.config2.ChipMoveCounter;

import app.grid.GameSession;
import app.grid.PuzzleBoard;
import app.grid.PuzzleGame;

import java.io.Serializable;
import java.util.HashSet;

import log.Logger2;

// 存GameInfo
public class BehaviorTagParams implements Serializable {

    public boolean isFromNewGame = false;

    public int chipLockCountWhenEdgeCompleted = -1;
    public int totalChipLinkTimes = 0;

    /**
     * The chip counts returned by getEverLinkChipCount and its two siblings are these sets' sizes,
     * not the everLinkChipCount field.
     */
    public HashSet<Integer> everLinkSet = new HashSet<>();
    public HashSet<Integer> everLinkSetInPeek = new HashSet<>();//peek图的过程中连接的物块
    public HashSet<Integer> everLinkSetInZoom = new HashSet<>();//zoom全局的过程中连接的物块

    public int everLinkChipCount = 0;//累计连接过的chip数量

    public int everLinkOneGroupMaxChipCount = 0;//单次连接中，最多连接过的chip数量

    public int holeMisMatchCount = 0;//错误次数

    public int tabChipCount = 0;//点击物块次数

    public int chipDragReturnCount = 0;//chip回格子次数

    public int dragDropReturnCount = 0;

    public int chipMoveInContinuousMoreThan5PiecesCount = 0;//飞向格子中，连续性超过5块的次数
    public int chipMoveOutContinuousMoreThan5PiecesCount = 0;//RCL动画飞出，连续性超过5块的次数
    public int chipTotalMoveOutCount = 0;//计算总共chip移出格子的次数
    public int chipTotalMoveInCount = 0;//计算总共chip移入格子的次数
    public int chipTotalDragInBoardCount = 0;//计算总共chip在格子上移动的次数

    /**
     * Distance and time accumulate together; time is in milliseconds, as the speed and seconds
     * logs scale it by 1000 and 0.001.
     */
    public double totalChipMoveDistance = 0;
    public long totalChipMoveCostTime = 0;

    public int peekLockCount = 0;//在看图模式下的锁定次数
    public int peekLinkCount = 0;//在看图模式下的连接次数
    public int peekShowMillSeconds = 0;

    public int changeBackgroundCount = 0;

    public int zoomLargerThan1_5LastCount = 0;
    public int zoomLargerThan1_5InitCount = 0;

    public int chipLockCountInZoomLargerThan1_5 = 0;
    public int chipLinkCountInZoomLargerThan1_5 = 0;

    public int zoomChangeMoreThan0_5In3SecondsFreqCount = 0;

    public int validEdgeBtnCount = 0;//最外圈按钮的点击次数

    public int chipMoveOutCountWhenSelectEdge = 0;

    public int validHintBtnCount = 0;//手动点击hint按钮次数

    public boolean useQuickEdge = false;//提示中，是否使用过快速拼贴最外圈的功能

    public int totalChipMoveOutCountUseMultiSelect = 0;

    public int totalChipMoveOutTimesUseMultiSelect = 0;

    public int totalNoOverlapCount = 0;

    public int maxScatterCount = 0;

    public int gameExitCount = 0;

    public int gameBackgroundCount = 0;

    public int totalSweepCount = 0;

    public int totalSweepPiecesCount = 0;

    public int noAct90 = 0;
    public int noAct60 = 0;
    public int noAct30 = 0;
    public int noAct10 = 0;

    public boolean firstChipLock = true;
    public boolean firstChipAfterEdgeLocked = true;//刚完成最外圈

    public int totalDragCount = 0;
    public int effectDragCount = 0;
    public double extraTime = 0;

    public String gameModeResultStr = "";

    public void addMisMatchCount() {
        holeMisMatchCount++;
        Logger2.e("BehaviorTag hole_mismatch_count " + holeMisMatchCount);
    }

    public void addChipDragReturnCount() {
        chipDragReturnCount++;
        Logger2.e("BehaviorTag drag_return_count " + chipDragReturnCount);
    }

    public void addDropReturnCount() {
        dragDropReturnCount++;
        Logger2.e("BehaviorTag drag_drop_return_count " + dragDropReturnCount);
    }

    public void addChipTotalMoveOutCount() {
        chipTotalMoveOutCount++;
        Logger2.e("BehaviorTag chip_out_count " + chipTotalMoveOutCount);
    }

    public void addChipTotalMoveInCount() {
        chipTotalMoveInCount++;
        Logger2.e("BehaviorTag chip_in_count " + chipTotalMoveInCount);
    }

    public void addChipTotalDragInBoardCount() {
        chipTotalDragInBoardCount++;
        Logger2.e("BehaviorTag chip_tab_count " + chipTotalDragInBoardCount);
    }

    public void appendDistance(double dis) {
        totalChipMoveDistance += dis;
        Logger2.e("BehaviorTag chip_move_distance " + totalChipMoveDistance);
    }

    /**
     * Logs the running speed computed from all distance and time so far, not just this move.
     */
    public void appendMoveCostTime(long time) {
        totalChipMoveCostTime += time;
        Logger2.e("BehaviorTag chip_move_speed " + getTotalChipMoveSpeed() + "/second");
        Logger2.e("BehaviorTag total move time " + totalChipMoveCostTime * 0.001f + "second");
    }

    /**
     * 记录未固定物块数量的最大值
     */
    public void checkTempScatter() {
        // The controller is cast to PuzzleGame, so a controller of another type throws
        // ClassCastException; a null controller leaves the maximum unchanged.
        PuzzleGame gc = (PuzzleGame) GameSession.getInstance().getGameController();
        if (gc == null) {
            return;
        }
        int count = gc.getOnePieceListNotSolid().size();
        // Keeps only the high-water mark: successive counts 3, 7 and 4 leave maxScatterCount at 7.
        if (count > maxScatterCount) {
            maxScatterCount = count;
        }
    }

    public int getEverLinkChipCount() {
        return everLinkSet.size();
    }

    public int getEverLinkChipCountInSeePic() {
        return everLinkSetInPeek.size();
    }

    public int getEverLinkChipCountInZoom() {
        return everLinkSetInZoom.size();
    }

    public void handleMismatch(PuzzleBoard gameInfo) {
        // Buckets the time since ChipMoveCounter.indexState.lastTouchTime. For example, 25000 ms sends
        // 'f'; 10000 ms or less sends nothing.
        long costTime = System.currentTimeMillis() - ChipMoveCounter.indexState.lastTouchTime;
        if (costTime > 30000) {
            GamePicModeInfoUtil.INSTANCE.addNormalEvent('g');
        } else if (costTime > 20000) {
            GamePicModeInfoUtil.INSTANCE.addNormalEvent('f');
        } else if (costTime > 10000) {
            GamePicModeInfoUtil.INSTANCE.addNormalEvent('e');
            // Only the 10000 to 20000 ms bucket raises the mismatch count, and it raises it on
            // gameInfo.tagParams, which need not be this object; longer waits send an event
            // without counting.
            gameInfo.tagParams.addMisMatchCount();
        }
    }

    public float getTotalChipMoveSpeed() {
        // Zero or negative total time returns 0 instead of dividing by it.
        if (totalChipMoveCostTime <= 0) {
            return 0;
        }
        // Example: 3000 distance units over 1500 ms gives 3000 * 1000 / 1500 = 2000 units per
        // second.
        return (float) totalChipMoveDistance * 1000f / totalChipMoveCostTime;
    }
}
