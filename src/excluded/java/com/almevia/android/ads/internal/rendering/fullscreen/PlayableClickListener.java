/*
 * Routes a click to one of three playable handlers by kind: 0 to the Part2ViewHolder, 1 to the
 * browser delegate, and any other kind to the interstitial delegate, each with the clicked view.
 */
package com.almevia.android.ads.internal.rendering.fullscreen;

import android.view.View;

// Shared click listener; kind selects which playable handler receives the click.
public final class PlayableClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a Part2ViewHolder for kind 0, a PlayableBrowserDelegate for kind 1 and a
     * PlayableInterstitialDelegate otherwise; a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public PlayableClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayableInterstitialV2Delegate.Part2ViewHolder.onPart2Click((PlayableInterstitialV2Delegate.Part2ViewHolder) this.target,
                        view);
                return;
            case 1:
                PlayableBrowserDelegate.onBrowserClick((PlayableBrowserDelegate) this.target, view);
                return;
            default:
                PlayableInterstitialDelegate.onInterstitialClick((PlayableInterstitialDelegate) this.target, view);
                return;
        }
    }
}
