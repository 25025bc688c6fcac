package com.minovex.abtest.util;

import android.content.Context;

import com.drarania.abcenter.util.AbCenterUtil;

/**
 * The A/B test's stored data: the group id and country that fix the buckets, and the saved
 * results that depend on them.
 */
public final class AbDataUtil {

    /**
     * Sets the group id and country; when the group id changes, the data saved for the old one
     * is cleared.
     */
    public static void setGroupIdAndCountry(Context context, String groupId, String country) {
        if (!AbCenterUtil.equals(groupId, AbCenterUtil.getGroupId(context))) {
            AbCenterUtil.setGroupId(context, groupId);
            clearData(context);
        }
        AbCenterUtil.setCountry(context, country);
    }

    /** Clears the saved results and dyeing tags, so the next start computes them afresh. */
    public static void clearData(Context context) {
        IOUtil.deleteAbTestDataFromDisk(context, "abtest_v6_config");
        IOUtil.deleteAbTestDataFromDisk(context, "abtest_loc_ser_data");
        IOUtil.deleteAbTestDataFromDisk(context, "abtest_v5_config");
        IOUtil.deleteAbTestDataFromDisk(context, "abtest_v5_final_data");
        IOUtil.deleteAbTestDataFromDisk(context, "abtest_v5_user_tag");
        AbUtil.clearDyeingTag(context);
    }
}
