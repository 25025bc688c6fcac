/*
 * Builds analytics Bundles for the A/B test and sends each one through
 * AbCenterAnalyzeUtil.sendEvent under a fixed event name. Every public method is static and keeps
 * no state: it fills a fresh Bundle from its arguments and hands it to the private send, so calls
 * need no particular order. The local and server-split dyeing events share one builder and differ
 * only in event name.
 */
package com.minovex.abtest.business;

import android.os.Bundle;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterAnalyzeUtil;
import com.minovex.abtest.AbTestManager;
import com.minovex.abtest.locser.remote.LocSerData;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.model.AbTagData;
import com.minovex.abtest.model.AbTestData;

/**
 * The A/B test's analytics events: results, dyeing, strategy tags and config loads.
 */
public final class AbEventManager {

    /**
     * All events pass through this single exit point, so changing the analytics sink means editing
     * only this call.
     */
    private static void send(String name, Bundle bundle) {
        AbCenterAnalyzeUtil.sendEvent(name, bundle);
    }

    /** A new result: why it came (null for the first one), its version and its tags. */
    public static void sendResultEvent(AbInitParams initParams, AbTestData abTestData, AbResult abResult,
                                       AbUserTagData userTagData, AbTestManager.UpdateType updateType) {
        Bundle bundle = new Bundle();
        // Sent as the literal "init" when null; otherwise the enum constant's name is sent, so a
        // constant X sends "X".
        bundle.putString("update_type", updateType == null ? "init" : updateType.name());
        // A missing result is logged as version 0.
        bundle.putLong("version_code", abResult == null ? 0 : abResult.getVersionCode());
        bundle.putString("exp_all_tag", abTestData.getExpAllTag());
        bundle.putString("strategy_all_tag", abTestData.getStrategyAllTag());
        // The dyeing_tag field holds the dyeing tag only when the init params enable dyeing;
        // otherwise it carries the session's experiment tags, so readers of the event must know
        // which mode was on.
        bundle.putString("dyeing_tag", initParams.isDyeing() ? abTestData.getDyeingTag() : abTestData.getSessionExpAllTag());
        send("abtest_result", bundle);
    }

    public static void sendLocalDyeingEvent(AbTagData tagData, String key, long versionCode) {
        sendDyeingEvent("abtest_dyeing", tagData, key, versionCode);
    }

    public static void sendLocSerDyeingEvent(AbTagData tagData, String key, long versionCode) {
        sendDyeingEvent("abtest_loc_ser_dyeing", tagData, key, versionCode);
    }

    private static void sendDyeingEvent(String name, AbTagData tagData, String key, long versionCode) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("tag", tagData.getTag());
        bundle.putLong("version_code", versionCode);
        send(name, bundle);
    }

    public static void sendServerDyeingEvent(String tag, String dyeingTime) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("dyeing_time", dyeingTime);
        send("abtest_ser_dyeing", bundle);
    }

    public static void sendStrategyEvent(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        send("abtest_strategy", bundle);
    }

    /** One config request: 0 success or not modified, 1 failed, 2 bad JSON; and its time in ms. */
    public static void sendConfigGetEvent(int errorCode, long costTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", errorCode);
        bundle.putLong("cost_time", costTime);
        send("abtest_config_get", bundle);
    }

    /** One server-split request; locSerData is null when it failed. */
    public static void sendSerConfigGetEvent(LocSerData locSerData, long costTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", locSerData != null);
        // A failure shows up both as success=false and as version -1, which keeps the field
        // numeric.
        bundle.putLong("version_code", locSerData == null ? -1 : locSerData.getVersionCode());
        bundle.putLong("cost_time", costTime);
        send("abtest_ser_config_get", bundle);
    }
}
