/*
 * Forwards a click to one of four static handlers on PlayableActionBarViewHolder, picked by kind;
 * each gets the captured ad and the clicked view, so one class serves the action bar's views.
 */
package com.almevia.android.ads.internal.rendering.fullscreen;

import android.view.View;

import com.almevia.android.ads.internal.BaseAdImpl;

// Shared click listener; kind selects which action bar handler receives the click.
public final class PlayableActionBarClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The ad handed to every handler; a listener instance always acts on the ad it was built with.
     */
    public final BaseAdImpl impl;

    public PlayableActionBarClickListener(BaseAdImpl baseAdImpl, int kind) {
        this.kind = kind;
        this.impl = baseAdImpl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayableActionBarViewHolder.onFirstViewClick(this.impl, view);
                return;
            case 1:
                PlayableActionBarViewHolder.onSecondViewClick(this.impl, view);
                return;
            case 2:
                PlayableActionBarViewHolder.onThirdViewClick(this.impl, view);
                return;
            // Kinds above 2 and negative kinds all reach the fourth handler.
            default:
                PlayableActionBarViewHolder.onFourthViewClick(this.impl, view);
                return;
        }
    }
}
