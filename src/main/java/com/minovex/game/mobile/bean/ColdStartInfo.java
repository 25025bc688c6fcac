package com.minovex.game.mobile.bean;

/**
 * Times (System.currentTimeMillis) and flags of the cold start, for the start-up performance
 * event: application init end, splash creation and finish, the ad SDK's init start and end and
 * the double post. A time of 0 means the step has not happened yet.
 */
public class ColdStartInfo {
    public static long appInitTime = 0;
    public static long splashCreateTime = 0;
    public static boolean splashFinish = false;
    public static long splashFinishTime = 0;
    public static boolean adsInit = false;
    public static long adsdkInitStartTime = 0;
    public static long adsdkInitEndTime = 0;
    public static boolean doublePost = false;
    public static long doublePostTime = 0;
    /**
     * True until the first interstitial of this process is shown.
     */
    public static boolean firstShowInterAds = true;
}
