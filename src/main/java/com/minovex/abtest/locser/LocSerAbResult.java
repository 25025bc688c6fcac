/*
 * Builds, in the static create method, one snapshot from a LocSerData and the locally saved dyeing
 * tags, then answers lookups by parameter key. keyTagMap links each key to its tag, and both
 * getTagData and dyeingTag read it. After create, the only state that changes is dyeingTagSet,
 * through dyeingTag and removeLastDyeingTag. The dyed tags are read back either as a comma-joined
 * string or as a list copy, and AbUtil.saveLocSerDyeingTag persists that list copy.
 */
package com.minovex.abtest.locser;

import android.text.TextUtils;

import com.minovex.abtest.locser.remote.LocSerData;
import com.minovex.abtest.model.AbTagData;
import com.minovex.abtest.util.AbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The server-split result the app reads, made from one LocSerData: the parameters, their tags, and
 * which tags are dyed (the saved ones the server still lists, plus those dyed since).
 */
public class LocSerAbResult {
    private long versionCode;
    private String sessionExpAllTag = "";
    private final Map<String, Object> allParamsMap = new HashMap<>();
    private final Map<String, String> keyTagMap = new HashMap<>();
    /**
     * Both sets are TreeSets, so the dyed tags come out sorted whatever order they were added in:
     * dyeing "b" and then "a" gives getDyeingTag() "a,b".
     */
    private final Set<String> allTagSet = new TreeSet<>();
    private final Set<String> dyeingTagSet = new TreeSet<>();

    public static LocSerAbResult create(LocSerData locSerData, List<String> localDyeingTags) {
        LocSerAbResult result = new LocSerAbResult();
        result.versionCode = locSerData.getVersionCode();
        result.sessionExpAllTag = locSerData.getAllTagString();
        // A null tag list leaves allTagSet empty, so none of the local dyeing tags can pass the
        // filter further down.
        if (locSerData.getAllTagList() != null) {
            result.allTagSet.addAll(locSerData.getAllTagList());
        }
        if (locSerData.getParamsList() != null) {
            for (LocSerData.LocSerParam param : locSerData.getParamsList()) {
                // Skips null entries, empty keys and null values. A repeated key replaces the
                // stored value, but an earlier tag stays in keyTagMap when the later entry has no
                // tag.
                if (param == null || TextUtils.isEmpty(param.getKey()) || param.getValue() == null) {
                    continue;
                }
                result.allParamsMap.put(param.getKey(), param.getValue());
                if (!TextUtils.isEmpty(param.getTag())) {
                    result.keyTagMap.put(param.getKey(), param.getTag());
                }
            }
        }
        if (localDyeingTags != null) {
            for (String tag : localDyeingTags) {
                // Keeps only saved tags the server still lists: saved ["t1","t9"] with a server
                // tag list of ["t1","t2"] leaves {t1} dyed.
                if (!TextUtils.isEmpty(tag) && result.allTagSet.contains(tag)) {
                    result.dyeingTagSet.add(tag);
                }
            }
        }
        return result;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public Map<String, Object> getAllParamsMap() {
        return allParamsMap;
    }

    public String getSessionExpAllTag() {
        return sessionExpAllTag;
    }

    public AbTagData getTagData(String key) {
        String tag = keyTagMap.get(key);
        return TextUtils.isEmpty(tag) ? null : new AbTagData(versionCode, tag);
    }

    /** Dyes key's tag; false when key has another tag or the tag is dyed already. */
    public boolean dyeingTag(String key, String tag) {
        // A key with no tag gives null, which never equals a non-empty tag, so untagged or unknown
        // keys are refused.
        if (TextUtils.isEmpty(tag) || !TextUtils.equals(keyTagMap.get(key), tag)) {
            return false;
        }
        // Set.add returns false when the tag is already present, so a second dyeing of the same
        // tag reports false.
        return dyeingTagSet.add(tag);
    }

    public void removeLastDyeingTag(String lastDyeingTag) {
        if (!TextUtils.isEmpty(lastDyeingTag)) {
            dyeingTagSet.remove(lastDyeingTag);
        }
    }

    public String getDyeingTag() {
        return AbUtil.collectionToString(dyeingTagSet);
    }

    public List<String> getDyeingTagList() {
        return new ArrayList<>(dyeingTagSet);
    }
}
