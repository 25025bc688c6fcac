/*
 * Builds a second singleton Retrofit client against the same server base URL but without the
 * shared headers. Its only interceptor asks for WebP images, and its connect, read and write
 * timeouts are 30 seconds each.
 */
package app.network3;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public final class CdnClient {
    /**
     * Separate from ApiClient's cache, so the same interface class gets a distinct proxy from each
     * client.
     */
    public static final HashMap<Class, Object> serviceCache = new HashMap<>();

    public final Retrofit retrofit;


    public static final class SingletonHolder {
        public static final CdnClient instance = new CdnClient();
    }

    public static CdnClient getInstance() {
        return SingletonHolder.instance;
    }


    public CdnClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new WebpAcceptInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // The per-host limit is fixed at 20, unlike ApiClient's RAM-based limits.
        okHttpClient.dispatcher().setMaxRequestsPerHost(20);
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended here
        // to keep a property value that has a path accepted.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiClient.getBaseUrl() + "/")
                .build();
    }

    public <T> T create(Class<T> service) {
        if (service == null) throw new RuntimeException("Api service is null!");
        T instance = (T) serviceCache.get(service);
        if (instance == null) {
            instance = retrofit.create(service);
            serviceCache.put(service, instance);
        }
        return instance;
    }
}
