/*
 * Tracks experiment tags in three stores: a set of all experiment tags filled by callers, a
 * key-to-tag-data cache filled when parameters are handled, and a key-to-last-dyed-tag map filled
 * by callers. dealTag looks up EXP tag data for a key through AbDataManager and, if found, stores
 * it in the cache on the UI thread; the map overload does this for each key. Both overloads do
 * nothing when the init params report dyeing off.
 */
package com.minovex.abtest.business.tag;

import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.business.AbDataManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.model.AbTagData;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class ExpTagProcessor extends BaseTagProcessor {

    /**
     * mAllTagSet用来存所有实验tag
     */
    private final Set<String> mAllTagSet = new ConcurrentSkipListSet<>();

    /**
     * mKeyTagMap用来存参数key到tag的映射
     */
    private final Map<String, AbTagData> mKeyTagMap = new HashMap<>();

    /**
     * mLastDyeingKeyTagMap用来存参数key到上一次染色tag的映射
     */
    private final Map<String, String> mLastDyeingKeyTagMap = new HashMap<>();

    public ExpTagProcessor(AbInitParams abInitParams) {
        super(abInitParams);
    }

    /**
     * Runs on the UI thread, posted by dealTag; a later call for the same key replaces the earlier
     * tag data.
     */
    private void cacheDyeingTag(final String key, AbTagData tagData) {
        mKeyTagMap.put(key, tagData);
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("取实验参数，key: " + key + " , tag: " + tagData);
            AbTestLog.log("当前已缓存实验tag: " + AbCenterUtil.toJsonString(mKeyTagMap));
        }
    }

    public void addExpTag(String tag) {
        mAllTagSet.add(tag);
    }

    public void addExpTags(Collection<String> tags) {
        mAllTagSet.addAll(tags);
    }

    public void cacheLastDyeingTag(String key, String tag) {
        mLastDyeingKeyTagMap.put(key, tag);
    }

    public void clearAllExpTag() {
        mAllTagSet.clear();
    }

    @Override
    public void dealTag(final String key) {
        if (getAbInitParams().isDyeing()) {
            AbTagData tagData = AbDataManager.get().getTagData(key, AbResult.AbResultType.EXP);
            if (tagData == null) {
                return;
            }
            // The cache write is posted rather than done inline, so getCacheDyeingTagData may not
            // see it until the UI thread runs the task.
            AbThreadUtil.runOnUiThread(() -> cacheDyeingTag(key, tagData));
        }
    }

    /**
     * Returns the live concurrent set held in the field, so callers see later additions and
     * clears.
     */
    public Set<String> getAllExpTag() {
        return mAllTagSet;
    }

    public AbTagData getCacheDyeingTagData(String key) {
        return mKeyTagMap.get(key);
    }

    public String getLastDyeingTag(String key) {
        return mLastDyeingKeyTagMap.get(key);
    }

    @Override
    public void dealTag(Map<String, Object> paramMap) {
        if (getAbInitParams().isDyeing() && !CheckUtil.isMapNullOrEmpty(paramMap)) {
            for (String key : paramMap.keySet()) {
                dealTag(key);
            }
        }
    }
}
