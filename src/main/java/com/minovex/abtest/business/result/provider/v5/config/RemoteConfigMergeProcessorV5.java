package com.minovex.abtest.business.result.provider.v5.config;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.IOUtil;

/**
 * Takes the v5 part of a config the server sent: saves it and computes its result. Null when the
 * config has no v5 part.
 */
public class RemoteConfigMergeProcessorV5 extends BaseConfigProcessorV5 {

    public RemoteConfigMergeProcessorV5(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        super(abInitParams, abCenterHelper);
    }

    public AbFinalData calculateAbResult(AbTotalConfig abTotalConfig, AbUserTagData abUserTagData) {
        AbConfigV5 config = abTotalConfig.getAbConfigV5();
        if (config == null) {
            return null;
        }
        IOUtil.saveAbTestDataToDisk(getContext(), FILE_CONFIG, "{\"v5\":" + config.toJson() + "}");
        return calculate(config, abUserTagData);
    }
}
