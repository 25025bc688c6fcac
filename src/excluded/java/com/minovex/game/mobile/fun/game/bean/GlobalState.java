/*
 * Holds static state shared across the app's screens. Most fields are flags and counters that are
 * read and written directly. A few helpers apply time-based rules. Everything lasts only as long
 * as the process does; only the install time falls back to stored preferences.
 */
package com.minovex.game.mobile.fun.game.bean;

import invite.InviteShareBean;

import com.minovex.game.mobile.retrofit.bean.DownloadShareBean;
import com.minovex.game.mobile.utils.Analytics;

import prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GlobalState {
    public static boolean explored;
    public static boolean hasGuideSweep;
    public static HashSet<String> currentFinishIds = new HashSet<>();
    public static HashSet<String> currentPlayedIds = new HashSet<>();


    private static long appInstallTime;
    public static boolean firstSession;
    public static int screenWindowDelta;

    public static boolean everFinish64;
    public static boolean isMainActivityRealShow;
    public static boolean isColdStart;
    public static boolean isDateThreeTenInitial;
    public static boolean isInLibraryFragment;
    public static boolean isInDailyFragment;
    public static boolean shouldShowMyPuzzleFirst;
    public static long lastScrollTimeInLibraryOrDaily;
    public static long appCreateTime;
    public static long lastClearCacheTime;

    public static long todayAllGameTime;

    public static int everFinish100Count;
    public static int everFinish36Count;
    public static boolean shouldUpdateDailyTask = false;
    public static boolean abTestInited = false;
    public static boolean shouldRateUs;
    public static boolean shouldRateSecond;
    public static boolean everEntryGame = true;
    public static long lastEnterGame;
    public static int lastActiveDay;
    public static InviteShareBean inviteShareBean;
    public static int oldRankIndex = 10000;

    public static boolean couldJoinDiffDialogTest = false;
    public static boolean couldJoinRecommendPageTest = false;
    public static int categoryTabIndex;

    public static int stageCompleteCountToday;
    public static int getStageCount7Days;

    public static int everFinishCount;
    public static List<DownloadShareBean> installsShareBeans = new ArrayList<>();
    public static boolean fromPushIntoGame = false;

    public static boolean startGameInSession = false;

    public static HashMap<String, Integer> singleRewardCount = new HashMap<>();

    public static long getAppInstallTime() {
        // Loads the install time lazily while the cached value is not positive. If the preference
        // is missing, which reads as -1, or is not positive, the current time is used instead. The
        // result is cached, so later calls return without touching preferences. The first log line
        // is written on every lazy load, even when the preference is found.
        if (appInstallTime <= 0) {
            appInstallTime = PreferenceUtils.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", -1L);
            Analytics.log("install sp not init");
            if(appInstallTime <= 0){
                appInstallTime = System.currentTimeMillis();
                Analytics.log("install sp error");
            }
        }
        return appInstallTime;
    }

    public static boolean isEnterGameLessThan500ms() {
        // The call time is always recorded, so each call is compared with the previous one. Two
        // calls 300 ms apart make the second return true. On the very first call lastEnterGame is
        // 0, so it returns false.
        boolean isLess500ms = Math.abs(System.currentTimeMillis() - lastEnterGame) < 500;
        lastEnterGame = System.currentTimeMillis();
        return isLess500ms;
    }

    public static void setAppInstallTime(long appInstallTime) {
        GlobalState.appInstallTime = appInstallTime;
    }

    public static boolean shouldClearCache(){
        if(!GlobalState.isMainActivityRealShow){
            return false;
        }
        long time = System.currentTimeMillis();
        // The limit is 30,000 ms, so this returns true at most once every 30 s and only while the
        // main activity is really shown. The timestamp advances only when true is returned, and
        // its starting value of 0 lets the first eligible call through.
        if(time - lastClearCacheTime > 60 * 1000 / 2){
            lastClearCacheTime = time;
            return true;
        }
        return false;
    }
}
