/*
 * Gives the app one shared entry point to the A/B test modules. init sets up the lifecycle,
 * local-experiment, tag, result, account-id, data and server-tag managers in a fixed order from
 * one AbInitParams. After that, the value getters read server experiments from AbDataManager, or
 * local ones from LocSerAbResultManager, and record each key they find through the matching tag
 * manager. Tag dyeing, server tags and account-id changes are handed to
 * AbThreadUtil.runOnUiThread, which later calls the public static dispatch methods that
 * DispatchRunnable and LocSerResultRunnable also use. Nothing outside init reads isInit.
 */
package com.minovex.abtest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.business.AbAccountIdManager;
import com.minovex.abtest.business.AbDataManager;
import com.minovex.abtest.business.AbLifecycleManager;
import com.minovex.abtest.business.AbServerTagManager;
import com.minovex.abtest.business.DisObserveActivityManager;
import com.minovex.abtest.business.result.AbResultManager;
import com.minovex.abtest.business.tag.AbTagManager;
import com.minovex.abtest.locser.LocSerAbResultManager;
import com.minovex.abtest.locser.LocSerAbTagManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbDataUtil;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;

import java.util.List;
import java.util.Map;

/**
 * AbTest管理类
 */
public class AbTestManager {

    /**
     * Initialization-on-demand holder: the JVM creates instance only when Holder is first
     * initialized, which getInstance triggers, and class initialization runs once under the JVM's
     * lock, so exactly one AbTestManager is ever built.
     */
    public final static class Holder {
        private final static AbTestManager instance = new AbTestManager();

        private Holder() {
        }
    }

    public static AbTestManager getInstance() {
        return Holder.instance;
    }

    /**
     * Tells AbResultCallback.onUpdate which kind of change produced the new result map.
     */
    public enum UpdateType {
        USER_TAG, // 用户属性更新
        REMOTE_CONFIG, // 远程配置更新
        GROUP_ID_CHANGE,
    }

    /**
     * Receives the outcome of getRemoteLocSerAbResult; LocSerResultRunnable hands it either to the
     * remote fetch or, for a non-zero kind, straight to LocSerAbResultManager.notifyRemoteFailure.
     */
    public interface LocSerAbResultCallback {
        void onSuccess();

        void onFail();
    }

    public interface AbResultCallback {
        /**
         * 初始化通知用户属性
         *
         * @param result ab实验结果
         */
        void onInit(Map<String, Object> result);

        /**
         * 远程配置查询结果通知
         */
        void onRemoteConfigResult();

        /**
         * ab 属性变化通知
         *
         * @param updateType 更新类型
         * @param result     ab实验结果
         */
        void onUpdate(UpdateType updateType, Map<String, Object> result);
    }

    /**
     * Private so that the instance held by Holder is the only one.
     */
    private AbTestManager() {
    }

    /**
     * volatile so a true written by init on one thread is seen by later init calls on others; it
     * is set only after every module has initialized, so if checkNecessaryParams or any module
     * init throws, it stays false and the next init call starts again from the beginning.
     */
    private volatile boolean isInit;

    public void init(@NonNull AbInitParams params) {
        if (isInit) {
            return;
        }
        // Runs before any module is touched, so a failed parameter check leaves every manager
        // uninitialized.
        params.checkNecessaryParams();
        AbTestLog.setShowLog(params.isShowLog());
        // 优先初始化 生命周期管理类
        AbLifecycleManager.get().init((Application) params.getContext().getApplicationContext());
        // 初始化 本地实验模块
        LocSerAbResultManager.get().init(params);
        // 初始化 标签管理模块
        AbTagManager.get().init(params);
        // 初始化 结果管理模块
        AbResultManager.get().init(params);
        // 初始化 账户id模块
        AbAccountIdManager.get().init(params);
        // 初始化 AB结果数据管理模块
        AbDataManager.get().init(params);
        // 初始化 服务端标签管理模块
        AbServerTagManager.get().init(params);
        isInit = true;
    }

    /**
     * 数字类型的取值，如果对应的key不存在或类型不是Integer，则返回默认值.
     */
    public int getInt(String key, int defaultValue) {
        // A null or empty experiment map, or a key with no value, returns defaultValue without
        // recording any tag.
        Map<String, Object> allExperiments = AbDataManager.get().getAllExperiments();
        if (!CheckUtil.isMapNullOrEmpty(allExperiments)) {
            Object value = allExperiments.get(key);
            if (value != null) {
                // 标签收集逻辑
                AbTagManager.get().dealTag(key);
                // dealTag has already run at this point, so a key holding 3L records its tag yet
                // still returns defaultValue, because a Long is not an Integer.
                if (value instanceof Integer) {
                    return (Integer) value;
                }
            }
        }
        return defaultValue;
    }

