/*
 * Static null-or-empty tests for lists, maps and collections. Each one returns true for null
 * before calling isEmpty, so callers may pass null.
 */
package com.drarania.abcenter.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-or-empty checks of the A/B engine.
 */
public final class CheckUtil {
    public static boolean isListNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isCollectionNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
