/*
 * Reports a load outcome, either success or an AdError2 error.
 */
package adsdk;

import app.ads4.AdError2;

public interface LoadCallback {
    void onSuccess();
    void onError(AdError2 error);
}
