/*
 * Singleton cache of server-split experiment tags. dealTag looks up a key's tag data in the
 * current LocSerAbResultManager result and, if present, stores it in the key-to-tag-data map on
 * the UI thread; the map overload repeats this for each key. LocSerAbResultManager.dyeingTag reads
 * that cache and records the last tag dyed per key through cacheLastDyeingTag and
 * getLastDyeingTag. A sorted set of all experiment tags is filled by addExpTag and emptied by
 * clearAllExpTag.
 */
package com.minovex.abtest.locser;

import android.text.TextUtils;

import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.model.AbTagData;
import com.minovex.abtest.util.AbTestLog;
import com.minovex.abtest.util.AbThreadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public class LocSerAbTagManager {

    /**
     * mAllExpTagSet用来存所有实验tag
     */
    private final SortedSet<String> mAllExpTagSet = new ConcurrentSkipListSet<>();

    /**
     * mKeyTagMap用来存参数key到tag的映射
     */
    private final Map<String, AbTagData> mKeyTagMap = new HashMap<>();

    /**
     * mLastDyeingKeyTagMap用来存参数key到上一次染色tag的映射
     */
    private final Map<String, String> mLastDyeingKeyTagMap = new HashMap<>();


    public static final class Holder {
        private static final LocSerAbTagManager instance = new LocSerAbTagManager();

        private Holder() {
        }
    }

    public static LocSerAbTagManager get() {
        return Holder.instance;
    }

    private LocSerAbTagManager() {
    }

    /**
     * Runs on the UI thread; a repeated key overwrites its entry.
     */
    private void cacheTagData(final String key, AbTagData tagData) {
        mKeyTagMap.put(key, tagData);
        if (AbTestLog.isShowLog()) {
            AbTestLog.log("服务端分流，取服务端分流实验参数，key: " + key + " , tag: " + tagData);
            AbTestLog.log("服务端分流，当前已缓存服务端分流实验tag: " + AbCenterUtil.toJsonString(mKeyTagMap));
        }
    }

    /**
     * Null or empty lists are ignored and empty entries skipped; duplicates collapse in the set,
     * which keeps tags sorted.
     */
    public void addExpTag(List<String> expAllTags) {

        if (CheckUtil.isCollectionNullOrEmpty(expAllTags)) {
            return;
        }

        for (String tag : expAllTags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            mAllExpTagSet.add(tag);
        }
    }

    public void cacheLastDyeingTag(String key, String tag) {
        mLastDyeingKeyTagMap.put(key, tag);
    }

    public void clearAllExpTag() {
        mAllExpTagSet.clear();
    }

    public void dealTag(final String key) {

        AbTagData tagData = LocSerAbResultManager.get().getTagData(key);
        if (tagData == null) {
            return;
        }

        // Posted, so a dyeingTag call for this key may miss the entry until the UI thread has run
        // the task.
        AbThreadUtil.runOnUiThread(() -> cacheTagData(key, tagData));
    }

    public SortedSet<String> getAllExpTag() {
        return mAllExpTagSet;
    }

    public AbTagData getCacheTagData(String key) {
        return mKeyTagMap.get(key);
    }

    public String getLastDyeingTag(String key) {
        return mLastDyeingKeyTagMap.get(key);
    }

    public void dealTag(Map<String, Object> paramMap) {
        if (CheckUtil.isMapNullOrEmpty(paramMap)) {
            return;
        }
        for (String key : paramMap.keySet()) {
            dealTag(key);
        }
    }
}
