/*
 * Gathers one game's behaviour counters for tagging. These cover piece links, moves in and out,
 * drag returns, peeks, zoom, button use and idle periods, plus sets of piece indexes that have
 * ever linked. Each add or append method bumps a single total and logs the new value. Move speed
 * and the ever-link counts are not stored; they are computed on demand from the accumulated fields
 * and sets. The object is Serializable and is held by GameContent, so the totals are saved along
 * with a snapshot. checkTempScatter keeps the largest scatter count seen on the live controller,
 * and handleMismatch sorts mismatch events into buckets by time elapsed since the recorded start.
 */
package com.minovex.game.mobile.fun.game.bean;

import log.Logger2;

import java.io.Serializable;
import java.util.HashSet;

import stats.TimeStat;

import gameplay.GameController;
import gameplay.GameInfo;
import gameplay.GameInfoHolder;

public class BehaviorTagParams implements Serializable {
    public boolean isFromNewGame = false;
    public int chipLockCountWhenEdgeCompleted = -1;

    // chip link/join/link part tag
    public int totalChipLinkTimes = 0; // local total chips join/link other pieces times. (each connect try)
    public int everLinkChipCount = 0;
    public int everLinkOneGroupMaxChipCount = 0;
    public int holeMisMatchCount = 0;

    // chip move around chips.
    public int tabChipCount = 0;
    public int chipDragReturnCount = 0;  // can not find correct place return count.
    public int dragDropReturnCount = 0;  // drag and drop to board's blank place count.
    public int chipMoveInContinuousMoreThan5PiecesCount = 0;
    public int chipMoveOutContinuousMoreThan5PiecesCount = 0;
    public int chipTotalMoveOutCount = 0;
    public int chipTotalMoveInCount = 0;
    public int chipTotalDragInBoardCount = 0;
    /**
     * The distance and the time are accumulated separately and combined only in
     * getTotalChipMoveSpeed.
     */
    public double totalChipMoveDistance = 0;
    public long totalChipMoveCostTime = 0;

    public int peekLockCount = 0;  // lock piece count when see pic button is hold.
    public int peekLinkCount = 0; // link piece count when see pic button is hold.
    public int peekShowMillSeconds = 0; // see pic button hold milliseconds.
    public int changeBackgroundCount = 0;

    public int zoomLargerThan1_5LastCount = 0;
    public int zoomLargerThan1_5InitCount = 0;
    public int chipLockCountInZoomLargerThan1_5 = 0;
    public int chipLinkCountInZoomLargerThan1_5 = 0;
    public int zoomChangeMoreThan0_5In3SecondsFreqCount = 0;

    public int validEdgeBtnCount = 0;
    public int chipMoveOutCountWhenSelectEdge = 0;
    public int validHintBtnCount = 0;

    public int totalChipMoveOutCountUseMultiSelect = 0;
    public int totalChipMoveOutTimesUseMultiSelect = 0;

    public int totalNoOverlapCount = 0;
    public int maxScatterCount = 0;

    public int gameExitCount = 0;
    public int gameBackgroundCount = 0;
    public int totalSweepCount = 0;

    // user no act param
    public int noAct90 = 0;
    public int noAct60 = 0;
    public int noAct30 = 0;
    public int noAct10 = 0;

    // other param
    public boolean firstChipLock = true;
    public boolean firstChipAfterEdgeLocked = true;


    /**
     * These are sets, so a piece that links many times is counted once by the getters below.
     */
    public HashSet<Integer> everLinkSet = new HashSet<>();  // 有过link/join 行为的chip set
    public HashSet<Integer> everLinkSetInPeek = new HashSet<>(); // chips got join/link action when see pic
    public HashSet<Integer> everLinkSetInZoom = new HashSet<>();

    public String gameModeResultStr = "";

    public int totalDragCount = 0;
    public int effectDragCount = 0;

    public void addChipTotalMoveInCount() {
        chipTotalMoveInCount++;
        Logger2.log("BehaviorTag chip_in_count " + chipTotalMoveInCount);
    }

    public void addChipTotalMoveOutCount() {
        chipTotalMoveOutCount++;
        Logger2.log("BehaviorTag chip_out_count " + chipTotalMoveOutCount);
    }

    public void addChipTotalDragInBoardCount() {
        chipTotalDragInBoardCount++;
        Logger2.log("BehaviorTag chip_tab_count " + chipTotalDragInBoardCount);
    }

    public void appendDistance(double distance) {
        totalChipMoveDistance += distance;
        Logger2.log("BehaviorTag chip_move_distance " + totalChipMoveDistance);
    }

    public void appendMoveCostTime(long time) {
        totalChipMoveCostTime += time;
        Logger2.log("BehaviorTag chip_move_speed " + getTotalChipMoveSpeed() + "/second");
        // Time is kept in milliseconds and converted to seconds only for this log line.
        Logger2.log("BehaviorTag total move time " + totalChipMoveCostTime * 0.001f + "second");
    }

    public void addDropReturnCount() {
        dragDropReturnCount++;
        Logger2.log("BehaviorTag drag_drop_return_count " + dragDropReturnCount);
    }

    public void addChipDragReturnCount() {
        chipDragReturnCount++;
        Logger2.log("BehaviorTag drag_return_count " + chipDragReturnCount);
    }

    public void addMisMatchCount(){
        holeMisMatchCount++;
        Logger2.log("BehaviorTag hole_mismatch_count " + holeMisMatchCount);
    }

    /**
     * Gives distance per second as distance times 1000 divided by milliseconds. For example, 600
     * over 1500 ms gives 400. A zero or negative total time returns 0 instead of dividing.
     */
    public float getTotalChipMoveSpeed() {
        if (totalChipMoveCostTime <= 0) {
            return 0;
        }
        return ((float) totalChipMoveDistance * 1000) / totalChipMoveCostTime;
    }

    public int getEverLinkChipCount() {
        // Derived from the set, not from the everLinkChipCount field.
        return everLinkSet.size();
    }

    public int getEverLinkChipCountInSeePic() {
        return everLinkSetInPeek.size();
    }

    public int getEverLinkChipCountInZoom() {
        return everLinkSetInZoom.size();
    }

    public void checkTempScatter() {
        GameController controller = (GameController) GameInfoHolder.getInstance().gameController;
        // When no controller is registered, the recorded maximum is left as it is.
        if (controller != null) {
            int num = controller.getScatterPieces().size();
            // Keeps a running maximum, so calling this repeatedly during play records the peak
            // number of scattered pieces.
            if (num > maxScatterCount) {
                maxScatterCount = num;
            }
        }
    }

    /**
     * Records a mismatch event, bucketed by the elapsed time.
     */
    public void handleMismatch(GameInfo gameInfo){
        // Buckets by elapsed time since TimeStat's start. Over 30 s sends 'g', over 20 s sends
        // 'f', and over 10 s sends 'e'; 10 s or less records nothing. For example, 25,000 ms sends
        // 'f'. Only the 'e' bucket also increments the mismatch count, and it does so on the
        // passed gameInfo's tagParams rather than on this object.
        long time = System.currentTimeMillis() - TimeStat.timeInfo.startTime;
        if(time > 30000){
            GamePicModeInfoUtil.INSTANCE.addNormalEvent('g');
        } else if(time > 20000) {
            GamePicModeInfoUtil.INSTANCE.addNormalEvent('f');
        } else if (time > 10000) {
            GamePicModeInfoUtil.INSTANCE.addNormalEvent('e');
            gameInfo.tagParams.addMisMatchCount();
        }
    }
}
