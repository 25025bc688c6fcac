/*
 * Singleton facade over the tag processors: init builds an experiment processor and a strategy
 * processor from the same params and registers both, after which each dealTag overload hands its
 * key or parameter map to every registered processor in registration order. The experiment-tag
 * calls forward straight to the experiment processor, which is only assigned in init, so they need
 * init to have run first; clearAllExpTag alone checks for null and does nothing before init.
 */
package com.minovex.abtest.business.tag;

import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.model.AbTagData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbTagManager {

    /**
     * Also held in the processor list; kept separately for the experiment-only calls.
     */
    private ExpTagProcessor mExpTagProcessor;
    private final List<BaseTagProcessor> mBaseTagProcessorList = new ArrayList<>();

    /**
     * Holder idiom: the instance is created when get first touches this class.
     */
    public static final class Holder {
        private static final AbTagManager instance = new AbTagManager();

        private Holder() {
        }
    }

    public static AbTagManager get() {
        return Holder.instance;
    }

    private AbTagManager() {

    }

    public void addExpTag(String tag) {
        mExpTagProcessor.addExpTag(tag);
    }

    public void addExpTags(Collection<String> tags) {
        mExpTagProcessor.addExpTags(tags);
    }

    public void cacheLastDyeingTag(String key, String tag) {
        mExpTagProcessor.cacheLastDyeingTag(key, tag);
    }

    public void clearAllExpTag() {
        if (mExpTagProcessor != null) {
            mExpTagProcessor.clearAllExpTag();
        }
    }

    public void dealTag(String key) {
        for (BaseTagProcessor baseTagProcessor : mBaseTagProcessorList) {
            baseTagProcessor.dealTag(key);
        }
    }

    public Set<String> getAllExpTag() {
        return mExpTagProcessor.getAllExpTag();
    }

    public AbTagData getCacheDyeingTagData(String key) {
        return mExpTagProcessor.getCacheDyeingTagData(key);
    }

    public String getLastDyeingTag(String key) {
        return mExpTagProcessor.getLastDyeingTag(key);
    }

    public void init(AbInitParams abInitParams) {
        mExpTagProcessor = new ExpTagProcessor(abInitParams);
        mBaseTagProcessorList.add(mExpTagProcessor);
        mBaseTagProcessorList.add(new StrategyTagProcessor(abInitParams));
    }

    public void dealTag(Map<String, Object> paramMap) {
        for (BaseTagProcessor baseTagProcessor : mBaseTagProcessorList) {
            baseTagProcessor.dealTag(paramMap);
        }
    }
}
