package com.drarania.abcenter.model.v5;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The result of a v5 calculation: every parameter, the experiment keys under each tag, the tags of
 * experiments running empty, and the config version.
 */
public class AbFinalData {
    private Map<String, Object> data;
    private Map<String, List<String>> abTestTagConf;
    private Set<String> emptyTestTagConf;
    private long versionCode;

    public Map<String, Object> getData() {
        return data;
    }

    public Map<String, List<String>> getAbTestTagConf() {
        return abTestTagConf;
    }

    public Set<String> getEmptyTestTagConf() {
        return emptyTestTagConf;
    }

    public long getVersionCode() {
        return versionCode;
    }
}
