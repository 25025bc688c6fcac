/*
 * Single callback that reports success or failure together with an AdError2 value.
 */
package adsdk;

import app.ads4.AdError2;

public interface ResultCallback {
    void run(boolean isSuccess, AdError2 error2);
}
