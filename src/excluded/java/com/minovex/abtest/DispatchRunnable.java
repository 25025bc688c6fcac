package com.minovex.abtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.query.QueryInfo;
import com.minovex.abtest.business.tag.StrategyTagProcessor;
import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.func.game.bean.GemInfoCompleteGame;
import com.minovex.game.mobile.utils.PuzzleUtils;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.widget.GuideCategoryView;
import com.minovex.game.mobile.widget.GuidePicsView;
import com.minovex.game.mobile.widget.SubChoiceView;
import com.minovex.game.mobile.widget.rank.RankingPromoteListView2;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.internal.unity_bridge.internal.b_2$b;
import com.moloco.sdk.publisher.MolocoAdError;
import com.ogury.ad.async.Single;
import com.almevia.android.ads.internal.rendering.mraid.MraidJsToNativeBridge;
import com.almevia.android.ads.internal.rendering.mraid.MraidNativeToJsBridge;
import com.almevia.android.ads.internal.rendering.mraid.data.MraidMessage;
import com.almevia.googleadapter.GoogleBidTokenProvider$fetch$3$1;
import com.pubmatic.sdk.common.cache.POBCacheManager;
import com.pubmatic.sdk.common.view.cta.POBCTAOverlayDragAnimator;
import com.pubmatic.sdk.crashanalytics.POBCrashAnalytics;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.linkhandler.IntentLauncher;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdViewModel$a;

import app.analytics.event.PropGetEvent;
import app.analytics.event.GameExitEvent;
import app.analytics.event.GameStartEvent;

import app.animation.GameBasicInfo;

import app.collection.DatabaseManager;

import java.util.List;
import java.util.TreeSet;

import kotlin.jvm.functions.Function1;

import app.grid.PuzzleBoard;

