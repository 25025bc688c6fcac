package app.deeplink;

import app.attribution.DeepLinkData;

/**
 * Told of the deep link the app was opened with (or the deferred one from attribution).
 */
public interface DeepLinkListener2 {
    void onDeepLinking(DeepLinkData deepLinkData);
}
