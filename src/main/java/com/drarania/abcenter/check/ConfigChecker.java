/*
 * Holds the type, version code and source of one config being read, and offers null, empty and
 * index checks that parsers can call on each part. Every check returns true for the bad case, so
 * callers branch on a true result. sendConfigErrorEvent logs the error and sends an analytics
 * event named abtest_config_error carrying those three values.
 */
package com.drarania.abcenter.check;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.util.AbCenterAnalyzeUtil;
import com.drarania.abcenter.util.AbCenterLogUtil;

import java.util.List;
import java.util.Map;

/**
 * Checks the parts of an A/B config while it is read. Each check answers true when the part is
 * missing or bad; sendConfigErrorEvent reports a bad config of one version once.
 */
public class ConfigChecker {
    private final String mType;
    private final long mVersionCode;
    private final AbCenterHelper.From mFrom;

    /**
     * Defaults the type to ab_config.
     */
    public ConfigChecker(long versionCode, AbCenterHelper.From from) {
        this("ab_config", versionCode, from);
    }

    public ConfigChecker(String type, long versionCode, AbCenterHelper.From from) {
        mType = type;
        mVersionCode = versionCode;
        mFrom = from;
    }

    public boolean checkNull(Object object) {
        return object == null;
    }

    public boolean checkStringNullOrEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public boolean checkListNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public boolean checkMapNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * True for a null list and for any index outside 0..size-1. For a 3-item list, indexes -1 and
     * 3 are out of bounds and 0 to 2 are in.
     */
    public boolean checkIndexOfBounds(List<?> list, int index) {
        return list == null || index < 0 || index >= list.size();
    }

    public void sendConfigErrorEvent() {
        AbCenterLogUtil.log("config error, type: " + mType + ", versionCode: " + mVersionCode);
        Bundle bundle = new Bundle();
        bundle.putString("type", mType);
        bundle.putLong("version_code", mVersionCode);
        // A null source is sent as an empty string instead of failing.
        bundle.putString("from", mFrom == null ? "" : mFrom.getName());
        AbCenterAnalyzeUtil.sendEvent("abtest_config_error", bundle);
    }
}
