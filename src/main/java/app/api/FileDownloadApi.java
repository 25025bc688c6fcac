package app.api;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Two ways to download the same url; only the first has Streaming.
 */
public interface FileDownloadApi {
    @GET
    @Streaming
    Observable<ResponseBody> downloadFileFromNet(@Url String url);

    @GET
    retrofit2.Call<ResponseBody> downloadFileFromNetSync(@Url String url);
}
