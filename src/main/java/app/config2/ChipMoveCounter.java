/*
 * Keeps global static counts of consecutive piece move-ins and move-outs and turns each finished
 * streak into a behavior statistic. Callers add to a count on each move. When a streak ends, a
 * reset method adds one to the matching counter of the given BehaviorTagParams if the streak
 * reached 5, logs it, and then sets the count to 0. resetContinuousCount ends both streaks and
 * sets both indices back to -1.
 */
package app.config2;

import com.minovex.game.mobile.func.game.bean.BehaviorTagParams;

import app.game.JigsawPieceView;

import log.Logger2;

public class ChipMoveCounter {
    /**
     * 记录出连续移入动作和连续移出动作的棋子数量
     * 如果在移入/移出过程中，断了一次操作，记录状况，清空数量，清空索引
     */

    public static final ChipMoveCounter.IndexState indexState = new ChipMoveCounter.IndexState();

    public static int continuousMoveOutCount = 0;
    public static int continuousMoveInCount = 0;

    public static int moveOutIndex = -1;
    public static int moveInIndex = -1;

    public static void addContinuousMoveInCount() {
        continuousMoveInCount++;
    }

    public static void addContinuousMoveOutCount() {
        continuousMoveOutCount++;
    }

    public static void resetContinuousCount(BehaviorTagParams behaviorParam) {
        resetContinuousMoveOutCount(behaviorParam);
        resetContinuousMoveInCount(behaviorParam);

        moveOutIndex = -1;
        moveInIndex = -1;
    }

    public static void resetContinuousMoveInCount(BehaviorTagParams behaviorParam) {
        // Only streaks of 5 or more are recorded: after 5 move-ins one occurrence is added, after
        // 4 none, and the count is zeroed either way.
        if (continuousMoveInCount >= 5) {
            behaviorParam.chipMoveInContinuousMoreThan5PiecesCount++;
            Logger2.e("BehaviorTag chip_movein_count " + continuousMoveInCount + " pieces " + behaviorParam.chipMoveInContinuousMoreThan5PiecesCount + " times");
        }
        continuousMoveInCount = 0;
    }

    public static void resetContinuousMoveOutCount(BehaviorTagParams behaviorParam) {
        if (continuousMoveOutCount >= 5) {
            behaviorParam.chipMoveOutContinuousMoreThan5PiecesCount++;
            Logger2.e("BehaviorTag chip_moveout_count " + continuousMoveOutCount + " pieces " + behaviorParam.chipMoveOutContinuousMoreThan5PiecesCount + " times");
        }
        continuousMoveOutCount = 0;
    }

    public static class IndexState {
        public long index = -1L;
        public long lastTouchTime = 0L;

        public void setIndex(JigsawPieceView jigsaw) {
            int column = jigsaw.column;
        }
    }
}
