/*
 * Sends analytics milestone events from game progress, ad views, revenue values and chip-lock
 * counts, and holds helpers for active-day counting and rate prompts. Most paths go through
 * sendEventOnce, which keeps a boolean preference named after the event, so that milestone goes
 * out at most once. A few events go straight to AnalyzeModule and can repeat. TimeUtil install
 * windows gate which milestones are checked, and the blocks are separate ifs, so one call can send
 * events from several windows. Debug mode lowers thresholds or inflates inputs so milestones are
 * reached quickly.
 */
package com.minovex.game.mobile.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.game.bean.GlobalState;

import app.analytics.event.AnalyticsEvent;
import app.analytics.event.GrtClick1D90Event;
import app.analytics.event.GrtD3Pic10Ltv301Event;
import app.analytics.event.GrtD3Pic10Ltv310Event;
import app.analytics.event.GrtD3Pic10Ltv320Event;
import app.analytics.event.GrtD3Pic10Ltv740Event;
import app.analytics.event.GrtD3Pic10Ltv750Event;
import app.analytics.event.GrtD3Pic10Ltv760Event;
import app.analytics.event.GrtD3Pic10Ltv770Event;
import app.analytics.event.GrtD3Pic10Ltv780Event;
import app.analytics.event.GrtD3Pic10Ltv7_01Event;
import app.analytics.event.GrtD3Pic10Ltv7_10Event;
import app.analytics.event.GrtD3Pic10Ltv7_20Event;
import app.analytics.event.GrtD3Pic10Ltv7_30Event;
import app.analytics.event.GrtD7Pic10Ltv701Event;
import app.analytics.event.GrtD7Pic10Ltv715Event;
import app.analytics.event.GrtD7Pic10Ltv760Event;
import app.analytics.event.GrtD7Pic10Ltv770Event;
import app.analytics.event.GrtD7Pic10Ltv780Event;
import app.analytics.event.GrtFinishPic15LtEvent;
import app.analytics.event.GrtInter10D30Event;
import app.analytics.event.GrtInter10D7Event;
import app.analytics.event.GrtInter15D7Event;
import app.analytics.event.GrtInter20D30Event;
import app.analytics.event.GrtInter20D7Event;
import app.analytics.event.GrtInter25D7Event;
import app.analytics.event.GrtInter30D30Event;
import app.analytics.event.GrtInter30D7Event;
import app.analytics.event.GrtInter40D30Event;
import app.analytics.event.GrtInter50D30Event;
import app.analytics.event.GrtInter5D7Event;
import app.analytics.event.GrtInterReward10D30Event;
import app.analytics.event.GrtInterReward10D7Event;
import app.analytics.event.GrtInterReward15D7Event;
import app.analytics.event.GrtInterReward20D30Event;
import app.analytics.event.GrtInterReward20D7Event;
import app.analytics.event.GrtInterReward25D7Event;
import app.analytics.event.GrtInterReward30D30Event;
import app.analytics.event.GrtInterReward30D7Event;
import app.analytics.event.GrtInterReward40D30Event;
import app.analytics.event.GrtInterReward50D30Event;
import app.analytics.event.GrtInterReward5D7Event;
import app.analytics.event.GrtLock1000E200D7Event;
import app.analytics.event.GrtLock1D90Event;
import app.analytics.event.GrtLock2000D7Event;
import app.analytics.event.GrtLtv0001D3Event;
import app.analytics.event.GrtLtv0005D3Event;
import app.analytics.event.GrtLtv001D3Event;
import app.analytics.event.GrtLtv001D7Event;
import app.analytics.event.GrtLtv003D3Event;
import app.analytics.event.GrtLtv003D7Event;
import app.analytics.event.GrtLtv005D3Event;
import app.analytics.event.GrtLtv005D7Event;
import app.analytics.event.GrtLtv008D3Event;
import app.analytics.event.GrtLtv008D7Event;
import app.analytics.event.GrtLtv010D3Event;
import app.analytics.event.GrtLtv010D7Event;
import app.analytics.event.GrtLtv015D3Event;
import app.analytics.event.GrtLtv015D7Event;
import app.analytics.event.GrtLtv020D3Event;
import app.analytics.event.GrtLtv020D7Event;
import app.analytics.event.GrtLtv025D3Event;
import app.analytics.event.GrtLtv025D7Event;
import app.analytics.event.GrtLtv030D3Event;
import app.analytics.event.GrtLtv030D7Event;
import app.analytics.event.GrtLtv035D3Event;
import app.analytics.event.GrtLtv035D7Event;
import app.analytics.event.GrtLtv040D3Event;
import app.analytics.event.GrtLtv040D7Event;
import app.analytics.event.GrtLtv045D3Event;
import app.analytics.event.GrtLtv045D7Event;
import app.analytics.event.GrtLtv050D3Event;
import app.analytics.event.GrtLtv050D7Event;
import app.analytics.event.GrtLtv060D3Event;
import app.analytics.event.GrtLtv060D7Event;
import app.analytics.event.GrtLtv070D3Event;
import app.analytics.event.GrtLtv070D7Event;
import app.analytics.event.GrtLtv080D7Event;
import app.analytics.event.GrtLtv090D3Event;
import app.analytics.event.GrtLtv090D7Event;
import app.analytics.event.GrtLtv100D7Event;
import app.analytics.event.GrtLtv110D7Event;
import app.analytics.event.GrtLtv120D7Event;
import app.analytics.event.GrtLtv130D7Event;
import app.analytics.event.GrtLtv140D7Event;
import app.analytics.event.GrtLtv150D7Event;
import app.analytics.event.GrtLtv200D7Event;
import app.analytics.event.GrtLtv25pD7Event;
import app.analytics.event.GrtPic1000D90Event;
import app.analytics.event.GrtPic1080D90Event;
import app.analytics.event.GrtPic10D7Event;
import app.analytics.event.GrtPic1200D90Event;
import app.analytics.event.GrtPic12D3Event;
import app.analytics.event.GrtPic136D90Event;
import app.analytics.event.GrtPic13D90Event;
import app.analytics.event.GrtPic1500D90Event;
import app.analytics.event.GrtPic15D7Event;
import app.analytics.event.GrtPic1D90Event;
import app.analytics.event.GrtPic2000D90Event;
import app.analytics.event.GrtPic20D3Event;
import app.analytics.event.GrtPic20D7Event;
import app.analytics.event.GrtPic21D7SimEvent;
import app.analytics.event.GrtPic25D7Event;
import app.analytics.event.GrtPic2D90Event;
import app.analytics.event.GrtPic3000D90Event;
import app.analytics.event.GrtPic30D7Event;
import app.analytics.event.GrtPic361D90Event;
import app.analytics.event.GrtPic365D90Event;
import app.analytics.event.GrtPic370D90Event;
import app.analytics.event.GrtPic375D90Event;
import app.analytics.event.GrtPic380D90Event;
import app.analytics.event.GrtPic385D90Event;
import app.analytics.event.GrtPic390D90Event;
import app.analytics.event.GrtPic395D90Event;
import app.analytics.event.GrtPic3D90Event;
import app.analytics.event.GrtPic400D90Event;
import app.analytics.event.GrtPic405D90Event;
import app.analytics.event.GrtPic410D90Event;
import app.analytics.event.GrtPic415D90Event;
import app.analytics.event.GrtPic420D90Event;
import app.analytics.event.GrtPic45D14Event;
import app.analytics.event.GrtPic48D90Event;
import app.analytics.event.GrtPic4D3Event;
import app.analytics.event.GrtPic4D90Event;
import app.analytics.event.GrtPic50D7Event;
import app.analytics.event.GrtPic5D1Event;
import app.analytics.event.GrtPic5D3Event;
import app.analytics.event.GrtPic5D7Event;
import app.analytics.event.GrtPic600D90Event;
import app.analytics.event.GrtPic6D1Event;
import app.analytics.event.GrtPic6D3Event;
import app.analytics.event.GrtPic6D90Event;
import app.analytics.event.GrtPic700D90Event;
import app.analytics.event.GrtPic7D3Event;
import app.analytics.event.GrtPic800D90Event;
import app.analytics.event.GrtPic80Each80D90Event;
import app.analytics.event.GrtPic8D7Event;
import app.analytics.event.GrtPic8D90Event;
import app.analytics.event.GrtPic900D90Event;
import app.analytics.event.GrtPic9D3Event;
import app.base.PrefsStore;
import app.claim.DeferredTask;
import app.coroutine.ComposeUtils;
import app.enums.CountryTag;
import log.Logger2;
import app.modules.AnalyzeModule;
import app.modules.UserTagModule;
import app.collection.DatabaseManager;

