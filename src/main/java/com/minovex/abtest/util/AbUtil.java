/*
 * Wraps the AbCenter helpers for three jobs: forwarding analytics properties, joining tags into
 * one string, and persisting two dyeing-tag lists as JSON under separate shared keys. The save
 * methods write the list copy from an AbTestData or LocSerAbResult. The get methods parse that
 * JSON back into a list. clearDyeingTag blanks both lists at once.
 */
package com.minovex.abtest.util;

import android.content.Context;

import com.drarania.abcenter.util.AbCenterAnalyzeUtil;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.locser.LocSerAbResult;
import com.minovex.abtest.model.AbTestData;

import java.util.Collection;
import java.util.List;

/**
 * The A/B test's analytics properties, tag strings and saved dyeing tags.
 */
public final class AbUtil {
    /**
     * Client and server dyeing tags use separate keys, so saving one list never overwrites the
     * other.
     */
    private static final String KEY_DYEING_TAG = "abtest_dyeing_tag";
    private static final String KEY_LOC_SER_DYEING_TAG = "abtest_loc_ser_dyeing_tag";

    public static void setEventProperty(String name, String value) {
        AbCenterAnalyzeUtil.setEventProperty(name, value);
    }

    public static void setUserProperty(String name, String value) {
        AbCenterAnalyzeUtil.setUserProperty(name, value);
    }

    /** The tags joined by ",", in the collection's order; "" for none. */
    public static String collectionToString(Collection<String> collection) {
        if (collection == null || collection.isEmpty()) {
            return "";
        }
        // Joins with a bare comma and no spaces; the order is the collection's iteration order,
        // which is sorted for the TreeSets used by callers.
        return String.join(",", collection);
    }

    public static List<String> getLocalDyeingTag(Context context) {
        return AbCenterUtil.getListFromJson(AbCenterSharedUtil.getStringValue(context, KEY_DYEING_TAG));
    }

    public static void saveDyeingTag(Context context, AbTestData abTestData) {
        AbCenterSharedUtil.setStringValue(context, KEY_DYEING_TAG,
                AbCenterUtil.getGson().toJson(abTestData.getDyeingTagList()));
    }

    public static List<String> getLocSerDyeingTag(Context context) {
        return AbCenterUtil.getListFromJson(AbCenterSharedUtil.getStringValue(context, KEY_LOC_SER_DYEING_TAG));
    }

    public static void saveLocSerDyeingTag(Context context, LocSerAbResult abResult) {
        AbCenterSharedUtil.setStringValue(context, KEY_LOC_SER_DYEING_TAG,
                AbCenterUtil.getGson().toJson(abResult.getDyeingTagList()));
    }

    /** Clears the saved dyeing tags of both the client and the server experiments. */
    public static void clearDyeingTag(Context context) {
        // Writes "" rather than removing the key, so a later read parses an empty string.
        AbCenterSharedUtil.setStringValue(context, KEY_DYEING_TAG, "");
        AbCenterSharedUtil.setStringValue(context, KEY_LOC_SER_DYEING_TAG, "");
    }
}