    /**
     * 获取string类型的内容.
     * 1.当key不存在时，返回null
     * 2.当key存在时，返回字符串，如果ab值不是字符串，则返回String.valueOf的结果。
     *
     * @param key ab实验key
     * @return ab实验结果
     */
    public String getString(String key) {
        Map<String, Object> allExperiments = AbDataManager.get().getAllExperiments();
        // Unlike getInt there is no default: a null or empty map and an absent key both give null,
        // and only a key with a value is recorded by dealTag.
        if (CheckUtil.isMapNullOrEmpty(allExperiments)) {
            return null;
        }
        Object value = allExperiments.get(key);
        if (value == null) {
            return null;
        }
        // 标签收集逻辑
        AbTagManager.get().dealTag(key);
        return String.valueOf(value);
    }

    /**
     * 获取实验结果
     *
     * @param key ab实验key
     * @return ab实验结果
     */
    public Object get(String key) {
        // Returns the stored object uncast, so the caller must check its type; as in getString,
        // only a key that has a value is recorded.
        Map<String, Object> allExperiments = AbDataManager.get().getAllExperiments();
        if (CheckUtil.isMapNullOrEmpty(allExperiments)) {
            return null;
        }
        Object value = allExperiments.get(key);
        if (value == null) {
            return null;
        }
        // 标签收集逻辑
        AbTagManager.get().dealTag(key);
        return value;
    }

    /**
     * 数字类型的取值，如果对应的key不存在或类型不是数字，则返回默认值.
     */
    public float getFloat(String key, float defaultValue) {
        Map<String, Object> allExperiments = AbDataManager.get().getAllExperiments();
        if (!CheckUtil.isMapNullOrEmpty(allExperiments)) {
            Object value = allExperiments.get(key);
            if (value != null) {
                // 标签收集逻辑
                AbTagManager.get().dealTag(key);
                // Any Number is accepted and narrowed, e.g. Integer 2 gives 2.0f and Double 0.35
                // gives 0.35f; a String such as "0.5" is not parsed and falls back to defaultValue
                // after its tag was recorded.
                if (value instanceof Number) {
                    return ((Number) value).floatValue();
                }
            }
        }
        return defaultValue;
    }

    /**
     * 获取全部的实验结果
     *
     * @return Map<String, Object> 全部的实验结果
     */
    public Map<String, Object> getAllExperiments() {
        Map<String, Object> allExperiments = AbDataManager.get().getAllExperiments();
        // The whole map goes to dealTag and the same map object is returned to the caller; nothing
        // here filters keys or checks for null, so a null map reaches dealTag too.
        AbTagManager.get().dealTag(allExperiments);
        return allExperiments;
    }

    /**
     * @return 获取已经发布的实验结果
     */
    public Map<String, Object> getAllPublishExperiments() {
        // Reads AbDataManager.getAllPublishExperiments instead of getAllExperiments; tagging and
        // return work the same way.
        Map<String, Object> allExperiments = AbDataManager.get().getAllPublishExperiments();
        AbTagManager.get().dealTag(allExperiments);
        return allExperiments;
    }

    /**
     * 获取实验分组的枚举信息
     *
     * @param key ab实验key
     * @return ab实验分组状态
     */
    public AbResult.AbGroupStatus getGroupStatus(String key) {
        // Neither this nor the dyeing queries below call a tag manager, so reading them records
        // nothing, unlike the value getters.
        return AbDataManager.get().getGroupStatus(key);
    }

    //==========================================================下面api是本地实验部分=============================================================

    /**
     * 获取所有横通实验参数
     *
     * @return 横通实验参数
     */
    public Map<String, Object> getAllLocSerParams() {
        // Local parameters are recorded through LocSerAbTagManager rather than AbTagManager, which
        // keeps their tags apart from the server experiment tags.
        Map<String, Object> allParams = LocSerAbResultManager.get().getAllParams();
        LocSerAbTagManager.get().dealTag(allParams);
        return allParams;
    }

    /**
     * 通过key获取横通实验参数
     *
     * @param key 参数key
     * @return 横通实验参数
     */
    public Object getLocSerParam(String key) {
        Map<String, Object> allParams = LocSerAbResultManager.get().getAllParams();
        if (CheckUtil.isMapNullOrEmpty(allParams)) {
            return null;
        }
        Object value = allParams.get(key);
        if (value == null) {
            return null;
        }
        // 横通标签收集
        LocSerAbTagManager.get().dealTag(key);
        return value;
    }

    /**
     * 手动拉取横通实验结果
     * 会走远程数据
     */
    public void getRemoteLocSerAbResult(LocSerAbResultCallback callback) {
        // Kind 0 makes LocSerResultRunnable call dispatchRemoteLocSerAbResult, so the fetch starts
        // only when AbThreadUtil runs the runnable, and the callback is passed on to
        // LocSerAbResultManager.getRemoteResult.
        AbThreadUtil.runOnUiThread(new LocSerResultRunnable(callback, 0));
    }

    //=========================================================战略落标签=============================================================================
    public void dyeingLocSerTag(String tag) {
        // Deferred through AbThreadUtil.runOnUiThread. The static
        // dispatchDyeingLocSerTag below reaches LocSerAbResultManager without that hop.
        AbThreadUtil.runOnUiThread(() -> dispatchDyeingLocSerTag(tag));
    }

    public static void dispatchDyeingLocSerTag(String tag) {
        LocSerAbResultManager.get().dyeingTag(tag);
    }

