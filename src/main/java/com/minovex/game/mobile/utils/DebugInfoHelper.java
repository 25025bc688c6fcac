package com.minovex.game.mobile.utils;

public class DebugInfoHelper {

    /**
     * Always false, so any debug-info branch guarded by this never runs.
     */
    public static boolean isShowDebugInfo() {
        return false;
    }

}
