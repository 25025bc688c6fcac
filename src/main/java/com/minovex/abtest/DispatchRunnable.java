/*
 * Carries a deferred task as an int kind plus two untyped arguments, which run casts according to
 * the kind. Kind 0 forwards two tag lists to AbTestManager.dispatchServerTag. Kinds 2 to 6 look up
 * the stage record for a picture id through DatabaseManager's stage DAO, fill progress or game
 * fields on an analytics event and send it through EventReporter. A kind with no case, such as 1,
 * does nothing.
 */
package com.minovex.abtest;

import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.func.game.bean.GemInfoCompleteGame;
import com.minovex.game.mobile.utils.PuzzleUtils;
import com.minovex.game.mobile.utils.EventReporter;

import app.analytics.event.PropGetEvent;
import app.analytics.event.GameExitEvent;
import app.analytics.event.GameStartEvent;

import app.animation.GameBasicInfo;

import app.collection.DatabaseManager;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.grid.PuzzleBoard;

/**
 * Runs one of several deferred tasks, chosen by kind, with its two arguments.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Stores the list as first, so new DispatchRunnable(list, 0, other) builds the same object as
     * the (kind, first, second) form with the list first.
     */
    public DispatchRunnable(List list, int kind, Object second) {
        this.kind = kind;
        this.second = second;
        this.first = list;
    }

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Any other kind does nothing.
        switch (this.kind) {
            case 0:
                AbTestManager.dispatchServerTag((List) this.first, (List) this.second);
                break;
            // Progress is the stored filledCount over allCount, e.g. 30 of 120 gives 0.25.
            case 2: {
                PuzzleBoard board = (PuzzleBoard) this.first;
                GameStartEvent event = (GameStartEvent) this.second;
                StageBasicEntity basicStage = DatabaseManager.getInstance().getStageDao().getBasicStage(board.picId);
                event.setProgress(progress(basicStage.filledCount, basicStage.allCount));
                EventReporter.sendEvent(event);
                break;
            }
            case 3: {
                GemInfoCompleteGame gemInfo = (GemInfoCompleteGame) this.first;
                PropGetEvent event = (PropGetEvent) this.second;
                // A null gemInfo or an unknown stage skips only the game id; the event is still
                // sent.
                if (gemInfo != null) {
                    StageBasicEntity basicStage = DatabaseManager.getInstance().getStageDao().getBasicStage(gemInfo.picId);
                    if (basicStage != null) {
                        event.setGameId(basicStage.gameId);
                    }
                }

                EventReporter.sendEvent(event);
                break;
            }
            case 4: {
                PuzzleBoard board = (PuzzleBoard) this.first;
                GameExitEvent event = (GameExitEvent) this.second;
                StageBasicEntity basicStage = DatabaseManager.getInstance().getStageDao().getBasicStage(board.picId);
                // Journey games send no exit event. Otherwise progress counts board pieces whose
                // isFree is false, e.g. 45 of 180 gives 0.25, and costTime is divided by 1000 with
                // truncation, so 65900 becomes 65.
                if (!basicStage.isJourneyGame()) {
                    event.setProgress(progress(board.checkPieces.stream().filter(p -> !p.isFree).count(), basicStage.allCount));
                    event.setGameId(board.gameId);
                    event.setPicId(PuzzleUtils.getOriginPicId(board.picId));
                    event.setCostTime((int) (board.costTime / 1000L));
                    event.setRankPieceNum(board.collectElementTimes);
                    EventReporter.sendEvent(event);
                }
                break;
            }
            // Same as kind 2, except that the picture id comes from GameBasicInfo.getPicId().
            case 5: {
                GameBasicInfo gameInfo = (GameBasicInfo) this.first;
                GameStartEvent event = (GameStartEvent) this.second;
                StageBasicEntity basicStage = DatabaseManager.getInstance().getStageDao().getBasicStage(gameInfo.getPicId());
                event.setProgress(progress(basicStage.filledCount, basicStage.allCount));
                EventReporter.sendEvent(event);
                break;
            }
            // Unlike kind 4, exit progress here uses the stored filledCount, with no journey check
            // and no extra fields.
            case 6: {
                GameBasicInfo gameInfo = (GameBasicInfo) this.first;
                GameExitEvent event = (GameExitEvent) this.second;
                StageBasicEntity basicStage = DatabaseManager.getInstance().getStageDao().getBasicStage(gameInfo.getPicId());
                event.setProgress(progress(basicStage.filledCount, basicStage.allCount));
                EventReporter.sendEvent(event);
                break;
            }
        }

    }

    /**
     * done is widened to float before dividing, so 7 and 28 give 0.25 rather than integer 0; an
     * allCount of 0 returns 0 instead of NaN or infinity.
     */
    private static float progress(long done, int allCount) {
        return allCount == 0 ? 0.0F : done * 1.0F / allCount;
    }
}
