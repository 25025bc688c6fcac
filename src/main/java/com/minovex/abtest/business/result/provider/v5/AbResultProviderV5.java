/*
 * Turns stored, merged or freshly calculated v5 AB data into an AbResult for the caller, with one
 * entry point per trigger: initialization, group id change, remote config arrival and user tag
 * change. Each entry point builds a short-lived processor over the shared init params and
 * AbCenterHelper, gets an AbFinalData from it, and passes that to getAbResult for conversion. Only
 * init falls back to a default calculation when its chosen source gives nothing. The other three
 * return null when nothing needs recalculating or when any Throwable is raised.
 */
package com.minovex.abtest.business.result.provider.v5;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.business.result.provider.BaseAbResultProvider;
import com.minovex.abtest.business.result.provider.v5.config.LocalConfigMergeProcessorV5;
import com.minovex.abtest.business.result.provider.v5.config.LocalResultProcessorV5;
import com.minovex.abtest.business.result.provider.v5.config.RemoteConfigMergeProcessorV5;
import com.minovex.abtest.business.result.provider.v5.config.UserTagAreaChangeProcessorV5;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbTestLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取参数集解释类
 */
public class AbResultProviderV5 extends BaseAbResultProvider {

    public AbResultProviderV5(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        super(abInitParams, abCenterHelper);
    }



    /**
     * 通过final data 获取 ab result
     *
     * @param finalData
     */
    private AbResult getAbResult(AbFinalData finalData) {
        // A null final data yields a null result, which is how a failed calculation reaches the
        // callers of init and the change callbacks.
        if (finalData == null) {
            return null;
        }

        AbResult abResult = new AbResult();
        HashMap<String, AbResult.AbResultData> allDataMap = new HashMap<>();
        abResult.setAllDataMap(allDataMap);


        // First pass: every non-empty key with a non-null value becomes a STRATEGY entry, so data
        // {a:1, b:2} gives two STRATEGY entries.
        Map<String, Object> allData = finalData.getData();
        if(!CheckUtil.isMapNullOrEmpty(allData)) {
            for (String key : allData.keySet()) {
                Object value = allData.get(key);
                if (!TextUtils.isEmpty(key) && value != null) {
                    AbResult.AbResultData abResultData = new AbResult.AbResultData();
                    abResultData.setKey(key);
                    abResultData.setValue(value);
                    abResultData.setType(AbResult.AbResultType.STRATEGY);
                    abResultData.setGroupStatus(AbResult.AbGroupStatus.UNKNOWN);
                    allDataMap.put(key, abResultData);
                }
            }
        }

        // Second pass overwrites entries for keys listed under a tag. With tag conf {t1:[b, c]},
        // key b becomes an EXP entry tagged t1 with value 2, and c is skipped because the data has
        // no value for it.
        Map<String, List<String>> tagExpData = finalData.getAbTestTagConf();
        if(!CheckUtil.isMapNullOrEmpty(tagExpData)) {
            for (String tag : tagExpData.keySet()) {
                List<String> expKeys = tagExpData.get(tag);

                // Tags that are empty, or that map to a null or empty list, add nothing here.
                if(!TextUtils.isEmpty(tag) && !CheckUtil.isListNullOrEmpty(expKeys)) {
                    for(String expKey : expKeys) {

                        Object value = allData.get(expKey);

                        if(value == null) {
                            continue;
                        }

                        AbResult.AbResultData abResultData = new AbResult.AbResultData();
                        abResultData.setTag(tag);
                        abResultData.setKey(expKey);
                        abResultData.setValue(value);
                        abResultData.setType(AbResult.AbResultType.EXP);
                        abResultData.setGroupStatus(AbResult.AbGroupStatus.UNKNOWN);
                        // Put replaces by key, so a key listed under two tags keeps only the tag
                        // visited last.
                        allDataMap.put(expKey, abResultData);
                    }
                }
            }
        }

        // The empty-tag set and version code are set from the final data whether or not either map
        // held entries.
        abResult.setEmptyExpTagSet(finalData.getEmptyTestTagConf());
        abResult.setVersionCode(finalData.getVersionCode());

        return abResult;
    }

