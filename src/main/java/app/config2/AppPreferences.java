/*
 * Static accessors over PrefsStore, each pairing a getter with a setter or mark method under one
 * string key, with a default used when the key is absent. Most are plain reads and writes.
 * getDistributionCode prefers values from GameSettings over the stored code, getMultiChooseStates
 * migrates a flag once, and isValidInterAdsTime compares the stored time of the last interstitial
 * with the clock.
 */
package app.config2;

import android.text.TextUtils;

import app.abtest.GameSettings;
import app.base.PrefsStore;

/**
 * App-wide preferences, each stored under its own SP_KEY.
 */
public class AppPreferences {

    public static boolean hasShowPushAuth() {
        return PrefsStore.getBoolean("SHOW_PUSH_AUTH", false);
    }

    public static void markShowPushAuth() {
        PrefsStore.setBoolean("SHOW_PUSH_AUTH", true);
    }

    /**
     * @return the UA ad content distribution code if set, else the v5 distribution code if set,
     * else the stored "distribution-code"
     */
    public static String getDistributionCode() {
        if (!TextUtils.isEmpty(GameSettings.getInstance().getUaAdContentDistributionCode())) {
            return GameSettings.getInstance().getUaAdContentDistributionCode();
        }

        if (!TextUtils.isEmpty(GameSettings.getInstance().getV5DistributionCode())) {
            return GameSettings.getInstance().getV5DistributionCode();
        }

        return PrefsStore.getString("distribution-code", "");
    }

    public static boolean isFirstTimeOpenSession() {
        // Defaults to true, so a key that was never written reads as a first session until
        // markFirstTimeOpenSession stores false.
        return PrefsStore.getBoolean("SP_KEY_NEW_USER_FIRST_TIME_OPEN_SESSION", true);
    }

    public static void markFirstTimeOpenSession(boolean firstTime) {
        PrefsStore.setBoolean("SP_KEY_NEW_USER_FIRST_TIME_OPEN_SESSION", firstTime);
    }

    public static int getClickTilePairCount() {
        return PrefsStore.getInt("SP_CLICK_TILE_PAIR", 0);
    }

    public static void markClickTilePair() {
        // Read, add one, write back: with no stored value, the first call stores 1.
        int preCount = getClickTilePairCount();
        PrefsStore.setInt("SP_CLICK_TILE_PAIR", (preCount + 1));
    }

    public static boolean isAlarmEnabled() {
        return PrefsStore.getBoolean("SP_KEY_ALARM_ENABLED", true);
    }

    public static void alarmEnable(boolean isChecked) {
        PrefsStore.setBoolean("SP_KEY_ALARM_ENABLED", isChecked);
    }

    public static boolean getMultiChooseStates() {
        // Runs once: the first call copies a true SHOW_MULTI_GUIDE into SP_MULTI_CHOOSE and then
        // sets the init key. Later calls only read SP_MULTI_CHOOSE, so later changes to
        // SHOW_MULTI_GUIDE have no effect here.
        if (!PrefsStore.getBoolean("SP_MULTI_CHOOSE_INIT", false)) {
            if (PrefsStore.getBoolean("SHOW_MULTI_GUIDE", false)) {
                PrefsStore.setBoolean("SP_MULTI_CHOOSE", true);
            }
            PrefsStore.setBoolean("SP_MULTI_CHOOSE_INIT", true);
        }
        return PrefsStore.getBoolean("SP_MULTI_CHOOSE", false);
    }

    public static void changeHideFinished(boolean isChecked) {
        PrefsStore.setBoolean("HIDE_FIINISHED_SWITCH", isChecked);
    }

    public static boolean hasShowTileGuide() {
        return PrefsStore.getBoolean("SP_EVER_SHOW_TILE_GUIDE", false);
    }

    public static void markShowTileGuide() {
        PrefsStore.setBoolean("SP_EVER_SHOW_TILE_GUIDE", true);
    }

    public static boolean hasShowSecondTileGuide() {
        return PrefsStore.getBoolean("SP_SECOND_SHOW_TILE_GUIDE", false);
    }

    public static void markShowSecondTileGuide() {
        PrefsStore.setBoolean("SP_SECOND_SHOW_TILE_GUIDE", true);
    }

    public static boolean isValidInterAdsTime(long timeInterval) {
        final long lastInterAdsTime = PrefsStore.getLong("SP_KEY_LAST_INTER_ADS_SHOW_TIME",
                0);
        // A stored 0, the default, means no interstitial time has been recorded yet, so showing is
        // allowed.
        if (lastInterAdsTime == 0) {
            return true;
        } else {
            long currentTime = System.currentTimeMillis();
            final long curInterval = currentTime - lastInterAdsTime;
            // Strictly greater: with a last time of 1000, a current time of 5000 and an interval
            // of 3000, the elapsed 4000 passes, while an elapsed time equal to the interval does
            // not.
            if (curInterval > timeInterval) {
                return true;
            }
            // A negative elapsed time means the stored time lies in the future, as after the clock
            // was set back. Storing now minus one minute makes later checks measure from a past
            // time, so with an interval of 120000 showing resumes about a minute later.
            if (curInterval < 0) {
                PrefsStore.setLong("SP_KEY_LAST_INTER_ADS_SHOW_TIME", currentTime - 60 * 1000);
            }
            return false;
        }
    }

    public static void updateInterAdsTime() {
        // Stores the current wall-clock time that isValidInterAdsTime measures from.
        PrefsStore.setLong("SP_KEY_LAST_INTER_ADS_SHOW_TIME", System.currentTimeMillis());
    }

    public static boolean isSoundValid() {
        return PrefsStore.getBoolean("SP_SOUND_VALID", true);
    }

    public static void setSoundValid(boolean valid) {
        PrefsStore.setBoolean("SP_SOUND_VALID", valid);
    }

    public static int getHeadHeight() {
        return PrefsStore.getInt("SP_HEAD_HEIGHT", 0);
    }

    public static void setHeadHeight(int height) {
        PrefsStore.setInt("SP_HEAD_HEIGHT", height);
    }

    public static void setChallengeStartYear(int challengeStartYear) {
        PrefsStore.setInt("SP_CHALLENGE_START_YEAR", challengeStartYear);
    }

    public static void setChallengeStartMonth(int challengeStartMonth) {
        PrefsStore.setInt("SP_CHALLENGE_START_MONTH", challengeStartMonth);
    }

    public static boolean hasShowRoasPicDialog() {
        return PrefsStore.getBoolean("SP_SHOW_ROAS_PIC_DIALOG", false);
    }

    public static void markShowRoasPicDialog() {
        PrefsStore.setBoolean("SP_SHOW_ROAS_PIC_DIALOG", true);
    }

    public static boolean recommendLargeSplit() {
        return PrefsStore.getBoolean("SP_RECOMMEND_LARGE", true);
    }

    public static void markRecommendLargeSplit(boolean value) {
        PrefsStore.setBoolean("SP_RECOMMEND_LARGE", value);
    }
}
