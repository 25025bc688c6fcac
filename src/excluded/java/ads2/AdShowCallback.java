/*
 * Receives the outcome of showing an ad, adding completion and close events to the callbacks it
 * inherits.
 */
package ads2;

import androidx.annotation.NonNull;

import app.ads4.AdError2;

public interface AdShowCallback extends AdCallback2 {

    @Override
    void onAdShown();

    @Override
    void onAdClicked();

    @Override
    void onAdShowFailed(@NonNull AdError2 adError);

    void onAdComplete();

    @Override
    void onAdExpired();

    void onAdClosed();

}
