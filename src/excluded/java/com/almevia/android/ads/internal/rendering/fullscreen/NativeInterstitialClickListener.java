/*
 * Forwards a click to one of four static handlers on NativeInterstitialDelegate, picked by kind;
 * each handler gets the captured delegate and the clicked view, so one listener class serves four
 * views.
 */
package com.almevia.android.ads.internal.rendering.fullscreen;

import android.view.View;

// Shared click listener; kind selects which delegate handler receives the click.
public final class NativeInterstitialClickListener implements View.OnClickListener {
    public final int kind;
    public final NativeInterstitialDelegate delegate;

    public NativeInterstitialClickListener(NativeInterstitialDelegate nativeInterstitialDelegate, int kind) {
        this.kind = kind;
        this.delegate = nativeInterstitialDelegate;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NativeInterstitialDelegate.onFirstViewClick(this.delegate, view);
                return;
            case 1:
                NativeInterstitialDelegate.onSecondViewClick(this.delegate, view);
                return;
            case 2:
                NativeInterstitialDelegate.onThirdViewClick(this.delegate, view);
                return;
            // Kinds above 2 and negative kinds all reach the fourth handler, so an unexpected kind
            // value is routed here rather than rejected.
            default:
                NativeInterstitialDelegate.onFourthViewClick(this.delegate, view);
                return;
        }
    }
}
