/*
 * Decides whether the local v5 config must be applied again, using a marker built from the app
 * version name and group id and saved on disk. needMergeConfig stays true until markConfigMerge
 * stores the current marker, so callers compute with calculateAbResult and then mark.
 */
package com.minovex.abtest.business.result.provider.v5.config;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.IOUtil;

/**
 * After an app update (or a cleared group) the local config is applied again once.
 */
public class LocalConfigMergeProcessorV5 extends BaseConfigProcessorV5 {

    public LocalConfigMergeProcessorV5(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        super(abInitParams, abCenterHelper);
    }

    private String getVersion() {
        // For example, version name 2.1 with group id 7 gives the marker "2.1_7"; a change in
        // either part makes needMergeConfig true.
        return AbCenterUtil.getVersionName(getContext()) + "_" + AbCenterUtil.getGroupId(getContext());
    }

    public boolean needMergeConfig() {
        return !TextUtils.equals(IOUtil.loadAbTestDataFromDisk(getContext(), FILE_MERGE_VERSION), getVersion());
    }

    public AbFinalData calculateAbResult(AbUserTagData abUserTagData) {
        return calculate(getLocalConfig(), abUserTagData);
    }

    public void markConfigMerge() {
        IOUtil.saveAbTestDataToDisk(getContext(), FILE_MERGE_VERSION, getVersion());
    }
}
