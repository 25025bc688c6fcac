/*
 * Translates Google's full-screen content events into AdShowCallback calls, one to one, except
 * that a dismissal reports completion and then closing, in that order.
 */
package ads.gam;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.dispatch7.AdShowCallback;
import app.ads4.AdError2;

public final class GamFullScreenCallback extends FullScreenContentCallback {
    public final AdShowCallback callback;

    public GamFullScreenCallback(AdShowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        callback.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.onAdComplete();
        callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Show failures become an AdError2 of kind SHOW_FAILED that carries the SDK code and
        // message.
        AdError2 adError2 = new AdError2(AdError2.SHOW_FAILED, adError.getCode(), adError.getMessage());
        callback.onAdShowFailed(adError2);
    }

    @Override
    public void onAdImpression() {
        callback.onAdShown();
    }
}