import java.util.HashSet;

public class EventTracker {
    /**
     * Loaded from preferences when the class initializes and written back by watchAds on each
     * increment, so memory and storage agree as long as changes go through watchAds.
     */
    public static int rewardAdsNumber = PrefsStore.getInt("reward_ads_number", 0);
    public static int interAdsNumber = PrefsStore.getInt("inter_ads_number", 0);

    /**
     * Reads the completed-picture count from the stage DAO on each call and compares it with exact
     * milestones in several install windows. Matches use equality, so a count that jumps past a
     * milestone between calls never sends it. One count can send several events; for example, 5 on
     * the first day sends GrtPic5D1, GrtPic5D3 and GrtPic5D7.
     */
    public static void tracePicCompletedCountEvent() {
        int levelFinishedCount = DatabaseManager.getInstance().getStageDao().getCompletedPicCount();
        if (DebugInfoHelper.isShowDebugInfo()) {
            Logger2.d("completeCount", ComposeUtils.concatIntToString(levelFinishedCount, " "));
        }

        // first day of install
        if (TimeUtil.isFirstDayTime()) {
            // With minTimes 1 the first call at this count sends the event; the "_times" counter keeps
            // growing on later calls.
            if (levelFinishedCount == 5) {
                traceFirstDayEvents(new GrtPic5D1Event(), 1);
            } else if (levelFinishedCount == 6) {
                traceFirstDayEvents(new GrtPic6D1Event(), 1);
            }
        }

        // first 3 days of install
        if (TimeUtil.isFirstThreeDaysTime()) {
            // These go through traceFirst3DaysEvents, so each also bumps a per-event _times
            // counter before the once-only send.
            if (levelFinishedCount == 4) {
                traceFirst3DaysEvents(new GrtPic4D3Event(), 1);
            } else if (levelFinishedCount == 5) {
                traceFirst3DaysEvents(new GrtPic5D3Event(), 1);
            } else if (levelFinishedCount == 6) {
                traceFirst3DaysEvents(new GrtPic6D3Event(), 1);
            } else if (levelFinishedCount == 7) {
                traceFirst3DaysEvents(new GrtPic7D3Event(), 1);
            } else if (levelFinishedCount == 9) {
                traceFirst3DaysEvents(new GrtPic9D3Event(), 1);
            } else if (levelFinishedCount == 12) {
                traceFirst3DaysEvents(new GrtPic12D3Event(), 1);
            } else if (levelFinishedCount == 20) {
                traceFirst3DaysEvents(new GrtPic20D3Event(), 1);
            }
        }

        // first week of install
        if (TimeUtil.isFirstOneWeekTime()) {
            // Release uses 50 and debug uses 6. This branch is tested before the 15, 10, 8, 20 and
            // 5 branches, and only one branch of the chain runs per call, so in debug a count of 6
            // sends GrtPic50D7Event.
            int pic = DebugInfoHelper.isShowDebugInfo() ? 6 : 50;

            // Without a US SIM nothing is sent and no flag is stored, so a later call that again
            // sees 21 can still send it.
            if (levelFinishedCount == 21) {
                // only for users with a US SIM
                if (OfflineUtils.hasUnitedStatesSim(MyApplication.getContext()))
                    sendEventOnce(new GrtPic21D7SimEvent());
            } else if (levelFinishedCount == 30) {
                // 30 pictures
                sendEventOnce(new GrtPic30D7Event());
            } else if (levelFinishedCount == 25) {
                // 25 pictures
                sendEventOnce(new GrtPic25D7Event());
            } else if (levelFinishedCount == pic) {
                // 50 pictures
                sendEventOnce(new GrtPic50D7Event());
            } else if (levelFinishedCount == 15) {
                sendEventOnce(new GrtPic15D7Event());
            } else if (levelFinishedCount == 10) {
                sendEventOnce(new GrtPic10D7Event());
            } else if (levelFinishedCount == 8) {
                sendEventOnce(new GrtPic8D7Event());
            } else if (levelFinishedCount == 20) {
                sendEventOnce(new GrtPic20D7Event());
            } else if (levelFinishedCount == 5) {
                sendEventOnce(new GrtPic5D7Event());
            }
        }

        // finish 45 pictures in 14 days
        if (TimeUtil.isFirstTwoWeekTime()) {
            int pic = DebugInfoHelper.isShowDebugInfo() ? 4 : 45;
            if (levelFinishedCount == pic) {
                // Once-only, so it goes out at most once even if later calls see the same count.
                sendEventOnce(new GrtPic45D14Event());
            }
        }

        // every 80 pictures in 90 days
        if (TimeUtil.isFirst90Days()) {
            int pic = DebugInfoHelper.isShowDebugInfo() ? 8 : 80;
            // The count must be a positive multiple of pic; with 80 that is 80, 160, 240 and so
            // on. It bypasses sendEventOnce, so no flag is stored, and it sends on every call that
            // sees a multiple, including repeat calls at the same count.
            if (levelFinishedCount >= pic && levelFinishedCount % pic == 0) {
                AnalyzeModule.sendEvent(new GrtPic80Each80D90Event());
            }

            // Independent of the repeating check above; at most one branch of this chain matches
            // per call.
            if (levelFinishedCount == 1) {
                sendEventOnce(new GrtPic1D90Event());
            } else if (levelFinishedCount == 2) {
                sendEventOnce(new GrtPic2D90Event());
            } else if (levelFinishedCount == 3) {
                sendEventOnce(new GrtPic3D90Event());
            } else if (levelFinishedCount == 4) {
                sendEventOnce(new GrtPic4D90Event());
            } else if (levelFinishedCount == 6) {
                sendEventOnce(new GrtPic6D90Event());
            } else if (levelFinishedCount == 8) {
                sendEventOnce(new GrtPic8D90Event());
            } else if (levelFinishedCount == 13) {
                sendEventOnce(new GrtPic13D90Event());
            } else if (levelFinishedCount == 48) {
                sendEventOnce(new GrtPic48D90Event());
            } else if (levelFinishedCount == 136) {
                sendEventOnce(new GrtPic136D90Event());
            } else if (levelFinishedCount == 361) {
                sendEventOnce(new GrtPic361D90Event());
            } else if (levelFinishedCount == 365) {
                sendEventOnce(new GrtPic365D90Event());
            } else if (levelFinishedCount == 370) {
                sendEventOnce(new GrtPic370D90Event());
            } else if (levelFinishedCount == 375) {
                sendEventOnce(new GrtPic375D90Event());
            } else if (levelFinishedCount == 380) {
                sendEventOnce(new GrtPic380D90Event());
            } else if (levelFinishedCount == 385) {
                sendEventOnce(new GrtPic385D90Event());
            } else if (levelFinishedCount == 390) {
                sendEventOnce(new GrtPic390D90Event());
            } else if (levelFinishedCount == 395) {
                sendEventOnce(new GrtPic395D90Event());
            } else if (levelFinishedCount == 400) {
                sendEventOnce(new GrtPic400D90Event());
            } else if (levelFinishedCount == 405) {
                sendEventOnce(new GrtPic405D90Event());
            } else if (levelFinishedCount == 410) {
                sendEventOnce(new GrtPic410D90Event());
            } else if (levelFinishedCount == 415) {
                sendEventOnce(new GrtPic415D90Event());
            } else if (levelFinishedCount == 420) {
                sendEventOnce(new GrtPic420D90Event());
            } else if (levelFinishedCount == 600) {
                sendEventOnce(new GrtPic600D90Event());
            } else if (levelFinishedCount == 700) {
                sendEventOnce(new GrtPic700D90Event());
            } else if (levelFinishedCount == 800) {
                sendEventOnce(new GrtPic800D90Event());
            } else if (levelFinishedCount == 900) {
                sendEventOnce(new GrtPic900D90Event());
            } else if (levelFinishedCount == 1000) {
                sendEventOnce(new GrtPic1000D90Event());
            } else if (levelFinishedCount == 1080) {
                sendEventOnce(new GrtPic1080D90Event());
            } else if (levelFinishedCount == 1200) {
                sendEventOnce(new GrtPic1200D90Event());
            } else if (levelFinishedCount == 1500) {
                sendEventOnce(new GrtPic1500D90Event());
            } else if (levelFinishedCount == 2000) {
                sendEventOnce(new GrtPic2000D90Event());
            } else if (levelFinishedCount == 3000) {
                sendEventOnce(new GrtPic3000D90Event());
            }
        }
    }

