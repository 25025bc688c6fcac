/*
 * Reward ad listener that notes when the video completes and, on close, calls
 * AdsUtil.destroyShowId only if completion came first; hasCallback records that a close was
 * received.
 */
package com.minovex.game.mobile.utils;

import adsdk.AdListener2;

public class RewardVideoAdListener extends AdListener2 {

    boolean isRewardVideoComplete = false;
    public boolean hasCallback = false;
    @Override
    public void onADClose(String s) {
        super.onADClose(s);
        if (isRewardVideoComplete) {
            AdsUtil.destroyShowId();
        }
        hasCallback = true;

    }

    @Override
    public void onADShow(String s) {
        super.onADShow(s);

    }

    @Override
    public void onRewardedVideoCompleted(String s) {
        super.onRewardedVideoCompleted(s);
        isRewardVideoComplete = true;

    }


}
