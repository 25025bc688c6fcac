/*
 * Builds analytics events for the puzzle game and hands them to the analytics module. Most methods
 * create one event object, fill it from the arguments or from the current board (PuzzleBoard),
 * game (PuzzleGame) and stage, and pass it to sendEvent, which forwards it to AnalyzeModule and
 * swallows any failure. The chip, zoom and session methods also update behavior counters in the
 * board's tagParams, shared state in ChipMoveCounter and UserStateCache, and the step sequence in
 * GamePicModeInfoUtil; sendGameUserInfo and sendGamePicModeInfo later read these back. Many
 * in-game methods return early for journey games, several send only in the US region, and most
 * exception reports are skipped while debug info is shown. Game start, game exit and gem-get
 * events go to a DispatchRunnable on the global thread pool instead of being sent directly.
 */
package com.minovex.game.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.abtest.DispatchRunnable;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.bean.ColdStartInfo;
import com.minovex.game.mobile.bean.EnterGameType;
import com.minovex.game.mobile.data.entity.StageEntity;
import com.minovex.game.mobile.func.game.bean.BehaviorTagParams;
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum;
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil;
import com.minovex.game.mobile.func.game.bean.GemInfoCompleteGame;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.func.game.bean.MemoryInfo;
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface;
import com.minovex.game.mobile.func.rank.RankManager;
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean;
import com.minovex.game.mobile.retrofit.bean.CollectionBean;
import com.minovex.game.mobile.retrofit.bean.JourneyBean;
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean;
import com.minovex.game.mobile.retrofit.bean.RankBean;

import app.res.ActivityTracker;
import app.modules.AnalyzeModule;
import app.base.PrefsStore;
import app.base.StringUtils;
import app.config2.ChipMoveCounter;
import billing.subscribe.VipManager;
import app.game.binding.GameViewHolder;
import app.analytics.event.AdCostTimeMonitorEvent;
import app.analytics.event.EventStartEvent;
import app.analytics.event.AdIsFillEvent;
import app.analytics.event.AdShowTimingEvent;
import app.analytics.event.AdT30BackEvent;
import app.analytics.event.AnalyticsEvent;
import app.analytics.event.AnimationShowEvent;
import app.analytics.event.ApiExceptionEvent;
import app.analytics.event.AppStateChangeEvent;
import app.analytics.event.AvatarInfoEvent;
import app.analytics.event.BtnClickEvent;
import app.analytics.event.ChallengeInfoEvent;
import app.analytics.event.ChannelShareEvent;
import app.analytics.event.ChipLinkEvent;
import app.analytics.event.ChipLockEvent;
import app.analytics.event.ChipMoveEvent;
import app.analytics.event.ChipMoveInEvent;
import app.analytics.event.ChipMoveOutEvent;
import app.analytics.event.ChipSelectEvent;
import app.analytics.event.ChipSplitEvent;
import app.analytics.event.ChipSweepEvent;
import app.analytics.event.CollectionDoneEvent;
import app.analytics.event.CostTimeMonitorEvent;
import app.analytics.event.CoupleChipClickEvent;
import app.analytics.event.CoupleChipLinkEvent;
import app.analytics.event.CoupleChipLockEvent;
import app.analytics.event.CoupleChipMoveInEvent;
import app.analytics.event.CoupleChipMoveOutEvent;
import app.analytics.event.DlgShowEvent;
import app.analytics.event.EdgeFinishEvent;
import app.analytics.event.EventEndEvent;
import app.analytics.event.EventTriggerEvent;
import app.analytics.event.GameEndEvent;
import app.analytics.event.GameExceptionReportEvent;
import app.analytics.event.GameExitEvent;
import app.analytics.event.GamePicModeInfoEvent;
import app.analytics.event.GameStartEvent;
import app.analytics.event.GameUserInfoEvent;
import app.analytics.event.GiftGetEvent;
import app.analytics.event.InGameBtnClickEvent;
import app.analytics.event.IapsdkInitialEvent;
import app.analytics.event.IsRealTriggerEvent;
import app.analytics.event.JigsawUserInfoEvent;
import app.analytics.event.LevelEndEvent;
import app.analytics.event.LevelExitEvent;
import app.analytics.event.LevelStartEvent;
import app.analytics.event.LogDtlDownloadEvent;
import app.analytics.event.LogStatusEvent;
import app.analytics.event.LogTimeMonitorEvent;
import app.analytics.event.MemoryMonitorEvent;
import app.analytics.event.ModuleClickEvent;
import app.analytics.event.PeekZoomEvent;
import app.analytics.event.PerfMonitorEvent;
import app.analytics.event.PicExceptionReportEvent;
import app.analytics.event.PicLoadFailEvent;
import app.analytics.event.PicRequestMonitorEvent;
import app.analytics.event.PicShareEvent;
import app.analytics.event.PostcardGetEvent;
import app.analytics.event.PropGetEvent;
import app.analytics.event.PropUseEvent;
import app.analytics.event.ScrShowEvent;
import app.analytics.event.ShareInfoEvent;
import app.analytics.event.SwClickEvent;
import app.analytics.event.TabZoomEvent;
import app.analytics.event.ThumbnailGifEvent;
import app.analytics.event.ToastShowEvent;
import app.analytics.event.TriggerConditionsMetEvent;
import app.game.JigsawPieceView;
import app.game.PieceGroup;
import app.grid.DeviceInfo2;
import app.grid.GameSession;
import app.grid.PuzzleBoard;
import app.grid.PuzzleGame;
import app.animation.GameBasicInfo;
import log.Logger2;
import app.event.GameRecordUtil;
import app.abtest.GameSettings;
import share.UserInfo2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static and the class has no fields of its own. Shared counters live outside it,
 * in UserStateCache, ChipMoveCounter and each board's tagParams.
 */
public class EventReporter {

