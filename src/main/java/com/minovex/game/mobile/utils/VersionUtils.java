/*
 * Tracks app versions in PrefsStore using the constant 268. FROM_VERSION holds the value written
 * by saveCurrentVersion and is compared by isVersionLessThan. VERSION_CODE feeds a once-per-launch
 * check, stored in the static newUserFlag, that is true on a first run or whenever the stored code
 * is below 268.
 */
package com.minovex.game.mobile.utils;

import app.base.PrefsStore;

public class VersionUtils {
    /**
     * 缓存变量，是否新用户或更新
     */
    public static boolean newUserFlag = true;

    /**
     * 获取之前的安装版本号
     * @return 版本号
     */
    public static int getInstallVersion() {
        // -1 means no value was ever saved.
        return PrefsStore.getInt("FROM_VERSION", -1);
    }


    /**
     * 保存的老版本号小于比较的版本号
     * @param version 比较的版本号
     * @return true为小于
     */
    public static boolean isVersionLessThan(int version){
        try {
            int installVersion = getInstallVersion();
            // A missing value is treated as 268. Example: nothing saved and version 260 gives
            // false; saved 250 and version 260 gives true.
            if (installVersion < 0) {
                installVersion = 268;
            }
            if (installVersion < version) {
                return true;
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    /**
     * 判断是否全新用户或更新
     * 内存缓存，如果之前保存的版本号低于当前游戏版本，认为是true
     */
    public static void saveBuildVersion() {
        int buildVersion = PrefsStore.getInt("VERSION_CODE", -1);
        // A missing code (-1) or any stored value below 268 sets the flag and writes 268. The next
        // call then sets it to false.
        if (268 > buildVersion) {
            newUserFlag = true;
            PrefsStore.setInt("VERSION_CODE", 268);
        } else {
            newUserFlag = false;
        }
    }

    /**
     * 是否新用户或刚刚更新
     * @return true包含新用户或刚刚更新
     */
    public static boolean isNewUserOrJustUpdate() {
        // The field starts as true, so this returns true until saveBuildVersion has run.
        return newUserFlag;
    }

    /**
     * 保存应用版本
     */
    public static void saveCurrentVersion() {
        PrefsStore.setInt("FROM_VERSION", 268);
    }
}