/**
 * Runs one of several deferred tasks, chosen by kind, with its two arguments.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. first and second must have the runtime types that branch casts
     * to, otherwise run throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Stores the list as first, as the branches for kinds 23 and 24 expect.
     */
    public DispatchRunnable(List list, int kind, Object second) {
        this.kind = kind;
        this.second = second;
        this.first = list;
    }

    /**
     * Always kind 1: the processor and its tag set go to StrategyTagProcessor.processTagSet.
     */
    public DispatchRunnable(StrategyTagProcessor processor, TreeSet tags) {
        this.kind = 1;
        this.first = processor;
        this.second = tags;
    }

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every value outside 0 to 28, negatives included, falls through to the default branch.
        switch (this.kind) {
            case 0:
                AbTestManager.dispatchServerTag((List) this.first, (List) this.second);
                break;
            case 1:
                StrategyTagProcessor.processTagSet((StrategyTagProcessor) this.first, (TreeSet) this.second);
                break;
            case 2: {
                PuzzleBoard board = (PuzzleBoard) this.first;
                GameStartEvent event = (GameStartEvent) this.second;
                StageBasicEntity basicStage = DatabaseManager.getInstance().getStageDao().getBasicStage(board.picId);
                // The 1.0F factor forces float division. With 30 of 120 filled this gives 0.25,
                // where int division would give 0.
                event.setProgress(basicStage.filledCount * 1.0F / basicStage.allCount);
                EventReporter.sendEvent(event);
                break;
            }
            case 3: {
                GemInfoCompleteGame gemInfo = (GemInfoCompleteGame) this.first;
                PropGetEvent event = (PropGetEvent) this.second;
                // The event is still sent when gemInfo or its stage is null; it just goes out
                // without a game id.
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
                // Journey games send no exit event at all.
                if (!basicStage.isJourneyGame()) {
                    // Progress here counts pieces on the board, not the stored filledCount. For
                    // example, 45 pieces out of 180 gives 0.25.
                    event.setProgress(board.filledPieces.size() * 1.0F / basicStage.allCount);
                    event.setGameId(board.gameId);
                    event.setPicId(PuzzleUtils.getOriginPicId(board.picId));
                    // costTime is in milliseconds and is truncated to whole seconds, so 61999
                    // gives 61.
                    event.setCostTime((int) (board.costTime / 1000L));
                    event.setRankPieceNum(board.collectElementTimes);
                    EventReporter.sendEvent(event);
                }
                break;
            }
            case 5: {
                GameBasicInfo gameInfo = (GameBasicInfo) this.first;
                GameStartEvent event = (GameStartEvent) this.second;
                StageBasicEntity basicStage = DatabaseManager.getInstance().getStageDao().getBasicStage(gameInfo.getPicId());
                int allCount = basicStage.allCount;
                double progress;
                // A stage with no pieces reports progress 0 instead of the NaN or Infinity that
                // float division by zero yields.
                if (allCount == 0) {
                    progress = 0.0D;
                } else {
                    progress = basicStage.filledCount * 1.0F / allCount;
                }

                event.setProgress(progress);
                EventReporter.sendEvent(event);
                break;
            }
            case 6: {
                GameBasicInfo gameInfo = (GameBasicInfo) this.first;
                GameExitEvent event = (GameExitEvent) this.second;
                StageBasicEntity basicStage = DatabaseManager.getInstance().getStageDao().getBasicStage(gameInfo.getPicId());
                event.setProgress(basicStage.filledCount * 1.0F / basicStage.allCount);
                EventReporter.sendEvent(event);
                break;
            }
            case 7:
                GuideCategoryView.applyActivity((GuideCategoryView) this.first, (Activity) this.second);
                break;
            case 8:
                GuidePicsView.applyActivity((GuidePicsView) this.first, (BaseActivity) this.second);
                break;
            case 9:
                SubChoiceView.applyData((SubChoiceView) this.first, (SubChoiceView.Data) this.second);
                break;
            case 10:
                RankingPromoteListView2.updateTextView((RankingPromoteListView2) this.first, (TextView) this.second);
                break;
            case 11:
                RenlaRixOmniAd.e((RenlaRixOmniAd) this.first, (RenlaRixOmniAd.AdState) this.second);
                break;
            case 12:
                com.moloco.sdk.internal.unity_bridge.internal.b_2.a((MolocoUnityShowCallback) this.first, (String) this.second);
                break;
            case 13:
                b_2$b.a((MolocoUnityShowCallback) this.first, (MolocoAdError) this.second);
                break;
            case 14:
                Single.a((Single) this.first, (Function1) this.second);
                break;
            case 15:
                MraidJsToNativeBridge.a((MraidJsToNativeBridge) this.first, (MraidMessage) this.second);
                break;
            case 16:
                MraidNativeToJsBridge.a((MraidNativeToJsBridge) this.first, (String) this.second);
                break;
            case 17:
                GoogleBidTokenProvider$fetch$3$1.a((Function1) this.first, (QueryInfo) this.second);
                break;
            case 18:
                POBCacheManager.c((POBCacheManager) this.first, (POBCacheManager.UserAgentListener) this.second);
                break;
            case 19:
                POBCTAOverlayDragAnimator.b((POBCTAOverlayDragAnimator) this.first, (View) this.second);
                break;
            case 20:
                POBCrashAnalytics.a((Context) this.first, (POBCrashAnalytics) this.second);
                break;
            case 21:
                BannerViewModel.n((Consumer) this.first, (BannerView) this.second);
                break;
            case 22:
                IntentLauncher.a((IntentLauncher) this.first, (Intent) this.second);
                break;
            case 23:
                // Here second is the owner and first the list, the reverse of most kinds.
                LinkHandler.a((LinkHandler) this.second, (List) this.first);
                break;
            case 24:
                // Same argument order as kind 23: the repository is second and the list first.
                SmaatoSdkRepository.l((SmaatoSdkRepository) this.second, (List) this.first);
                break;
            case 25:
                SmaatoSdkRepository.p((Consumer) this.first, (Throwable) this.second);
                break;
            case 26:
                SmaatoSdkRepository.q((SmaatoSdkRepository) this.first, (Consumer) this.second);
                break;
            case 27:
                EventListenerNotifications.a((EventListenerNotifications) this.first, (InterstitialRequestError) this.second);
                break;
            case 28:
                EventListenerNotifications.h((EventListenerNotifications) this.first, (Consumer) this.second);
                break;
            default:
                InterstitialAdViewModel$a.a((InterstitialAdViewModel$a) this.first, (Activity) this.second);
        }

    }
}