    /**
     * Unlike tracePicCompletedCountEvent, there is no install-window check here.
     * GrtFinishPic15LtEvent goes out once, at any install age, when the stored count is exactly
     * 15.
     */
    public static void traceCompleteCountEvent() {
        int levelFinishedCount = DatabaseManager.getInstance().getStageDao().getCompletedPicCount();

        if (levelFinishedCount <= 0) {
            return;
        }

        if (levelFinishedCount == 15) {
            sendEventOnce(new GrtFinishPic15LtEvent());
        }
    }

    /**
     * Sends on the first call within 90 days of install; later calls find the stored flag and do
     * nothing.
     */
    public static void tracePicClickEvent() {
        if (TimeUtil.isFirst90Days()) {
            sendEventOnce(new GrtClick1D90Event());
        }
    }

    public static void traceFirstDayCompleteBigDivideEvent() {
    }

    /**
     * Type 0 counts an interstitial view and type 1 a rewarded view. Any other type changes no
     * counter but still runs the milestone checks on the current totals. Debug adds 5 per view, so
     * each call lands on a multiple of 5.
     */
    public static void watchAds(int type) {
        if (type == 0) {
            if (DebugInfoHelper.isShowDebugInfo()) {
                interAdsNumber += 5;
            } else {
                interAdsNumber++;
            }
            PrefsStore.setInt("inter_ads_number", interAdsNumber);
        } else if (type == 1) {
            if (DebugInfoHelper.isShowDebugInfo()) {
                rewardAdsNumber += 5;
            } else {
                rewardAdsNumber++;
            }
            PrefsStore.setInt("reward_ads_number", rewardAdsNumber);
        }

        // Combined total: for example, 7 interstitial plus 3 rewarded gives 10, which in the first
        // week sends GrtInterReward10D7Event and, if the 30-day window also holds,
        // GrtInterReward10D30Event.
        int adsNum = interAdsNumber + rewardAdsNumber;
        if (TimeUtil.isFirstOneWeekTime()) {
            Logger2.e("gfadsvads", ComposeUtils.newBuilderIntStrings(type, "ads type ", " rewardNum ")
                    .append(rewardAdsNumber).append(" interAds ").append(interAdsNumber).toString());
            if (adsNum == 5) {
                sendEventOnce(new GrtInterReward5D7Event());
            } else if (adsNum == 10) {
                sendEventOnce(new GrtInterReward10D7Event());
            } else if (adsNum == 15) {
                sendEventOnce(new GrtInterReward15D7Event());
            } else if (adsNum == 20) {
                sendEventOnce(new GrtInterReward20D7Event());
            } else if (adsNum == 25) {
                sendEventOnce(new GrtInterReward25D7Event());
            } else if (adsNum == 30) {
                sendEventOnce(new GrtInterReward30D7Event());
            }

            // A separate chain from the combined one above. An interstitial total of 5 with 0
            // rewarded sends both GrtInterReward5D7Event and GrtInter5D7Event.
            if (interAdsNumber == 5) {
                sendEventOnce(new GrtInter5D7Event());
            } else if (interAdsNumber == 10) {
                sendEventOnce(new GrtInter10D7Event());
            } else if (interAdsNumber == 15) {
                sendEventOnce(new GrtInter15D7Event());
            } else if (interAdsNumber == 20) {
                sendEventOnce(new GrtInter20D7Event());
            } else if (interAdsNumber == 25) {
                sendEventOnce(new GrtInter25D7Event());
            } else if (interAdsNumber == 30) {
                sendEventOnce(new GrtInter30D7Event());
            }
        }
        // A separate if rather than an else of the first-week block, so both blocks can send in
        // the same call.
        if (TimeUtil.isFirst30Days()) {
            // inter && reward
            if (adsNum == 10) {
                sendEventOnce(new GrtInterReward10D30Event());
            } else if (adsNum == 20) {
                sendEventOnce(new GrtInterReward20D30Event());
            } else if (adsNum == 30) {
                sendEventOnce(new GrtInterReward30D30Event());
            } else if (adsNum == 40) {
                sendEventOnce(new GrtInterReward40D30Event());
            } else if (adsNum == 50) {
                sendEventOnce(new GrtInterReward50D30Event());
            }
            // inter
            if (interAdsNumber == 10) {
                sendEventOnce(new GrtInter10D30Event());
            } else if (interAdsNumber == 20) {
                sendEventOnce(new GrtInter20D30Event());
            } else if (interAdsNumber == 30) {
                sendEventOnce(new GrtInter30D30Event());
            } else if (interAdsNumber == 40) {
                sendEventOnce(new GrtInter40D30Event());
            } else if (interAdsNumber == 50) {
                sendEventOnce(new GrtInter50D30Event());
            }
        }
    }