    //==========================================================下面api是服务端AB实验部分=========================================================
    /**
     * 强制落标签
     *
     * @param tag 标签
     */
    public void dyeingTag(String tag) {
        // Deferred through AbThreadUtil.runOnUiThread. dispatchDyeingTag below reaches
        // AbDataManager directly.
        AbThreadUtil.runOnUiThread(() -> dispatchDyeingTag(tag));
    }

    public static void dispatchDyeingTag(String tag) {
        AbDataManager.get().dyeingAbTest(tag);
    }

    /**
     * 强制落服务端标签
     *
     * @param tag 标签
     */
    public void dyeingServerTag(String tag) {
        // Deferred through AbThreadUtil.runOnUiThread. dispatchDyeingServerTag below
        // reaches AbServerTagManager directly.
        AbThreadUtil.runOnUiThread(() -> dispatchDyeingServerTag(tag));
    }

    public static void dispatchDyeingServerTag(String tag) {
        AbServerTagManager.get().dyeingServerTag(tag);
    }

    public String getDyeingTime(String key) {
        return AbDataManager.get().getDyeingTime(key);
    }

    /**
     * 判断一项实验是否被落标签
     *
     * @param key 实验key
     * @return 是否被落标签
     */
    public boolean isDyeing(String key) {
        return AbDataManager.get().isDyeing(key);
    }

    /**
     * 获取分组落标签情况
     *
     * @return 分组落标签情况
     */
    public Map<String, List<String>> getAllDyeingTimes() {
        return AbDataManager.get().getAllDyeingTimes();
    }

    /**
     * 获取所有落标签的实验
     *
     * @return 落标签的实验
     */
    public String getDyeingTag() {
        return AbDataManager.get().getDyeingTag();
    }

    public String getAllTag() {
        return AbDataManager.get().getAllTag();
    }

    //==========================================================下面api是服务端AB实验标签部分=========================================================

    /**
     * 设置服务端AB实验标签
     */
    public void setServerTag(List<String> safeDomainResult, List<String> trustedDomainResult) {
        // Both lists go, in the same order, to dispatchServerTag on the UI thread.
        AbThreadUtil.runOnUiThread(() -> dispatchServerTag(safeDomainResult, trustedDomainResult));
    }

    /**
     * DispatchRunnable kind 0 also calls this, carrying the two lists as its first and second
     * fields in the same order.
     */
    public static void dispatchServerTag(List<String> safeDomainResult, List<String> trustedDomainResult) {
        AbServerTagManager.get().setServerTag(safeDomainResult, trustedDomainResult);
    }

    /**
     * 获取域名流式结果
     *
     * @return 域名流式结果
     */
    public List<String> getFlowDomainResult() {
        return AbDataManager.get().getFlowDomainResult();
    }

    /**
     * 获取上报用的 用户信息
     *
     * @param context 上下文
     * @return 用户信息的json字符串
     */
    public String getAbUserInfoJson(Context context) {
        return AbServerTagManager.get().getAbUserInfoJson(context);
    }

    //==========================================================下面api是非实验常用信息模块=========================================================

    public Map<String, Map<String, Object>> getAllExtraInfos() {
        return AbDataManager.get().getAllExtraInfos();
    }

    public Map<String, Object> getExtraInfo(String key) {
        return AbDataManager.get().getExtraInfo(key);
    }

    /**
     * 配置分组id和国家
     *
     * @param context 上下文
     * @param groupId 分组id
     * @param country 国家
     */
    public void setGroupIdAndCountry(Context context, String groupId, String country) {
        // Writes go through AbDataUtil while getGroupId and getCountry read through AbCenterUtil;
        // unlike setAccountId, this call is not deferred.
        AbDataUtil.setGroupIdAndCountry(context, groupId, country);
    }

    /**
     * 获取分组id
     *
     * @param context 上下文
     * @return 分组id
     */
    public String getGroupId(Context context) {
        return AbCenterUtil.getGroupId(context);
    }

    /**
     * 获取设备所在国家
     *
     * @param context 上下文
     * @return 国家
     */
    public String getCountry(Context context) {
        return AbCenterUtil.getCountry(context);
    }

    /**
     * 设置app账户id
     *
     * @param context 上下文
     * @param uid     app账户id
     */
    public void setAccountId(Context context, String uid) {
        // The lambda captures context and uid and uses them only when AbThreadUtil runs it, so the
        // context is held until then.
        AbThreadUtil.runOnUiThread(() -> dispatchAccountId(context, uid));
    }

    public static void dispatchAccountId(Context context, String uid) {
        AbDataManager.get().setAccountId(context, uid);
    }

    //==========================================================其他=========================================================

    public static void dispatchRemoteLocSerAbResult(LocSerAbResultCallback callback) {
        // Entry point for LocSerResultRunnable kind 0; getRemoteLocSerAbResult reaches it only
        // through that runnable.
        LocSerAbResultManager.get().getRemoteResult(callback);
    }

    @SafeVarargs
    public final void addDisObserveActivity(Class<? extends Activity>... classes) {
        DisObserveActivityManager.get().addDisObserveActivity(classes);
    }
}
