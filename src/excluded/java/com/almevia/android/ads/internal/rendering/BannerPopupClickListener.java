/*
 * Routes a view click to one of two static handlers: kind 0 goes to
 * BannerImageAdView.onBannerClick and any other kind to
 * PopupCallToActionHelper.onCallToActionClick, each with the clicked view.
 */
package com.almevia.android.ads.internal.rendering;

import android.view.View;

import com.almevia.android.ads.internal.NativeAdImpl;

// Shared click listener; kind selects which handler receives the click.
public final class BannerPopupClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object so both handlers fit one field; its runtime type must match the kind
     * (BannerImageAdView for 0, NativeAdImpl otherwise) or onClick throws ClassCastException.
     */
    public final Object target;

    public BannerPopupClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BannerImageAdView.onBannerClick((BannerImageAdView) this.target, view);
                return;
            default:
                PopupCallToActionHelper.onCallToActionClick((NativeAdImpl) this.target, view);
                return;
        }
    }
}
