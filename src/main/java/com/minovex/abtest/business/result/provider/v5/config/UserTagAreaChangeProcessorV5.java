/*
 * Detects whether the user's tags differ from those saved with the last v5 result by comparing
 * their JSON text, and recomputes from the local config when asked.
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
 * Computes the v5 result again when the user's tags differ from those the saved one was made
 * with.
 */
public class UserTagAreaChangeProcessorV5 extends BaseConfigProcessorV5 {

    public UserTagAreaChangeProcessorV5(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        super(abInitParams, abCenterHelper);
    }

    public boolean isConfigUserTagAreaChange(AbUserTagData abUserTagData) {
        String saved = IOUtil.loadAbTestDataFromDisk(getContext(), FILE_USER_TAG);
        // Having no saved tags counts as no change, so this stays false until a result has been
        // computed; because JSON strings are compared, a different key order also counts as a
        // change.
        return saved != null && !TextUtils.equals(saved, AbCenterUtil.toJsonString(abUserTagData.getAllTagData()));
    }

    public AbFinalData calculateAbResult(AbUserTagData abUserTagData) {
        return calculate(getLocalConfig(), abUserTagData);
    }
}
