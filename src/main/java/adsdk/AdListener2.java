/*
 * Base callback for ad events (load, click, close, show, error, rewarded-video completion) whose
 * handlers are all empty, so subclasses override only what they need.
 */
package adsdk;

import app.ads4.AdError2;

public class AdListener2 {
    public void onADLoaded(String errorMsg) {
    }

    public void onADClick(String errorMsg) {
    }

    public void onADClose(String errorMsg) {
    }

    public void onADShow(String errorMsg) {
    }

    public void onError(String errorMsg, AdError2 error) {
    }

    public void onRewardedVideoCompleted(String errorMsg) {
    }
}
