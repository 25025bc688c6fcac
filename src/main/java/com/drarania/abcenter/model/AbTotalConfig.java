package com.drarania.abcenter.model;

import com.drarania.abcenter.model.v6.AbConfigV6;

import org.json.JSONObject;

/**
 * The whole A/B config as the server sends it ("data" of the params answer): kept as its JSON,
 * with the v6 part read out.
 */
public class AbTotalConfig {
    private final String mJsonData;
    private final AbConfigV6 mAbConfigV6;

    /** Throws for JSON that does not parse, so a broken answer counts as a failed load. */
    public AbTotalConfig(String jsonData) throws Exception {
        mJsonData = jsonData;
        mAbConfigV6 = AbConfigV6.getFromJson(new JSONObject(jsonData).optJSONObject("v6"));
    }

    public String getJsonData() {
        return mJsonData;
    }

    public AbConfigV6 getAbConfigV6() {
        return mAbConfigV6;
    }
}
