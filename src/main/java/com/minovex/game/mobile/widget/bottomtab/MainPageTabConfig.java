/*
 * Defines the bottom tabs as one flat array that MainPageTabItems reads in groups of four: page
 * type, title string, checked drawable, normal drawable.
 */
package com.minovex.game.mobile.widget.bottomtab;

import app.res.DrawableIds;
import app.res.StringResources;

public class MainPageTabConfig {

    /**
     * Group order is tab order; adding a tab means adding all four values, since the reader
     * divides the length by four.
     */
    public static Object[] PageDefinesBig = new Object[]{
            MainPageTabItems.MainPageType.PageType_Library, StringResources.str_Library,
            DrawableIds.ic_library_checked, DrawableIds.ic_library_normal,
            MainPageTabItems.MainPageType.PageType_Explore, StringResources.str_Daily,
            DrawableIds.ic_daily_checked, DrawableIds.ic_daily_normal,
            MainPageTabItems.MainPageType.PageType_Activity, StringResources.str_journey,
            DrawableIds.ic_journey_checked, DrawableIds.ic_journey_normal,
            MainPageTabItems.MainPageType.PageType_MyWorks, StringResources.My_Puzzles,
            DrawableIds.ic_mypuzzle_checked, DrawableIds.ic_mypuzzle_normal,
    };


    /**
     * Tab positions that match the group order in PageDefinesBig, from 0 to 3.
     */
    static final public int TAB_LIBRARY = 0;

    static final public int TAB_DAILY = 1;
    static final public int TAB_NEWS = 2;
    static final public int TAB_SELF = 3;
}
