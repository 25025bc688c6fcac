/*
 * Holds the server-driven request and shield controls, and the counters that apply them, on a
 * singleton shared by the whole process. createByJson parses config.requestControl and
 * config.shieldControl into (allowed, times) pairs for each ad type, plus a foreground switch.
 * addShowToReqCondition counts shows toward a config refresh, calcShowTiming counts calls toward
 * letting a show through, and shouldUpdateOnFg decides whether to refresh after time in the
 * background. The counters are plain HashMaps with no locking, and only the three types in
 * AD_TYPES are parsed or counted.
 */
package algorithm;

import android.text.TextUtils;
import android.util.Pair;

import adsdk.AdType;

import app.ads4.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlgorithmConfig {
    /**
     * The fixed set of types read from the config. The counting methods also use it as a list of
     * allowed types.
     */
    public static final String[] AD_TYPES = new String[]{AdType.INTERSTITIAL.getName(), AdType.REWARDED.getName(), AdType.BANNER.getName()};
    public RequestControl requestControl;
    /**
     * Shows counted for each type since its request threshold was last reached. shouldUpdateOnFg
     * clears it whenever it triggers a refresh.
     */
    public final HashMap<String, Integer> requestCounts = new HashMap();
    /**
     * Calls counted for each type by calcShowTiming since its last reset.
     */
    public final HashMap<String, Integer> showCounts = new HashMap();
    public ShieldControl shieldControl;

    public static final class InstanceHolder {
        public static final AlgorithmConfig INSTANCE = new AlgorithmConfig();
    }

    public static final class RequestControl {
        public Pair<Boolean, Long> foregroundSwitch;
        public final HashMap<String, Pair<Boolean, Integer>> freqOverLimit = new HashMap();

        /**
         * Types that are missing or not JSON objects are skipped, so looking them up returns null.
         * "allowed" defaults to false and "times" and "backgroundDuration" default to 0.
         * backgroundDuration is in seconds, because shouldUpdateOnFg multiplies it by 1000.
         * foregroundSwitch stays null when the key is absent.
         */
        public static RequestControl createByJson(JSONObject configJson) {
            if (configJson == null) {
                return null;
            }
            RequestControl control = new RequestControl();
            JSONObject freqOverObj;
            if (configJson.has("freqOverLimit")) {
                freqOverObj = configJson.optJSONObject("freqOverLimit");
                if (freqOverObj != null) {
                    for (String adTypeKey : AlgorithmConfig.AD_TYPES) {
                        JSONObject adTypeObj = freqOverObj.optJSONObject(adTypeKey);
                        if (adTypeObj != null) {
                            control.getFreqOverLimit().put(adTypeKey, new Pair(Boolean.valueOf(adTypeObj.optBoolean("allowed", false)), Integer.valueOf(adTypeObj.optInt("times"))));
                        }
                    }
                }
            }
            if (configJson.has("foregroundSwitch")) {
                freqOverObj = configJson.optJSONObject("foregroundSwitch");
                if (freqOverObj != null) {
                    control.setForegroundSwitch(new Pair(Boolean.valueOf(freqOverObj.optBoolean("allowed", false)), Long.valueOf(freqOverObj.optLong("backgroundDuration"))));
                }
            }
            return control;
        }

        public Pair<Boolean, Long> getForegroundSwitch() {
            return this.foregroundSwitch;
        }

        public Map<String, Pair<Boolean, Integer>> getFreqOverLimit() {
            return this.freqOverLimit;
        }

        public void setForegroundSwitch(Pair<Boolean, Long> foregroundSwitch) {
            this.foregroundSwitch = foregroundSwitch;
        }
    }

    public static class ShieldControl {
        public final HashMap<String, Pair<Boolean, Integer>> shieldMap = new HashMap();

        /**
         * The per-type objects are read directly from the top level of the shieldControl object,
         * with the same defaults as in RequestControl.
         */
        public static ShieldControl createByJson(JSONObject configJson) {
            if (configJson == null) {
                return null;
            }
            ShieldControl control = new ShieldControl();
            for (String adTypeKey : AlgorithmConfig.AD_TYPES) {
                JSONObject adTypeObj = configJson.optJSONObject(adTypeKey);
                if (adTypeObj != null) {
                    control.getShieldMap().put(adTypeKey, new Pair(Boolean.valueOf(adTypeObj.optBoolean("allowed", false)), Integer.valueOf(adTypeObj.optInt("times"))));
                }
            }
            return control;
        }

        public Map<String, Pair<Boolean, Integer>> getShieldMap() {
            return this.shieldMap;
        }
    }

    public static AlgorithmConfig get() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns true when this show reaches the configured count, and removes the counter so the
     * next cycle starts at 1. Example with times=3: the first and second calls store 1 and 2 and
     * return false, the third reaches 3 and returns true. With times=1, every call returns true. A
     * missing, disabled or non-positive entry returns false and leaves the counter unchanged.
     */
    public boolean addShowToReqCondition(String adType) {
        RequestControl requestControl = this.requestControl;
        if (requestControl == null || requestControl.getFreqOverLimit() == null) {
            return false;
        }
        Pair<Boolean, Integer> pair = this.requestControl.getFreqOverLimit().get(adType);
        if (pair == null || !pair.first.booleanValue() || pair.second.intValue() <= 0) {
            return false;
        }
        int maxTimes = pair.second.intValue();
        // The loop only checks that adType is one of AD_TYPES. An empty or unknown type returns
        // false without counting.
        boolean typeValid = !TextUtils.isEmpty(adType);
        int typeCount = AD_TYPES.length;
        int typeIndex = 0;
        while (typeIndex < typeCount) {
            if (typeValid && adType.equals(AD_TYPES[typeIndex])) {
                Integer currCount = this.requestCounts.get(adType);
                int currentCount = currCount == null ? 1 : currCount.intValue() + 1;
                if (currentCount >= maxTimes) {
                    this.requestCounts.remove(adType);
                    return true;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("current request count: ");
                sb.append(currentCount);
                sb.append("  adType: ");
                sb.append(adType);
                sb.append("  limit:");
                sb.append(maxTimes);
                LogUtil.logInfo("IBM", sb.toString());
                this.requestCounts.put(adType, Integer.valueOf(currentCount));
                return false;
            }
            typeIndex++;
        }
        return false;
    }

    /**
     * Returns true when a show is permitted. With no shield control or an empty map, every show is
     * permitted. A type without an enabled, positive entry has its count set to 0 and is
     * permitted. For an enabled entry with times=2, calls 1 and 2 store counts 1 and 2 and return
     * false. Call 3 exceeds the limit, resets the count and replaces the entry with (false, 0).
     * Shielding then stays off for that type until createByJson installs a new ShieldControl.
     */
    public boolean calcShowTiming(String adType) {
        ShieldControl shieldControl = this.shieldControl;
        if (shieldControl != null) {
            Pair pair;
            if (!shieldControl.getShieldMap().isEmpty()) {
                pair = this.shieldControl.getShieldMap().get(adType);
                if (pair == null || !((Boolean) pair.first).booleanValue() || ((Integer) pair.second).intValue() <= 0) {
                    this.showCounts.put(adType, Integer.valueOf(0));
                } else {
                    int maxTimes = ((Integer) pair.second).intValue();
                    boolean typeValid = !TextUtils.isEmpty(adType);
                    int typeCount = AD_TYPES.length;
                    int typeIndex = 0;
                    while (typeIndex < typeCount) {
                        if (typeValid && adType.equals(AD_TYPES[typeIndex])) {
                            Integer currCount = this.showCounts.get(adType);
                            int currentCount = currCount == null ? 1 : currCount.intValue() + 1;
                            if (currentCount > maxTimes) {
                                this.showCounts.put(adType, Integer.valueOf(0));
                                this.shieldControl.getShieldMap().put(adType, new Pair(Boolean.valueOf(false), Integer.valueOf(0)));
                                return true;
                            }
                                        StringBuilder sb = new StringBuilder();
                            sb.append("current show count: ");
                            sb.append(currentCount);
                            sb.append("  adType: ");
                            sb.append(adType);
                            sb.append("  limit:");
                            sb.append(maxTimes);
                            LogUtil.logInfo("IBM", sb.toString());
                            this.showCounts.put(adType, Integer.valueOf(currentCount));
                            return false;
                        }
                        typeIndex++;
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A missing sub-object keeps the previous control rather than clearing it. Any exception,
     * including a null flowConfig, is caught and ignored.
     */
    public void createByJson(JSONObject flowConfig) {
        try {
            JSONObject configObj = flowConfig.optJSONObject("config");
            if (configObj != null) {
                JSONObject requestControlObj = configObj.optJSONObject("requestControl");
                if (requestControlObj != null) {
                    this.requestControl = RequestControl.createByJson(requestControlObj);
                }
                JSONObject shieldControlObj = configObj.optJSONObject("shieldControl");
                if (shieldControlObj != null) {
                    this.shieldControl = ShieldControl.createByJson(shieldControlObj);
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * backgroundTime is in milliseconds and is compared with backgroundDuration seconds times
     * 1000, using a strict greater-than. Example: with a duration of 300, a background time of
     * 301,000 ms returns true and 300,000 ms returns false. A true result also clears
     * requestCounts, so the show-count cycle restarts after the refresh.
     */
    public boolean shouldUpdateOnFg(long backgroundTime) {
        RequestControl requestControl = this.requestControl;
        if (requestControl == null || requestControl.getForegroundSwitch() == null) {
            return false;
        }
        Pair<Boolean, Long> pair = this.requestControl.getForegroundSwitch();
        boolean shouldUpdate = false;
        LogUtil.logInfo("IBM", "background time: " + pair.second + "s current: " + ((backgroundTime / 1000) + "s"));
        if (pair.first.booleanValue() && backgroundTime > pair.second.longValue() * 1000) {
            shouldUpdate = true;
        }
        if (shouldUpdate) {
            this.requestCounts.clear();
        }
        return shouldUpdate;
    }
}
