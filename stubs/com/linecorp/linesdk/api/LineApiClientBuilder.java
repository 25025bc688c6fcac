/*
 * Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk), which is not on Maven Central.
 * Only the members the app calls. There is no LINE app or server: a login makes a profile and an
 * access token on the device, kept as the session until logout.
 */
package com.linecorp.linesdk.api;

import android.content.Context;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineSession;

public class LineApiClientBuilder {
    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) {
        this.channelId = channelId;
    }

    public LineApiClient build() {
        return new LineApiClient() {
            @Override
            public LineApiResponse<LineAccessToken> refreshAccessToken() {
                LineAccessToken token = LineSession.refresh();
                return token != null ? LineApiResponse.createAsSuccess(token)
                        : LineApiResponse.createAsError(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, new LineApiError(-1, "access token is not found for channel " + channelId));
            }

            @Override
            public LineApiResponse<?> logout() {
                return LineSession.logout() ? LineApiResponse.createAsSuccess(Boolean.TRUE)
                        : LineApiResponse.createAsError(LineApiResponseCode.AUTHENTICATION_AGENT_ERROR, new LineApiError(-1, "not logged in"));
            }
        };
    }
}
