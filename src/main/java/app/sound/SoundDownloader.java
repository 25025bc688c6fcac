/*
 * Downloads a sound file over HTTP to a given path, using one shared OkHttp client that a holder
 * class builds the first time get() is called. download runs the request synchronously through the
 * Firebase performance wrapper, streams the body to disk in 4 KB chunks, and catches every
 * failure, printing its stack trace, so callers get no signal of success or failure.
 */
package app.sound;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.util4.PushLog;

import app.push.DebugUtils;

import app.network2.HttpClientFactory;

import okhttp3.logging.HttpLoggingInterceptor;

public final class SoundDownloader {
	public OkHttpClient client;

	public static final class SoundDownloaderHolder {
		public static final SoundDownloader instance;

		static {
			SoundDownloader downloader = new SoundDownloader();
			HttpLoggingInterceptor logging =
					new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
			if (DebugUtils.isDebug()) {
				logging.setLevel(HttpLoggingInterceptor.Level.BODY);
			}
			downloader.client =
					HttpClientFactory.getFixHttpsBuilder().addInterceptor(logging).retryOnConnectionFailure(true)
							.connectTimeout(10, TimeUnit.SECONDS)
							.readTimeout(60, TimeUnit.SECONDS)
							.writeTimeout(60, TimeUnit.SECONDS)
							.build();
			instance = downloader;
		}
	}

	public static SoundDownloader get() {
		return SoundDownloaderHolder.instance;
	}

	/**
	 * 下载音频到指定位置
	 */
	public void download(String url, String savePath) {
		// A null or empty url returns before any log line or request.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		PushLog.log("download sound :" + url);
		Request request = new Request.Builder().url(url).build();
		try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
			if (response.isSuccessful() && response.body() != null) {
				File file = new File(savePath);
				File dir = file.getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				try (InputStream is = response.body().byteStream();
						FileOutputStream fileOutputStream = new FileOutputStream(file)) {
					byte[] buf = new byte[1024 * 4];
					int len = 0;
					while ((len = is.read(buf)) != -1) {
						fileOutputStream.write(buf, 0, len);
					}
				} catch (Throwable t) {
					// A failed copy deletes the partial file before rethrowing, so the outer catch
					// only prints the error and no truncated file is left at savePath.
					file.delete();
					throw t;
				}
				PushLog.log("save sound success:" + savePath);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
