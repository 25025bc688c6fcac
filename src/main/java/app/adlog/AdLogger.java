package app.adlog;

import app.adconfig.AdPriceManager;
import app.ads4.LogUtil;

/**
 * The ad SDK's joined log line: a message and a value under a tag, written only while ad logging
 * is on. As a price callback it logs why the remote ad price request failed.
 */
public class AdLogger implements AdPriceManager.PriceFailCallback {

    /**
     * Writes msg followed by value, e.g. ("load error: ", "unit1", "ADSDK_Mixer") gives
     * "load error: unit1" under ADSDK_Mixer.
     */
    public static void log(String msg, String value, String tag) {
        if (LogUtil.isShowLog()) {
            LogUtil.logInfo(tag, msg + value);
        }
    }

    @Override
    public void onFail(Throwable e) {
        log("getRemoteAdPrice fail: ", String.valueOf(e), "ADSDK_AdPriceManager");
    }
}
