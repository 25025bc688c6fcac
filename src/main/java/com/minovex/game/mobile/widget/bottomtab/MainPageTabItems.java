/*
 * Reads the flat tab table from MainPageTabConfig by position, where position n starts at index
 * n*4 and the accessors read offsets 1 to 3.
 */
package com.minovex.game.mobile.widget.bottomtab;

public class MainPageTabItems {
    private static final Object[] pageList = MainPageTabConfig.PageDefinesBig;
    private static final int GROUPS = 4;

    public static int getItemsCount() {
        // 16 entries give 4 tabs; integer division drops a partial trailing group.
        return pageList.length / GROUPS;
    }

    public static int getTextResId(int order) {
        return (int) pageList[order * GROUPS + 1];
    }

    public static int getNormalImgId(int order) {
        return (int) pageList[order * GROUPS + 3];
    }

    public static int getCheckImgId(int order) {
        return (int) pageList[order * GROUPS + 2];
    }

    public enum MainPageType {
        PageType_Library,PageType_Explore,PageType_Activity,PageType_MyWorks
    }
}
