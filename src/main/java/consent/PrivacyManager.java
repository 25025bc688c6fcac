/*
 * Keeps privacy-policy consent state in the learnings_unikit_sp_file store via SharedProxyManager.
 * That state is an agree flag, an old-user agree flag, a JSON PrivacyResult holding the agree time
 * and app version, and a KitUserData record. agreePrivacyPolicy records an explicit agreement, and
 * checkPrivacyUiRequired tells callers whether to show the dialog. mergePrivacyResult derives the
 * initial flags from first-session status, channel and country, and only runs until the old-user
 * key exists. isFirstSession caches its answer in a static field for the life of the process.
 */
package consent;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.Arrays;
import java.util.List;

import app.analytics.event.AnalyticsEvent;
import app.learnings.LearningsLogger;
import app.task.SharedProxyManager;
import app.util3.DeviceInfo2;
import app.base.StringUtils;
import preference.PreferenceUtil;
import usertag.processor.DeviceTagProcessor;

public class PrivacyManager {
    private static final String TAG = "PrivacyManager";

    private static final String SHARED_PREFERENCES_NAME = "learnings_unikit_sp_file";

    private static final String SP_KEY_PRIVACY_AGREE = "sp_key_privacy_agree_result";
    private static final String SP_KEY_OLD_USER_PRIVACY_AGREE = "sp_key_old_user_privacy_agree_result";
    private static final String SP_KEY_PRIVACY_AGREE_DATA = "sp_key_privacy_agree_data";
    private static final String SP_KEY_USER_DATA = "sp_key_user_data";

    private static final String SP_KEY_LEARNINGS_ID = "key_learningsId";

    /**
     * Channels for which a first-session user is never pre-agreed in mergePrivacyResult, whatever
     * the country.
     */
    private static final List<String> routineChannelList = Arrays.asList(
            "googleplay", "xiaomi_store", "oppo_store",
            "xiaomi_factory", "oppo_factory", "vivo_factory",
            "shalltry_factory", "zte_factory", "redmagic_factory");

    public static volatile Boolean firstSessionCache;

    public static boolean isEuRegion(@NonNull Context context) {
        // The device country from DeviceInfo2 is matched against this fixed list. The result sets
        // the default agreement for non-routine channels and feeds the old-user agreement in
        // mergePrivacyResult.
        List<String> list = Arrays.asList("AT", "BE", "BG", "HR", "CY",
                "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
                "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI",
                "ES", "SE", "LI", "IS", "NO", "GB", "BR", "US");
        return StringUtils.contains(list, DeviceInfo2.getCountry(context));
    }

    /**
     * 用户点击同意隐私协议，数据实时存储
     */
    public static void agreePrivacyPolicy(@NonNull Context context) {
        // 用户同意隐私合规协议。
        new AnalyticsEvent.Builder("btn_click_LAW")
                .build()
                .send();

        SharedProxyManager.SharedProxy sharedProxy = SharedProxyManager.get().getSharedProxy(context, SHARED_PREFERENCES_NAME);
        // Writing the old-user key as well makes any later mergePrivacyResult return early, so it
        // cannot overwrite this agreement.
        sharedProxy.setBoolean(SP_KEY_PRIVACY_AGREE, true);
        sharedProxy.setBoolean(SP_KEY_OLD_USER_PRIVACY_AGREE, true);
        sharedProxy.setString(SP_KEY_PRIVACY_AGREE_DATA, new PrivacyResult(context).toJson());

        LearningsLogger.i("agreePrivacyPolicy privacyAgreeData: " + AbCenterUtil.toJsonString(getPrivacyAgreeData(context)));
    }

    /**
     * 是否需要弹消隐私弹窗
     *
     * @return true:还没有隐私同意的弹窗
     */
    public static boolean checkPrivacyUiRequired(@NonNull Context context) {
        // 获取用户是否同意过隐私协议
        boolean isAgree = isPrivacyPolicyAgreed(context);
        boolean isRequired = !isAgree;
        LearningsLogger.i(TAG, "checkPrivacyUiRequired: " + isRequired);
        // The dlg_show_LAW event is sent only when the dialog is needed, so every call that
        // returns true reports one show event, including repeated calls.
        if (!isRequired) return isRequired;

        // 上报弹窗事件
        new AnalyticsEvent.Builder("dlg_show_LAW")
                .build()
                .send();
        return isRequired;
    }

    /**
     * 获取隐私数据
     */
    public static PrivacyResult getPrivacyAgreeData(@NonNull Context context) {
        SharedProxyManager.SharedProxy sharedProxy = SharedProxyManager.get().getSharedProxy(context, SHARED_PREFERENCES_NAME);
        String data = sharedProxy.getString(SP_KEY_PRIVACY_AGREE_DATA, "");
        return PrivacyResult.getPrivacyResult(data);
    }