    /**
     * Every threshold is its own if, so one call sends each not-yet-sent milestone at or below
     * ltv; for example, 0.12 in the first three days sends the 0.001, 0.005, 0.01, 0.03, 0.05,
     * 0.08 and 0.1 D3 events. No sum is kept here; only the passed value is compared.
     */
    public static void reportLtv(double ltv) {
        // Debug multiplies by 100, so 0.004 is treated as 0.4.
        if (DebugInfoHelper.isShowDebugInfo()) {
            ltv = ltv * 100;
        }

        // first 3 days of the app
        if (TimeUtil.isFirstThreeDaysTime()) {
            if (ltv >= 0.001f) {
                sendEventOnce(new GrtLtv0001D3Event());
            }
            if (ltv >= 0.005f) {
                sendEventOnce(new GrtLtv0005D3Event());
            }
            if (ltv >= 0.01f) {
                sendEventOnce(new GrtLtv001D3Event());
                // The D3Pic10 variants also need GlobalState.everFinishCount of at least 10 at
                // call time. If the count reaches 10 later, they send on the next call whose ltv
                // still clears the threshold.
                if (GlobalState.everFinishCount >= 10) {
                    sendEventOnce(new GrtD3Pic10Ltv301Event());
                }
            }
            if (ltv >= 0.03f) {
                sendEventOnce(new GrtLtv003D3Event());
            }
            if (ltv >= 0.05f) {
                sendEventOnce(new GrtLtv005D3Event());
            }
            if (ltv >= 0.08f) {
                sendEventOnce(new GrtLtv008D3Event());
            }
            if (ltv >= 0.1f) {
                sendEventOnce(new GrtLtv010D3Event());
                if (GlobalState.everFinishCount >= 10) {
                    sendEventOnce(new GrtD3Pic10Ltv310Event());
                }
            }
            if (ltv >= 0.15f) {
                sendEventOnce(new GrtLtv015D3Event());
            }
            if (ltv >= 0.2f) {
                sendEventOnce(new GrtLtv020D3Event());
                if (GlobalState.everFinishCount >= 10) {
                    sendEventOnce(new GrtD3Pic10Ltv320Event());
                }
            }
            if (ltv >= 0.25f) {
                sendEventOnce(new GrtLtv025D3Event());
            }
            if (ltv >= 0.3f) {
                sendEventOnce(new GrtLtv030D3Event());
            }
            if (ltv >= 0.35f) {
                sendEventOnce(new GrtLtv035D3Event());
            }
            if (ltv >= 0.4f) {
                sendEventOnce(new GrtLtv040D3Event());
            }
            if (ltv >= 0.45f) {
                sendEventOnce(new GrtLtv045D3Event());
            }
            if (ltv >= 0.5f) {
                sendEventOnce(new GrtLtv050D3Event());
            }
            if (ltv >= 0.6f) {
                sendEventOnce(new GrtLtv060D3Event());
            }
            if (ltv >= 0.7f) {
                sendEventOnce(new GrtLtv070D3Event());
            }
            if (ltv >= 0.9f) {
                sendEventOnce(new GrtLtv090D3Event());
            }
            // The 0.6 to 0.8 D3Pic10 variants share one finish-count gate outside the
            // per-threshold blocks.
            if (GlobalState.everFinishCount >= 10) {
                if (ltv >= 0.8f) {
                    sendEventOnce(new GrtD3Pic10Ltv780Event());
                }
                if (ltv >= 0.7f) {
                    sendEventOnce(new GrtD3Pic10Ltv770Event());
                }
                if (ltv >= 0.6f) {
                    sendEventOnce(new GrtD3Pic10Ltv760Event());
                }
            }
        }

        // first 7 days of the app
        if (TimeUtil.isFirstOneWeekTime()) {
            // The checks run from high to low, but since all are independent ifs, the order only
            // affects the order events reach AnalyzeModule, not which are sent.
            if (ltv >= 2f) {
                sendEventOnce(new GrtLtv200D7Event());
            }
            if (ltv >= 1.5f) {
                sendEventOnce(new GrtLtv150D7Event());
            }
            if (ltv >= 1.4f) {
                sendEventOnce(new GrtLtv140D7Event());
            }
            if (ltv >= 1.3f) {
                sendEventOnce(new GrtLtv130D7Event());
            }
            if (ltv >= 1.2f) {
                sendEventOnce(new GrtLtv120D7Event());
            }
            if (ltv >= 1.1f) {
                sendEventOnce(new GrtLtv110D7Event());
            }
            if (ltv >= 1f) {
                sendEventOnce(new GrtLtv100D7Event());
            }
            if (ltv >= 0.9f) {
                sendEventOnce(new GrtLtv090D7Event());
            }
            if (ltv >= 0.8f) {
                sendEventOnce(new GrtLtv080D7Event());
            }
            if (ltv >= 0.7f) {
                sendEventOnce(new GrtLtv070D7Event());
            }
            if (ltv >= 0.6f) {
                sendEventOnce(new GrtLtv060D7Event());
            }
            if (ltv >= 0.5f) {
                sendEventOnce(new GrtLtv050D7Event());
                // The D3Pic10Ltv7 variants need both ten finishes and the flag set by
                // markFinish10PicIn3Days, which is read from preferences at each check.
                if (GlobalState.everFinishCount >= 10 && isFinish10PicIn3Days()) {
                    sendEventOnce(new GrtD3Pic10Ltv750Event());
                }
            }
            if (ltv >= 0.45f) {
                sendEventOnce(new GrtLtv045D7Event());
            }
            if (ltv >= 0.4f) {
                sendEventOnce(new GrtLtv040D7Event());
                if (GlobalState.everFinishCount >= 10 && isFinish10PicIn3Days()) {
                    sendEventOnce(new GrtD3Pic10Ltv740Event());
                }
            }
            if (ltv >= 0.35f) {
                sendEventOnce(new GrtLtv035D7Event());
            }
            if (ltv >= 0.3f) {
                sendEventOnce(new GrtLtv030D7Event());
                if (GlobalState.everFinishCount >= 10 && isFinish10PicIn3Days()) {
                    sendEventOnce(new GrtD3Pic10Ltv7_30Event());
                }
            }
            if (ltv >= 0.25f) {
                sendEventOnce(new GrtLtv025D7Event());
            }
            if (ltv >= 0.2f) {
                sendEventOnce(new GrtLtv020D7Event());
                if (GlobalState.everFinishCount >= 10 && isFinish10PicIn3Days()) {
                    sendEventOnce(new GrtD3Pic10Ltv7_20Event());
                }
            }
            if (ltv >= 0.15f) {
                sendEventOnce(new GrtLtv015D7Event());
                if (GlobalState.everFinishCount >= 10) {
                    // The D7Pic10 variants need only the finish count, not the three-day flag.
                    sendEventOnce(new GrtD7Pic10Ltv715Event());
                }
            }
            if (ltv >= 0.1f) {
                sendEventOnce(new GrtLtv010D7Event());
                if (GlobalState.everFinishCount >= 10 && isFinish10PicIn3Days()) {
                    sendEventOnce(new GrtD3Pic10Ltv7_10Event());
                }
            }
            if (ltv >= 0.08f) {
                sendEventOnce(new GrtLtv008D7Event());
            }
            if (ltv >= 0.05f) {
                sendEventOnce(new GrtLtv005D7Event());
            }
            if (ltv >= 0.03f) {
                sendEventOnce(new GrtLtv003D7Event());
            }
            if (ltv >= 0.01f) {
                sendEventOnce(new GrtLtv001D7Event());
                if (GlobalState.everFinishCount >= 10) {
                    sendEventOnce(new GrtD7Pic10Ltv701Event());
                }
                // 首先完成大于等于10张 再在三天内完成10张 再让ltv大于0.01
                if (GlobalState.everFinishCount >= 10 && isFinish10PicIn3Days()) {
                    sendEventOnce(new GrtD3Pic10Ltv7_01Event());
                }
            }

            // The same grouped 0.6 to 0.8 check as in the three-day block, for the D7Pic10
            // variants.
            if (GlobalState.everFinishCount >= 10) {
                if (ltv >= 0.8f) {
                    sendEventOnce(new GrtD7Pic10Ltv780Event());
                }
                if (ltv >= 0.7f) {
                    sendEventOnce(new GrtD7Pic10Ltv770Event());
                }
                if (ltv >= 0.6f) {
                    sendEventOnce(new GrtD7Pic10Ltv760Event());
                }
            }

            // per-country LTV threshold
            String country = UserTagModule.getUserTagData().getInnerTagData().getCountry();
            // Exactly one threshold applies, chosen by country name. A country not listed falls to
            // the last branch, which compares with > instead of >=. A match sends GrtLtv25pD7Event
            // once.
            boolean countryChain = false;
            if (country.equals(CountryTag.US.getName())) {
                countryChain = ltv >= 0.5517f;
            } else if (country.equals(CountryTag.GB.getName())) {
                countryChain = ltv >= 0.2347f;
            } else if (country.equals(CountryTag.DE.getName())) {
                countryChain = ltv >= 0.1562f;
            } else if (country.equals(CountryTag.FR.getName())) {
                countryChain = ltv >= 0.089f;
            } else if (country.equals(CountryTag.AU.getName())) {
                countryChain = ltv >= 0.304f;
            } else if (country.equals(CountryTag.IT.getName())) {
                countryChain = ltv >= 0.0673f;
            } else if (country.equals(CountryTag.ES.getName())) {
                countryChain = ltv >= 0.0699f;
            } else if (country.equals(CountryTag.CA.getName())) {
                countryChain = ltv >= 0.2595f;
            } else if (country.equals(CountryTag.BR.getName())) {
                countryChain = ltv >= 0.0519f;
            } else if (country.equals(CountryTag.MX.getName())) {
                countryChain = ltv >= 0.0381f;
            } else if (country.equals(CountryTag.JP.getName())) {
                countryChain = ltv >= 0.191f;
            } else if (country.equals(CountryTag.RU.getName())) {
                countryChain = ltv >= 0.0422f;
            } else {
                countryChain = ltv > 0.0175f;
            }
            if (countryChain) {
                sendEventOnce(new GrtLtv25pD7Event());
            }

        }
    }

