/*
 * Reads back the v5 result that BaseConfigProcessorV5.calculate last saved, parsed with the
 * helper's Gson, or computes a fresh one from the local config, which also saves it.
 */
package com.minovex.abtest.business.result.provider.v5.config;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.IOUtil;

/**
 * The v5 result saved last time, or one computed from the local config.
 */
public class LocalResultProcessorV5 extends BaseConfigProcessorV5 {

    public LocalResultProcessorV5(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        super(abInitParams, abCenterHelper);
    }

    public AbFinalData getLocalAbResult() {
        String json = IOUtil.loadAbTestDataFromDisk(getContext(), FILE_FINAL_DATA);
        // A missing file gives null at once; content that cannot be parsed gives null through the
        // catch.
        if (json == null) {
            return null;
        }
        try {
            return AbCenterUtil.getGson().fromJson(json, AbFinalData.class);
        } catch (Throwable t) {
            return null;
        }
    }

    public AbFinalData calculateAbResult(AbUserTagData abUserTagData) {
        return calculate(getLocalConfig(), abUserTagData);
    }
}
