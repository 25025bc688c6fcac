/*
 * Shared base of the v5 processors. It loads the v5 config saved on disk, falling back to the
 * default config asset, and computes a result with AbCenterHelper. Each non-null result is saved
 * together with the user tags it was computed from; LocalResultProcessorV5 reads the result back,
 * and UserTagAreaChangeProcessorV5 compares against the saved tags.
 */
package com.minovex.abtest.business.result.provider.v5.config;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v5.AbFinalData;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.IOUtil;

import org.json.JSONObject;

/**
 * What the v5 processors share: the saved v5 config (else the default file's), the saved result,
 * and computing and saving a new one.
 */
public class BaseConfigProcessorV5 {
    /**
     * IOUtil stores each v5 piece under these names; all subclasses share them, so renaming one
     * leaves the old data unread.
     */
    static final String FILE_CONFIG = "abtest_v5_config";
    static final String FILE_FINAL_DATA = "abtest_v5_final_data";
    static final String FILE_USER_TAG = "abtest_v5_user_tag";
    static final String FILE_MERGE_VERSION = "abtest_v5_merge_version";

    private final AbInitParams mAbInitParams;
    private final AbCenterHelper mAbCenterHelper;

    public BaseConfigProcessorV5(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        mAbInitParams = abInitParams;
        mAbCenterHelper = abCenterHelper;
    }

    Context getContext() {
        return mAbInitParams.getContext();
    }

    AbConfigV5 getLocalConfig() {
        String json = IOUtil.loadAbTestDataFromDisk(getContext(), FILE_CONFIG);
        // An empty saved config counts as none, so the default asset is used until a remote config
        // has been saved.
        if (TextUtils.isEmpty(json) && !TextUtils.isEmpty(mAbInitParams.getDefaultConfigFileName())) {
            json = IOUtil.loadAssetFile(getContext(), mAbInitParams.getDefaultConfigFileName());
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Both the saved file and the asset must wrap the config under a "v5" key; a parse
            // failure of any kind is caught and gives null.
            return AbConfigV5.getFromJson(new JSONObject(json).optJSONObject("v5"));
        } catch (Throwable t) {
            return null;
        }
    }

    /** Computes the result of config for the user and saves it and the tags it was made with. */
    AbFinalData calculate(AbConfigV5 config, AbUserTagData abUserTagData) {
        if (config == null) {
            return null;
        }
        AbFinalData finalData = mAbCenterHelper.calculateAbResult(config, abUserTagData);
        // Nothing is saved when the engine returns null, so the previous result and tags stay on
        // disk.
        if (finalData != null) {
            IOUtil.saveAbTestDataToDisk(getContext(), FILE_FINAL_DATA, AbCenterUtil.toJsonString(finalData));
            IOUtil.saveAbTestDataToDisk(getContext(), FILE_USER_TAG, AbCenterUtil.toJsonString(abUserTagData.getAllTagData()));
        }
        return finalData;
    }
}
