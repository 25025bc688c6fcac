/*
 * Starts the user tag SDK from KitInitParams and exposes its tag, luid, AfData and deep link calls
 * as static forwards to SdkFacade. init builds InitParams with install time, ids and log/debug
 * flags, starts SdkFacade and logs luid updates. It then writes four tag maps into local tags
 * before reporting success synchronously to the InitListener. Variable tags always overwrite;
 * fixed tags are written only when the local store has no value for that key. PushModule adds its
 * luid listener through this class after it is set up.
 */
package app.modules;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.util.CheckUtil;

import app.analytics.AccountTracker;
import app.deeplink.DeepLinkListener2;
import app.learnings.LearningsLogger;
import app.luid.LuidListener;
import app.enums.NamedOption;
import app.update.AfData;
import app.update.UpdateListener;
import kit.init.InitListener;
import kit.init.KitInitParams;
import sdk.core.InitParams;
import sdk.core.SdkFacade;
import sdk.core.UserTagData;
import sdk.core.UserTagListener;

import java.util.List;
import java.util.Map;

public class UserTagModule {

    public static volatile boolean initialized;

    public static void init(KitInitParams initParams) {
        Context context = initParams.getContext();
        // The two ids come from AccountTracker at this point and are passed in with the other
        // params.
        InitParams baseParams = new InitParams.Builder(context)
                .setInstallTime(initParams.getFirstOpenTime())
                .setProductionId(initParams.getProductionId())
                .setLearningsId(AccountTracker.getLearningsId(context))
                .setUuid(AccountTracker.getUUID(context))
                .setShowLog(initParams.isShowLog())
                .setDebug(initParams.isDebug())
                .build();
        SdkFacade.init(baseParams);
        SdkFacade.addLuidListener(initParams.getContext(), luid -> LearningsLogger.i("UserTagModule", "onLuidUpdate: " + luid));
        // Variable maps are applied before fixed ones; for each kind, both a map of plain values
        // and a map of string lists are accepted.
        addTags(initParams.getVariableTags(), true);
        addTags(initParams.getVariableListTags(), true);
        addTags(initParams.getFixedTags(), false);
        addTags(initParams.getFixedListTags(), false);

        // 同步初始化成功
        InitListener initListener = initParams.getInitListener();
        LearningsLogger.i("UserTagModule", "onUserTagInitSuccess");
        if (initListener != null) {
            initListener.onUserTagInitSuccess();
        }
    }

    /**
     * Skips null or empty maps, and within a map skips any entry with an empty key or a value that
     * hasValue rejects. A List value is stored as a list tag, anything else as
     * String.valueOf(value); for example, an Integer 5 becomes the tag "5".
     */
    public static <T> void addTags(Map<String, T> tags, boolean isVariableTag) {
        if (CheckUtil.isMapNullOrEmpty(tags)) {
            return;
        }
        // Read once per call, before any writes in the loop.
        UserTagData.LocalTagData localTagData = SdkFacade.getUserTagData().getLocalTagData();
        for (Map.Entry<String, T> entry : tags.entrySet()) {
            String key = entry.getKey();
            T value = entry.getValue();

            if (TextUtils.isEmpty(key) || !hasValue(value)) {
                continue;
            }

            // 固定标签只在本地没有值时写入
            if (isVariableTag || !hasLocalValue(value, key, localTagData)) {
                if (value instanceof List<?>) {
                    // Unchecked cast: list elements are taken to be Strings, with no check here.
                    @SuppressWarnings("unchecked")
                    List<String> strings = (List<String>) value;
                    SdkFacade.addLocalTag(key, strings);
                } else {
                    SdkFacade.addLocalTag(key, String.valueOf(value));
                }
            }
        }
    }

    /**
     * Null, an empty list and a value whose String.valueOf is empty all count as no value; for
     * example, "" fails, while 0 passes as "0".
     */
    private static <T> boolean hasValue(T tag) {
        if (tag == null) {
            return false;
        }
        if (tag instanceof List<?>) {
            return !CheckUtil.isListNullOrEmpty((List<?>) tag);
        } else {
            return !TextUtils.isEmpty(String.valueOf(tag));
        }
    }

    /**
     * Picks list or scalar storage by the type of the incoming value, so a list value checks only
     * getListValue(key), even if a scalar exists under that key.
     */
    private static <T> boolean hasLocalValue(T tag, String key, UserTagData.LocalTagData localTagData) {
        boolean hasLocal;
        if (tag instanceof List<?>) {
            hasLocal = !CheckUtil.isListNullOrEmpty(localTagData.getListValue(key));
        } else {
            hasLocal = !TextUtils.isEmpty(localTagData.getValue(key));
        }
        return hasLocal;
    }

    /**
     * Equivalent to returning initialized, which ModuleManager sets after init returns.
     */
    public static boolean isIsInitialized() {
        if (initialized) {
            return true;
        }
        return false;
    }

    public static String getLuid(Context context) {
        return SdkFacade.getLuid(context);
    }

    public static void addUserTagUpdateListener(UserTagListener listener) {
        SdkFacade.addUserTagUpdateListener(listener);
    }

    public static void addUserTagUpdateListener(String userTag, UserTagListener listener) {
        SdkFacade.addUserTagUpdateListener(userTag, listener);
    }

    public static void removeUserTagUpdateListener(UserTagListener listener) {
        SdkFacade.removeUserTagUpdateListener(listener);
    }

    public static void removeUserTagUpdateListener(String userTag, UserTagListener listener) {
        SdkFacade.removeUserTagUpdateListener(userTag, listener);
    }

    /**
     * PushModule uses this to follow luid changes; listeners go straight to SdkFacade with the
     * given context.
     */
    public static void addLuidListener(Context context, LuidListener listener) {
        SdkFacade.addLuidListener(context, listener);
    }

    public static void addAfDataUpdateListener(UpdateListener listener) {
        SdkFacade.addAfDataUpdateListener(listener);
    }

    public static void removeAfDataUpdateListener(UpdateListener listener) {
        SdkFacade.removeAfDataUpdateListener(listener);
    }

    public static void addLocalTag(String key, String value) {
        SdkFacade.addLocalTag(key, value);
    }

    public static void addLocalTag(String key, List<String> value) {
        SdkFacade.addLocalTag(key, value);
    }

    public static void removeLocalTag(String key) {
        SdkFacade.removeLocalTag(key);
    }

    public static UserTagData getUserTagData() {
        return SdkFacade.getUserTagData();
    }

    public static AfData getAfData() {
        return SdkFacade.getAfData();
    }

    public static void setUserId(String userId) {
        SdkFacade.setUserId(userId);
    }

    public static void openDebugView(Activity currentActivity) {
        SdkFacade.openDebugView(currentActivity);
    }

    public static boolean isMatch(NamedOption... namedOptions) {
        return SdkFacade.isMatch(namedOptions);
    }

    public static void setDeepLinkListener(DeepLinkListener2 listener) {
        SdkFacade.setDeepLinkListener(listener);
    }

    /**
     * 常用界面，无需关心生命周期的页面
     *
     * @param activityClass 页面
     */
    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... activityClass) {
        SdkFacade.addDisObserveActivity(activityClass);
    }

}
