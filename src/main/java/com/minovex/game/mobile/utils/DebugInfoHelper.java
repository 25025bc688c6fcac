package com.minovex.game.mobile.utils;

public class DebugInfoHelper {

    /** Debug lines kept for the debug-info view; the journey screen clears it. */
    public static final java.util.List<String> debugInfoSaveList = new java.util.ArrayList<>();

    /**
     * Always false, so any debug-info branch guarded by this never runs.
     */
    public static boolean isShowDebugInfo() {
        return false;
    }

}
