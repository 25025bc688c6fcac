/*
 * Ad listener that records an ad-watch event with 0 after the base close handling.
 */
package com.minovex.game.mobile.utils;

import adsdk.AdListener2;

public class AdCloseListener extends AdListener2 {
    @Override
    public void onADClose(String s) {
        super.onADClose(s);
        EventTracker.watchAds(0);
    }
}
