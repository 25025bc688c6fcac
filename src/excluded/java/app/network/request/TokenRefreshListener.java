/*
 * Callbacks for token rotation: store new tokens with their expiry, log the user out on an API
 * exception, and build the rotation request for a device.
 */
package app.network.request;

import com.helpshift.network.exception.HSRootApiException;

/**
 * 刷新token监听
 */
public interface TokenRefreshListener {

    void updateNewTokensInStorage(String accessToken, String accessTokenSecret, long accessTokenExpiredAt);

    void logoutUserForNetworkException(HSRootApiException.a_2 apiException);

    Request getRequestBodyForRotatingToken(String deviceId);
}
