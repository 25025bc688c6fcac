/*
 * Holds one process-wide ad mute flag in a volatile field so all threads see writes; reads are
 * logged.
 */
package adsdk;

import app.ads4.LogUtil;

public class AdSettings2 {

    public volatile static boolean adMuted = false;

    public static boolean isMuteAd() {
        LogUtil.logInfo("ADSDKSETTING", "isMuteAd:" + adMuted);
        return adMuted;
    }

    public static void muteAd(boolean mute) {
        adMuted = mute;
    }
}
