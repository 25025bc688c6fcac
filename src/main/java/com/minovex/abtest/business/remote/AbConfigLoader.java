/*
 * Fetches the full A/B configuration from a remote server over HTTP and turns the response's data
 * object into an AbTotalConfig. The constructor builds the HTTP client and the endpoint URL once.
 * getRemoteConfig runs the blocking request, maps each kind of failure to a result code, and
 * reports that code with the elapsed time in an event. Callers get null whenever no configuration
 * was parsed.
 */
package com.minovex.abtest.business.remote;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.abtest.business.AbEventManager;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbConfigVersionUtil;
import com.minovex.abtest.util.AbDebugUtil;
import com.minovex.abtest.util.AbTestLog;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: remote config 下载
 */
public class AbConfigLoader {
	//成功
	private static final int CONFIG_RESULT_SUCCESS = 0;
	//下载失败
	private static final int CONFIG_RESULT_FAIL = 1;
	//数据解析失败
	private static final int CONFIG_RESULT_JSON_ERROR = 2;
	//无更新
	private static final int CONFIG_RESULT_NO_UPDATE = 0;

	private final OkHttpClient mOkHttpClient;
	private final AbInitParams mAbInitParams;

	private final String mUrl;

	public AbConfigLoader(AbInitParams params) {
		mAbInitParams = params;
		// Request and response bodies are logged only when the parameters ask for logs; otherwise
		// the interceptor logs nothing.
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor((log) -> AbTestLog.log("getRemoteConfig: " + log));
		if (params.isShowLog()) {
			logging.setLevel(HttpLoggingInterceptor.Level.BODY);
		} else {
			logging.setLevel(HttpLoggingInterceptor.Level.NONE);
		}
		// Each of connect, read and write may take up to 30 seconds, and OkHttp retries a failed
		// connection on its own.
		mOkHttpClient = new OkHttpClient.Builder().addInterceptor(logging)
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.writeTimeout(30, TimeUnit.SECONDS)
			.retryOnConnectionFailure(true)
			.build();
		// A debug build uses the test host, and any other build uses a system property with a
		// default host. The remote stage flag overrides both, and each branch ends the base with a
		// slash.
		String baseUrl;
		if (params.isDebug()) {
			baseUrl = "https://api-test.abservice.example/";
		} else {
			baseUrl = System.getProperty("abtest.server.url", "https://api.abservice.example") + "/";
		}
		if (AbDebugUtil.isIsRemoteStage()) {
			baseUrl = "https://api-stage.abservice.example/";
		}
		// The production id becomes a path segment; for example, id 7 gives the base followed by
		// "pm/abtest/v6/production/7/params".
		mUrl = baseUrl + "pm/abtest/v6/production/" + params.getProductionId() + "/params";
	}

	private AbTotalConfig requestAbFullConfig(AbUserTagData userTagData)
			throws Throwable {
		// HttpUrl.parse returns null for a malformed URL, so newBuilder throws a
		// NullPointerException, which getRemoteConfig reports as a download failure.
		HttpUrl.Builder builder = HttpUrl.parse(mUrl).newBuilder();
		Context context = this.mAbInitParams.getContext();

		builder.addQueryParameter("expOriginType", AbCenterHelper.From.ABTEST_SDK.getName());
		builder.addQueryParameter("versionCode", String.valueOf(AbConfigVersionUtil.getAbVersionCode()));
		builder.addQueryParameter("firstAppVersion", userTagData.getFirstAppVersion());

		builder.addQueryParameter("groupId", AbCenterUtil.getGroupId(context));
		builder.addQueryParameter("country", AbCenterUtil.getCountry(context));

		String u = builder.build().toString();

		Request request = new Request.Builder().url(u).build();
		// execute blocks the calling thread, so this must not run on Android's main thread.
		Response response = FirebasePerfOkHttpClient.execute(this.mOkHttpClient.newCall(request));
		// The response is closed before throwing. HTTP 304 (Not Modified) gets its own exception
		// so that it can be told apart from other failures.
		if (!response.isSuccessful()) {
			response.close();
			if (response.code() == 304) {
				throw new ConfigNotUpdateException("config not update");
			} else {
				throw new IOException("response not successful");
			}
		} else {
			ResponseBody responseBody = response.body();
			if (responseBody == null) {
				throw new IOException("response body is null");
			}
			// Reading the body as a string consumes it, and OkHttp closes the body afterwards.
			String data = responseBody.string();
			if (TextUtils.isEmpty(data)) {
				throw new IOException("response body to string is null");
			}

			// Only the "data" object is kept. A missing key or a malformed body throws
			// JSONException, which maps to the JSON error code.
			JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
			return new AbTotalConfig(jsonObject.toString());
		}
	}

	/**
	 * Returns null on every failure, including when there is no update, after sending the result
	 * code and the time taken in milliseconds.
	 */
	public AbTotalConfig getRemoteConfig(AbUserTagData userTagData) {
		long startTiming = SystemClock.elapsedRealtime();
		//发送execute请求，获取响应
		int errorCode = CONFIG_RESULT_SUCCESS;
		AbTotalConfig abResultModel = null;
		try {
			abResultModel = requestAbFullConfig(userTagData);
		} catch (ConfigNotUpdateException e) {
			errorCode = CONFIG_RESULT_NO_UPDATE;
		} catch (JSONException e) {
			errorCode = CONFIG_RESULT_JSON_ERROR;
		} catch (Throwable throwable) {
			errorCode = CONFIG_RESULT_FAIL;
		}
		long timeRemoteConfig = SystemClock.elapsedRealtime() - startTiming;
		AbEventManager.sendConfigGetEvent(errorCode, timeRemoteConfig);
		return abResultModel;
	}

	/**
	 * Signals an HTTP 304 so getRemoteConfig can catch it separately from other failures.
	 */
	public static class ConfigNotUpdateException extends Exception {

		public ConfigNotUpdateException(String message) {
			super(message);
		}
	}
}