    /**
     * Returns the game-entry source code as a string, checked in a fixed priority: analyze mode
     * first ("24"), then the daily, editor-choice and in-progress-dialog banner entry types ("19",
     * "20", "26"), then a Facebook source from the previous activity, else null. Because the
     * checks run in order, an analyze-mode entry that came from a daily banner still reports "24".
     */
    public static String getCurrentGameFrom() {
        if (ActivityTracker.getInstance().analyzeEnabled) {
            return "24";
        }
        if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_DAILY) {
            return "19";
        }
        if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_EDIT_CHOICE) {
            return "20";
        }
        if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_IN_PROGRESS_DLG) {
            return "26";
        }
        // Only a positive value is used, turned into its decimal text, so 7 becomes "7". Zero or a
        // negative value falls through to null.
        int facebookSource = ActivityTracker.getInstance().getPreviousActivityAnalyzeSourceFacebook();
        if (facebookSource > 0) {
            return facebookSource + "";
        }
        return null;
    }

    /**
     * Records one link of pieces. It updates the link counters and idle-time buckets, logs a
     * CHIP_LINK step, and then sends a ChipLinkEvent only in the US region or for journey games.
     * The counters change on every call, even when the event is not sent. aCount and mCount fill
     * the A and B link-number fields. Any exception inside the try block is swallowed, and
     * counters already updated before the failure keep their new values.
     */
    public static void sendEventChipLink(JigsawPieceView v, PuzzleGame game, int chipZenmeTroChipNum, boolean isFeedback, long lastPeekTime, String chipTemplateType, int aCount, int mCount) {
        PuzzleBoard gameInfo = game.getGameInfo();
        // Runs first, as in the lock, zoom, user-info and button paths, so the continuous-count
        // state is reset whenever an action other than a tray move happens.
        ChipMoveCounter.resetContinuousCount(gameInfo.tagParams);
        try {
            // A negative cached count means it has not been loaded yet. It is filled from the
            // SP_CHIP_LINK_COUNT preference (default 0) before the increment, so the first link
            // after startup continues from the stored total.
            if (UserStateCache.chipLinkCount < 0) {
                UserStateCache.chipLinkCount = PrefsStore.getInt("SP_CHIP_LINK_COUNT", 0);
            }
            UserStateCache.chipLinkCount++;
            // totalChipLinkTimes is the per-board link total that sendGameUserInfo later reports
            // as chipLinkCount.
            gameInfo.tagParams.totalChipLinkTimes++;
            EventTracker.traceChipLinkCountEvent();
            gameInfo.tagParams.checkTempScatter();
            ChipLinkEvent event = new ChipLinkEvent();
            if (v != null) {
                // The touch number is the piece's 1-based row-major index, column + row *
                // gridWidth + 1. With gridWidth 6, row 2 and column 3 give 3 + 12 + 1 = 16. When v
                // is null the field is left unset.
                event.setChipTouchNum(v.column + v.row * gameInfo.gridWidth + 1);
            }
            event.setGameId(gameInfo.gameId);
            event.setZoomScale(gameInfo.zoomScale);
            event.setChipLinkNum(chipZenmeTroChipNum);
            // The piece count is gridWidth squared, so the board is treated as square: a width of
            // 8 gives 64.
            event.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
            event.setChipTemplateType(chipTemplateType);

            // Only links made while peeking, signalled by isFeedback, add to peekLinkCount. Each
            // call adds one, whatever the link size.
            if (isFeedback) {
                gameInfo.tagParams.peekLinkCount++;
                Logger2.e("tagParams", "peekLinkCount = " + gameInfo.tagParams.peekLinkCount);
            }

            // The time since lastPeekTime goes into exactly one idle bucket, checked from the
            // longest threshold down. A gap of 95 000 ms adds to noAct90, 45 000 ms adds to
            // noAct30, and anything under 10 000 ms adds to none. A lastPeekTime of 0 makes the
            // gap huge, so it lands in noAct90.
            long now = System.currentTimeMillis();
            long diff = now - lastPeekTime;
            if (diff >= 90000) {
                gameInfo.tagParams.noAct90++;
                Logger2.e("tagParams", "noAct90 = " + gameInfo.tagParams.noAct90);
            } else if (diff >= 60000) {
                gameInfo.tagParams.noAct60++;
                Logger2.e("tagParams", "noAct60 = " + gameInfo.tagParams.noAct60);
            } else if (diff >= 30000) {
                gameInfo.tagParams.noAct30++;
                Logger2.e("tagParams", "noAct30 = " + gameInfo.tagParams.noAct30);
            } else if (diff >= 10000) {
                gameInfo.tagParams.noAct10++;
                Logger2.e("tagParams", "noAct10 = " + gameInfo.tagParams.noAct10);
            }

            // Adds a timestamped CHIP_LINK step to the pic-mode sequence that sendGamePicModeInfo
            // sends later.
            GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.CHIP_LINK, System.currentTimeMillis());

            event.setChipLinkNumA(aCount);
            event.setChipLinkNumB(mCount);

            // The region and journey gate covers only the send. Everything above has already been
            // counted.
            if (RegionChecker.getInstance().isUnitedStates() || game.stage.isJourneyGame()) {
                sendEvent(event);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports a tap on a couple chip, using the same 1-based row-major touch number as the other
     * chip events. There is no guard or try block, so v and gameInfo must be non-null.
     */
    public static void sendCoupleChipClick(JigsawPieceView v, PuzzleBoard gameInfo) {
        CoupleChipClickEvent e = new CoupleChipClickEvent();
        e.setChipTouchNum(v.column + v.row * gameInfo.gridWidth + 1);
        e.setGameId(gameInfo.gameId);
        sendEvent(e);
    }

    public static void sendEventCoupleChipLink(PuzzleBoard gameInfo) {
        CoupleChipLinkEvent e = new CoupleChipLinkEvent();
        e.setGameId(gameInfo.gameId);
        sendEvent(e);
    }

    /**
     * lockType is passed through as given by the caller.
     */
    public static void sendEventCoupleChipLock(PuzzleBoard gameInfo, String lockType) {
        CoupleChipLockEvent e = new CoupleChipLockEvent();
        e.setGameId(gameInfo.gameId);
        e.setLockType(lockType);
        sendEvent(e);
    }

    /**
     * Reports a piece error only while debug info is hidden. The message gets a space and the
     * installed version from VersionUtils appended. Any failure while building or sending is
     * swallowed.
     */
    public static void sendEventGamePieceError(String info) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setExceptionType("GamePieceError");
                event.setExceptionInfo(info + " " + VersionUtils.getInstallVersion());
                sendEvent(event);
                if (DebugInfoHelper.isShowDebugInfo()) {
                    Toast.makeText(MyApplication.getContext(), "Init error " + info, Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports a game initialization failure with board data. Pic mode is "normal" when
     * gameInfo.mode equals StageEntity.MODE_NORMAL and "mystery" for any other mode. The pic id is
     * normalized through PuzzleUtils.getOriginPicId. A null gameInfo throws inside the try block
     * and is swallowed, so nothing is reported.
     */
    public static void sendEventGameInitError(PuzzleBoard gameInfo, String info) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
                event.setExceptionType("game_init_error");
                event.setPicId(PuzzleUtils.getOriginPicId(gameInfo.picId));
                event.setPicMode(gameInfo.mode == StageEntity.MODE_NORMAL ? "normal" : "mystery");
                event.setGameId(gameInfo.gameId);
                event.setExceptionInfo(info + " " + VersionUtils.getInstallVersion());
                sendEvent(event);
                if (DebugInfoHelper.isShowDebugInfo()) {
                    Toast.makeText(MyApplication.getContext(), "Init error " + info, Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * Reports the move to background for the given game id with type to_background. Nothing guards
     * it, so it sends on every call.
     */
    public static void sendAppBakcground(String gameId) {
        AppStateChangeEvent event = new AppStateChangeEvent();
        event.setGameId(gameId);
        event.setType("to_background");
        sendEvent(event);
    }

    /**
     * Reuses the generic exception event for a screen width change. gameId carries the new width
     * as text, chipNum carries the old width, and the info text holds both, for example "oldW 1080
     * newW 720".
     */
    public static void sendEventScreenSolutionException(int oldW, int width) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId(String.valueOf(width));
                event.setChipNum(oldW);
                event.setExceptionType("solution_exception");
                event.setPicId("caught");
                event.setPicMode("normal");
                event.setExceptionInfo("oldW " + oldW + " newW " + width);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same field layout as sendEventScreenSolutionException. Only the exception type differs, so
     * the two cases can be told apart downstream.
     */
    public static void sendEventScreenSolutionFactorException(int oldW, int width) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId(String.valueOf(width));
                event.setChipNum(oldW);
                event.setExceptionType("solution_factor_exception");
                event.setPicId("caught");
                event.setPicMode("normal");
                event.setExceptionInfo("oldW " + oldW + " newW " + width);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * picMode carries the game state: "complete" once gameOverHandled is set and "in_progress"
     * before that. chipNum is the saved stage's allCount, and the info text is the value supplied
     * by the caller.
     */
    public static void sendEventSaveErrorStageException(StageEntity stageEntity, PuzzleGame game, String caughtValue) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId(game.getGameInfo().gameId);
                event.setChipNum(stageEntity.allCount);
                event.setExceptionType("save_error_stage");
                event.setPicId(PuzzleUtils.getOriginPicId(stageEntity.picId));
                event.setPicMode(game.getGameInfo().gameOverHandled ? "complete" : "in_progress");
                event.setExceptionInfo(caughtValue);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * All fields are fixed placeholders. Only the exception type marks that several puzzle
     * activities were detected.
     */
    public static void sendEventMultiPuzzleActivityException() {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId("multi");
                event.setChipNum(0);
                event.setExceptionType("multi_puzzle_exception");
                event.setPicId("caught");
                event.setPicMode("normal");
                event.setExceptionInfo("multi");
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The caller's text goes into the info field. The other fields are fixed markers for a
     * completion failure.
     */
    public static void sendEventPuzzleCompleteException(String caughtValue) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId("complete");
                event.setChipNum(0);
                event.setExceptionType("puzzle_complete_exception");
                event.setPicId("complete");
                event.setPicMode("normal");
                event.setExceptionInfo(caughtValue);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern as the completion report, with the install game id and the
     * install_time_exception type.
     */
    public static void sendEventInstallTimeException(String caughtValue) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId("install");
                event.setChipNum(0);
                event.setExceptionType("install_time_exception");
                event.setPicId("caught");
                event.setPicMode("normal");
                event.setExceptionInfo(caughtValue);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Reports a dialog being shown. For the listed reward dialogs it first sends a matching ad
     * event, then tags the dialog event with placement hint, type reward and a position chosen per
     * dialog. Any other dialog name sends the plain event with only source, timing and name. The
     * ad event always goes out before the dialog event.
     */
    public static void sendEventDlgShow(String dlgName, String timing, String source) {
        DlgShowEvent e = new DlgShowEvent();
        e.setSource(source);
        e.setTiming(timing);
        e.setDlgName(dlgName);
        // For these names the timing event gets a fresh id from AdsUtil.createNewId(). The dialog
        // event reads AdsUtil.hintShowId after that call.
        if ("unlock_dlg".equals(dlgName)) {
            sendAdShowTiming(AdsUtil.createNewId(), "hint", "reward", "pic_unlock_dlg");
            e.setAdShowId(AdsUtil.hintShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("pic_unlock_dlg");
        } else if ("daily_reward_dlg".equals(dlgName)) {
            sendAdFill(AdsUtil.dailyBonusShowId, "hint", "reward", "daily_reward");
            e.setAdShowId(AdsUtil.dailyBonusShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("daily_reward");
        } else if ("bonus_dlg".equals(dlgName)) {
            sendAdShowTiming(AdsUtil.createNewId(), "hint", "reward", "claim_bonus");
            e.setAdShowId(AdsUtil.hintShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("claim_bonus");
        } else if ("free_gem_dlg".equals(dlgName)) {
            sendAdShowTiming(AdsUtil.createNewId(), "hint", "reward", "free_gem");
            e.setAdShowId(AdsUtil.hintShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("free_gem");
        } else if ("watermark_dlg".equals(dlgName)) {
            sendAdShowTiming(AdsUtil.createNewId(), "hint", "reward", "remove_watermark");
            e.setAdShowId(AdsUtil.hintShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("remove_watermark");
        } else if ("daily_bonus_dlg".equals(dlgName)) {
            sendAdShowTiming(AdsUtil.createNewId(), "hint", "reward", "daily_bonus");
            e.setAdShowId(AdsUtil.hintShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("daily_bonus");
        } else if ("level_bonus_dlg".equals(dlgName)) {
            sendAdShowTiming(AdsUtil.createNewId(), "hint", "reward", "level_bonus");
            e.setAdShowId(AdsUtil.hintShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("level_bonus");
        }
        sendEvent(e);
    }

    /**
     * The current game comes from GameSession. Only a journey stage suppresses the event, so a
     * missing game or stage still sends.
     */
    public static void sendTriggerConditionMet(String gameId, String featureType) {

        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }

        TriggerConditionsMetEvent e = new TriggerConditionsMetEvent();
        e.setFeatureType(featureType);
        e.setGameId(gameId);
        sendEvent(e);
    }

    /**
     * Sends only in the US region, with the feature type fixed to last_two_chip. Like the
     * two-argument form, it logs a REAL_TRIGGER step just before sending, and both steps are
     * skipped for journey games.
     */
    public static void sendIsRealTrigger(String gameId) {

        if (RegionChecker.getInstance().isUnitedStates()) {
            PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
            if (game != null && game.stage != null && game.stage.isJourneyGame()) {
                return;
            }

            IsRealTriggerEvent e = new IsRealTriggerEvent();
            e.setFeatureType("last_two_chip");
            e.setGameId(gameId);
            GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.REAL_TRIGGER, System.currentTimeMillis());
            sendEvent(e);
        }
    }

    /**
     * Same as the one-argument form, but with no region check and a feature type chosen by the
     * caller.
     */
    public static void sendIsRealTrigger(String gameId, String featureType) {

        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }

        IsRealTriggerEvent e = new IsRealTriggerEvent();
        e.setFeatureType(featureType);
        e.setGameId(gameId);
        GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.REAL_TRIGGER, System.currentTimeMillis());
        sendEvent(e);

    }

    /**
     * Variant for the sweep trigger, with the feature fixed to last_five_chip and no region check.
     * It also logs a REAL_TRIGGER step.
     */
    public static void sendRealSweepTrigger(String gameId) {

        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }

        IsRealTriggerEvent e = new IsRealTriggerEvent();
        e.setFeatureType("last_five_chip");
        e.setGameId(gameId);
        GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.REAL_TRIGGER, System.currentTimeMillis());
        sendEvent(e);

    }

    /**
     * Takes its id from AdsUtil.createDailyBonusId(), with position daily_reward. These placement
     * and position values are the ones sendEventDlgShow uses for daily_reward_dlg.
     */
    public static void sendDailyBonusShowTiming() {
        sendAdShowTiming(AdsUtil.createDailyBonusId(), "hint", "reward", "daily_reward");
    }

    /**
     * Shared builder for ad-timing events. The dialog, daily-bonus and interstitial helpers all
     * route through here.
     */
    public static void sendAdShowTiming(String adShowId, String pl, String plType, String position) {

        AdShowTimingEvent e = new AdShowTimingEvent();
        e.setAdShowId(adShowId);
        e.setPlacement(pl);
        e.setPlacementType(plType);
        e.setPosition(position);
        sendEvent(e);
    }

    /**
     * Interstitial ads use "interstitial" for both the placement and the placement type.
     */
    public static void sendIntersAdsShowTiming(String adShowId, String position) {
        sendAdShowTiming(adShowId, "interstitial", "interstitial", position);
    }

    /**
     * costTime is passed through unchanged, and timing names the point being measured.
     */
    public static void sendAdCost(int costTime, String timing) {
        AdCostTimeMonitorEvent e = new AdCostTimeMonitorEvent();
        e.setCostTime(costTime);
        e.setTiming(timing);
        sendEvent(e);
    }

    /**
     * Same fields as sendAdShowTiming, but reports whether an ad was filled rather than when it
     * was shown.
     */
    public static void sendAdFill(String adShowId, String pl, String plType, String position) {
        AdIsFillEvent e = new AdIsFillEvent();
        e.setAdShowId(adShowId);
        e.setPlacement(pl);
        e.setPlacementType(plType);
        e.setPosition(position);
        sendEvent(e);
    }

    /**
     * Each attribution field is set only when its argument is non-empty, so a null or empty value
     * leaves that field at the event's default.
     */
    public static void sendAfEvent(String campaignId, String adsetId, String hasBiblePic, String picId, String picUrl) {
        JigsawUserInfoEvent event = new JigsawUserInfoEvent();
        if (!StringUtils.isEmpty(campaignId)) {
            event.setCampaignId(campaignId);
        }
        if (!StringUtils.isEmpty(adsetId)) {
            event.setAdsetId(adsetId);
        }
        if (!StringUtils.isEmpty(hasBiblePic)) {
            event.setHasBiblePic(hasBiblePic);
        }
        if (!StringUtils.isEmpty(picId)) {
            event.setPicId(picId);
        }
        if (!StringUtils.isEmpty(picUrl)) {
            event.setPicUrl(picUrl);
        }
        sendEvent(event);
    }

    /**
     * Marks GlobalState.explored, reports the collection click, then asks EventUtil to report the
     * collection being shown. Any exception, such as a null bean, is swallowed, and nothing after
     * the failing step is sent.
     */
    public static void sendCollectionBtnClick(PuzzlePreviewBean bean, String source) {
        try {
            GlobalState.explored = true;
            ModuleClickEvent event = new ModuleClickEvent();
            event.setModuleType("collection");
            event.setSource("collection");
            event.setModuleId(bean.getId());
            // Unlock type maps null or FREE to "no", VIDEO to "reward_ad", and any other value to
            // "gem".
            if (bean.getUnlock_type() == null || (bean.getUnlock_type().equals("FREE"))) {
                event.setUnlockType("no");
            } else {
                if (bean.getUnlock_type().equals("VIDEO")) {
                    event.setUnlockType("reward_ad");
                } else {
                    event.setUnlockType("gem");
                }
            }
            // A null cost is sent as 0 instead of being unboxed.
            if (bean.getUnlock_cost() == null) {
                event.setUnlockCost(0);
            } else {
                event.setUnlockCost(bean.getUnlock_cost());
            }
            // Replaces the "collection" source set above, so the caller's source is the one that
            // gets sent.
            event.setSource(source);
            sendEvent(event);
            EventUtil.sendCollectionShow(bean, source);
        } catch (Exception e) {

        }
    }

    /**
     * Also marks GlobalState.explored. After the click is sent, the category view is reported
     * through EventUtil, and failures are swallowed.
     */
    public static void sendCategoryClick(CategoryItemBean category, String source) {
        try {
            GlobalState.explored = true;
            ModuleClickEvent event = new ModuleClickEvent();
            event.setModuleType("category");
            event.setSource(source);
            event.setModuleId(category.getId());
            sendEvent(event);
            EventUtil.sendCategoryShow(category);
        } catch (Exception e) {

        }
    }

    public static void sendCollectionDone(String jigsawIdEvent) {
        CollectionDoneEvent e = new CollectionDoneEvent();
        e.setCollectionId(jigsawIdEvent);
        sendEvent(e);
    }

    /**
     * Reports the start of a share: role "share", an empty other-user id, and the share time as a
     * yyyy-MM-dd day from formatDate. Any failure, including a null share time that cannot be
     * unboxed, is recorded to Crashlytics and the event is dropped.
     */
    public static void sendShareStart(UserInfo2 userInfo) {
        try {
            ShareInfoEvent e = new ShareInfoEvent();
            e.setUserRole("share");
            e.setOtherUserLuid("");
            e.setShareType(userInfo.getType());
            e.setContentId(userInfo.getId());
            e.setContentCost(userInfo.getGem());
            e.setShareTimestamp(formatDate(userInfo.getShareTime()));
            e.setShareState("share_start");
            sendEvent(e);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Reports the outcome of a share made by this user. success picks share_success or share_fail,
     * and the other user's luid is filled in.
     */
    public static void sendSharedEvent(UserInfo2 userInfo, boolean success) {
        try {
            ShareInfoEvent e = new ShareInfoEvent();
            e.setUserRole("share");
            e.setOtherUserLuid(userInfo.getLuid());
            e.setShareType(userInfo.getType());
            e.setContentId(userInfo.getId());
            e.setContentCost(userInfo.getGem());
            e.setShareTimestamp(formatDate(userInfo.getShareTime()));
            e.setShareState(success ? "share_success" : "share_fail");
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same fields as sendSharedEvent, but with role be_shared.
     */
    public static void sendBeSharedEvent(UserInfo2 userInfo, boolean success) {
        try {
            ShareInfoEvent e = new ShareInfoEvent();
            e.setUserRole("be_shared");
            e.setOtherUserLuid(userInfo.getLuid());
            e.setShareType(userInfo.getType());
            e.setContentId(userInfo.getId());
            e.setContentCost(userInfo.getGem());
            e.setShareTimestamp(formatDate(userInfo.getShareTime()));
            e.setShareState(success ? "share_success" : "share_fail");
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * timing is "auto" or "click" depending on isAuto. The source is fixed to the profile edit
     * dialog.
     */
    public static void sendEditAvatarEvent(boolean isAuto, int avatarId) {
        try {
            AvatarInfoEvent e = new AvatarInfoEvent();
            e.setAvatarId(avatarId);
            e.setTiming(isAuto ? "auto" : "click");
            e.setSource("edit_profile_dlg");
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * isVip is sent as the string yes or no. The order id is whatever VipManager currently holds
     * as latestOrderId.
     */
    public static void sendIAPInit(String initState, boolean isVip) {
        IapsdkInitialEvent e = new IapsdkInitialEvent();
        e.setInitState(initState);
        if (isVip) {
            e.setIsVip("yes");
        } else {
            e.setIsVip("no");
        }
        e.setOrderId(VipManager.getInstance().latestOrderId);
        sendEvent(e);
    }


    /**
     * Reuses the IAP init event: errorMsg fills initState and orderId fills the isVip field.
     * VipManager's latest order id is set only when it is non-null.
     */
    public static void sendIAPError(String errorMsg, String orderId) {
        IapsdkInitialEvent e = new IapsdkInitialEvent();
        e.setInitState(errorMsg);
        e.setIsVip(orderId);
        if (VipManager.getInstance().latestOrderId != null) {
            e.setOrderId(VipManager.getInstance().latestOrderId);
        }
        sendEvent(e);
    }

    /**
     * Handles one piece crossing between the tray and the board, updating move counters and
     * sending move-out or move-in events. isOutAdapter decides the direction: true means a
     * move-out. Journey games return before any counter changes. Plain chip events are sent only
     * in the US region, while couple-chip events for single tiled pieces are sent everywhere.
     */
    public static void sendPieceMoveEvent(PuzzleGame game, JigsawPieceView v, boolean isMultiChip, int diffMoveOutChip, int diffMoveInChip) {
        // Returns when v is null or when isLocked() and isOutAdapter() give the same answer. Only
        // a piece that is exactly one of the two is processed.
        if (v == null || v.isLocked() == v.isOutAdapter()) {
            return;
        }

        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }

        game.getGameInfo().tagParams.checkTempScatter();

        try {
            PuzzleBoard gameInfo = game.getGameInfo();
            if (v.isOutAdapter()) {
                // A couple-chip event is added only for a single piece with a non-empty tile type.
                // Multi-piece moves never produce one.
                if (!isMultiChip && !StringUtils.isEmpty(v.getTileType())) {
                    CoupleChipMoveOutEvent tileOut = new CoupleChipMoveOutEvent();
                    tileOut.setChipTouchNum(v.column + v.row * gameInfo.gridWidth + 1);
                    tileOut.setGameId(gameInfo.gameId);
                    sendEvent(tileOut);
                }
                ChipMoveOutEvent e = new ChipMoveOutEvent();
                e.setChipTouchNum(v.column + v.row * gameInfo.gridWidth + 1);
                e.setGameId(gameInfo.gameId);
                e.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
                if (isMultiChip) {
                    e.setIsMultiChip("yes");
                } else {
                    e.setIsMultiChip("no");
                }
                // diffMoveOutChip is 0-based, so 0 is sent as 1. A negative value leaves the
                // visible-tray field unset.
                if (diffMoveOutChip >= 0) {
                    e.setTrayChipNumVisible(diffMoveOutChip + 1);
                }
                // Checked before addChipTotalMoveOutCount below, so the 'G' step is added only for
                // the first move-out on this board.
                if (gameInfo.tagParams.chipTotalMoveOutCount == 0) {
                    GamePicModeInfoUtil.INSTANCE.addNormalEvent('G');
                }

                e.setDiffChipCount(diffMoveInChip);
                GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.CHIP_MOVE_OUT, System.currentTimeMillis());

                // A move-out resets the move-in streak and extends the move-out streak. The
                // move-in branch does the reverse.
                ChipMoveCounter.resetContinuousMoveInCount(gameInfo.tagParams);
                ChipMoveCounter.addContinuousMoveOutCount();

                gameInfo.tagParams.addChipTotalMoveOutCount();
                // Stores this piece's column and row in the shared ChipMoveCounter fields, so that
                // a following move-in of the piece at the same position can be counted as a
                // drop-return.
                ChipMoveCounter.moveOutIndex = v.column;
                ChipMoveCounter.moveInIndex = v.row;

                if (RegionChecker.getInstance().isUnitedStates()) {
                    sendEvent(e);
                }
            } else {
                if (!isMultiChip && !StringUtils.isEmpty(v.getTileType())) {
                    CoupleChipMoveInEvent tileIn = new CoupleChipMoveInEvent();
                    tileIn.setChipTouchNum(v.column + v.row * gameInfo.gridWidth + 1);
                    tileIn.setGameId(gameInfo.gameId);
                    sendEvent(tileIn);
                }
                ChipMoveInEvent e = new ChipMoveInEvent();
                e.setChipTouchNum(v.column + v.row * gameInfo.gridWidth + 1);
                e.setGameId(gameInfo.gameId);
                e.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
                if (isMultiChip) {
                    e.setIsMultiChip("yes");
                } else {
                    e.setIsMultiChip("no");
                }
                GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.CHIP_MOVE_IN, System.currentTimeMillis());

                ChipMoveCounter.resetContinuousMoveOutCount(gameInfo.tagParams);
                ChipMoveCounter.addContinuousMoveInCount();

                gameInfo.tagParams.addChipTotalMoveInCount();

                // A move-in at the column and row stored by the last move-out counts as a
                // drop-return. Otherwise both markers are cleared to -1, so a later move-in cannot
                // match a stale position.
                if (v.column == ChipMoveCounter.moveOutIndex && v.row == ChipMoveCounter.moveInIndex) {
                    gameInfo.tagParams.addDropReturnCount();
                } else {
                    ChipMoveCounter.moveOutIndex = -1;
                    ChipMoveCounter.moveInIndex = -1;
                }
                if (RegionChecker.getInstance().isUnitedStates()) {
                    sendEvent(e);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends only in the US region. The touch number is the touched piece's index for the given
     * position plus one, and a PieceGroup is reported as a multi-chip move.
     */
    public static void sendChipMove(JigsawPieceView v, int index, String gameId) {
        if (!RegionChecker.getInstance().isUnitedStates()) {
            return;
        }
        ChipMoveEvent e = new ChipMoveEvent();
        e.setGameId(gameId);
        e.setChipTouchNum(v.getTouchedPiece().getIndex(index) + 1);
        if (v instanceof PieceGroup) {
            e.setIsMultiChip("yes");
        } else {
            e.setIsMultiChip("no");
        }
        sendEvent(e);
    }

    /**
     * Builds, but does not send, a lock event for one piece. sendEventChipLock later adds the
     * multi-chip, edge and scatter fields and sends the whole batch. X and Y are the raw column
     * and row, and the touch number is the 1-based row-major index. If a step fails, the fields
     * set so far are kept and the event is still returned.
     */
    public static ChipLockEvent initEventChipLock(JigsawPieceView view, PuzzleBoard gameInfo, boolean isMultiChipFeedback) {
        ChipLockEvent e = new ChipLockEvent();
        try {
            e.setLocationX(view.column);
            e.setLocationY(view.row);
            e.setGameId(gameInfo.gameId);
            e.setZoomScale(gameInfo.zoomScale);
            e.setChipTouchNum(view.column + view.row * gameInfo.gridWidth + 1);
            e.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
            e.setChipTemplateType(view.getChipTemplateType());
            if (isMultiChipFeedback) {
                e.setIsMultiChipFeedback("1");
            } else {
                e.setIsMultiChipFeedback("0");
            }
        } catch (Exception ex) {

        }
        return e;
    }

    /**
     * Handles one lock action that covers every piece in events. It updates lock counters, idle
     * buckets and zoom counters, adds pic-mode steps by batch size, and then sends each prepared
     * event. Journey games return at once. A null list only resets the continuous counters.
     */
    public static void sendEventChipLock(PuzzleGame game, List<ChipLockEvent> events, int scatteredChip, int temScatteredChip, boolean isFollowPeek, long lastPeekTime, float zoomScale) {

        if (game.stage.isJourneyGame()) {
            return;
        }

        PuzzleBoard gameInfo = game.getGameInfo();
        ChipMoveCounter.resetContinuousCount(gameInfo.tagParams);
        if (events != null) {
            // Same lazy load as the link count: a negative cache is replaced by
            // SP_CHIP_LOCK_COUNT, and then the whole batch size is added.
            if (UserStateCache.chipLockCount < 0) {
                UserStateCache.chipLockCount = PrefsStore.getInt("SP_CHIP_LOCK_COUNT", 0);
            }
            UserStateCache.chipLockCount += events.size();
            EventTracker.traceChipLockCountEvent(events.size());
            gameInfo.tagParams.checkTempScatter();

            int multiLockChipCount = events.size();
            // The completed-edge count is read once and shared by every event in the batch.
            int edgeCount = gameInfo.getCompletedEdgeCount();

            // Peek locks add every piece in the batch, whereas peek links add one per call.
            if (isFollowPeek) {
                gameInfo.tagParams.peekLockCount += events.size();
                Logger2.e("tagParams", "peekLockCount= " + gameInfo.tagParams.peekLockCount);
            }

            // Same bucketing as the link path, one bucket per call. A lock 65 000 ms after the
            // last peek adds one to noAct60, however many pieces were locked.
            long lastAct = System.currentTimeMillis() - lastPeekTime;
            if (lastAct >= 90000) {
                gameInfo.tagParams.noAct90++;
                Logger2.e("tagParams", "noAct90 = " + gameInfo.tagParams.noAct90);
            } else if (lastAct >= 60000) {
                gameInfo.tagParams.noAct60++;
                Logger2.e("tagParams", "noAct60 = " + gameInfo.tagParams.noAct60);
            } else if (lastAct >= 30000) {
                gameInfo.tagParams.noAct30++;
                Logger2.e("tagParams", "noAct30 = " + gameInfo.tagParams.noAct30);
            } else if (lastAct >= 10000) {
                gameInfo.tagParams.noAct10++;
                Logger2.e("tagParams", "noAct10 = " + gameInfo.tagParams.noAct10);
            }

            // At zoom 1.5 or more the whole batch is added to the zoomed lock count, which
            // sendGameUserInfo reports as zoomLockCount.
            if (zoomScale >= 1.5f) {
                gameInfo.tagParams.chipLockCountInZoomLargerThan1_5 += events.size();
                Logger2.e("tagParams", "chipLockCountInZoomLargerThan1_5 = " + gameInfo.tagParams.chipLockCountInZoomLargerThan1_5);
            }

            // The first lock on the board adds one 'M' step and clears the flag, so this happens
            // once per board.
            if (gameInfo.tagParams.firstChipLock) {
                GamePicModeInfoUtil.INSTANCE.addNormalEvent('M');
                gameInfo.tagParams.firstChipLock = false;
            }
            // The batch size picks one step letter: 2–4 gives 'X', 5–9 'Y', 10–19 'Z', 20–29 'a',
            // 30–49 'b', 50–99 'c', and 100 or more 'd'. A single-piece lock adds none. For
            // example, 12 pieces add 'Z'.
            if (multiLockChipCount >= 2) {
                if (multiLockChipCount < 5) {
                    GamePicModeInfoUtil.INSTANCE.addNormalEvent('X');
                } else if (multiLockChipCount < 10) {
                    GamePicModeInfoUtil.INSTANCE.addNormalEvent('Y');

                } else if (multiLockChipCount < 20) {
                    GamePicModeInfoUtil.INSTANCE.addNormalEvent('Z');

                } else if (multiLockChipCount < 30) {
                    GamePicModeInfoUtil.INSTANCE.addNormalEvent('a');

                } else if (multiLockChipCount < 50) {
                    GamePicModeInfoUtil.INSTANCE.addNormalEvent('b');

                } else if (multiLockChipCount < 100) {
                    GamePicModeInfoUtil.INSTANCE.addNormalEvent('c');

                } else {
                    GamePicModeInfoUtil.INSTANCE.addNormalEvent('d');

                }
            }
            GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.CHIP_LOCK, System.currentTimeMillis());

            // Each event is marked multi when the batch has more than one piece, and all share the
            // same edge and scatter numbers. Events are sent in the US region, and elsewhere only
            // while gameInfo.lockTimes is at most 5.
            for (ChipLockEvent e : events) {
                if (events.size() > 1) {
                    e.setIsMultiChip("yes");
                } else {
                    e.setIsMultiChip("no");
                }
                e.setEdgeNum(edgeCount);
                e.setScatterChipNum(scatteredChip);
                e.setTempScatterNum(temScatteredChip);
                if (RegionChecker.getInstance().isUnitedStates() || gameInfo.lockTimes <= 5) {
                    sendEvent(e);
                }
            }
        }
    }

    /**
     * order is 0-based, so it is sent plus one. An order of 0 is reported as check-in 1.
     */
    public static void sendEventCheckInBtnClick(String name, int totalDay, int order) {
        BtnClickEvent e = new BtnClickEvent();
        e.setBtnName(name);
        e.setCheckinTimeOrder(order + 1);
        e.setCheckinTotalCount(totalDay);
        sendEvent(e);
    }

    /**
     * The dialog name and source are fixed. Only the total day count and auto/click timing vary.
     */
    public static void sendEventCheckInDialogShow(int totalDay, boolean isAuto) {
        DlgShowEvent e = new DlgShowEvent();
        e.setDlgName("checkin_dlg");
        e.setTiming(isAuto ? "auto" : "click");
        e.setSource("library_scr");
        e.setCheckinTotalCount(totalDay);
        sendEvent(e);
    }

    public static void sendEventSWClick(String name, String state, String btnSource) {
        SwClickEvent e = new SwClickEvent();
        e.setSwName(name);
        e.setState(state);
        e.setSource(btnSource);
        sendEvent(e);
    }

    public static void sendEventBtnClick(String name, String source) {
        BtnClickEvent e = new BtnClickEvent();
        e.setBtnName(name);
        e.setSource(source);
        sendEvent(e);
    }

    /**
     * Differs from the two-argument form only by the content id.
     */
    public static void sendEventBtnClick(String name, String source, String contentId) {
        BtnClickEvent e = new BtnClickEvent();
        e.setBtnName(name);
        e.setSource(source);
        e.setContentId(contentId);
        sendEvent(e);
    }

    public static void sendEventScrShow(String name, String source) {
        ScrShowEvent e = new ScrShowEvent();
        e.setScrName(name);
        e.setSource(source);
        sendEvent(e);
    }

    /**
     * Differs from the two-argument form only by the content id.
     */
    public static void sendEventScrShow(String name, String source, String contentId) {
        ScrShowEvent e = new ScrShowEvent();
        e.setScrName(name);
        e.setSource(source);
        e.setContentId(contentId);
        sendEvent(e);
    }

    /**
     * Builds the game-start event from the board and stage, then hands it with the board to a
     * DispatchRunnable with code 2 on the global thread pool, so the dispatch runs off the
     * caller's thread. isedit true means a new start. false means a continued game and also adds
     * the 'w' step.
     */
    public static void sendEventGameStart(PuzzleGame game, String picType, boolean isedit, int currentAbilityLevel, boolean isNext, boolean isPreEnd) {
        PuzzleBoard gameInfo = game.getGameInfo();
        GameStartEvent e = new GameStartEvent();
        e.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
        e.setPicId(PuzzleUtils.getOriginPicId(gameInfo.picId));
        e.setGameId(gameInfo.gameId);
        e.setRotateState(gameInfo.isRotate ? "1" : "0");
        // Source priority is analyze mode, then the daily banner, editor banner and library
        // recommend entry types, else the previous activity's analyze source. The same chain is
        // used for game end and exit.
        if (ActivityTracker.getInstance().analyzeEnabled) {
            e.setSource("more_puzzle_list");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_DAILY) {
            e.setSource("daily_banner");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_EDIT_CHOICE) {
            e.setSource("editor_banner");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.LIBRARY_RECOMMEND) {
            e.setSource("library_recommend_refresh");
        } else {
            e.setSource(ActivityTracker.getInstance().getPreviousActivityAnalyzeSource());
        }
        if (!isedit) {
            GamePicModeInfoUtil.INSTANCE.addNormalEvent('w');
            e.setGameState("continue");
        } else {
            e.setGameState("start");
        }
        // picType LEVEL, OP and TEST map to lowercase names, and null or empty maps to common. Any
        // other non-empty value leaves the pic type unset.
        if (!StringUtils.isEmpty(picType)) {
            if (picType.equals("LEVEL")) {
                e.setPicType("level");
            } else if (picType.equals("OP")) {
                e.setPicType("op");
            } else if (picType.equals("TEST")) {
                e.setPicType("test");
            }
        } else {
            e.setPicType("common");
        }
        e.setPicMode("normal");
        // The game counts as the first game when its id equals the stored SP_FIRST_GAME_ID.
        if (gameInfo.gameId.equals(PrefsStore.getString("SP_FIRST_GAME_ID", ""))) {
            e.setIsFirstGame("yes");
        } else {
            e.setIsFirstGame("no");
        }
        e.setAbilityValue(currentAbilityLevel + "");

        if (game.stage != null && game.stage.dataSource != null) {
            e.setDataSource(game.stage.dataSource);
        }

        if (isNext) {
            e.setIsNext(1);
        } else {
            e.setIsNext(0);
        }

        if (isPreEnd) {
            e.setIsPreEnd(1);
        } else {
            e.setIsPreEnd(0);
        }
        try {
            // The first custom shape's description becomes the template type, with a template
            // count of 1. A board without shape items reports classic and 0. Errors here are
            // swallowed, so the event is still dispatched.
            if (gameInfo.otherShapeInfo != null && gameInfo.otherShapeInfo.shapeItems != null && gameInfo.otherShapeInfo.shapeItems.size() > 0) {
                e.setChipTemplateType(gameInfo.otherShapeInfo.shapeItems.get(0).shapeDesc);
                e.setChipTemplateNum(1);
            } else {
                e.setChipTemplateType("classic");
                e.setChipTemplateNum(0);
            }
        } catch (Exception ex) {

        }
        ThreadPools.getInstance().getGlobalThreadPool().execute(new DispatchRunnable(2, gameInfo, e));
    }

    /**
     * Builds and sends the completion event on the caller's thread, with time, hints, capability,
     * scores and replay data. costTime is held in milliseconds and reported as truncated whole
     * seconds, so 125 900 ms becomes 125.
     */
    public static void sendEventGameEnd(PuzzleGame game, String picType, boolean isReplay) {
        PuzzleBoard gameInfo = game.getGameInfo();
        GameEndEvent e = new GameEndEvent();
        e.setGameId(gameInfo.gameId);
        e.setCostTime((int) (gameInfo.costTime / 1000));
        e.setCostHint(gameInfo.usedHintNum);
        e.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
        e.setPicId(PuzzleUtils.getOriginPicId(gameInfo.picId));
        e.setRankPieceNum(gameInfo.collectElementTimes);
        if (ActivityTracker.getInstance().analyzeEnabled) {
            e.setSource("more_puzzle_list");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_DAILY) {
            e.setSource("daily_banner");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_EDIT_CHOICE) {
            e.setSource("editor_banner");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.LIBRARY_RECOMMEND) {
            e.setSource("library_recommend_refresh");
        } else {
            e.setSource(ActivityTracker.getInstance().getPreviousActivityAnalyzeSource());
        }
        int cellNum = gameInfo.gridWidth * gameInfo.gridWidth;
        // Only 64-piece boards are split by time: 8 minutes or less (480 000 ms) gives "3" and
        // longer gives "2". 36 pieces give "1", 100 give "4", and any other count gives "5". A
        // 7-minute game on a 64-piece board reports "3".
        if (cellNum == 36) {
            e.setGameCapability("1");
        } else if (cellNum == 64) {
            if (gameInfo.costTime <= 1000 * 60 * 8) {
                e.setGameCapability("3");
            } else {
                e.setGameCapability("2");
            }
        } else if (cellNum == 100) {
            e.setGameCapability("4");
        } else {
            e.setGameCapability("5");
        }

        e.setPicMode("normal");
        if (!StringUtils.isEmpty(picType)) {
            if (picType.equals("LEVEL")) {
                e.setPicType("level");
            } else if (picType.equals("OP")) {
                e.setPicType("op");
            } else if (picType.equals("TEST")) {
                e.setPicType("test");
            }
        } else {
            e.setPicType("common");
        }
        if (gameInfo.gameId.equals(PrefsStore.getString("SP_FIRST_GAME_ID", ""))) {
            e.setIsFirstGame("yes");
        } else {
            e.setIsFirstGame("no");
        }
        e.setMoveOutNum(gameInfo.pieceMoveOutNumber);
        e.setTotalDragCount(gameInfo.tagParams.totalDragCount);

        // Replays also carry the game's record file name from GameRecordUtil.
        if (isReplay) {
            e.setFileName(GameRecordUtil.INSTANCE.getRecordFileName(gameInfo.gameId));
            e.setIsReplay("1");

        } else {
            e.setIsReplay("0");
        }

        if (game.stage != null && game.stage.dataSource != null) {
            e.setDataSource(game.stage.dataSource);
        }

        // The adjusted time adds extraTime, scaled by 1000 as seconds, to costTime in
        // milliseconds, then converts back to seconds. extraTime 12 with costTime 300 000 gives
        // (12 000 + 300 000) / 1000 = 312.
        e.setCostTimeAdj((int) ((game.getGameInfo().tagParams.extraTime * 1000.0 + game.getGameInfo().costTime) / 1000.0));
        // Stored preference values default to -1 when absent. Score and best score are sent both
        // as numbers and as text, and the sigma float is truncated, so 2.7 is sent as 2.
        e.setCoreGameScore(PrefsStore.getInt("last_user_mean", -1));
        e.setScoreNow(game.getGameInfo().score);
        e.setCountNow(String.valueOf(game.getGameInfo().score));
        e.setScoreBest(PrefsStore.getInt("BEST_SCORE", -1));
        e.setCountBest(String.valueOf(PrefsStore.getInt("BEST_SCORE", -1)));
        e.setCoreGameSigma((int) PrefsStore.getFloat("LAST_USER_StdDev", -1.0f));
        sendEvent(e);
    }

    /**
     * Unlike the other exception reports, this one is sent even while debug info is shown. isSame
     * picks auto_complete_same or auto_complete_diff for the pic mode field.
     */
    public static void sendEventGameException(StageEntity stageEntity, boolean isSame) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            event.setChipNum(stageEntity.allCount);
            event.setExceptionType("save_game_exception");
            event.setPicId(PuzzleUtils.getOriginPicId(stageEntity.picId));
            event.setPicMode(isSame ? "auto_complete_same" : "auto_complete_diff");
            event.setGameId(stageEntity.gameId);
            sendEvent(event);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the exit event and hands it with the board to a DispatchRunnable with code 4 on the
     * global thread pool. It also stores the exit time for later reads of LAST_IN_GAME_TIME.
     */
    public static void sendEventGameExit(PuzzleGame game, String timing, String picType, boolean isReplay) {
        GameExitEvent e = new GameExitEvent();
        if (ActivityTracker.getInstance().analyzeEnabled) {
            e.setSource("more_puzzle_list");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_DAILY) {
            e.setSource("daily_banner");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.BANNER_EDIT_CHOICE) {
            e.setSource("editor_banner");
        } else if (EnterGameUtilKt.getCurrentEnterGameType() == EnterGameType.LIBRARY_RECOMMEND) {
            e.setSource("library_recommend_refresh");
        } else {
            e.setSource(ActivityTracker.getInstance().getPreviousActivityAnalyzeSource());
        }
        if (!StringUtils.isEmpty(picType)) {
            if (picType.equals("LEVEL")) {
                e.setPicType("level");
            } else if (picType.equals("OP")) {
                e.setPicType("op");
            } else if (picType.equals("TEST")) {
                e.setPicType("test");
            }
        } else {
            e.setPicType("common");
        }
        PuzzleBoard gameInfo = game.getGameInfo();
        e.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
        // The null check on gameId here lets a board without an id report "no" instead of failing.
        if (gameInfo.gameId != null && gameInfo.gameId.equals(PrefsStore.getString("SP_FIRST_GAME_ID", ""))) {
            e.setIsFirstGame("yes");
        } else {
            e.setIsFirstGame("no");
        }
        e.setTiming(timing);
        // The replay fields and the record file name depend on game.isSplashing, not on the
        // isReplay argument.
        if (game.isSplashing) {
            e.setFileName(GameRecordUtil.INSTANCE.getRecordFileName(gameInfo.gameId));
            e.setIsReplay("1");

        } else {
            e.setIsReplay("0");
        }

        // The isReplay argument fills the isBackground field.
        if (isReplay) {
            e.setIsBackground("1");
        } else {
            e.setIsBackground("0");
        }

        if (game.stage != null && game.stage.dataSource != null) {
            e.setDataSource(game.stage.dataSource);
        }

        e.setPicMode("normal");
        // Written before the hand-off, so the stored time reflects the exit call and not the later
        // dispatch.
        PrefsStore.setLong("LAST_IN_GAME_TIME", System.currentTimeMillis());
        ThreadPools.getInstance().getGlobalThreadPool().execute(new DispatchRunnable(4, gameInfo, e));
    }

    /**
     * Summarizes the board's behavior counters into one event. It sends only for a non-rotated
     * board started as a new game; otherwise it just resets the continuous counters. Before
     * reading, it adds one idle bucket for the time since game.lastStartTime when that value is
     * non-negative.
     */
    public static void sendGameUserInfo(PuzzleGame game, String timing) {
        PuzzleBoard puzzleBoard = game.getGameInfo();
        if (puzzleBoard != null && puzzleBoard.tagParams != null) {
            ChipMoveCounter.resetContinuousCount(puzzleBoard.tagParams);
            if (!puzzleBoard.isRotate && puzzleBoard.tagParams.isFromNewGame) {
                if (game.lastStartTime >= 0) {
                    long lastAct = System.currentTimeMillis() - game.lastStartTime;
                    if (lastAct >= 90000) {
                        puzzleBoard.tagParams.noAct90++;
                        Logger2.e("tagParams", "noAct90 = " + puzzleBoard.tagParams.noAct90);
                    } else if (lastAct >= 60000) {
                        puzzleBoard.tagParams.noAct60++;
                        Logger2.e("tagParams", "noAct60 = " + puzzleBoard.tagParams.noAct60);
                    } else if (lastAct >= 30000) {
                        puzzleBoard.tagParams.noAct30++;
                        Logger2.e("tagParams", "noAct30 = " + puzzleBoard.tagParams.noAct30);
                    } else if (lastAct >= 10000) {
                        puzzleBoard.tagParams.noAct10++;
                        Logger2.e("tagParams", "noAct10 = " + puzzleBoard.tagParams.noAct10);
                    }
                }

                GameUserInfoEvent e = new GameUserInfoEvent();
                BehaviorTagParams t = puzzleBoard.tagParams;
                e.setGameId(puzzleBoard.gameId);
                e.setChipNum(puzzleBoard.gridWidth * puzzleBoard.gridWidth);
                // Clamped at 0, so a negative stored lock count is sent as 0.
                e.setChipLockCount(Math.max(puzzleBoard.tagParams.chipLockCountWhenEdgeCompleted, 0));
                e.setChipLinkCount(puzzleBoard.tagParams.totalChipLinkTimes);
                e.setBlockChipCount(puzzleBoard.tagParams.getEverLinkChipCount());
                e.setBlockMaxCount(puzzleBoard.tagParams.everLinkOneGroupMaxChipCount);
                e.setHoleMismatchCount(t.holeMisMatchCount);
                e.setDragReturnCount(t.chipDragReturnCount);
                e.setDragDropReturnCount(t.dragDropReturnCount);
                e.setChipMoveinCount(t.chipMoveInContinuousMoreThan5PiecesCount);
                e.setSweepCount(puzzleBoard.tagParams.totalSweepCount);
                e.setChipMoveoutCount(t.chipMoveOutContinuousMoreThan5PiecesCount);
                e.setChipOutCount(t.chipTotalMoveOutCount);
                e.setChipInCount(t.chipTotalMoveInCount);
                e.setChipTabCount(t.chipTotalDragInBoardCount);
                e.setChipMoveDistance(t.totalChipMoveDistance);
                e.setChipMoveSpeed(t.getTotalChipMoveSpeed());
                e.setPeekLockCount(puzzleBoard.tagParams.peekLockCount);
                e.setPeekLinkCount(puzzleBoard.tagParams.getEverLinkChipCountInSeePic());
                e.setPeekDuration(puzzleBoard.tagParams.peekShowMillSeconds);
                e.setBackgroundCount(puzzleBoard.tagParams.changeBackgroundCount);
                e.setScatterChipCount(puzzleBoard.tagParams.maxScatterCount);
                e.setCostTime((int) (game.getGameInfo().costTime / 1000));
                e.setNoact10Count(puzzleBoard.tagParams.noAct10);
                e.setNoact30Count(puzzleBoard.tagParams.noAct30);
                e.setNoact60Count(puzzleBoard.tagParams.noAct60);
                e.setNoact90Count(puzzleBoard.tagParams.noAct90);
                e.setZoomLastCount(puzzleBoard.tagParams.zoomLargerThan1_5LastCount);
                e.setZoomInitialCount(puzzleBoard.tagParams.zoomLargerThan1_5InitCount);
                e.setZoomLockCount(puzzleBoard.tagParams.chipLockCountInZoomLargerThan1_5);
                e.setZoomLinkCount(puzzleBoard.tagParams.getEverLinkChipCountInZoom());
                e.setZoomFreqCount(puzzleBoard.tagParams.zoomChangeMoreThan0_5In3SecondsFreqCount);
                e.setEdgeBtnCount(puzzleBoard.tagParams.validEdgeBtnCount);
                e.setEdgeMovoutCount(puzzleBoard.tagParams.chipMoveOutCountWhenSelectEdge);
                e.setHintBtnCount(puzzleBoard.tagParams.validHintBtnCount);
                e.setMutiSelCount(puzzleBoard.tagParams.totalChipMoveOutTimesUseMultiSelect);
                e.setMutiChipCount(puzzleBoard.tagParams.totalChipMoveOutCountUseMultiSelect);
                // The total move-out count adds the multi-select move-out pieces to the plain
                // move-out total: 30 and 12 give 42.
                e.setTotalMoveoutCount(puzzleBoard.tagParams.totalChipMoveOutCountUseMultiSelect + puzzleBoard.tagParams.chipTotalMoveOutCount);

                e.setTiming(timing);
                e.setGameExitCount(t.gameExitCount);
                e.setBackCount(t.gameBackgroundCount);
                sendEvent(e);
            }
        }
    }

    /**
     * Sends the accumulated pic-mode step string, only for new, non-rotated games. The string is
     * cut into chunks of 499 characters placed into info1 to info10, and anything past 4 990
     * characters is not sent. For example, 1 200 characters fill info1 and info2 with 499 each and
     * info3 with 202.
     */
    public static void sendGamePicModeInfo(PuzzleGame game, String timing) {
        if (game.getGameInfo().tagParams.isFromNewGame && !game.getGameInfo().isRotate) {
            GamePicModeInfoEvent e = new GamePicModeInfoEvent();
            String info = GamePicModeInfoUtil.INSTANCE.getResult().getValue();
            List<String> infoList = splitStringIntoChunks(info, 499);
            for (int i = 0; i < infoList.size(); i++) {
                if (i == 0) {
                    e.setInfo1(infoList.get(i));
                } else if (i == 1) {
                    e.setInfo2(infoList.get(i));
                } else if (i == 2) {
                    e.setInfo3(infoList.get(i));
                } else if (i == 3) {
                    e.setInfo4(infoList.get(i));
                } else if (i == 4) {
                    e.setInfo5(infoList.get(i));
                } else if (i == 5) {
                    e.setInfo6(infoList.get(i));
                } else if (i == 6) {
                    e.setInfo7(infoList.get(i));
                } else if (i == 7) {
                    e.setInfo8(infoList.get(i));
                } else if (i == 8) {
                    e.setInfo9(infoList.get(i));
                } else if (i == 9) {
                    e.setInfo10(infoList.get(i));
                }
            }
            e.setTiming(timing);
            e.setCostTime((int) (game.getGameInfo().costTime / 1000));
            e.setGameId(game.getGameInfo().gameId);
            e.setPicId(PuzzleUtils.getOriginPicId(game.getGameInfo().picId));
            sendEvent(e);
        }
    }

    /**
     * Splits input into consecutive pieces of chunkSize characters, with the last piece holding
     * the remainder. An empty string also gives an empty list, since the loop never runs.
     */
    public static List<String> splitStringIntoChunks(String input, int chunkSize) {
        // 检查输入是否为空或chunkSize是否有效
        if (input == null || chunkSize < 1) {
            return new ArrayList<>(); // 返回一个空列表
        }

        // 计算字符串的总长度
        int totalLength = input.length();
        // 计算需要多少个分块
        int numberOfChunks = (int) Math.ceil((double) totalLength / chunkSize);

        // 创建一个列表来存储分割后的字符串
        List<String> chunks = new ArrayList<>(numberOfChunks);

        // 循环分割输入字符串并添加到列表中
        int start = 0;
        while (start < totalLength) {
            // Math.min keeps the last chunk inside the string. With length 10 and size 4, the
            // chunk ends are 4, 8 and 10.
            int end = Math.min(start + chunkSize, totalLength);
            chunks.add(input.substring(start, end));
            start = end;
        }

        return chunks;
    }

    /**
     * This board overload resets the continuous counters, then reports with isCompleted false.
     */
    public static void sendInGameBtnClick(PuzzleBoard gameInfo, String name, String source, String gameId, String code) {
        ChipMoveCounter.resetContinuousCount(gameInfo.tagParams);
        sendInGameBtnClick(name, source, gameId, code, false);
    }

    /**
     * Reports with isCompleted false, so no hint ad fields are added.
     */
    public static void sendInGameBtnClick(String name, String source, String gameId, String code) {
        sendInGameBtnClick(name, source, gameId, code, false);
    }

    /**
     * The gift index is sent as the gift level without adjustment.
     */
    public static void sendGiftGet(String jigsawIdEvent, int currentGiftIndex) {
        GiftGetEvent e = new GiftGetEvent();
        e.setEventId(jigsawIdEvent);
        e.setGiftLevel(currentGiftIndex);
        sendEvent(e);
    }

    public static void sendPostcardFinish(String jigsawIdEvent, int currentGiftIndx) {
        PostcardGetEvent e = new PostcardGetEvent();
        e.setJigsawIdEvent(jigsawIdEvent);
        e.setPostcardNum(currentGiftIndx);
        sendEvent(e);
    }

    public static void sendLoginStates(String states) {
        LogStatusEvent e = new LogStatusEvent();
        e.setIsLogin(states);
        sendEvent(e);
    }

    /**
     * The local modification time is sent as text in the pic size field.
     */
    public static void sendPicException(long localModifiedTime, String picUrl) {
        PicExceptionReportEvent picExceptionReportEvent = new PicExceptionReportEvent();
        picExceptionReportEvent.setPicSize(localModifiedTime + "");
        picExceptionReportEvent.setPicUrl(picUrl);
        sendEvent(picExceptionReportEvent);
    }

    /**
     * msgLength is passed in by the caller and is not computed from errMsg here.
     */
    public static void sendLoadPicFail(String picId, int msgLength, String errMsg) {
        PicLoadFailEvent e = new PicLoadFailEvent();
        e.setPicId(picId);
        e.setMsgLength(msgLength);
        e.setErrMsg(errMsg);
        sendEvent(e);
    }

    /**
     * Formats a millisecond timestamp as a yyyy-MM-dd day in the default time zone. The Long is
     * unboxed, so a null value throws; the share callers catch that. A new SimpleDateFormat is
     * made per call, so no formatter instance is shared between threads.
     */
    public static String formatDate(Long timeStamp) {
        Date date = new Date(timeStamp);  // 将long转换为Date对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  // 创建一个SimpleDateFormat对象，定义输出格式
        return sdf.format(date);  // 格式化Date对象并将其转换为String
    }


    /**
     * A timing longer than 100 characters is cut to its first 99, so 150 characters become 99 and
     * exactly 100 stays as it is. null passes through unchanged. Failures are recorded to
     * Crashlytics.
     */
    public static void sentApiExceptionEvent(String apiType, String timing) {
        try {
            ApiExceptionEvent e = new ApiExceptionEvent();
            e.setApiType(apiType);
            if (timing != null) {
                if (timing.length() > 100) {
                    timing = timing.substring(0, 99);
                }
            }
            e.setTiming(timing);
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Skipped while debug info is shown. chipNum is gridNum squared, the two flags are sent as the
     * strings "true" and "false", and costTime is cast to int.
     */
    public static void sendEventGameSplitTimeInfo(boolean isOpen1024, boolean isExit, long costTime, int gridNum) {
        if (DebugInfoHelper.isShowDebugInfo()) {
            return;
        }
        ChipSplitEvent e = new ChipSplitEvent();
        e.setChipNum(gridNum * gridNum);
        e.setCostTime((int) costTime);
        e.setDeviceMemory(DeviceInfo2.getInstance().getTotalRam());
        e.setIs1024(isOpen1024 ? "true" : "false");
        e.setIsExit(isExit ? "true" : "false");
        e.setOsVersion(Build.VERSION.SDK_INT);
        sendEvent(e);
    }

    /**
     * Built and sent on the global thread pool rather than the caller's thread, with the event
     * type fixed to style_box.
     */
    public static void sendEventStart(String eventId) {
        ThreadPools.getInstance().getGlobalThreadPool().execute(() -> {
            EventStartEvent e = new EventStartEvent();
            e.setEventId(eventId);
            e.setEventType("style_box");
            sendEvent(e);
        });
    }

    /**
     * Reports a journey event trigger once per event id. The preference keyed by the event id
     * defaults to true and is set to false after sending, so later calls for the same id do
     * nothing.
     */
    public static void sendEventTrigger(JourneyBean bean) {
        if (PrefsStore.getBoolean(bean.getEvent_id(), true)) {
            EventTriggerEvent e = new EventTriggerEvent();
            e.setEventName(bean.getEvent_name());
            e.setEventId(bean.getEvent_id());
            e.setEventName(bean.getEvent_name());
            // Start and end times are in seconds and are multiplied by 1000 for Date, then
            // formatted as yyyy-MM-dd in the default locale and time zone.
            long startTime = bean.getStart_time();
            Date startDate = new Date(startTime * 1000L);
            e.setStartDt(new SimpleDateFormat("yyyy-MM-dd").format(startDate));
            long endTime = bean.getEnd_time();
            Date endDate = new Date(endTime * 1000L);
            e.setEndDt(new SimpleDateFormat("yyyy-MM-dd").format(endDate));
            sendEvent(e);
            // 每个活动只上报一次
            PrefsStore.setBoolean(bean.getEvent_id(), false);
        }
    }

    /**
     * Level numbers are stored 0-based and reported plus one. The source is level_finish_scr when
     * coming from the game end page and journey_scr otherwise.
     */
    public static void sendEventLevelStart(GameBasicInfo basicInfo) {

        LevelStartEvent e = new LevelStartEvent();
        e.setPicId(PuzzleUtils.getOriginPicId(basicInfo.getPicId()));
        e.setSource(basicInfo.isFromGameEndPage() ? "level_finish_scr" : "journey_scr");
        e.setChipNum(basicInfo.getPiecesSize());
        e.setLevelState(basicInfo.isNewGame() ? "start" : "continue");
        e.setLevelNum(basicInfo.getLevelNum() + 1);
        // For a PuzzleGame, the event id is the stage's journey id, and the lock count is the
        // pieces locked beyond those unlocked at start: solidSequence size − (gridWidth² −
        // initUnlockedPiecesCount). With width 6, 10 unlocked at start and 30 in the sequence, 30
        // − (36 − 10) = 4. Other controllers take the event id from basicInfo and send no lock
        // count.
        if (basicInfo.getGameController() instanceof PuzzleGame) {
            PuzzleGame game = (PuzzleGame) basicInfo.getGameController();
            PuzzleBoard gameInfo = game.getGameInfo();
            e.setEventId(game.stage.journeyId);
            int sequenceSize = gameInfo.solidSequence.size();
            e.setChipLockNum(sequenceSize - (gameInfo.gridWidth * gameInfo.gridWidth - gameInfo.initUnlockedPiecesCount));
        } else {
            e.setEventId(basicInfo.getEventId());
        }
        sendEvent(e);
    }


    /**
     * The level type comes from getLevelType, which gives an empty string for unknown game types.
     * Failures are recorded to Crashlytics.
     */
    public static void sendEventLevelEnd(PuzzleGame game) {
        try {
            PuzzleBoard gameInfo = game.getGameInfo();
            LevelEndEvent e = new LevelEndEvent();
            e.setPicId(PuzzleUtils.getOriginPicId(gameInfo.picId));
            e.setLevelNum(game.stage.level + 1);
            e.setLevelType(getLevelType(game));
            e.setEventId(game.stage.journeyId);
            e.setCostTime((int) (game.getGameInfo().costTime / 1000));
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void sendEventLevelExit(PuzzleGame game) {
        PuzzleBoard gameInfo = game.getGameInfo();
        LevelExitEvent e = new LevelExitEvent();
        e.setPicId(PuzzleUtils.getOriginPicId(gameInfo.picId));
        e.setLevelNum(game.stage.level + 1);
        // The event id is set only for a non-empty journey id.
        if (!StringUtils.isEmpty(game.stage.journeyId)) {
            e.setEventId(game.stage.journeyId);
        }
        // Maps 100 to cover_piece and 112 to block_piece. Every other type, not only 101, is
        // reported as endgame_start, which differs from getLevelType.
        int levelType = game.stage.gameType;
        e.setLevelType(levelType == 100 ? "cover_piece" : levelType == 112 ? "block_piece" : "endgame_start");
        e.setCostTime((int) (game.getGameInfo().costTime / 1000));
        sendEvent(e);
    }

    /**
     * The picMode argument fills the exception type field, while the pic mode field itself comes
     * from gameInfo.mode.
     */
    public static void sendEventGameUnknownException(PuzzleBoard gameInfo, String msg, String gId, String picMode) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId(gId);
                event.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
                event.setExceptionType(picMode);
                event.setPicId(PuzzleUtils.getOriginPicId(gameInfo.picId));
                event.setPicMode(gameInfo.mode == StageEntity.MODE_NORMAL ? "normal" : "mystery");
                event.setExceptionInfo(msg);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns "wifi" for a Wi-Fi connection, and otherwise the lowercased extra info of the active
     * network. Any exception, such as having no active network or no extra info, gives "unknown".
     */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();

            String netType = activeNetInfo.getTypeName();

            // The type name is lowercased before the check and returned lowercased.
            netType = netType.toLowerCase();

            if (netType.equalsIgnoreCase("wifi")) {
                return netType;
            }

            String extraInfo = activeNetInfo.getExtraInfo();

            return extraInfo.toLowerCase();
        } catch (Exception e) {
            return "unknown";
        }
    }


    /**
     * Skipped for journey games. Otherwise the animation name and game id are sent as given.
     */
    public static void sendAnimShow(String gameId, String animationName) {
        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }
        AnimationShowEvent e = new AnimationShowEvent();
        e.setAnimationName(animationName);
        e.setGameId(gameId);
        sendEvent(e);
    }

    /**
     * The board size is added only when a current game exists, computed as grid width squared.
     */
    public static void sendChipSelect(int count, String gameId) {
        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }
        ChipSelectEvent e = new ChipSelectEvent();
        e.setSelChipNum(count);
        e.setGameId(gameId);
        e.setSource("game_scr");
        if (game != null) {
            int gridWidth = game.getGridWidth();
            e.setChipNum(game.getGridWidth() * gridWidth);
        }

        sendEvent(e);
    }

    /**
     * Skipped for journey games. The source is fixed to game_scr.
     */
    public static void sendEventSweep(int sweepChipNum, String gameId, int chipNum) {
        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }
        ChipSweepEvent e = new ChipSweepEvent();
        e.setSweepChipNum(sweepChipNum);
        e.setGameId(gameId);
        e.setSource("game_scr");
        sendEvent(e);
    }

    /**
     * Reports edge completion with the number of pieces locked so far (solidSequence size) and the
     * elapsed whole seconds. Journey games are skipped.
     */
    public static void sendEdgeFinishEvent(PuzzleBoard gameInfo) {
        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }
        EdgeFinishEvent e = new EdgeFinishEvent();
        e.setChipNum(gameInfo.gridWidth * gameInfo.gridWidth);
        e.setGameId(gameInfo.gameId);
        e.setPicId(PuzzleUtils.getOriginPicId(gameInfo.picId));
        e.setChipLockNum(gameInfo.solidSequence.size());
        e.setCostTime((int) (gameInfo.costTime / 1000));
        sendEvent(e);
    }

    public static void sendEventEnd(String jigsawIdEvent) {
        EventEndEvent e = new EventEndEvent();
        e.setJigsawIdEvent(jigsawIdEvent);
        e.setEventType("style_box");
        sendEvent(e);
    }

    /**
     * The channel name is fixed to app_ref. Only the share uuid varies.
     */
    public static void sendStartChannelReport(String uuid) {
        ChannelShareEvent e = new ChannelShareEvent();
        e.setShareUuid(uuid);
        e.setChanelName("app_ref");
        sendEvent(e);
    }

    /**
     * Reports a picture download only when request monitoring is enabled in GameSettings. Free
     * internal storage and network type are read at send time, so they describe the device now and
     * not when the request started. isThumb true gives thumbnail and false gives resource.
     * Failures are recorded to Crashlytics.
     */
    public static void sendPicReqSuccess(String url, String picId, boolean isThumb, int size, long costTime, String position, boolean isAnim) {
        try {
            if (!GameSettings.getInstance().isUploadRequestMonitor()) {
                return;
            }
            PicRequestMonitorEvent e = new PicRequestMonitorEvent();
            e.setState("success");
            e.setType(isThumb ? "thumbnail" : "resource");
            e.setPicId(picId);
            e.setMemoryRemainK(FileUtils2.getAvailableInternalMemorySize());
            e.setNetType(getNetType(MyApplication.getContext()));
            e.setPicUrl(url);
            e.setPicSizeK(size);
            e.setCostTime((int) costTime);
            e.setPosition(position);
            if (isAnim) {
                e.setPicKind("animation");
            } else {
                e.setPicKind("normal");
            }
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Failure counterpart. Here the flag is isResource, so true gives resource, the opposite sense
     * of the success method's flag. It adds the error code and text.
     */
    public static void sendPicReqFail(String url, String picId, int errorCode, String errorText, boolean isResource, long costTime, String position, boolean isAnim) {
        if (!GameSettings.getInstance().isUploadRequestMonitor()) {
            return;
        }
        PicRequestMonitorEvent e = new PicRequestMonitorEvent();
        e.setState("failed");
        e.setType(isResource ? "resource" : "thumbnail");
        e.setPicId(picId);
        e.setErrCode(errorCode);
        e.setErrMsg(errorText);
        e.setMemoryRemainK(FileUtils2.getAvailableInternalMemorySize());
        e.setNetType(getNetType(MyApplication.getContext()));
        e.setPicUrl(url);
        e.setCostTime((int) costTime);
        e.setPosition(position);
        if (isAnim) {
            e.setPicKind("animation");
        } else {
            e.setPicKind("normal");
        }
        sendEvent(e);
    }

    /**
     * Both callback flags are sent as the strings yes or no.
     */
    public static void sendT30RewardAds(boolean isClose, boolean isComplete) {
        AdT30BackEvent e = new AdT30BackEvent();
        if (isClose) {
            e.setIsCloseCallback("yes");
        } else {
            e.setIsCloseCallback("no");
        }
        if (isComplete) {
            e.setIsCompleteCallback("yes");
        } else {
            e.setIsCompleteCallback("no");
        }
        sendEvent(e);
    }

    /**
     * Same mapping as the PuzzlePreviewBean overload, except that the unlock cost is passed
     * straight through with no null check.
     */
    public static void sendCollectionBtnClick(CollectionBean bean, String source) {
        try {
            GlobalState.explored = true;
            ModuleClickEvent event = new ModuleClickEvent();
            event.setModuleType("collection");
            event.setSource("collection");
            event.setModuleId(bean.getId());
            if (bean.getUnlock_type() == null || (bean.getUnlock_type().equals("FREE"))) {
                event.setUnlockType("no");
            } else {
                if (bean.getUnlock_type().equals("VIDEO")) {
                    event.setUnlockType("reward_ad");
                } else {
                    event.setUnlockType("gem");
                }
            }
            event.setUnlockCost(bean.getUnlock_cost());
            event.setSource(source);
            sendEvent(event);
            EventUtil.sendCollectionShow(bean, source);
        } catch (Exception e) {

        }
    }

    /**
     * Fills only the game id, a zero chip count and the message, and sends nothing while debug
     * info is shown.
     */
    public static void sendRubikInitErr(String gameId, String msg) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId(gameId);
                event.setChipNum(0);
                event.setExceptionInfo(msg);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Same fields as sendRubikInitErr, for a database initialization failure.
     */
    public static void sendDbInitErr(String gameId, String msg) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId(gameId);
                event.setChipNum(0);
                event.setExceptionInfo(msg);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }

    public static void sendLogDltDownload() {
        LogDtlDownloadEvent e = new LogDtlDownloadEvent();
        sendEvent(e);
    }

    /**
     * timeStr goes into the state field and status into the type field.
     */
    public static void sendLogTimeDownload(int count, int totalCount, String timeStr, String status, int time) {
        LogTimeMonitorEvent e = new LogTimeMonitorEvent();
        e.setPicNum(count);
        e.setCollectionNum(totalCount);
        e.setState(timeStr);
        e.setType(status);
        e.setCostTime(time);
        sendEvent(e);
    }


    /**
     * The size text has the form "width640 height480", built from the two dimensions.
     */
    public static void sendPicUrlException(int imgWidth, int imgHeight, String picUrl) {
        try {
            PicExceptionReportEvent picExceptionReportEvent = new PicExceptionReportEvent();
            picExceptionReportEvent.setPicSize("width" + imgWidth + " height" + imgHeight);
            picExceptionReportEvent.setPicUrl(picUrl);
            sendEvent(picExceptionReportEvent);
        } catch (Exception e) {

        }
    }

    /**
     * isGif is sent as "1" or "0" in the state field.
     */
    public static void sendThumbnailGif(String picId, boolean isGif) {
        ThumbnailGifEvent e = new ThumbnailGifEvent();
        e.setPicId(picId);
        if (isGif) {
            e.setState("1");
        } else {
            e.setState("0");
        }
        sendEvent(e);
    }

    /**
     * The share string is sent in the pic id field.
     */
    public static void sendEventSharePic(String shareStr) {
        PicShareEvent e = new PicShareEvent();
        e.setPicId(shareStr);
        sendEvent(e);
    }

    /**
     * Journey version of the in-game click. Game id and level come from the binding's basic info,
     * and the event id field also gets the game id. The level is reported plus one. Hint buttons
     * get the reward ad fields only when isCompleted is true. Failures, such as a missing binding,
     * are recorded to Crashlytics.
     */
    public static void sendInJourneyGameBtnClick(String name, String source, GameActivityInterface gai, String code, boolean isCompleted) {
        try {
            InGameBtnClickEvent e = new InGameBtnClickEvent();
            e.setBtnName(name);
            e.setSource(source);
            GameBasicInfo info = gai.getOwnBinding().getBasicInfo();
            e.setGameId(info.getGameId());
            e.setLevelNum(info.getLevelNum() + 1);
            e.setEventId(info.getGameId());
            if (!StringUtils.isEmpty(code)) {
                e.setBtnId(code);
            }
            if ("hint_btn".equals(name) && isCompleted) {
                e.setAdShowId(AdsUtil.hintShowId);
                e.setPlacement("hint");
                e.setPlacementType("reward");
                e.setPosition("hint_0_click");
            } else if ("hint_guide_btn".equals(name) && isCompleted) {
                e.setAdShowId(AdsUtil.hintShowId);
                e.setPlacement("hint");
                e.setPlacementType("reward");
                e.setPosition("hint_guide_btn");
            }
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Skips journey games, which use sendInJourneyGameBtnClick instead. btnId is set only for a
     * non-empty code.
     */
    public static void sendInGameBtnClick(String name, String source, String gameId, String code, boolean isCompleted) {
        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }
        InGameBtnClickEvent e = new InGameBtnClickEvent();
        e.setBtnName(name);
        e.setSource(source);
        e.setGameId(gameId);
        if (!StringUtils.isEmpty(code)) {
            e.setBtnId(code);
        }
        // hint_btn and hint_guide_btn carry the current AdsUtil.hintShowId and a position per
        // button, but only when isCompleted is true.
        if ("hint_btn".equals(name) && isCompleted) {
            e.setAdShowId(AdsUtil.hintShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("hint_0_click");
        } else if ("hint_guide_btn".equals(name) && isCompleted) {
            e.setAdShowId(AdsUtil.hintShowId);
            e.setPlacement("hint");
            e.setPlacementType("reward");
            e.setPosition("hint_guide_btn");
        }
        sendEvent(e);
    }


    /**
     * Failures are recorded to Crashlytics rather than swallowed.
     */
    public static void sendToastShow(String source, String toastName) {
        try {
            ToastShowEvent e = new ToastShowEvent();
            e.setSource(source);
            e.setToastName(toastName);
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The daily_reward code uses the daily bonus ad id, and every other code uses the hint id.
     * code must be non-null, since equals is called on it.
     */
    public static void sendRewardBtnClick(String name, String source, String code) {
        BtnClickEvent e = new BtnClickEvent();
        e.setBtnName(name);
        e.setSource(source);
        if (code.equals("daily_reward")) {
            e.setAdShowId(AdsUtil.dailyBonusShowId);
        } else {
            e.setAdShowId(AdsUtil.hintShowId);
        }
        e.setPlacement("hint");
        e.setPlacementType("reward");
        e.setPosition(code);
        sendEvent(e);
    }

    /**
     * Variant that takes the ad id from the caller instead of AdsUtil.
     */
    public static void sendRewardBtnClick(String name, String source, String code, String adId) {
        BtnClickEvent e = new BtnClickEvent();
        e.setBtnName(name);
        e.setSource(source);
        e.setAdShowId(adId);
        e.setPlacement("hint");
        e.setPlacementType("reward");
        e.setPosition(code);
        sendEvent(e);
    }

    /**
     * Maps the stage's game type to a level-type name: 100, 112 and 101 are known. Any other type,
     * or a failure such as a missing stage, returns an empty string, which callers use to skip the
     * level fields.
     */
    public static String getLevelType(PuzzleGame game) {
        try {
            int gameType = game.stage.gameType;
            if (gameType == 100) {
                return "cover_piece";
            } else if (gameType == 112) {
                return "block_piece";
            } else if (gameType == 101) {
                return "endgame_start";
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reports a hint use in non-journey games. Level type and number are added only when
     * getLevelType returns a known type, and the event id only when the journey id is non-empty.
     * Failures are recorded to Crashlytics.
     */
    public static void sendEventPropUseHint(String source, int count, int leftNum, PuzzleGame game, String picId) {
        try {
            if (!game.stage.isJourneyGame()) {
                PropUseEvent e = new PropUseEvent();
                e.setSource(source);
                e.setPropNum(count);
                e.setPropLeft(leftNum);
                e.setGameId(game.getGameInfo().gameId);
                e.setPropName("hint");
                e.setPicId(PuzzleUtils.getOriginPicId(picId));
                String type = getLevelType(game);
                if (!StringUtils.isEmpty(type)) {
                    e.setLevelType(type);
                    e.setLevelNum(game.stage.level + 1);
                }
                if (!StringUtils.isEmpty(game.stage.journeyId)) {
                    e.setEventId(game.stage.journeyId);
                }
                sendEvent(e);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Cover-hint variant with a fixed level_game_scr source. It always sets level type and number,
     * even when the type is empty.
     */
    public static void sendEventPropUseCoverHint(int count, int leftNum, PuzzleGame game, String picId) {
        try {
            if (!game.stage.isJourneyGame()) {
                PropUseEvent e = new PropUseEvent();
                e.setSource("level_game_scr");
                e.setPropNum(count);
                e.setPropLeft(leftNum);
                e.setGameId(game.getGameInfo().gameId);
                e.setPropName("hint");
                e.setPicId(PuzzleUtils.getOriginPicId(picId));
                e.setLevelType(getLevelType(game));
                e.setLevelNum(game.stage.level + 1);
                if (!StringUtils.isEmpty(game.stage.journeyId)) {
                    e.setEventId(game.stage.journeyId);
                }
                sendEvent(e);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * With hasId, library_scr and more_puzzle_list keep their names and any other origin maps to
     * category_detail_scr. Without an id, the source is collection_detail_scr. fromLib must be
     * non-null when hasId is true.
     */
    public static void sendEventPropUseGem(int count, int leftNum, String picId, boolean hasId, String fromLib) {
        PropUseEvent e = new PropUseEvent();
        if (hasId) {
            if (fromLib.equals("library_scr")) {
                e.setSource("library_scr");
            } else if (fromLib.equals("more_puzzle_list")) {
                e.setSource("more_puzzle_list");
            } else {
                e.setSource("category_detail_scr");
            }
        } else {
            e.setSource("collection_detail_scr");
        }

        e.setPicId(PuzzleUtils.getOriginPicId(picId));
        e.setPropNum(count);
        e.setPropLeft(leftNum);
        e.setPropName("gem");
        sendEvent(e);
    }

    /**
     * game may be null, in which case only source, counts and name are sent. For a game, journey
     * games are skipped, and pic, level and event ids are added as in sendEventPropUseHint.
     */
    public static void sendEventPropGetHint(String source, int count, int leftNum, PuzzleGame game) {
        try {
            if (game != null && game.stage.isJourneyGame()) {
                return;
            }
            PropGetEvent e = new PropGetEvent();
            e.setSource(source);
            e.setPropNum(count);
            e.setPropLeft(leftNum);
            e.setPropName("hint");
            if (game != null) {
                e.setGameId(game.getGameInfo().gameId);
                e.setPicId(PuzzleUtils.getOriginPicId(game.getGameInfo().picId));
                String type = getLevelType(game);
                if (!StringUtils.isEmpty(type)) {
                    e.setLevelType(type);
                    e.setLevelNum(game.stage.level + 1);
                }
                if (!StringUtils.isEmpty(game.stage.journeyId)) {
                    e.setEventId(game.stage.journeyId);
                }
            }
            sendEvent(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Journey variant that reads every game field from the view holder, with no journey check and
     * no level adjustment.
     */
    public static void sendEventPropGetHintJourney(String source, int count, int leftNum, GameViewHolder gameViewHolder) {
        PropGetEvent e = new PropGetEvent();
        e.setSource(source);
        e.setPropNum(count);
        e.setPropLeft(leftNum);
        e.setPropName("hint");
        e.setGameId(gameViewHolder.getGameId());
        e.setPicId(gameViewHolder.getPicId());
        e.setLevelType(gameViewHolder.getLevelType());
        e.setLevelNum(gameViewHolder.getThisLevel());
        sendEvent(e);
    }

    /**
     * extraInfo goes into the game id field and id into the exception info.
     */
    public static void sendEventCaughtException(String id, String extraInfo) {
        GameExceptionReportEvent event = new GameExceptionReportEvent();
        try {
            if (!DebugInfoHelper.isShowDebugInfo()) {
                event.setGameId(extraInfo);
                event.setChipNum(0);
                event.setExceptionType("caught_exception");
                event.setPicId("caught");
                event.setPicMode("normal");
                event.setExceptionInfo(id);
                sendEvent(event);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Gem rewards. The level fields are set only when gemEvent has a non-empty level type. The
     * event is handed with gemEvent to a DispatchRunnable with code 3 on the global thread pool.
     */
    public static void sendEventPropGetGem(String eventValue, int num, int leftNum, GemInfoCompleteGame gemEvent) {
        PropGetEvent e = new PropGetEvent();
        e.setSource(eventValue);
        if (gemEvent != null) {
            e.setPicId(PuzzleUtils.getOriginPicId(gemEvent.picId));
            if (!StringUtils.isEmpty(gemEvent.levelType)) {
                e.setLevelType(gemEvent.levelType);
                e.setLevelNum(gemEvent.levelNum);
            }
        }
        e.setPropNum(num);
        e.setPropLeft(leftNum);
        e.setPropName("gem");
        ThreadPools.getInstance().getGlobalThreadPool().execute(new DispatchRunnable(3, gemEvent, e));
    }

    /**
     * Adds a PEEK_ZOOM step before sending. Journey games are skipped.
     */
    public static void sendPeekZoom(float scale, String gameId) {
        PuzzleGame game = (PuzzleGame) GameSession.getInstance().getGameController();
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }
        PeekZoomEvent e = new PeekZoomEvent();
        e.setZoomScale(scale);
        e.setGameId(gameId);
        GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.PEEK_ZOOM, System.currentTimeMillis());
        sendEvent(e);
    }

    /**
     * Reports a zoom change and updates the zoom counters that sendGameUserInfo reads. Journey
     * games are skipped. Failures inside the try block are swallowed.
     */
    public static void sendGameZoomScale(PuzzleBoard puzzleBoard, float scale, float preScale, PuzzleGame game) {
        if (game != null && game.stage != null && game.stage.isJourneyGame()) {
            return;
        }
        TabZoomEvent event = new TabZoomEvent();
        try {
            event.setGameId(puzzleBoard.gameId);
            event.setZoomScale(scale);
            // With a known previous scale, a rise of at least 0.5 counts once. For example, 1.0 to
            // 1.6 counts and 1.0 to 1.4 does not.
            if (preScale != 0) {
                if (scale - preScale >= 0.5f) {
                    puzzleBoard.tagParams.zoomLargerThan1_5LastCount++;
                    Logger2.e("tagParams", "zoomLargerThan1_5LastCount " + puzzleBoard.tagParams.zoomLargerThan1_5LastCount);
                }
            }
            // Counts zooming in to 1.5 or more. Staying at the same scale or zooming out does not
            // count.
            if (scale >= 1.5f) {
                if (scale > preScale) {
                    puzzleBoard.tagParams.zoomLargerThan1_5InitCount++;
                    Logger2.e("tagParams", "zoomLargerThan1_5InitCount " + puzzleBoard.tagParams.zoomLargerThan1_5InitCount);
                }
            }
            // A zoom-in of more than 0.5 stamps lastOpTime. A zoom-out of more than 0.5 within
            // 3000 ms of that stamp counts once and clears the stamp to -1, so one zoom-in pairs
            // with at most one zoom-out. For example, 1.0 to 1.8 and then 1.8 to 1.2 two seconds
            // later adds one.
            if (scale - preScale > 0.5f) {
                game.lastOpTime = System.currentTimeMillis();
            } else {
                boolean isFreq = preScale - scale > 0.5f;
                if (isFreq && game.lastOpTime > 0) {
                    long diff = System.currentTimeMillis() - game.lastOpTime;
                    if (diff < 3000) {
                        game.lastOpTime = -1;
                        puzzleBoard.tagParams.zoomChangeMoreThan0_5In3SecondsFreqCount++;
                        Logger2.e("tagParams", "zoomChangeMoreThan0_5In3SecondsFreqCount " + puzzleBoard.tagParams.zoomChangeMoreThan0_5In3SecondsFreqCount);
                    }
                }
            }

            GamePicModeInfoUtil.INSTANCE.addLogicEvent(GamePicModeEnum.TAB_ZOOM, System.currentTimeMillis());
            sendEvent(event);
            // Reset after sending here, whereas the link and lock paths reset before their work.
            ChipMoveCounter.resetContinuousCount(puzzleBoard.tagParams);
        } catch (Exception exception) {

        }
    }

    /**
     * Sends only while RankManager has a current rank, using its stored bean, collect count,
     * position, join state and starting level.
     */
    public static void sendChallengeInfo(String state) {
        RankManager instance = RankManager.INSTANCE;
        if (instance.hasCurrentRANK()){
            sendChallengeInfo(state, instance.getRankBean(), instance.getCollectNum(), instance.getCurrentMePos(), instance.isJoin(), instance.getStartRankLevel());
        }
    }

    public static void sendChallengeInfo(String state, RankBean rankBean, int collectNum, int currentMePos, boolean join, int startRankLevel) {
        ChallengeInfoEvent event = new ChallengeInfoEvent();
        event.setEventId(rankBean.getId());
        // The left time is whole seconds until the bean's end timestamp, so 90 500 ms left gives
        // 90. It becomes negative once the end has passed.
        event.setLeftTime((int) ((rankBean.getEndDateTimeStamp() - System.currentTimeMillis()) / 1000));
        // Non-participants report -1 items.
        if (join) {
            event.setIsParticipant("yes");
            event.setItemNum(collectNum);
        } else {
            event.setIsParticipant("no");
            event.setItemNum(-1);
        }
        event.setChallengeRank(currentMePos);
        event.setChallengeState(state);
        event.setChallengeItem(rankBean.getConfig().getElement());
        event.setStartDt(rankBean.getStart_date());
        event.setEndDt(rankBean.getEnd_date());
        event.setItemUrl(rankBean.getConfig().getElement_pic());
        event.setLevel(startRankLevel);
        sendEvent(event);
    }

    /**
     * Copies each MemoryInfo value into the matching field unchanged.
     */
    public static void sentEventMemory(MemoryInfo memoryInfo) {
        MemoryMonitorEvent event = new MemoryMonitorEvent();
        event.setMemoryMax(memoryInfo.maxMemory);
        event.setMemoryRemain(memoryInfo.maxRemainMemory);
        event.setMemoryAvlPic(memoryInfo.useMemory);
        event.setMemoryFreePic(memoryInfo.freeMemory);
        event.setMemoryAvlAbn(memoryInfo.exceptionUseMemory);
        event.setMemoryFreeAbn(memoryInfo.exceptionFreeMemory);
        sendEvent(event);
    }

    /**
     * The network type is "wifi" or "data" according to ImageLoader.isWifi. The language is the
     * default locale's language code, such as "en".
     */
    public static void sendPerfMonitor(String type, String step, int cost, int totalTime) {
        PerfMonitorEvent event = new PerfMonitorEvent();
        event.setType(type);
        event.setStep(step);
        event.setCostTime(cost);
        event.setTotalTime(totalTime);
        if (ImageLoader.isWifi(MyApplication.getContext())) {
            event.setInternetType("wifi");
        } else {
            event.setInternetType("data");
        }
        String language = Locale.getDefault().getLanguage();
        event.setLanguage(language);
        sendEvent(event);
    }

    /**
     * 上报冷启动各阶段耗时
     */
    public static void sendEventColdStartTime() {
        // Sent only after splash finish, ad init and the double post stage have all been recorded,
        // and never while debug info is shown. Each field is a millisecond difference between two
        // recorded times. Ad SDK start and end are measured from the double post, the double post
        // from splash creation, splash creation and app init from app creation, and splash finish
        // from splash creation.
        if (DebugInfoHelper.isShowDebugInfo()) {
            return;
        }
        if (ColdStartInfo.splashFinish && ColdStartInfo.adsInit && ColdStartInfo.doublePost) {
            CostTimeMonitorEvent event = new CostTimeMonitorEvent();
            event.setAdsdkInitEnd((int) (ColdStartInfo.adsdkInitEndTime - ColdStartInfo.doublePostTime));
            event.setAdsdkInitStart((int) (ColdStartInfo.adsdkInitStartTime - ColdStartInfo.doublePostTime));
            event.setAppInitEnd((int) (ColdStartInfo.appInitTime - GlobalState.appCreateTime));
            event.setDoublePost((int) (ColdStartInfo.doublePostTime - ColdStartInfo.splashCreateTime));
            // For example, an app created at 1 000 and a splash created at 1 350 give a
            // splashCreate of 350.
            event.setSplashCreate((int) (ColdStartInfo.splashCreateTime - GlobalState.appCreateTime));
            event.setSplashFinish((int) (ColdStartInfo.splashFinishTime - ColdStartInfo.splashCreateTime));
            event.setIsFirstSes(GlobalState.firstSession ? "true" : "false");
            sendEvent(event);
        }
    }

    /**
     * The single exit point for every event here. It forwards to AnalyzeModule and swallows any
     * exception or OutOfMemoryError, so analytics failures never reach game code and leave no
     * trace.
     */
    public static void sendEvent(AnalyticsEvent event) {
        try {
            AnalyzeModule.sendEvent(event);
        } catch (OutOfMemoryError | Exception e) {
        }
    }
}
