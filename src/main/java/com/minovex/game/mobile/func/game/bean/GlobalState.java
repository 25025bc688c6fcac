/*
 * Keeps process-wide game and session state in public static fields that other code reads and
 * writes directly, with no synchronization. All values reset to these initializers when the
 * process restarts. Three helpers derive answers from the clock: one lazily loads the install
 * timestamp from preferences with a fallback, one detects game entries less than 500 ms apart, and
 * one throttles cache clearing.
 */
package com.minovex.game.mobile.func.game.bean;

import com.minovex.game.mobile.retrofit.bean.DownloadShareBean;
import com.minovex.game.mobile.utils.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import share.UserInfo2;

import app.base.PrefsStore;

public class GlobalState {
    public static boolean isColdStart = false;
    public static int screenWindowDelta = 0;
    public static boolean thisSessionLastGameFinish = false;
    public static boolean isMainActivityRealShow = false;

    public static int firstRankTimes = 0;

    public static boolean isInLibraryFragment = false;
    public static boolean isInDailyFragment = false;

    public static int getStageCount7Days = 0;
    public static String latestInProgressStageId;
    public static boolean isAllTab = true;

    public static boolean isDateThreeTenInitial = false;
    public static boolean everEntryGame = true;

    public static boolean firstSession = false;
    public static int oldRankIndex = 10000;
    public static boolean couldJoinDiffDialogTest = false;
    public static boolean couldJoinRecommendPageTest = false;

    public static long appCreateTime = 0;

    public static int lastActiveDay = 0;

    /**
     * Zero or below means not loaded yet; getAppInstallTime fills it on first use, and
     * setAppInstallTime overwrites it.
     */
    private static long appInstallTime = 0;

    static public int stageCompleteCountToday = 0; //今日完成的关卡数目

    /**
     * Being sets, these keep each id once, so adding the same id twice does not change their size.
     */
    public static HashSet<String> currentFinishIds = new HashSet<>();
    public static HashSet<String> currentPlayedIds = new HashSet<>();

    public static boolean shouldUpdateDailyTask = false;

    public static long todayAllGameTime = 0; //今天为止游戏总时间
    public static long lastClearCacheTime = 0;

    public static boolean abTestInited = false;

    public static UserInfo2 inviteShareBean = null;
    public static int categoryTabIndex = 0;

    public static int everFinishCount = 0;

    public static boolean everFinish64 = false;

    public static int everFinish36Count = 0;

    public static int everFinish100Count = 0;

    public static int thisSessionFinishGame = 0;

    public static List<DownloadShareBean> installsShareBeans = new ArrayList<>();

    public static boolean fromPushIntoGame = false;

    public static boolean startGameInSession = false;

    public static int audioAdsTimes = 0;

    public static boolean hasGuideSweep = false;

    public static boolean shouldShowNewTagLottie = false;

    public static HashMap<String, Integer> singleRewardCount = new HashMap<String, Integer>();

    public static boolean shouldShowMyPuzzleFirst = false;
    public static boolean shouldRateUs = false;
    public static boolean shouldRateSecond = false;
    public static long protectRclNullTimeStamp = 0;
    public static boolean protectRclNullEx = false;

    public static long lastEnterGame = 0;
    public static long lastScrollTimeInLibraryOrDaily = 0;
    public static boolean explored = false;

    public static boolean entryTileGame = false;

    public static int initCollectElementCount = 0;

    public static long getAppInstallTime() {
        // A cached positive value is returned at once; otherwise the stored preference is read,
        // with -1 when it is missing, and an event is reported even when that read succeeds.
        if(GlobalState.appInstallTime <= 0) {
            GlobalState.appInstallTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", -1);
            EventReporter.sendEventInstallTimeException("install sp not init");
            // With no usable stored value the current time is cached, so later calls return that
            // same time and report nothing more.
            if(GlobalState.appInstallTime <= 0) {
                GlobalState.appInstallTime = System.currentTimeMillis();
                EventReporter.sendEventInstallTimeException("install sp error");
            }
        }
        return appInstallTime;
    }

    /**
     * Measures the gap since the previous call and then records the current time, so every call
     * both queries and resets. For example, with calls at 1000 ms and 1300 ms the second sees 300
     * and returns true, while the first call compares against 0 and returns false. Math.abs makes
     * a clock that moved backwards count as a gap.
     */
    public static boolean isEnterGameLessThan500ms() {
        long a = Math.abs(System.currentTimeMillis() - lastEnterGame);
        lastEnterGame = System.currentTimeMillis();
        return a < 500;
    }

    public static void setAppInstallTime(long timeStamp) {
        GlobalState.appInstallTime = timeStamp;
    }

    public static boolean shouldClearCache() {
        // Returns false while the main activity is not flagged as shown, and leaves the timer
        // untouched in that case.
        if(!GlobalState.isMainActivityRealShow) return false;
        long timeStamp = System.currentTimeMillis();
        // Allows at most one true per 30000 ms: a true at time t stores t, so t+10 s returns false
        // and t+31 s returns true again. The first call after start passes because the stored time
        // begins at 0.
        if(timeStamp - GlobalState.lastClearCacheTime > 30000) {
            GlobalState.lastClearCacheTime = timeStamp;
            return true;
        }
        else return false;
    }
}
