/*
 * Callback with a single no-argument notification that an ad has finished loading.
 */
package app.ads3;

public interface AdLoadListener2 {
    void onAdLoaded();
}
