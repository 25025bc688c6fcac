/*
 * Estimates heap headroom from Runtime figures and reads the system low-memory flag from
 * ActivityManager. Headroom is max heap minus used heap, in whole megabytes; 20 MB or less counts
 * as low.
 */
package com.minovex.game.mobile.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.game.bean.MemoryInfo;

public class MemoryUtil {
    public static void checkOutOfMemoryAndGc() {
        try {
            MemoryInfo memoryInfo = new MemoryInfo();

            Runtime info = Runtime.getRuntime();
            // Each figure is truncated to MB separately. Example: max 256, total 240, free 10
            // gives 256 - 230 = 26, above the limit; with free 3 it is 19 and a GC runs.
            memoryInfo.maxMemory = (int) (info.maxMemory() / (1024 * 1024));
            memoryInfo.useMemory = (int) (info.totalMemory() / (1024 * 1024));
            memoryInfo.freeMemory = (int) (info.freeMemory() / (1024 * 1024));
            memoryInfo.maxRemainMemory = memoryInfo.maxMemory - (memoryInfo.useMemory - memoryInfo.freeMemory);
            if (memoryInfo.maxRemainMemory <= 20) {
                /**
                 * 为了避免OutOfMemory异常 手动GC一下
                 */
                info.gc();
                // Blocks the calling thread for 100 ms after requesting GC; any exception,
                // including an interrupt, is swallowed.
                Thread.sleep(100);
            }

        } catch (Exception e) {
        }
    }
    /**
     * 判断当前内存（物理内存 - 非堆内存）是否低于手机模块定义的低内存阈值
     **/
    public static boolean isInLowMemory() {
        try {
            ActivityManager activityManager = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Returns the system's lowMemory flag as is; a failure reading it reports false.
            if (memoryInfo.lowMemory) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLowMemoryForSave() {
        try {
            MemoryInfo memoryInfo = new MemoryInfo();

            Runtime info = Runtime.getRuntime();
            memoryInfo.maxMemory = (int) (info.maxMemory() / (1024 * 1024));
            memoryInfo.useMemory = (int) (info.totalMemory() / (1024 * 1024));
            memoryInfo.freeMemory = (int) (info.freeMemory() / (1024 * 1024));
            memoryInfo.maxRemainMemory = memoryInfo.maxMemory - (memoryInfo.useMemory - memoryInfo.freeMemory);
            if (memoryInfo.maxRemainMemory <= 20) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Unlike isInLowMemory, a failure here reports low memory, so callers err on the low
            // side.
            return true;
        }
    }
}