    /**
     * 初始化获取参数集
     */
    @Override
    public AbResult init(AbUserTagData abUserTagData) {
        AbTestLog.log("v5 初始化获取参数集");

        AbCenterHelper abCenterHelper = this.getAbCenterHelper();
        LocalConfigMergeProcessorV5 localConfigMergeProcessor = new LocalConfigMergeProcessorV5(
            this.getAbInitParams(), abCenterHelper);
        LocalResultProcessorV5 localDefaultConfigProcessor = new LocalResultProcessorV5(this.getAbInitParams(), abCenterHelper);
        UserTagAreaChangeProcessorV5 userTagChangeProcessor = new UserTagAreaChangeProcessorV5(this.getAbInitParams(), abCenterHelper);
        AbFinalData abFinalData = null;
        // Sources are tried in a fixed priority: a pending config merge first, then a change in
        // the user tag area, and only otherwise the previously saved result. A merge is marked
        // only after its calculation returns, so a throwing calculation leaves it unmarked.
        try {
            // 有配置更新
            if (localConfigMergeProcessor.needMergeConfig()) {
                abFinalData = localConfigMergeProcessor.calculateAbResult(abUserTagData);
                // 标记配置更新
                localConfigMergeProcessor.markConfigMerge();
                AbTestLog.log("v5 应用版本升级更新参数集");
            } else if (userTagChangeProcessor.isConfigUserTagAreaChange(abUserTagData)) {
            // 有标签变化
                abFinalData =userTagChangeProcessor.calculateAbResult(abUserTagData);
                AbTestLog.log("v5 初始化用户标签发生变化，更新参数集");
            }else {
                abFinalData = localDefaultConfigProcessor.getLocalAbResult();
                AbTestLog.log("v5 初始化直接读取之前保存的参数集");
            }
        } catch (Throwable throwable) {
        }
        // Reached when the chosen source returned null or a Throwable was swallowed above. This
        // default calculation sits outside the try, so its own exceptions propagate to the caller.
        if (abFinalData == null) {
            abFinalData = localDefaultConfigProcessor.calculateAbResult(abUserTagData);
            AbTestLog.log("v5 初始化参数集获取失败，读取默认配置来计算参数集");
        }

        return getAbResult(abFinalData);
    }


    /**
     * group id变化时重新获取参数集
     *
     * @param abUserTagData 用户标签数据
     */
    @Override
    public AbResult onGroupIdChange(AbUserTagData abUserTagData) {
        AbTestLog.log("v5 groupId改变，获取参数集");
        try {
            LocalConfigMergeProcessorV5 localConfigMergeProcessor = new LocalConfigMergeProcessorV5(
                this.getAbInitParams(), this.getAbCenterHelper());

            // Only a pending config merge produces a result here; otherwise, or on any Throwable,
            // the method returns null.
            if (localConfigMergeProcessor.needMergeConfig()) {
                AbFinalData abFinalData = localConfigMergeProcessor.calculateAbResult(abUserTagData);
                // 标记配置更新
                localConfigMergeProcessor.markConfigMerge();
                return getAbResult(abFinalData);
            }
        } catch (Throwable throwable) {
        }
        return null;
    }

    /**
     * 远程结果变化更新参数集
     *
     * @param abTotalConfig 远程ab测配置
     * @param abUserTagData 用户标签数据
     */
    @Override
    public AbResult onRemoteConfigChange(AbTotalConfig abTotalConfig, AbUserTagData abUserTagData) {
        AbTestLog.log("v5 AB测接口结果回调，获取参数集");
        try {
            RemoteConfigMergeProcessorV5 remoteConfigMergeProcessor = new RemoteConfigMergeProcessorV5(this.getAbInitParams(), this.getAbCenterHelper());

            // The remote config is recalculated every time; a null final data or an error both
            // lead to a null result.
            AbFinalData abFinalData = remoteConfigMergeProcessor.calculateAbResult(abTotalConfig, abUserTagData);

            return getAbResult(abFinalData);
        } catch (Throwable throwable) {
        }
        return null;
    }

    /**
     * 用户标签更新参数集
     *
     * @param abUserTagData 用户标签数据
     */
    @Override
    public AbResult onUserTagChange(AbUserTagData abUserTagData) {
        AbTestLog.log("v5 标签变化时获取参数集");

        UserTagAreaChangeProcessorV5 userTagChangeProcessor = new UserTagAreaChangeProcessorV5(this.getAbInitParams(), this.getAbCenterHelper());


        try {
            // Recalculation happens only when the tag area check reports a change. The tag data is
            // turned into a log string only when logging is enabled.
            boolean configUserTagAreaChange = userTagChangeProcessor.isConfigUserTagAreaChange(abUserTagData);
            if (configUserTagAreaChange) {

                if (AbTestLog.isShowLog()) {
                    AbTestLog.log("v5 标签发生变化触发参数更新时用户标签: " + abUserTagData);
                }
                AbFinalData abFinalData = userTagChangeProcessor.calculateAbResult(abUserTagData);
                return getAbResult(abFinalData);
            }
        } catch (Throwable throwable) {
        }
        return null;
    }

}
