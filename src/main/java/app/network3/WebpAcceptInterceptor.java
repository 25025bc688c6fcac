/*
 * Adds an Accept header for image/webp to every request passing through, alongside any Accept
 * header already set.
 */
package app.network3;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class WebpAcceptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().addHeader("Accept", "image/webp").build());
    }
}
