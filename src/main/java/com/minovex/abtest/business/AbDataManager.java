/*
 * Holds the current experiment state and applies each new `AbResult` to it. `dealResult` rebuilds
 * `mAbTestData`, publishes the tags as user and event properties, saves dyeing tags and sends a
 * result event. The app callback is then notified. `init` loads the first result and calls
 * `onInit`, then starts the remote request and the user-tag observer, in that order. Later results
 * arrive from remote config, user-tag changes or an account-id change, each marked with its own
 * update type. Getters return empty defaults until the first result is applied. `dyeingAbTest`
 * marks the tag of one key as hit and persists it.
 */
package com.minovex.abtest.business;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.AbTestManager;
import com.minovex.abtest.business.result.AbResultManager;
import com.minovex.abtest.business.tag.AbTagManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.model.AbTagData;
import com.minovex.abtest.model.AbTestData;
import com.minovex.abtest.util.AbDebugUtil;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbUtil;

import app.task.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbDataManager {
    /**
     * Null until the first result arrives. Being volatile, a result applied on one thread is seen
     * by getters on other threads.
     */
    private volatile AbTestData mAbTestData;
    /**
     * Set in `init`. The dyeing flag and the result callback read from it are used by every update
     * path.
     */
    private AbInitParams mInitParams;
    private Context mContext;

    private AbDataManager() {
    }

    public static AbDataManager get() {
        return Holder.instance;
    }

    public static final class Holder {
        private static final AbDataManager instance = new AbDataManager();

        private Holder() {
        }
    }

    /**
     * `updateResult` runs first, so the event is sent with the freshly built `mAbTestData` rather
     * than the previous one.
     */
    private void dealResult(AbResult abResult, AbUserTagData userTagData, AbTestManager.UpdateType updateType) {
        updateResult(abResult);
        AbEventManager.sendResultEvent(mInitParams, mAbTestData, abResult, userTagData, updateType);
    }

    private void invokeOnInit(AbInitParams abInitParams, AbResult abResult, AbUserTagData abUserTagData) {
        // A null update type marks the initial result, unlike the typed updates that follow.
        dealResult(abResult, abUserTagData, null);
        // `onInit` fires before the remote request and the tag observer start, so the app sees the
        // local result first.
        abInitParams.getAbResultCallback().onInit(abUserTagData.getOriginAllTagData());
        // 加载远程数据
        requestRemoteData();
        // 监听用户标签变化
        observeUserTag();
    }

    private void invokeOnUserTagChange(AbResult abResult, AbUserTagData abUserTagData) {
        AbTestManager.UpdateType updateType = AbTestManager.UpdateType.USER_TAG;
        dealResult(abResult, abUserTagData, updateType);
        this.mInitParams.getAbResultCallback().onUpdate(updateType, abUserTagData.getOriginAllTagData());
    }

    private void invokeRequestRemoteData() {
        AbResultManager.get().requestRemoteConfig(new AbResultManager.AbParamsRemoteResultListener() {
            @Override
            public void onFailed() {
                // On failure the callback still gets `onRemoteConfigResult`, but there is no
                // `onUpdate` and the current data stays unchanged.
                mInitParams.getAbResultCallback().onRemoteConfigResult();
            }

            @Override
            public void onResult(AbResult abResult, AbUserTagData abUserTagData) {
                AbTestManager.UpdateType updateType = AbTestManager.UpdateType.REMOTE_CONFIG;
                dealResult(abResult, abUserTagData, updateType);
                mInitParams.getAbResultCallback().onUpdate(updateType, abUserTagData.getOriginAllTagData());
                // Called after `onUpdate`, so when the app is told the remote request has
                // finished, the new data is already applied.
                mInitParams.getAbResultCallback().onRemoteConfigResult();
            }
        });
    }

    private void invokeOnAccountIdSet(Context context, AbResult abResult, AbUserTagData abUserTagData) {
        // The group id was just overwritten by `AbAccountIdManager`, so the user properties are
        // refreshed to the new group id before the result is applied.
        setAbUserProperty(context);
        AbTestManager.UpdateType updateType = AbTestManager.UpdateType.GROUP_ID_CHANGE;
        dealResult(abResult, abUserTagData, updateType);
        this.mInitParams.getAbResultCallback().onUpdate(updateType, abUserTagData.getOriginAllTagData());
    }

    public void init(AbInitParams abInitParams) {
        this.mInitParams = abInitParams;
        mContext = mInitParams.getContext();
        // Called before the first result is requested, so the group id and country properties are
        // already set by the time `onInit` fires.
        setAbUserProperty(mContext);
        AbResultManager.get().getAbParamsResult((abResult, abUserTagData) -> invokeOnInit(abInitParams, abResult, abUserTagData));
    }

    private void requestRemoteData() {
        // With force-local on, no remote request is made, so `onRemoteConfigResult` is never
        // called.
        if (AbDebugUtil.isIsForceLocal()){
            AbTestLog.log("forceLocal, 不拉取服务器配置");
            return;
        }
        // The fetch is handed to `TaskScheduler` under a fixed key, so the scheduler decides when
        // it runs.
        TaskScheduler.get().dealTask("task_key_sdk_request_remote_data", () -> invokeRequestRemoteData());
    }

    /**
     * 监听用户标签改变
     */
    public void observeUserTag() {
        AbResultManager.get().observeAbUserTagChange((abResult, abUserTagData) -> invokeOnUserTagChange(abResult, abUserTagData));
    }

    public void setAccountId(Context context, String accountId) {
        // The callback runs only when `AbAccountIdManager` actually changed the group id and
        // requested a new result.
        AbAccountIdManager.get().setAccountId(context, accountId, (abResult, abUserTagData) -> invokeOnAccountIdSet(context, abResult, abUserTagData));
    }

    private void setAbUserProperty(Context context) {
        String groupId = AbCenterUtil.getGroupId(context);
        String country = AbCenterUtil.getCountry(context);
        AbUtil.setUserProperty("abTestGroupId", groupId);
        AbUtil.setUserProperty("abTestCountry", country);
    }

    private void updateResult(AbResult result) {
        // Merges in the locally saved dyeing tag, so dyeing done in earlier updates or sessions
        // carries over into the new result.
        mAbTestData = AbTestData.create(result, AbUtil.getLocalDyeingTag(mContext));
        setPmFlowDomainTag(mAbTestData);
        AbUtil.saveDyeingTag(mContext, mAbTestData);
        // `abTestTag` holds only the dyed tags when dyeing is enabled; otherwise it holds the full
        // session tag, the same value as `abTestAllTag`.
        setDyeingTag(mInitParams.isDyeing() ? mAbTestData.getDyeingTag() : mAbTestData.getSessionExpAllTag());
        setAllTag(mAbTestData.getSessionExpAllTag());
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("当前ABTestVersion: 6.4.0.1");
            AbTestLog.log("当前所有参数: " + AbCenterUtil.toJsonString(getAllExperiments()));
            AbTestLog.log("当前进行中的实验: " + AbCenterUtil.toJsonString(getAllPublishExperiments()));
            AbTestLog.log("当前流量域结果: " + result.getFlowDomainResultListString());
            AbTestLog.log("当前expAllTag: " + mAbTestData.getExpAllTag());
            AbTestLog.log("当前strategyAllTag: " + mAbTestData.getStrategyAllTag());
            AbTestLog.log("当前abTestAllTag: " + mAbTestData.getSessionExpAllTag());
            AbTestLog.log("当前abTestTag: " + (mInitParams.isDyeing() ? mAbTestData.getDyeingTag() : mAbTestData.getSessionExpAllTag()));
        }
    }

    private void setAllTag(String allTag) {
        AbUtil.setEventProperty("abTestAllTag", allTag);
    }

    private void setDyeingTag(String dyeingTag) {
        AbUtil.setEventProperty("abTestTag", dyeingTag);
    }

    private void setPmFlowDomainTag(AbTestData abTestData) {
        AbUserTagManager.get().setPmFlowDomainTag(abTestData.getFlowDomainData());
    }

    public void dyeingAbTest(String key) {
        // Calls made before the first result are ignored without logging.
        if (mAbTestData == null) return;
        if (!mInitParams.isDyeing()) {
            AbTestLog.log("dyeing fail, dyeing of initParams is false");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            AbTestLog.log("dyeing fail, key is empty");
            return;
        }
        // Works only for keys whose tag data was cached by a read done before this call; otherwise
        // dyeing is refused.
        AbTagData tagData = AbTagManager.get().getCacheDyeingTagData(key);
        if (tagData == null) {
            AbTestLog.log("dyeing fail, key: " + key + " not getData before dyeing");
            return;
        }
        String dyeingTag = tagData.getTag();
        // For each key only the latest dyed tag is kept. If key k is dyed with tag A and then with
        // tag B, A is removed, B is cached as k's last tag, and `abTestTag` is updated.
        boolean isDyeingSuccess = mAbTestData.dyeing(key, dyeingTag);
        if (isDyeingSuccess) {
            String lastDyeingTag = AbTagManager.get().getLastDyeingTag(key);
            mAbTestData.removeLastDyeingTag(lastDyeingTag);
            AbTagManager.get().cacheLastDyeingTag(key, dyeingTag);
            AbResultManager.get().markKeepHittingDyeing(key, dyeingTag, mAbTestData.getGroupStatus(key));
            String allDyeingTagStr = mAbTestData.getDyeingTag();
            if (AbTestLog.isShowLog()) {
                AbTestLog.log("dyeing success, key: " + key + " , tag: " + dyeingTag);
                AbTestLog.log("染色后当前abTestTag: " + allDyeingTagStr);
            }
            setDyeingTag(allDyeingTagStr);
            AbEventManager.sendLocalDyeingEvent(tagData, key, mAbTestData.getVersionCode());
            // Saved so the next `updateResult` can reload it through `getLocalDyeingTag`.
            AbUtil.saveDyeingTag(mContext, mAbTestData);
        }
    }

    public Map<String, Object> getAllExperiments() {
        // Each call before the first result returns a new empty map, never null.
        if (mAbTestData == null) return new HashMap<>();
        return mAbTestData.getParamsDataMap();
    }

    public Map<String, Object> getAllPublishExperiments() {
        if (mAbTestData == null) return new HashMap<>();
        return mAbTestData.getPublishParamsData();
    }

    public String getAllTag() {
        if (mAbTestData == null) return "";
        return mAbTestData.getSessionExpAllTag();
    }

    public String getDyeingTag() {
        if (mAbTestData == null) return "";
        // Same choice as in `updateResult`, so this value matches the `abTestTag` event property.
        if (mInitParams.isDyeing()) {
            return mAbTestData.getDyeingTag();
        } else {
            return mAbTestData.getSessionExpAllTag();
        }
    }

    public boolean isDyeing(String key) {
        if (mAbTestData == null) return false;
        return mAbTestData.isDyeing(key);
    }

    public String getDyeingTime(String key) {
        if (mAbTestData == null) return "";
        return mAbTestData.getDyeingTime(key);
    }

    public List<String> getFlowDomainResult() {
        if (mAbTestData == null) return new ArrayList<>();
        return mAbTestData.getFlowDomainResult();
    }

    public Map<String, Object> getExtraInfo(String key) {
        if (mAbTestData == null) return new HashMap<>();
        return mAbTestData.getExtraInfo(key);
    }

    public Map<String, Map<String, Object>> getAllExtraInfos() {
        if (mAbTestData == null) return new HashMap<>();
        return mAbTestData.getAllExtraInfos();
    }

    public Map<String, List<String>> getAllDyeingTimes() {
        if (mAbTestData == null) return new HashMap<>();
        return mAbTestData.getAllDyeingTimes();
    }

    public AbResult.AbGroupStatus getGroupStatus(String key) {
        if (mAbTestData == null) return AbResult.AbGroupStatus.UNKNOWN;
        return mAbTestData.getGroupStatus(key);
    }

    public AbTagData getTagData(String key, AbResult.AbResultType abResultType) {
        // Unlike the other getters, returns null rather than an empty value when no result exists
        // yet.
        if (mAbTestData == null) return null;
        return mAbTestData.getTagData(key, abResultType);
    }
}
