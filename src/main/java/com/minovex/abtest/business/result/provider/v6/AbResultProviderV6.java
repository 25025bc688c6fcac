/*
 * Provides the v6 results. init loads into mAbConfig the config saved from the last server answer,
 * or else the default asset, and every event then recomputes with the user's current tags through
 * AbCenterHelper. A remote config with a v6 part replaces mAbConfig and is saved whole, while
 * group-id and tag changes reuse the config already held. Each computation first publishes that
 * config's version code through AbConfigVersionUtil.
 */
package com.minovex.abtest.business.result.provider.v6;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;
import com.minovex.abtest.business.result.provider.BaseAbResultProvider;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbConfigVersionUtil;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.IOUtil;

/**
 * The v6 results: computed from the last config the server sent (saved to disk), or else from the
 * app's default config file, with the user's current tags.
 */
public class AbResultProviderV6 extends BaseAbResultProvider {
    private static final String FILE_CONFIG = "abtest_v6_config";

    /**
     * Set by init and by a remote change; until init runs, every callback answers null.
     */
    private AbConfigV6 mAbConfig;

    public AbResultProviderV6(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        super(abInitParams, abCenterHelper);
    }

    private static AbConfigV6 readConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The saved file holds the whole server JSON, so it is parsed as a total config and
            // only its v6 part is kept; any parse error gives null.
            return new AbTotalConfig(json).getAbConfigV6();
        } catch (Throwable t) {
            return null;
        }
    }

    private AbConfigV6 loadLocalConfig() {
        Context context = getAbInitParams().getContext();
        AbConfigV6 config = readConfig(IOUtil.loadAbTestDataFromDisk(context, FILE_CONFIG));
        if (config == null && !TextUtils.isEmpty(getAbInitParams().getDefaultConfigFileName())) {
            config = readConfig(IOUtil.loadAssetFile(context, getAbInitParams().getDefaultConfigFileName()));
        }
        return config;
    }

    private AbResult calculate(AbUserTagData abUserTagData) {
        if (mAbConfig == null) {
            return null;
        }
        // The version code is published before each computation, so it always follows whichever
        // config is current.
        AbConfigVersionUtil.setAbVersionCode(mAbConfig.getVersionCode());
        return getAbCenterHelper().calculateAbResult(mAbConfig, abUserTagData);
    }

    @Override
    public AbResult init(AbUserTagData abUserTagData) {
        AbTestLog.log("v6 初始化获取参数集");
        mAbConfig = loadLocalConfig();
        return calculate(abUserTagData);
    }

    @Override
    public AbResult onGroupIdChange(AbUserTagData abUserTagData) {
        AbTestLog.log("v6 groupId改变，获取参数集");
        return calculate(abUserTagData);
    }

    /** A config without a v6 part leaves the current one in use. */
    @Override
    public AbResult onRemoteConfigChange(AbTotalConfig abTotalConfig, AbUserTagData abUserTagData) {
        AbTestLog.log("v6 AB测接口结果回调，获取参数集");
        AbConfigV6 config = abTotalConfig.getAbConfigV6();
        if (config == null) {
            return null;
        }
        mAbConfig = config;
        // The full server JSON is stored, not just the v6 part, which matches how readConfig
        // parses the file.
        IOUtil.saveAbTestDataToDisk(getAbInitParams().getContext(), FILE_CONFIG, abTotalConfig.getJsonData());
        return calculate(abUserTagData);
    }

    @Override
    public AbResult onUserTagChange(AbUserTagData abUserTagData) {
        AbTestLog.log("v6 标签变化时获取参数集");
        return calculate(abUserTagData);
    }
}
