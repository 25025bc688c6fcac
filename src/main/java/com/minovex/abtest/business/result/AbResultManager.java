/*
 * Computes A/B experiment results by merging the outputs of a v5 provider and a v6 provider, then
 * hands them to listeners through AbThreadUtil.runOnUiThread. The initial load is posted through
 * AbThreadUtil.runOnSingleThread as an AbResultTask. That task initialises and merges both
 * providers, then posts a second AbResultTask to deliver mLastFinalAbResult. User-tag changes,
 * group-id changes and remote-config refreshes each ask both providers again and merge the
 * results; getFinalAbResult decides whether anything differs from mLastFinalAbResult. The last v5,
 * v6 and merged results live in fields shared by all these paths, and init must run first because
 * every path uses the helper and providers it creates.
 */
package com.minovex.abtest.business.result;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.business.remote.AbConfigLoader;
import com.minovex.abtest.business.result.provider.IAbResultProvider;
import com.minovex.abtest.business.result.provider.v5.AbResultProviderV5;
import com.minovex.abtest.business.result.provider.v6.AbResultProviderV6;
import com.minovex.abtest.locser.LocSerAbResultManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbResultManager {


    /**
     * Tag snapshot taken by getAbParamsResult. handleUserTagChange compares only the first tag
     * change against it and then clears it, so only that first change can be skipped as a repeat
     * of the initial tags.
     */
    private Map<String, String> mInitAllTagData;


    private AbCenterHelper mAbCenterHelper;
    private IAbResultProvider mAbResultProviderV5;
    private IAbResultProvider mAbResultProviderV6;
    private AbInitParams mAbInitParams;

    /**
     * Most recent non-null result from each provider. mergeAbResult keeps the previous one when a
     * provider returns null, so a merge still includes a version that reported nothing this time.
     */
    private AbResult mLastAbResultV5;
    private AbResult mLastAbResultV6;

    /**
     * Merged result that new merges are compared against. getFinalAbResult replaces it only when
     * something differs, and loadInitialResult always leaves it non-null.
     */
    private AbResult mLastFinalAbResult;

    private AbResultManager() {

    }

    /**
     * Returns the single instance built when Holder is first loaded.
     */
    public static AbResultManager get() {
        return AbResultManager.Holder.singleton;
    }

    /**
     * Must run before any other method, because it creates the helper and both providers that
     * every result path dereferences.
     */
    public void init(AbInitParams initParams) {
        mAbInitParams = initParams;
        mAbCenterHelper = new AbCenterHelper(initParams.getContext(), AbCenterHelper.From.ABTEST_SDK)
                .setDyeing(initParams.isDyeing()).setShowLog(initParams.isShowLog());
        mAbResultProviderV5 = new AbResultProviderV5(mAbInitParams, mAbCenterHelper);
        mAbResultProviderV6 = new AbResultProviderV6(mAbInitParams, mAbCenterHelper);
    }

    public void markKeepHittingDyeing(String groupKey, String hitExpId, AbResult.AbGroupStatus abGroupStatus) {
        mAbCenterHelper.markKeepHittingDyeing(groupKey, hitExpId, abGroupStatus);
    }


    /**
     * Each tag change reported by AbUserTagManager goes to scheduleUserTagChangeTask, which moves
     * the work onto AbThreadUtil.runOnSingleThread. A null listener registers nothing.
     */
    public void observeAbUserTagChange(AbParamsResultListener listener) {
        if (listener == null) return;
        AbUserTagManager.get().observeAbUserTagChange(abUserTagData -> runScheduleUserTagChange(abUserTagData, listener, this));
    }


    public void getAbParamsResult(AbParamsResultListener listener) {
        if (listener == null) return;
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();
        // The snapshot lets handleUserTagChange skip a first tag change that equals the tags used
        // for this initial load.
        mInitAllTagData = abUserTagData.getAllTagData();
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("初始化时用户标签: " + abUserTagData);
        }
        // Type 2 makes the task call loadInitialResult. The listener is called later, from a task
        // posted to the UI thread.
        AbThreadUtil.runOnSingleThread(new AbResultTask(this, abUserTagData, listener, 2));
    }

    /**
     * Unlike the other paths, this one runs on the caller's thread and always notifies. When
     * getFinalAbResult reports no change (null), it sends the unchanged mLastFinalAbResult.
     */
    public void getAbParamsResultByGroupIdChange(AbUserTagData abUserTagData, AbParamsResultListener listener) {
        if (listener == null) return;
        // If either provider throws before this is reassigned, the listener receives the previous merged result.
        AbResult notifyAbResult = null;
        try {
            AbResult v5AbResult = mAbResultProviderV5.onGroupIdChange(abUserTagData);
            AbResult v6AbResult = mAbResultProviderV6.onGroupIdChange(abUserTagData);
            notifyAbResult = getFinalAbResult(v5AbResult, v6AbResult);
            if (notifyAbResult == null) {
                AbTestLog.log("groupId发生改变时实验结果未发生改变, 使用之前的结果");
                notifyAbResult = mLastFinalAbResult;
            } else {
                if (AbTestLog.isShowLog()) {
                    AbTestLog.log("groupId发生改变时实验结果改变");
                    AbTestLog.log("groupId发生改变时用户标签: " + abUserTagData);
                    AbTestLog.log("groupId发生改变时v5实验结果: " + AbCenterUtil.toJsonString(v5AbResult));
                    AbTestLog.log("groupId发生改变时v6实验结果: " + AbCenterUtil.toJsonString(v6AbResult));
                    AbTestLog.log("groupId发生改变时v5和v6合并且进行排除后实验结果: " + AbCenterUtil.toJsonString(notifyAbResult));
                }
            }

        } catch (Throwable t) {
            AbTestLog.log("groupId发生改变时获取实验结果异常, 使用之前的结果: " + t);
            // Keeps a result that was already computed when the failure came afterwards, for
            // example from the logging calls.
            if (notifyAbResult == null) {
                notifyAbResult = mLastFinalAbResult;
            }
        }
        // Type 0 routes delivery through notifyGroupIdChangeResult.
        AbThreadUtil.runOnUiThread(new AbResultNotifyTask(listener, notifyAbResult, abUserTagData, 0));

    }


    /**
     * Seeds the per-version fields and mLastFinalAbResult through mergeAbResult rather than
     * getFinalAbResult, so no change comparison happens on the initial load.
     */
    private void loadInitialResult(AbUserTagData abUserTagData, AbParamsResultListener listener) {
        LocSerAbResultManager.get().getLocalResult();
        try {
            AbResult v5AbResult = mAbResultProviderV5.init(abUserTagData);
            AbResult v6AbResult = mAbResultProviderV6.init(abUserTagData);
            mLastFinalAbResult = mergeAbResult(v5AbResult, v6AbResult);
            if (AbTestLog.isShowLog()) {
                AbTestLog.log("初始化时v5实验结果: " + AbCenterUtil.toJsonString(v5AbResult));
                AbTestLog.log("初始化时v6实验结果: " + AbCenterUtil.toJsonString(v6AbResult));
            }
        } catch (Throwable throwable) {
        }
        // A provider init failure (swallowed above) or two null results leave this null. An empty
        // AbResult keeps the listener, and getFinalAbResult's dereference, away from null.
        if (mLastFinalAbResult == null) {
            mLastFinalAbResult = new AbResult();
        }
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("初始化时v5和v6合并且进行排除后实验结果: " + AbCenterUtil.toJsonString(mLastFinalAbResult));
        }
        // The three-argument constructor fixes type 1, so the UI thread calls deliverInitResult.
        AbThreadUtil.runOnUiThread(new AbResultTask(abUserTagData, listener, this));
    }

    private void deliverInitResult(AbParamsResultListener listener, AbUserTagData abUserTagData) {
        // Reads the field when the UI task runs, not when it was posted.
        listener.onResult(mLastFinalAbResult, abUserTagData);
    }

    public void requestRemoteConfig(AbParamsRemoteResultListener remoteResultListener) {
        if (remoteResultListener == null) return;
        // Tags are captured on the caller's thread; the config load and merge run in the posted
        // task.
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();
        AbConfigLoader remoteConfigLoader = new AbConfigLoader(mAbInitParams);
        AbThreadUtil.runOnSingleThread(() -> runRemoteConfigRequest(this, remoteConfigLoader, abUserTagData, remoteResultListener));
    }

    private void handleUserTagChange(AbUserTagData abUserTagData, AbParamsResultListener listener) {
        try {
            // A null snapshot counts as different. Clearing it afterwards means every later change
            // recomputes.
            boolean initEqUserTag = (mInitAllTagData != null && mInitAllTagData.equals(abUserTagData.getAllTagData()));
            mInitAllTagData = null;
            if (!initEqUserTag) {
                AbResult v5AbResult = mAbResultProviderV5.onUserTagChange(abUserTagData);
                AbResult v6AbResult = mAbResultProviderV6.onUserTagChange(abUserTagData);
                AbResult finalAbResult = getFinalAbResult(v5AbResult, v6AbResult);
                // An unchanged merge means the listener is not called at all for this tag change.
                if (finalAbResult == null) {
                    AbTestLog.log("标签变化时实验结果未发生改变");
                    return;
                }
                if (AbTestLog.isShowLog()) {
                    AbTestLog.log("标签变化时实验结果改变");
                    AbTestLog.log("标签变化时用户标签: " + abUserTagData);
                    AbTestLog.log("标签变化时v5实验结果: " + AbCenterUtil.toJsonString(v5AbResult));
                    AbTestLog.log("标签变化时v6实验结果: " + AbCenterUtil.toJsonString(v6AbResult));
                    AbTestLog.log("标签变化时v5和v6合并且进行排除后实验结果: " + AbCenterUtil.toJsonString(finalAbResult));
                }
                // Type 1 routes delivery through notifyUserTagResult.
                AbThreadUtil.runOnUiThread(new AbResultNotifyTask(listener, finalAbResult, abUserTagData, 1));
            }
        } catch (Throwable throwable) {

        }
    }

    private void scheduleUserTagChangeTask(AbParamsResultListener listener, AbUserTagData abUserTagData) {
        AbThreadUtil.runOnSingleThread(new AbResultTask(this, abUserTagData, listener, 0));
    }


    /**
     * Calls onFailed on the UI thread in three cases: no config returned, a merge equal to
     * mLastFinalAbResult, or any exception. onResult is called only when the merge changed.
     */
    private void handleRemoteConfig(AbConfigLoader remoteConfigLoader, AbUserTagData abUserTagData, AbParamsRemoteResultListener remoteResultListener) {
        try {
            AbTotalConfig abTotalConfig = remoteConfigLoader.getRemoteConfig(abUserTagData);
            if (abTotalConfig == null) {
                AbTestLog.log("未获取最新服务器配置");
                AbThreadUtil.runOnUiThread(remoteResultListener::onFailed);
                return;
            }
            AbResult v5AbResult = mAbResultProviderV5.onRemoteConfigChange(abTotalConfig, abUserTagData);
            AbResult v6AbResult = mAbResultProviderV6.onRemoteConfigChange(abTotalConfig, abUserTagData);
            AbResult finalAbResult = getFinalAbResult(v5AbResult, v6AbResult);
            if (finalAbResult == null) {
                AbTestLog.log("服务器配置更新时实验结果未发生改变");
                AbThreadUtil.runOnUiThread(remoteResultListener::onFailed);
                return;
            }
            if (AbTestLog.isShowLog()) {
                AbTestLog.log("服务器配置更新时实验结果改变");
                AbTestLog.log("服务器配置更新时用户标签: " + abUserTagData);
                AbTestLog.log("服务器配置更新时v5实验结果: " + AbCenterUtil.toJsonString(v5AbResult));
                AbTestLog.log("服务器配置更新时v6实验结果: " + AbCenterUtil.toJsonString(v6AbResult));
                AbTestLog.log("服务器配置更新时v5和v6合并且进行排除后实验结果: " + AbCenterUtil.toJsonString(finalAbResult));
            }
            AbThreadUtil.runOnUiThread(() -> notifyRemoteResult(remoteResultListener, finalAbResult, abUserTagData));
        } catch (Throwable throwable) {
            AbThreadUtil.runOnUiThread(remoteResultListener::onFailed);
        }
    }

    /**
     * The put order sets precedence: v5 data first unless filtered, then the v5 entries named in
     * getFilterGroupKeyList, then v6 data, so v6 wins any shared key. For example, v5 {a, b, d},
     * v6 {b, c} and filter list [a] give {a from v5, b and c from v6} when filtering. Without
     * filtering, d from v5 is added too. Returns null only while neither version has ever produced
     * a result.
     */
    private AbResult mergeAbResult(AbResult v5AbResult, AbResult v6AbResult) {
        if (v5AbResult != null)
            mLastAbResultV5 = v5AbResult;

        if (v6AbResult != null)
            mLastAbResultV6 = v6AbResult;

        if (mLastAbResultV5 == null && mLastAbResultV6 == null) return null;

        AbResult finalAbResult = new AbResult();

        //v6的流量域处于过滤v5的状态时, 不加入v5的数据到最终实验结果
        if (mLastAbResultV5 != null && !isFilterV5Result()) {
            finalAbResult.getAllDataMap().putAll(mLastAbResultV5.getAllDataMap());
            // Empty-experiment tags from both versions are unioned.
            finalAbResult.getEmptyExpTagSet().addAll(mLastAbResultV5.getEmptyExpTagSet());
        }

        if (mLastAbResultV6 != null) {
            Map<String, AbResult.AbResultData> needProtectV5Data = getV5FilterData();
            finalAbResult.getAllDataMap().putAll(needProtectV5Data);
            finalAbResult.getAllDataMap().putAll(mLastAbResultV6.getAllDataMap());
            finalAbResult.getEmptyExpTagSet().addAll(mLastAbResultV6.getEmptyExpTagSet());
            finalAbResult.getFlowDomainResultList().addAll(mLastAbResultV6.getFlowDomainResultList());
            // Version code, exclude rules and cache data come only from v6. With no v6 result,
            // they keep the values a new AbResult starts with.
            finalAbResult.setVersionCode(mLastAbResultV6.getVersionCode());
            finalAbResult.setParamExcludeRuleList(mLastAbResultV6.getParamExcludeRuleList());
            finalAbResult.setAbCacheData(mLastAbResultV6.getAbCacheData());
        }

        // The helper's parameter exclusion runs once both versions are in the map.
        mAbCenterHelper.excludeParam(finalAbResult);
        return finalAbResult;
    }

    /**
     * Collects the v5 entries whose keys appear in the init params' filter group key list,
     * skipping keys v5 lacks. Returns an empty map when there is no v5 result or the list is null
     * or empty. These entries survive even when isFilterV5Result drops the rest of v5.
     */
    private Map<String, AbResult.AbResultData> getV5FilterData() {
        Map<String, AbResult.AbResultData> needProtectV5Data = new HashMap<>();
        if (mLastAbResultV5 != null) {
            List<String> filterGroupKey = mAbInitParams.getFilterGroupKeyList();
            if (!CheckUtil.isListNullOrEmpty(filterGroupKey)) {
                if (AbTestLog.isShowLog()) {
                    AbTestLog.log("需要保留的v5实验KeyList: " + AbCenterUtil.toJsonString(filterGroupKey));
                }
                for (String key : filterGroupKey) {
                    AbResult.AbResultData abResultData = mLastAbResultV5.getAllDataMap().get(key);
                    if (abResultData != null) {
                        needProtectV5Data.put(key, abResultData);
                    }
                }
            }
        }
        return needProtectV5Data;
    }

    /**
     * Checks only the first data entry of the first flow-domain result of the last v6 result. Any
     * exception on that path, such as an empty list, a null element or a null value reaching the
     * switch, yields false, so v5 data is kept.
     */
    private boolean isFilterV5Result() {
        if (mLastAbResultV6 == null) return false;
        try {
            String mineDomainValue = mLastAbResultV6.getFlowDomainResultList().get(0).getAbFlowDomainDataList().get(0).getDomainValue();
            switch (mineDomainValue) {
                case "baseline":
                case "applied":
                case "periodic_applied":
                    return true;
            }
        } catch (Throwable throwable) {
        }
        return false;
    }


    /**
     * Returns the new merge and stores it in mLastFinalAbResult only when it differs; when
     * unchanged it returns null and leaves the field as it was. Checks run in order:
     * empty-experiment tag sets, then flow-domain list strings, then each data entry's string
     * form. Relies on loadInitialResult having made mLastFinalAbResult non-null.
     */
    private AbResult getFinalAbResult(AbResult v5AbResult, AbResult v6AbResult) {
        AbResult finalAbResult = mergeAbResult(v5AbResult, v6AbResult);
        if (finalAbResult == null) return null;
        if (!mLastFinalAbResult.getEmptyExpTagSet().equals(finalAbResult.getEmptyExpTagSet())) {
            mLastFinalAbResult = finalAbResult;
            return mLastFinalAbResult;
        }

        if (!AbCenterUtil.equals(mLastFinalAbResult.getFlowDomainResultListString(), finalAbResult.getFlowDomainResultListString())) {
            mLastFinalAbResult = finalAbResult;
            return mLastFinalAbResult;
        }

        Map<String, AbResult.AbResultData> totalLastDataMap = mLastFinalAbResult.getAllDataMap();
        Map<String, AbResult.AbResultData> totalNewDataMap = finalAbResult.getAllDataMap();
        // Uses the union of both key sets, so a key present in only one map is compared against a
        // missing entry rather than skipped.
        Set<String> totalDataKeySet = new HashSet<>();
        totalDataKeySet.addAll(totalLastDataMap.keySet());
        totalDataKeySet.addAll(totalNewDataMap.keySet());
        for (String key : totalDataKeySet) {
            if (!TextUtils.equals(AbCenterUtil.toString(totalLastDataMap.get(key)), AbCenterUtil.toString(totalNewDataMap.get(key)))) {
                mLastFinalAbResult = finalAbResult;
                return mLastFinalAbResult;
            }
        }
        return null;
    }


    /******************** 本地和远程结果回调 ********************/
    private static void deliverUserTagResult(AbParamsResultListener listener, AbResult abResult, AbUserTagData abUserTagData) {
        listener.onResult(abResult, abUserTagData);
    }

    private static void deliverGroupIdChangeResult(AbParamsResultListener listener, AbResult finalAbResult, AbUserTagData abUserTagData) {
        listener.onResult(finalAbResult, abUserTagData);
    }


    private static void deliverRemoteResult(AbParamsRemoteResultListener listener, AbResult abResult, AbUserTagData abUserTagData) {
        listener.onResult(abResult, abUserTagData);
    }

    // Entry points used by the posted tasks and observers
    public static void runRemoteConfigRequest(AbResultManager manager, AbConfigLoader loader, AbUserTagData data,
            AbParamsRemoteResultListener listener) {
        manager.handleRemoteConfig(loader, data, listener);
    }

    public static void notifyInitResult(AbUserTagData data, AbParamsResultListener listener, AbResultManager manager) {
        manager.deliverInitResult(listener, data);
    }

    public static void notifyRemoteResult(AbParamsRemoteResultListener listener, AbResult result, AbUserTagData data) {
        deliverRemoteResult(listener, result, data);
    }

    public static void runUserTagChange(AbUserTagData data, AbParamsResultListener listener, AbResultManager manager) {
        manager.handleUserTagChange(data, listener);
    }

    public static void notifyUserTagResult(AbParamsResultListener listener, AbResult result, AbUserTagData data) {
        deliverUserTagResult(listener, result, data);
    }

    public static void notifyGroupIdChangeResult(AbParamsResultListener listener, AbResult result, AbUserTagData data) {
        deliverGroupIdChangeResult(listener, result, data);
    }

    public static void runInitialLoad(AbUserTagData data, AbParamsResultListener listener, AbResultManager manager) {
        manager.loadInitialResult(data, listener);
    }

    /**
     * Called from the AbUserTagManager observer registered in observeAbUserTagChange.
     */
    public static void runScheduleUserTagChange(AbUserTagData data, AbParamsResultListener listener, AbResultManager manager) {
        manager.scheduleUserTagChangeTask(listener, data);
    }

    /*********************************************************** 回调 ***********************************************************/
    /********** 实验结果监听 **********/
    public interface AbParamsResultListener {
        /**
         * Called through AbThreadUtil.runOnUiThread with a merged result and the tag data passed
         * along with it.
         */
        void onResult(AbResult result, AbUserTagData abUserTagData);
    }

    public interface AbParamsRemoteResultListener extends AbParamsResultListener {
        /**
         * Called instead of onResult when the remote load returns nothing, changes nothing, or
         * throws.
         */
        void onFailed();
    }

    public static class Holder {
        /**
         * Created by the JVM when Holder is first initialised, which happens on the first call to
         * get().
         */
        private static final AbResultManager singleton = new AbResultManager();

        private Holder() {}
    }

}
