/*
 * Builds the single Retrofit client for the game server and the default header map sent with its
 * requests. The constructor assembles the headers once from locale, preferences and install data,
 * then hands that same map instance to HeaderInterceptor. Later calls to addHeader,
 * updateInstallDays, setAbTestCode or removeHeader therefore change requests built afterwards
 * without rebuilding the client. Service proxies are created lazily by create() and cached per
 * interface class.
 */
package app.network3;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import app.abtest.AbTagConsumer;
import app.abtest.GameSettings;
import app.base.PrefsStore;
import app.config2.AppPreferences;
import app.grid.DeviceInfo2;
import app.modules.AnalyzeModule;

import com.google.gson.Gson;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.utils.DebugInfoHelper;
import com.minovex.game.mobile.utils.InstallDaysUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public final class ApiClient {
    /**
     * Static, so it is shared by all ApiClient instances and keyed by service interface, giving
     * each interface one proxy.
     */
    public static final HashMap<Class, Object> serviceCache = new HashMap<>();

    public final ParamMap headers;
    public final Retrofit retrofit;

    /**
     * The instance is built when getInstance() first touches this holder class, and JVM class
     * initialisation ensures it is constructed once.
     */
    public static final class SingletonHolder {
        public static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A system property overrides the default server address; CdnClient reuses this value with a
     * trailing slash appended.
     */
    public static String getBaseUrl() {
        return System.getProperty("game.server.url", "http://localhost:8397");
    }

    public ApiClient() {
        // Language starts from the device locale and is replaced by a stored debug locale when
        // debug info is shown. Some codes are then remapped: zh becomes ZH_HANS for country CN and
        // ZH_HANT otherwise, in becomes ID, he becomes IW and fil becomes TL. Other codes pass
        // through unchanged.
        String lang = Locale.getDefault().getLanguage();
        if (DebugInfoHelper.isShowDebugInfo() && !TextUtils.isEmpty(PrefsStore.getString("DEBUG_LOCALE"))) {
            lang = PrefsStore.getString("DEBUG_LOCALE");
        }
        if (lang.equals("zh")) {
            if (Locale.getDefault().getCountry().equals("CN")) {
                lang = "ZH_HANS";
            } else {
                lang = "ZH_HANT";
            }
        } else if (lang.equals("in")) {
            lang = "ID";
        } else if (lang.equals("he")) {
            lang = "IW";
        } else if (lang.equals("fil")) {
            lang = "TL";
        }
        // These values are put directly, without isValidHeaderValue. The optional campaign, adset
        // and ad tag values below go through addHeader instead and are dropped when invalid.
        headers = ParamMap.create()
                .addParam("app", MyApplication.getContext().getPackageName())
                .addParam("app-version", "5.0.21")
                .addParam("country", Locale.getDefault().getCountry())
                .addParam("platform", "android")
                .addParam("language", lang)
                .addParam("user-agent", "android/" + Build.VERSION.SDK_INT + " jigsaw.puzzle.game.banana/5.0.21")
                .addParam("timezone", TimeZone.getDefault().getID())
                .addParam("abtest_code", buildAbTestCode())//记录用户ABTEST信息
                .addParam("install-day", InstallDaysUtils.getInstallDays() + "")
                .addParam("project", "go")
                .addParam("learnings_id", AnalyzeModule.getLearningsId(MyApplication.getContext()));
        // X-Preview is set only when both debug info and the preview preference are on.
        if (DebugInfoHelper.isShowDebugInfo() && PrefsStore.getBoolean("PREVIEW_VERSION", false)) {
            headers.put("X-Preview", "1");
        }
        String networkReferrer = PrefsStore.getString("campaign", "");
        if (! TextUtils.isEmpty(networkReferrer)) {
            addHeader("campaign", networkReferrer);
        }


        String af_adSet = PrefsStore.getString("adset", "");
        if (! TextUtils.isEmpty(af_adSet)) {
            addHeader("adset", af_adSet);
        }
        String adsAbTestTags = PrefsStore.getString("SP_ADS_ABTEST_TAGS", "");
        if (! TextUtils.isEmpty(adsAbTestTags)) {
            addHeader("ad_ab_tags", adsAbTestTags);
        }

        // Request and response bodies are logged only in a debuggable build; otherwise logging is
        // off.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(
                (MyApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(logging)
                .addInterceptor(new HeaderInterceptor(headers))
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // 根据设备内存限制并发请求数
        okHttpClient.dispatcher().setMaxRequestsPerHost(DeviceInfo2.getInstance().getTotalRam() < 1536 ? 6 : DeviceInfo2.getInstance().getTotalRam() < 2048 ? 10 : DeviceInfo2.getInstance().getTotalRam() < 3072 ? 15 : 30);
        // Both limits step with total RAM. Below 1536 gives 6 per host and 64 overall, below 2048
        // gives 10 and 70, below 3072 gives 15 and 80, and anything else gives 30 and 100. For
        // example, 2500 gives 15 per host and 80 overall.
        okHttpClient.dispatcher().setMaxRequests(DeviceInfo2.getInstance().getTotalRam() < 1536 ? 64 : DeviceInfo2.getInstance().getTotalRam() < 2048 ? 70 : DeviceInfo2.getInstance().getTotalRam() < 3072 ? 80 : 100);
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .build();
    }

    /**
     * Returns a JSON object string holding distribution-code plus whatever AbTagConsumer adds for
     * each entry of the settings header map.
     */
    public final String buildAbTestCode() {
        HashMap map = new HashMap<>();
        map.put("distribution-code", AppPreferences.getDistributionCode());
        GameSettings.getInstance().getRequestHeaderMap().forEach(new AbTagConsumer(this, map));
        return new Gson().toJson(map);
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

    public void updateInstallDays() {
        headers.put("install-day", String.valueOf(InstallDaysUtils.getInstallDays()));
    }

    public void updateInstallDays(int day) {
        headers.put("install-day", String.valueOf(day));
    }

    /**
     * An invalid value is silently ignored, so any previous value stored under that name stays in
     * place.
     */
    public void addHeader(String name, String value) {
        if (getHeaders() != null && isValidHeaderValue(value)) {
            getHeaders().put(name, value);
        }
    }

    public void setAbTestCode() {
        String abtestcode = buildAbTestCode();
        headers.put("abtest_code", abtestcode);
    }

    /** Returns false for null or for values containing control or non-ASCII characters. */
    public static boolean isValidHeaderValue(String value) {
        // An empty string counts as valid. Tab is the only control character accepted, while DEL
        // (0x7f) and every character above it are rejected.
        if (value != null) {
            int start = 0;
            int endIndex = value.length();
            if (start < endIndex) {
                for (int i = start; i < endIndex; i++) {
                    char c = value.charAt(i);
                    if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                        return false;
                    }
                }

                return true;
            }
            return true;
        }
        return false;
    }

    public void removeHeader(String headerAbTestCode) {
        if (headers != null) {
            headers.remove(headerAbTestCode);
        }

    }

    /**
     * Throws for a null class; otherwise returns the cached proxy, or creates one with this
     * client's Retrofit and caches it.
     */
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
