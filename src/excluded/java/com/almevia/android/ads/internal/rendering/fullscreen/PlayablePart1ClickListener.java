/*
 * Forwards a click to one of three static handlers on the Part1ViewHolder, picked by kind; each
 * gets the captured holder and the clicked view.
 */
package com.almevia.android.ads.internal.rendering.fullscreen;

import android.view.View;

// Shared click listener; kind selects which view holder handler receives the click.
public final class PlayablePart1ClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayableInterstitialV2Delegate.Part1ViewHolder holder;

    public PlayablePart1ClickListener(PlayableInterstitialV2Delegate.Part1ViewHolder part1ViewHolder, int kind) {
        this.kind = kind;
        this.holder = part1ViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayableInterstitialV2Delegate.Part1ViewHolder.onFirstViewClick(this.holder, view);
                return;
            case 1:
                PlayableInterstitialV2Delegate.Part1ViewHolder.onSecondViewClick(this.holder, view);
                return;
            // Kinds above 1 and negative kinds all reach the third handler.
            default:
                PlayableInterstitialV2Delegate.Part1ViewHolder.onThirdViewClick(this.holder, view);
                return;
        }
    }
}
