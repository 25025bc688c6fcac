/*
 * Exposes one process-wide instance that checks caller input and passes most requests to the main
 * thread through MainThreadUtil.runOnUiThread. Each request is wrapped either in a lambda on
 * ActivityLifecycleTracker or in a task object whose integer code picks the action. init runs
 * once, guarded by the initialized flag; it sets logging and starts activity observation on the
 * application context. Getters and isMatch read from UserTagUpdateManager, AfDataManager and
 * LuidManager directly on the calling thread. Most setters return silently on null or empty input.
 */
package sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.background.TaskDispatcher;
import app.deeplink.DeepLinkListener2;
import app.enums.Priority;
import app.enums.ObjectiveType;
import app.enums.BidMetric;
import app.enums.CountryTag;
import app.enums.DeviceType;
import app.enums.AdSource;
import app.enums.NamedOption;
import app.enums.RamTier;
import app.enums.GraphicsLevel;
import app.attribution.DeepLinkData;
import app.luid.LuidListener;
import app.tasks.DispatchRunnable;
import app.update.AfData;
import app.update.AfDataManager;
import app.update.UpdateListener;
import app.util3.LogUtil;
import app.util3.MainThreadUtil;
import analytics.AttributionTask;
import targeting.KeywordTagValue;
import targeting.RevenueTagValue;
import targeting.StringTagValue;
import targeting.ContentTagValue;
import targeting.ScreenSizeTagValue;
import app.luid.LuidManager;

public final class TagManager {

    /**
     * Set only at the end of init; once it is true, later init calls return early and their params
     * are ignored.
     */
    public volatile boolean initialized;

    /**
     * Holder idiom: the JVM creates INSTANCE when get() first touches this class, and class
     * initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final TagManager INSTANCE = new TagManager();
    }

    public static TagManager get() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A null or empty map is dropped. AttributionTask gets code 3 here, while the two domain-tag
     * setters pass 1 and 2 to the same task type.
     */
    public void setAfData(@Nullable Map<String, String> data) {
        if (null == data || data.isEmpty()) {
            return;
        }
        MainThreadUtil.runOnUiThread(new AttributionTask(data, 3));
    }

    /**
     * Unlike setAfData, the map is not checked, so null or empty maps still reach AttributionTask.
     */
    public void setMoFlowDomainTag(@Nullable Map<String, String> data) {
        MainThreadUtil.runOnUiThread(new AttributionTask(data, 1));
    }

    public void setPmFlowDomainTag(@Nullable Map<String, String> data) {
        MainThreadUtil.runOnUiThread(new AttributionTask(data, 2));
    }

    public void addLocalTag(@Nullable String key, @Nullable String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        MainThreadUtil.runOnUiThread(() -> ActivityLifecycleTracker.get().addLocalTag(key, value));
    }

    /**
     * The list overload goes through DispatchRunnable code 21 rather than a lambda, and an empty
     * list is ignored like a null one.
     */
    public void addLocalTag(@Nullable String key, @Nullable List<String> value) {
        if (TextUtils.isEmpty(key) || null == value || value.isEmpty()) {
            return;
        }
        MainThreadUtil.runOnUiThread(new DispatchRunnable(21, key, value));
    }

    public void removeLocalTag(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MainThreadUtil.runOnUiThread(() -> ActivityLifecycleTracker.get().removeLocalTag(key));
    }

    public void openDebugView(@Nullable Activity curActivity) {
        if (null == curActivity) {
            return;
        }
        MainThreadUtil.runOnUiThread(new TaskDispatcher(curActivity, 9));
    }

    /**
     * Posted as DispatchRunnable code 20 only when both context and listener are present.
     */
    public void addLuidListener(@Nullable Context context, @Nullable LuidListener listener) {
        if (null == context || null == listener) {
            return;
        }
        MainThreadUtil.runOnUiThread(new DispatchRunnable(20, context, listener));
    }

    /**
     * Returns an empty string for a null context; otherwise the value is read synchronously on the
     * caller's thread.
     */
    public String getLuid(@Nullable Context context) {
        if (null == context) {
            return "";
        }

        return LuidManager.get().getLuid(context);
    }

    /**
     * Runs synchronously on the caller's thread, unlike the setters. Logging is configured first,
     * then observation starts, then the tracker receives params.
     */
    public void init(@NonNull InitParams params) {
        if (initialized) {
            return;
        }

        LogUtil.setShowLog(params.isShowLog());
        ActivityLifecycleTracker.get().startObserve((Application) params.getContext().getApplicationContext());
        ActivityLifecycleTracker.get().init(params);

        initialized = true;
    }

    public void setDeepLinkData(@Nullable DeepLinkData deepLinkData) {
        if (null == deepLinkData) {
            return;
        }

        MainThreadUtil.runOnUiThread(new TaskDispatcher(deepLinkData, 6));
    }

    public void setDeepLinkListener(@Nullable DeepLinkListener2 myDeepLinkListener) {
        if (null == myDeepLinkListener) {
            return;
        }

        MainThreadUtil.runOnUiThread(new TaskDispatcher(myDeepLinkListener, 7));
    }

