/*
 * Adapts Google Mobile Ads full-screen content events to an AdShowCallback, forwarding each one to
 * the listener given at construction.
 */
package app.ads5;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads2.AdShowCallback;

import common.AdError2;

public final class FullScreenAdListener extends FullScreenContentCallback {

    public final AdShowCallback listener;

    public FullScreenAdListener(AdShowCallback adShowListener) {
        this.listener = adShowListener;
    }

    @Override
    public void onAdClicked() {
        this.listener.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal is reported as completion first, then closing.
        this.listener.onAdComplete();
        this.listener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // SDK errors are wrapped with the SDK source tag, keeping their code and message.
        AdError2 adError2 = new AdError2(AdError2.SDK, adError.getCode(),
                adError.getMessage());
        this.listener.onAdShowFailed(adError2);
    }

    @Override
    public void onAdImpression() {
        this.listener.onAdShown();
    }
}
