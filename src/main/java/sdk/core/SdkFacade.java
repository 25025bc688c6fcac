/*
 * Exposes the SDK's operations as static methods. Each one looks up the TagManager instance on
 * every call, passes its arguments through unchanged and returns whatever TagManager returns. The
 * facade keeps no state of its own, so any rule about call order or threads is whatever TagManager
 * enforces.
 */
package sdk.core;

import android.app.Activity;
import android.content.Context;

import app.attribution.DeepLinkData;
import app.deeplink.DeepLinkListener2;
import app.enums.NamedOption;
import app.luid.LuidListener;
import app.update.AfData;
import app.update.UpdateListener;

import java.util.List;
import java.util.Map;

/**
 * Static entry points that delegate to the {@link TagManager} singleton.
 */
public class SdkFacade {
    /**
     * Creating an instance gains nothing, because every member is static.
     */
    public SdkFacade() {
    }

    public static void addAfDataUpdateListener(UpdateListener listener) {
        TagManager.get().addAfDataUpdateListener(listener);
    }

    @SafeVarargs
    public static void addDisObserveActivity(final Class<? extends Activity>... classes) {
        TagManager.get().addDisObserveActivity(classes);
    }

    public static void addLocalTag(String key, String value) {
        TagManager.get().addLocalTag(key, value);
    }

    /**
     * This overload is for a tag whose value is a list of strings instead of a single string.
     */
    public static void addLocalTag(String key, List<String> list) {
        TagManager.get().addLocalTag(key, list);
    }

    public static void addLuidListener(Context context, LuidListener luidListener) {
        TagManager.get().addLuidListener(context, luidListener);
    }

    public static void addUserTagUpdateListener(UserTagListener userTagListener) {
        TagManager.get().addUserTagUpdateListener(userTagListener);
    }

    /**
     * This form is scoped by a tag key. Its removal counterpart takes the key as groupName.
     */
    public static void addUserTagUpdateListener(String tagKey, UserTagListener userTagListener) {
        TagManager.get().addUserTagUpdateListener(tagKey, userTagListener);
    }

    public static AfData getAfData() {
        return TagManager.get().getAfData();
    }

    public static String getLuid(Context context) {
        return TagManager.get().getLuid(context);
    }

    public static UserTagData getUserTagData() {
        return TagManager.get().getUserTagData();
    }

    /**
     * cfg is forwarded as is, and no check is made here.
     */
    public static void init(InitParams cfg) {
        TagManager.get().init(cfg);
    }

    /**
     * When called with no options, the varargs array arrives empty, not null.
     */
    public static boolean isMatch(NamedOption... options) {
        return TagManager.get().isMatch(options);
    }

    public static void openDebugView(Activity activity) {
        TagManager.get().openDebugView(activity);
    }

    public static void removeAfDataUpdateListener(UpdateListener listener) {
        TagManager.get().removeAfDataUpdateListener(listener);
    }

    public static void removeLocalTag(String key) {
        TagManager.get().removeLocalTag(key);
    }

    public static void removeUserTagUpdateListener(UserTagListener userTagListener) {
        TagManager.get().removeUserTagUpdateListener(userTagListener);
    }

    public static void removeUserTagUpdateListener(String groupName, UserTagListener userTagListener) {
        TagManager.get().removeUserTagUpdateListener(groupName, userTagListener);
    }

    public static void setAfData(Map<String, String> map) {
        TagManager.get().setAfData(map);
    }

    public static void setDeepLinkData(DeepLinkData deepLinkData) {
        TagManager.get().setDeepLinkData(deepLinkData);
    }

    /**
     * The listener is handed over as is, and no null check is made here.
     */
    public static void setDeepLinkListener(DeepLinkListener2 listener) {
        TagManager.get().setDeepLinkListener(listener);
    }

    public static void setUserId(String userId) {
        TagManager.get().setUserId(userId);
    }
}
