/*
 * Keeps three groups of AF push API tag data in the shared InnerTagData and in local storage: a
 * flat key/value map saved as one JSON string, the optimize goal and optimize model strings, and a
 * UA ad tag map saved one entry per key in its own SharedProxy. init loads whatever earlier runs
 * saved into the in-memory maps and fields. setConfig takes a ConfigResult, writes each non-empty
 * remote group to storage and replaces the matching in-memory data. Groups that are empty or
 * absent in the remote result keep their previous values, both in memory and on disk.
 */
package usertag.processor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.tag.BaseTagHandler;
import app.task.AppHolder;
import app.util3.LogUtil;
import app.base.StringUtils;
import sdk.core.InitParams;
import sdk.core.UserTagData;
import sdk.core.UserTagData.InnerTagData;
import usertag.ConfigResult;
import usertag.ConfigResultManager;
import app.task.SharedProxyManager;

/**
 * 功能：AF推送API用户标签
 */
public class AfPushApiTagProcessor extends BaseTagHandler {

    private static final String TAG = "UserTag_AfPushApiTagProcessor";

    public AfPushApiTagProcessor(UserTagData data) {
        super(data);
    }

    /**
     * Reads the JSON object string saved under sp_key_af_push_api and flattens it into a
     * String-to-String map, with every value passed through optString. Returns null when nothing
     * is stored or parsing throws; a stored "{}" gives an empty map, not null.
     */
    public static HashMap getLocalAfPushApiData(Context context) {
        String oldAfPushApiData = getSharedProxy(context).getString("sp_key_af_push_api", "");
        if (!TextUtils.isEmpty(oldAfPushApiData)) {
            try {
                JSONObject jsonObj = new JSONObject(oldAfPushApiData);
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> iterator = jsonObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonObj.optString(key));
                }
                return map;
            } catch (Throwable e) {
                // ignore
            }
        }
        return null;
    }

    /**
     * True only when the stored string parses into a map with at least one entry.
     */
    public static boolean hasAfPushApiData(Context context){
        HashMap afPushApiData = getLocalAfPushApiData(context);
        return !StringUtils.isMapNullOrEmpty(afPushApiData);
    }

    @Override
    public boolean canSetConfig(ConfigResultManager.ConfigSetScope configType) {
        // Accepts only the ALL scope and the AF-push-API-only scope; every other scope returns
        // false.
        return configType == ConfigResultManager.ConfigSetScope.ALL ||
                configType == ConfigResultManager.ConfigSetScope.ONLY_AF_PUSH_API;
    }

    @Override
    public void init(InitParams params) {
        Context context = params.getContext();
        InnerTagData innerData = data.getInnerTagData();
        HashMap<String, String> localAfPushApiData = getLocalAfPushApiData(context);
        if (StringUtils.isMapNullOrEmpty(localAfPushApiData)) {
            LogUtil.log(TAG, "local afPushApiData is empty");
        } else {
            // The stored entries are merged into the existing in-memory map, so keys already held
            // there and absent from storage stay.
            innerData.getAfPushApiData().putAll(localAfPushApiData);
        }

        // A missing key sets the goal or model to the empty string, not null.
        innerData.setAfPushApiOptimizeGoal(getSharedProxy(context).getString("sp_key_optimize_goal_af_push_api", ""));
        innerData.setAfPushApiOptimizeModel(getSharedProxy(context).getString("sp_key_optimize_model_af_push_api", ""));

        // 本地UA广告标签数据
        Map<String, ?> localAfPushApiUaAdTagMap = SharedProxyManager.get().getAfPushApiUaAdTagSharedProxy(context).getAll();
        if (StringUtils.isMapNullOrEmpty(localAfPushApiUaAdTagMap)) {
            LogUtil.log(TAG, "local afPushApiUaAdTagData is empty");
        } else {
            Map<String, String> map = data.getInnerTagData().getAfPushApiUaAdTagData();
            for (Map.Entry<String, ?> entry : localAfPushApiUaAdTagMap.entrySet()) {
                String key = entry.getKey();
                // String.valueOf turns any stored type into text, so a number stored earlier comes
                // back as its string form.
                String value = String.valueOf(entry.getValue());
                map.put(key, value);
            }
        }
    }

    @Override
    public void setConfig(ConfigResult result) {
        Application context = AppHolder.get().getApplication();
        UserTagData data = this.data;
        Map<String, String> afPushApiData = data.getInnerTagData().getAfPushApiData();
        Map<String, String> remoteAfPushApiData = result.getAfPushApiTag();
        // An empty or absent remote map leaves both the stored JSON and the in-memory map as they
        // were, so the previous config stays in force.
        if (StringUtils.isMapNullOrEmpty(remoteAfPushApiData)) {
            LogUtil.log(TAG, "remote afPushApiData is empty");
        } else {
            if(remoteAfPushApiData != null){
                try {
                    // If serializing or writing throws, the error is swallowed and the in-memory
                    // map is still replaced below, so memory and storage can differ until the next
                    // successful save.
                    String afPushApiData2 = new JSONObject(remoteAfPushApiData).toString();
                    getSharedProxy(context).setString("sp_key_af_push_api", afPushApiData2);
                } catch (Throwable t) {
                }
            }
            // Clearing first makes this a replacement rather than a merge: keys the server no
            // longer sends disappear from memory.
            afPushApiData.clear();
            afPushApiData.putAll(remoteAfPushApiData);
        }

        // 推广计划优化目标、优化方式
        InnerTagData innerData = data.getInnerTagData();
        Map<String, String> remoteAfPushApiCampaignProp = result.getAfPushApiCampaignProp();
        if (StringUtils.isMapNullOrEmpty(remoteAfPushApiCampaignProp)) {
            LogUtil.log(TAG, "remote afPushApiCampaignProp is empty");
        } else {
            // Goal and model are each applied only when non-empty. For example, a remote map
            // holding only optimize_goal_af_push_api updates the goal and keeps the model loaded
            // in init.
            String optimizeGoal = remoteAfPushApiCampaignProp.get("optimize_goal_af_push_api");
            if (!TextUtils.isEmpty(optimizeGoal)) {
                getSharedProxy(context).setString("sp_key_optimize_goal_af_push_api", optimizeGoal);
                innerData.setAfPushApiOptimizeGoal(optimizeGoal);
            }
            String optimizeModel = remoteAfPushApiCampaignProp.get("optimize_model_af_push_api");
            if (!TextUtils.isEmpty(optimizeModel)) {
                getSharedProxy(context).setString("sp_key_optimize_model_af_push_api", optimizeModel);
                innerData.setAfPushApiOptimizeModel(optimizeModel);
            }
        }

        // UA广告标签
        Map<String, String> remoteAfPushApiUaAdTagData = result.getAfPushApiUaAdTag();
        if (StringUtils.isMapNullOrEmpty(remoteAfPushApiUaAdTagData)) {
            LogUtil.log(TAG, "remote afPushApiUaAdTag is empty");
        } else {
            SharedProxyManager.SharedProxy proxy = SharedProxyManager.get().getAfPushApiUaAdTagSharedProxy(context);
            Map<String, String> map = data.getInnerTagData().getAfPushApiUaAdTagData();
            // Storage and memory are both cleared before refilling, so the remote set fully
            // replaces the old one. Entries with an empty key or value are dropped from both, e.g.
            // {"a":"1","b":""} leaves only a. A remote map whose values are all empty therefore
            // leaves both stores empty.
            proxy.clear();
            map.clear();
            for (Map.Entry<String, String> entry : remoteAfPushApiUaAdTagData.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    proxy.setString(key, value);
                    map.put(key, value);
                }
            }
        }
    }
}
