/*
 * Static in-memory map from stage id to StageBasicEntity. Each map accessor is synchronized on the
 * class, so callers on different threads never touch the map at the same time.
 */
package app.collection;

import android.app.Activity;

import androidx.annotation.AnyThread;

import com.minovex.game.mobile.data.entity.StageBasicEntity;

import java.util.HashMap;
import java.util.HashSet;

public class StageCache {

    /**
     * HashMap accepts null keys and values. A null from getCache cannot tell an absent id from one
     * stored as null; contains can.
     */
    public static final HashMap<String, StageBasicEntity> cache = new HashMap<>();
    public static final HashSet<String> cachedIds = new HashSet<>();

    @AnyThread
    public static synchronized void addCache(String id, StageBasicEntity entity) {
        cache.put(id, entity);
    }
    @AnyThread
    public static synchronized boolean contains(String id) {
        return cache.containsKey(id);
    }
    @AnyThread
    public static synchronized StageBasicEntity getCache(String id) {
        return cache.get(id);
    }
    @AnyThread
    public static synchronized void removeById(String id) {
        cache.remove(id);
    }
    @AnyThread
    public static synchronized void debugClear() {
        cache.clear();
    }

    /**
     * Delivers a single count when a query completes.
     */
    public interface QueryCallback {
        void onQueryFinish(int count);
    }

    /**
     * 查询
     */
    public static void getUnCompletedEventPicCount(String stageId, int interval, Activity activity, QueryCallback callback) {
    }
}
