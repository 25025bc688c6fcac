/*
 * Routes a click to one of three handlers that each need two captured values plus the clicked
 * view: kind 0 reaches the Part1ViewHolder ad-view handler, kind 1 the delegate's image handler,
 * and any other kind its text handler.
 */
package com.almevia.android.ads.internal.rendering.fullscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevia.android.ads.internal.NativeAdImpl;

// Shared click listener with two captured values; kind selects the handler.
public final class PlayableInterstitialClickListener implements View.OnClickListener {
    /**
     * Unlike the other listeners here, the constructor takes kind first, before the captured
     * values.
     */
    public final int kind;
    /**
     * A NativeAdImpl for kind 0, a PlayableInterstitialV2Delegate for every other kind; a wrong
     * type throws ClassCastException on click.
     */
    public final Object primary;
    /**
     * A Part1ViewHolder for kind 0, an ImageView for kind 1 and a TextView otherwise.
     */
    public final Object secondary;

    public PlayableInterstitialClickListener(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayableInterstitialV2Delegate.Part1ViewHolder.onAdViewClick((NativeAdImpl) this.primary, (PlayableInterstitialV2Delegate.Part1ViewHolder) this.secondary, view);
                return;
            case 1:
                PlayableInterstitialV2Delegate.onImageViewClick((PlayableInterstitialV2Delegate) this.primary, (ImageView) this.secondary, view);
                return;
            default:
                PlayableInterstitialV2Delegate.onTextViewClick((PlayableInterstitialV2Delegate) this.primary, (TextView) this.secondary, view);
                return;
        }
    }
}
