/*
 * Stores, for each engine source, the list of experiment groups a user is kept in as one JSON
 * string in shared storage. load reads and parses that string with Gson, and save writes the whole
 * list back. Changing one entry therefore means loading the list, editing it and saving all of it
 * again. getDyeingKeepHittingKeyList builds on load to collect the parameter keys of the entries
 * marked as dyeing.
 */
package com.drarania.abcenter.model.v5;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * An experiment group a user keeps once put in it (experiments that retain their hits), saved per
 * engine user; dyeing marks the ones the user has been counted in.
 */
public class AbKeepHittingData {
    private String expId;
    private String layerId;
    private String groupTag;
    private List<String> keyList;
    /**
     * The constructor does not set this flag, so a new entry starts as false until setDyeing is
     * called. Gson fills it in when a saved list is loaded.
     */
    private boolean dyeing;

    public AbKeepHittingData(String expId, String layerId, String groupTag, List<String> keyList) {
        this.expId = expId;
        this.layerId = layerId;
        this.groupTag = groupTag;
        this.keyList = keyList;
    }

    private static String getSaveKey(AbCenterHelper.From from) {
        // Each source gets its own storage key. A null source uses the bare prefix, which all null
        // callers share.
        return "abcenter_keep_hitting_" + (from == null ? "" : from.getName());
    }

    public static List<AbKeepHittingData> load(Context context, AbCenterHelper.From from) {
        String json = AbCenterSharedUtil.getStringValue(context, getSaveKey(from));
        List<AbKeepHittingData> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = AbCenterUtil.getGson().fromJson(json, new TypeToken<List<AbKeepHittingData>>() {
                }.getType());
            } catch (Throwable ignored) {
            }
        }
        // Never returns null: missing data and failed parses both give a new, modifiable empty
        // list.
        return list == null ? new ArrayList<>() : list;
    }

    public static void save(Context context, AbCenterHelper.From from, List<AbKeepHittingData> list) {
        // Replaces the stored list as a whole.
        AbCenterSharedUtil.setStringValue(context, getSaveKey(from), AbCenterUtil.toJsonString(list));
    }

    /** The parameter keys of the kept groups the user has been counted in. */
    public static List<String> getDyeingKeepHittingKeyList(Context context, AbCenterHelper.From from) {
        List<String> keys = new ArrayList<>();
        for (AbKeepHittingData data : load(context, from)) {
            // Entries with a null key list are skipped. A key that appears in two dyed entries is
            // added twice.
            if (data.dyeing && data.keyList != null) {
                keys.addAll(data.keyList);
            }
        }
        return keys;
    }

    public String getExpId() {
        return expId;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public boolean isDyeing() {
        return dyeing;
    }

    public void setDyeing(boolean dyeing) {
        this.dyeing = dyeing;
    }
}