    public void setUserId(@Nullable String channelUserId) {
        if (TextUtils.isEmpty(channelUserId)) {
            return;
        }

        MainThreadUtil.runOnUiThread(() -> ActivityLifecycleTracker.get().setUserId(channelUserId));
    }

    public void addDisObserveActivity(@Nullable Class<? extends Activity>[] disableActivityClass) {
        if (null == disableActivityClass || 0 == disableActivityClass.length) {
            return;
        }

        MainThreadUtil.runOnUiThread(new TaskDispatcher(disableActivityClass, 8));
    }

    public void addUserTagUpdateListener(@Nullable UserTagListener listener) {
        if (null == listener) {
            return;
        }

        // UserTagListenerTask and UserTagKeyListenerTask take 0 when adding and 1 when removing.
        MainThreadUtil.runOnUiThread(new UserTagListenerTask(listener, 0));
    }

    public void addUserTagUpdateListener(@Nullable String tagKey, @Nullable UserTagListener listener) {
        if (TextUtils.isEmpty(tagKey) || null == listener) {
            return;
        }

        MainThreadUtil.runOnUiThread(new UserTagKeyListenerTask(tagKey, listener, 0));
    }

    public void removeUserTagUpdateListener(@Nullable UserTagListener listener) {
        if (null == listener) {
            return;
        }

        MainThreadUtil.runOnUiThread(new UserTagListenerTask(listener, 1));
    }

    public void removeUserTagUpdateListener(@Nullable String tagKey, @Nullable UserTagListener listener) {
        if (TextUtils.isEmpty(tagKey) || null == listener) {
            return;
        }

        MainThreadUtil.runOnUiThread(new UserTagKeyListenerTask(tagKey, listener, 1));
    }

    public UserTagData getUserTagData() {
        return UserTagUpdateManager.get().getUserTagData();
    }

    /**
     * A null or empty option list returns true. Otherwise each option is compared by identity
     * against a tag derived from the current inner tag data, and the result is true only if the
     * match count equals the option count.
     */
    public boolean isMatch(@Nullable NamedOption... option) {
        if (null == option || 0 == option.length) {
            return true;
        }
        UserTagUpdateManager manager = UserTagUpdateManager.get();
        LogUtil.log("UserTag_UpdateManager", "isMatch data: " + Arrays.toString(option));
        int length = option.length;
        // Reads the manager's userTagData field directly, without posting to the main thread.
        UserTagData.InnerTagData innerTagData = manager.userTagData.getInnerTagData();
        // every requested option has to equal the tag derived from the current data
        int matched = 0;
        for (NamedOption item : option) {
            if (item instanceof CountryTag && item == StringTagValue.generate(innerTagData.getCountry()).getTag()) {
                matched++;
            }
            if (item instanceof AdSource
                    && item == ContentTagValue.generate(innerTagData.getMediaSource()).getTag()) {
                matched++;
            }
            // The BidMetric tag is built by passing the campaign name's KeywordTagValue into
            // RevenueTagValue, so one campaign name drives both the BidMetric and ObjectiveType
            // checks.
            if (item instanceof BidMetric
                    && item == RevenueTagValue.generate(
                            KeywordTagValue.generate(innerTagData.getCampaignName())).getTag()) {
                matched++;
            }
            if (item instanceof ObjectiveType
                    && item == KeywordTagValue.generate(innerTagData.getCampaignName()).getTag()) {
                matched++;
            }
            // Priority, GraphicsLevel and DeviceType compare against tags already held in data
            // objects, instead of generating a tag value.
            if (item instanceof Priority && item == innerTagData.getAdValueData().getTag()) {
                matched++;
            }
            if (item instanceof RamTier && item == ScreenSizeTagValue.generate(innerTagData.getDeviceRam()).getTag()) {
                matched++;
            }
            if (item instanceof GraphicsLevel && item == innerTagData.getDeviceResolutionData().getTag()) {
                matched++;
            }
            if (item instanceof DeviceType && item == innerTagData.getDeviceCategoryData().getTag()) {
                matched++;
            }
        }
        // Example: options {CountryTag A, DeviceType B} where only A matches gives matched 1 and
        // length 2, so false. An option of any type not listed above never counts, so it always
        // yields false.
        return length == matched;
    }

    public void addAfDataUpdateListener(UpdateListener listener) {
        if (null == listener) {
            return;
        }

        // AfDataListenerTask uses the opposite coding to the user-tag tasks: add passes 1 and
        // remove passes 0.
        MainThreadUtil.runOnUiThread(new AfDataListenerTask(listener, 1));
    }

    public void removeAfDataUpdateListener(UpdateListener listener) {
        if (null == listener) {
            return;
        }

        MainThreadUtil.runOnUiThread(new AfDataListenerTask(listener, 0));
    }

    /**
     * Read synchronously from AfDataManager, with no main-thread hop.
     */
    public AfData getAfData() {
        return AfDataManager.get().getAfData();
    }
}
