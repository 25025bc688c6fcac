/*
 * OkHttp callback that ignores failures and closes every response it receives, releasing the body
 * and connection without reading them.
 */
package app.msp;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class ResponseCloseCallback implements Callback {
    public ResponseCloseCallback() {
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        response.close();
    }
}
