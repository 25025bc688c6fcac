package com.drarania.abcenter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The A/B engine's helpers: JSON, the saved group id and country, hashing, list checks.
 */
public final class AbCenterUtil {
    private static final String KEY_GROUP_ID = "abtest-group-id";
    private static final String KEY_COUNTRY = "abtest-country";
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonString(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Throwable t) {
            return String.valueOf(object);
        }
    }

    /** The JSON form of an object, null for null; used to compare results by value. */
    public static String toString(Object object) {
        return object == null ? null : toJsonString(object);
    }

    public static List<String> getListFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Throwable t) {
            return null;
        }
    }

    /** The string under key, or null when it is missing or JSON null. */
    public static String optString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static List<String> jsonArrayToStringList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (!array.isNull(i)) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean contains(List<?> list, Object value) {
        return list != null && list.contains(value);
    }

    public static boolean contains(String key, Map<String, ?> map) {
        return key != null && map != null && map.containsKey(key);
    }

    public static void remove(String key, Map<String, ?> map) {
        if (key != null && map != null) {
            map.remove(key);
        }
    }

    /** Whether the two lists share at least one element. */
    public static boolean isListMixed(List<String> first, List<String> second) {
        if (CheckUtil.isListNullOrEmpty(first) || CheckUtil.isListNullOrEmpty(second)) {
            return false;
        }
        for (String item : first) {
            if (second.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /** Whether any element of the list is a key of the map. */
    public static boolean isListMapMixed(List<String> list, Map<String, ?> map) {
        if (CheckUtil.isListNullOrEmpty(list) || CheckUtil.isMapNullOrEmpty(map)) {
            return false;
        }
        for (String item : list) {
            if (map.containsKey(item)) {
                return true;
            }
        }
        return false;
    }

    /** The 32-digit lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            return String.format(Locale.US, "%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The group id that fixes this install's buckets; made once (a random UUID) and kept. */
    public static String getGroupId(Context context) {
        String groupId = AbCenterSharedUtil.getStringValue(context, KEY_GROUP_ID);
        if (TextUtils.isEmpty(groupId)) {
            groupId = UUID.randomUUID().toString();
            setGroupId(context, groupId);
        }
        return groupId;
    }

    public static void setGroupId(Context context, String groupId) {
        AbCenterSharedUtil.setStringValue(context, KEY_GROUP_ID, groupId);
    }

    /** The country set with the group id, else the device's, in upper case. */
    public static String getCountry(Context context) {
        String country = AbCenterSharedUtil.getStringValue(context, KEY_COUNTRY);
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    public static void setCountry(Context context, String country) {
        AbCenterSharedUtil.setStringValue(context, KEY_COUNTRY, country);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable t) {
            return "";
        }
    }
}
