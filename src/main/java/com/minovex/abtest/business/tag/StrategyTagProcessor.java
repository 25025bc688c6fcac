/*
 * Reports strategy tags as events and suppresses reports whose tags were all reported before. For
 * a single key it looks up STRATEGY tag data and posts reportStrategyTag to the UI thread, which
 * sends an event only if the tag is not yet recorded. For a parameter map it gathers the tags of
 * all keys that have strategy data into one sorted set and posts reportStrategyTags, which sends
 * one combined event for the whole set. Unlike the experiment processor, neither path depends on
 * the dyeing flag.
 */
package com.minovex.abtest.business.tag;

import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.business.AbDataManager;
import com.minovex.abtest.business.AbEventManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.model.AbTagData;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;
import com.minovex.abtest.util.AbUtil;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class StrategyTagProcessor extends BaseTagProcessor {

    /**
     * mAllTagSet用来存所有已上报的策略tag，防止重复发tag
     */
    private final Set<String> mAllTagSet = new TreeSet<>();

    public StrategyTagProcessor(AbInitParams abInitParams) {
        super(abInitParams);
    }

    /**
     * Runs on the UI thread; the tag is recorded before the event is sent, so later calls with the
     * same tag are logged and dropped.
     */
    private void reportStrategyTag(String key, String tag) {
        AbTestLog.log("取策略参数，key: " + key + " , tag: " + tag);
        if (mAllTagSet.contains(tag)) {
            AbTestLog.log("当前已缓存策略tag: " + AbCenterUtil.toJsonString(mAllTagSet));
            AbTestLog.log("已上报过该策略tag，不再上报");
            return;
        }
        mAllTagSet.add(tag);
        AbTestLog.log("当前已缓存策略tag: " + AbCenterUtil.toJsonString(mAllTagSet));
        AbEventManager.sendStrategyEvent(tag);
    }


    /**
     * If even one tag is new, the whole set is recorded and sent, old tags included; e.g. with {a}
     * recorded, tags {a, b} send one event built from both a and b.
     */
    private void reportStrategyTags(Set<String> tags) {
        if (mAllTagSet.containsAll(tags)) {
            AbTestLog.log("当前已缓存策略tag: " + AbCenterUtil.toJsonString(mAllTagSet));
            AbTestLog.log("已上报过该策略tag，不再上报");
            return;
        }
        mAllTagSet.addAll(tags);
        AbTestLog.log("当前已缓存策略tag: " + AbCenterUtil.toJsonString(mAllTagSet));
        AbEventManager.sendStrategyEvent(AbUtil.collectionToString(tags));
    }

    @Override
    public void dealTag(final String key) {
        AbTagData tagData = AbDataManager.get().getTagData(key, AbResult.AbResultType.STRATEGY);
        if (tagData == null) {
            return;
        }
        String tag = tagData.getTag();
        AbThreadUtil.runOnUiThread(() -> reportStrategyTag(key, tag));
    }

    @Override
    public void dealTag(Map<String, Object> paramMap) {
        if (CheckUtil.isMapNullOrEmpty(paramMap)) {
            return;
        }
        // Sorted set, so the combined event lists tags in string order and duplicate tags from
        // different keys appear once.
        final TreeSet<String> paramAlls = new TreeSet<>();
        for (String key : paramMap.keySet()) {
            AbTagData tagData = AbDataManager.get().getTagData(key, AbResult.AbResultType.STRATEGY);
            if (tagData == null) {
                continue;
            }
            String tag = tagData.getTag();
            AbTestLog.log("取策略参数，key: " + key + " , tag: " + tag);
            paramAlls.add(tag);
        }

        if (CheckUtil.isCollectionNullOrEmpty(paramAlls)) {
            return;
        }

        AbTestLog.log("取所有策略参数tag汇总: " + AbCenterUtil.toJsonString(paramAlls));

        AbThreadUtil.runOnUiThread(() -> reportStrategyTags(paramAlls));

    }

}