    /**
     * Every call during the window adds to "<name>_times", even after the event was sent. The
     * event goes out once the count reaches minTimes, so with minTimes 1 the first call sends. The window is
     * checked again before sending. Exceptions go to Crashlytics and never reach the caller.
     */
    public static void traceFirst3DaysEvents(AnalyticsEvent event, int minTimes) {
        try {
            // only during the first 3 days
            if (TimeUtil.isFirstThreeDaysTime()) {
                // The counter key is the event name plus _times, separate from the boolean sent
                // flag that sendEventOnce keys on the bare name.
                String name = event.getName();
                int times = PrefsStore.getInt(name + "_times", 0);
                PrefsStore.setInt(name + "_times", ++times);
                Logger2.e("GameTrace", name + "  " + times + " times");
                try {
                    if (times >= minTimes && TimeUtil.isFirstThreeDaysTime()) {
                        sendEventOnce(event);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same counter-then-send shape as traceFirst3DaysEvents, gated by the first-day window
     * instead. The counter is stored before the send is tried, so a failing send still leaves the
     * count raised. The outer catch also covers failures reading or writing the counter.
     */
    public static void traceFirstDayEvents(AnalyticsEvent event, int minTimes) {
        try {
            if (TimeUtil.isFirstDayTime()) {
                String name = event.getName();
                int times = PrefsStore.getInt(name + "_times", 0);
                PrefsStore.setInt(name + "_times", ++times);
                Logger2.e("GameTrace", name + "  " + times + " times");
                try {
                    if (times >= minTimes && TimeUtil.isFirstDayTime()) {
                        sendEventOnce(event);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Not assigned in this class, so it stays null until set from outside. checkLivingDays50 uses
     * its size and notActiveDayCount looks it up by day index; both treat null as no data.
     */
    public static HashSet<Integer> completedPicIds;

    // counts active days among the current day and the six days before it
    public static int countActiveDays(HashSet days, int curDay) {
        // In debug, a positive stored activeId replaces the real count, so a tester can force any
        // value.
        if (DebugInfoHelper.isShowDebugInfo() && PrefsStore.getInt("activeId", -1) > 0) {
            return PrefsStore.getInt("activeId", -1);
        }

        int activeDays = 1;
        for (int i = 1; i < 7; i++) {
            if (days.contains(curDay - i)) {
                activeDays++;
            }
        }
        return activeDays;
    }

    /**
     * Sends only when the count equals requireActiveDay exactly, then stores the same name flag
     * sendEventOnce uses, so either path blocks the other from sending this event again. A count
     * above or below the requirement sends nothing and leaves the flag unset.
     */
    public static void traceActiveDays(AnalyticsEvent event, int day, HashSet<Integer> days, int requireActiveDay) {
        String name = event.getName();
        boolean eventTraced = PrefsStore.getBoolean(name, false);
        //过滤已经发送过当前事件
        if (eventTraced) {
            return;
        }
        // active日期的获取
        int activeDayCount = countActiveDays(days, day);
        if (activeDayCount == requireActiveDay) {
            AnalyzeModule.sendEvent(event);
            PrefsStore.setBoolean(name, true);
        }
    }

    /**
     * Returns at once; DeferredTask(18) runs on the shared global pool, so its effects arrive
     * after this call returns.
     */
    public static void traceContinue7daysActive() {
        ThreadPools.getInstance().getGlobalThreadPool().execute(new DeferredTask(18));
    }

    /**
     * The flag is set only after AnalyzeModule.sendEvent returns, so if that call throws, nothing
     * is stored and a later call tries again. Two events with the same getName() share one flag.
     */
    public static void sendEventOnce(AnalyticsEvent event) {
        String name = event.getName();
        boolean eventTraced = PrefsStore.getBoolean(name, false);
        if (!eventTraced) {
            AnalyzeModule.sendEvent(event);
            PrefsStore.setBoolean(name, true);
        }
    }

    /**
     * Sets GlobalState.shouldRateUs to true while RATE_US_FLAG is unset or true. Otherwise, with
     * FIRST_NOT_RATE still true, it is set only once install days reach RATE_US_SHOW_DAY (default
     * 30), and it is true when at least 3 of the last 7 days are active. Before that day the value
     * is left untouched.
     */
    public static void checkCanShowRateUs(HashSet<Integer> days) {
        if (PrefsStore.getBoolean("RATE_US_FLAG", true)) {
            GlobalState.shouldRateUs = true;
        } else {
            if (PrefsStore.getBoolean("FIRST_NOT_RATE", true)) {
                int installDays = InstallDaysUtils.getInstallDays();
                if (installDays >= PrefsStore.getInt("RATE_US_SHOW_DAY", 30)) {
                    // installDays serves as the current day here. Day 30 with days 28 and 25 in
                    // the set gives 1 + 2 = 3 and allows the prompt.
                    GlobalState.shouldRateUs = countActiveDays(days, installDays) >= 3;
                }
            } else {
                GlobalState.shouldRateUs = false;
            }
        }
    }

    /**
     * Looks at the first week of install: countActiveDays with day 6 counts day 6 as active and
     * checks days 5 to 0, so at least 4 of days 0 to 5 must be present. When the guard fails,
     * shouldRateSecond keeps its previous value.
     */
    public static void checkCanShowSecondRate(HashSet<Integer> days) {
        if (PrefsStore.getBoolean("FIRST_NOT_RATE", true)
                && !PrefsStore.getBoolean("SECOND_RATE", false)) {
            GlobalState.shouldRateSecond = countActiveDays(days, 6) >= 5;
        }
    }

    /**
     * The set must be strictly larger than the line, so 51 entries in release or 6 in debug.
     * Returns false when completedPicIds is null or SHOW_SECOND_PUSH is false.
     */
    public static boolean checkLivingDays50() {
        int sendPushLine = DebugInfoHelper.isShowDebugInfo() ? 5 : 50;

        boolean should = false;
        if (completedPicIds != null && PrefsStore.getBoolean("SHOW_SECOND_PUSH", true)) {
            should = completedPicIds.size() > sendPushLine;
        }
        return should;
    }

    public static void traceTimeEvent3d30mind7() {
    }

    /**
     * Adds to a per-install-day total stored under install_<day>; day 2 holding 100 with
     * addSeconds 30 stores 130. Zero or negative values change nothing.
     */
    public static void recordTimeWhenBack(int addSeconds) {
        if (addSeconds > 0) {
            int installDays = InstallDaysUtils.getInstallDays();
            int currentTime = PrefsStore.getInt("install_" + installDays, 0) + addSeconds;
            Logger2.d("timetrack", ComposeUtils.concatIntToString(currentTime, "cur time "));
            PrefsStore.setInt("install_" + installDays, currentTime);
            traceTimeEvent3d30mind7();
        }
    }

    /**
     * Counts consecutive days missing from completedPicIds, starting from the day before the
     * current install day and capped at installDays. Day 10 with 7 in the set checks 9 and 8,
     * stops at 7 and returns 2. An empty set returns installDays, and null returns 0.
     */
    public static int notActiveDayCount() {
        if (completedPicIds == null) {
            return 0;
        }
        int installDays = InstallDaysUtils.getInstallDays();
        int notActiveDayCount = 0;
        // The cap ends the walk after day 0, so an empty set cannot make it loop forever.
        while (!completedPicIds.contains(installDays - notActiveDayCount - 1) && notActiveDayCount < installDays) {
            notActiveDayCount++;
        }
        return notActiveDayCount;
    }

    /**
     * Expects UserStateCache.chipLockCount to already include addCount, since the code subtracts
     * addCount to rebuild the count before this call's locks.
     */
    public static void traceChipLockCountEvent(int addCount) {
        if (TimeUtil.isFirstOneWeekTime()) {
            int lock2000 = DebugInfoHelper.isShowDebugInfo() ? 20 : 2000;
            // An at-or-above check, so unlike the equality milestones elsewhere, a jump past 2000
            // (20 in debug) still sends, once.
            if (UserStateCache.chipLockCount >= lock2000) {
                sendEventOnce(new GrtLock2000D7Event());
            }

            // after the first 1000, fires each time another 200 is crossed
            int lock1000 = DebugInfoHelper.isShowDebugInfo() ? 10 : 1000;
            int lock200Repeat = DebugInfoHelper.isShowDebugInfo() ? 2 : 200;
            int currentTime = UserStateCache.chipLockCount;
            if (currentTime >= lock1000) {
                // index is the pre-add count's offset past 1000. It fires when this add crosses
                // 1000 (990 plus 15: index -10, new offset 5) or when the new offset reaches the
                // next multiple of 200 above the old one (1190 plus 20: index 190, offset 210,
                // next multiple 200). One send per call even if an add crosses several lines, and
                // no flag, so each crossing sends again.
                int index = currentTime - lock1000 - addCount;
                if ((index < 0 && index + addCount >= 0) || index + addCount >= lock200Repeat * (index / lock200Repeat + 1)) {
                    AnalyzeModule.sendEvent(new GrtLock1000E200D7Event());
                }
            }
        }

        if (TimeUtil.isFirst90Days()) {
            // Sent on the first call within 90 days, whatever addCount is.
            sendEventOnce(new GrtLock1D90Event());
        }
    }

    public static void traceChipLinkCountEvent() {
    }

    /**
     * Read from SP_10PIC_IN_3D on each call. markFinish10PicIn3Days sets it and nothing in this
     * class clears it, so once true it stays true.
     */
    public static boolean isFinish10PicIn3Days() {
        return PrefsStore.getBoolean("SP_10PIC_IN_3D", false);
    }

    public static void markFinish10PicIn3Days() {
        PrefsStore.setBoolean("SP_10PIC_IN_3D", true);
    }

}
