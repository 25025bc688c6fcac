package com.drarania.abcenter.model;

import com.drarania.abcenter.model.v5.AbConfigV5;
import com.drarania.abcenter.model.v6.AbConfigV6;

import org.json.JSONObject;

/**
 * The whole A/B config as the server sends it ("data" of the params answer): kept as its JSON,
 * with its v5 and v6 parts read out.
 */
public class AbTotalConfig {
    private final String mJsonData;
    private final AbConfigV5 mAbConfigV5;
    private final AbConfigV6 mAbConfigV6;

    /** Throws for JSON that does not parse, so a broken answer counts as a failed load. */
    public AbTotalConfig(String jsonData) throws Exception {
        mJsonData = jsonData;
        JSONObject json = new JSONObject(jsonData);
        mAbConfigV5 = AbConfigV5.getFromJson(json.optJSONObject("v5"));
        mAbConfigV6 = AbConfigV6.getFromJson(json.optJSONObject("v6"));
    }

    public String getJsonData() {
        return mJsonData;
    }

    public AbConfigV5 getAbConfigV5() {
        return mAbConfigV5;
    }

    public AbConfigV6 getAbConfigV6() {
        return mAbConfigV6;
    }
}