    /**
     * 获取用户数据信息
     */
    public static KitUserData getUserData(@NonNull Context context) {
        SharedProxyManager.SharedProxy sharedProxy = SharedProxyManager.get().getSharedProxy(context, SHARED_PREFERENCES_NAME);
        String data = sharedProxy.getString(SP_KEY_USER_DATA, "");
        return KitUserData.getKitUserData(data);
    }

    /**
     * 用户本次会话是否为首次会话（learningsId 尚未设置）
     */
    public static boolean isFirstSession(@NonNull Context context) {
        // Once the value is cached, later changes to key_learningsId do not affect this answer
        // until the process restarts.
        if (firstSessionCache != null) {
            boolean isFirst = firstSessionCache.booleanValue();
            LearningsLogger.i(TAG, "isFirstSession: " + firstSessionCache);
            return isFirst;
        }
        // A missing key_learningsId reads as the default "unset", which marks a first session.
        firstSessionCache = TextUtils.equals("unset", PreferenceUtil.getString(context, SP_KEY_LEARNINGS_ID, "unset"));
        LearningsLogger.i(TAG, "isFirstSession: " + firstSessionCache);
        return firstSessionCache.booleanValue();
    }

    public static boolean isPrivacyPolicyAgreed(@NonNull Context context) {
        SharedProxyManager.SharedProxy sharedProxy = SharedProxyManager.get().getSharedProxy(context, SHARED_PREFERENCES_NAME);
        return sharedProxy.getBoolean(SP_KEY_PRIVACY_AGREE, false);
    }

    public static void mergePrivacyResult(@NonNull Context context, boolean hasAgreed) {
        SharedProxyManager.SharedProxy sharedProxy = SharedProxyManager.get().getSharedProxy(context, SHARED_PREFERENCES_NAME);
        // Returns early once the old-user key exists, whether it was written by an earlier run of
        // this method or by agreePrivacyPolicy.
        if (sharedProxy.contains(SP_KEY_OLD_USER_PRIVACY_AGREE)) return;

        boolean isFirstSessionBefore = isFirstSession(context);

        // 存储用户信息
        String userDataJson = new KitUserData(context, isFirstSessionBefore).toJson();
        sharedProxy.setString(SP_KEY_USER_DATA, userDataJson);

        LearningsLogger.i(TAG, "mergePrivacyResult isAgreed: " + hasAgreed);

        // 置入新版本字段
        boolean currentPrivacyAgreeResult = true;
        // 首次会话：常规渠道需重新同意，其他渠道仅在上述地区以外默认同意
        if (isFirstSessionBefore) {
            String localFirstLearningsChannel = DeviceTagProcessor.getLastLearningsChannel(context);
            // Examples: a first session with no channel, or with one in routineChannelList, stores
            // false. A first session from another channel stores true outside the listed countries
            // and false inside them.
            if (TextUtils.isEmpty(localFirstLearningsChannel) || StringUtils.contains(routineChannelList, localFirstLearningsChannel)) {
                currentPrivacyAgreeResult = false;
            } else {
                currentPrivacyAgreeResult = !isEuRegion(context);
            }
        }
        // A session that is not the first skips the block above and stores the default true.
        sharedProxy.setBoolean(SP_KEY_PRIVACY_AGREE, currentPrivacyAgreeResult);

        // 老用户，写入老用户同意记录
        boolean oldUserAgreeResult = hasAgreed
                && ((StringUtils.equals("xiaomi_factory", DeviceTagProcessor.getLocalFirstLearningsChannel(context))) || isEuRegion(context));
        // Examples: hasAgreed false always stores false. hasAgreed true stores true in a listed
        // country, or when the channel from getLocalFirstLearningsChannel equals the one constant
        // compared; this differs from the getLastLearningsChannel used above.
        sharedProxy.setBoolean(SP_KEY_OLD_USER_PRIVACY_AGREE, oldUserAgreeResult);

        if (oldUserAgreeResult) {
            // Agree data is written only for an old user counted as agreed, and it is stamped with
            // the current time and app version.
            sharedProxy.setString(SP_KEY_PRIVACY_AGREE_DATA, new PrivacyResult(context).toJson());
        }
        LearningsLogger.i(TAG, "after mergePrivacyResult current isAgreed: " + sharedProxy.getBoolean(SP_KEY_PRIVACY_AGREE, false));
        LearningsLogger.i(TAG, "after mergePrivacyResult oldUser isAgreed: " + sharedProxy.getBoolean(SP_KEY_OLD_USER_PRIVACY_AGREE, false));
    }
}
