/*
 * Obtains an identifier string from a remote server instead of computing it locally. getUID
 * gathers device identifiers (Android ID or IMEI/device ID, subscriber ID, advertising ID).
 * requestLUIDFromServer puts them in JSON with the stored uuid and last known luid, encrypts that
 * JSON in RSA chunks with a public key chosen by the debug flag, and posts it. The OkHttp client
 * is either supplied or built once in the constructor, with fixed headers, logging and timeouts.
 * Nothing is stored here; a caller passes a previous value back through setCurrentLuid before the
 * next request.
 */
package com.drarania.luid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class RemoteLUIDCache implements LUIDCache {

    private static final String RELEASE_MATRIX_URL = "https://luid-server.example";
    private static final String DEBUG_MATRIX_URL = "https://luid-test-server.example";
    private static final String RELEASE_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv/6dabUkVruyNBuOz++f\n" +
            "XlzzAr07hkxmp3TrggGuczyEym7I4wNhHQLX6r0umoD98Z1sOlb0gh2tp7kX0lV2\n" +
            "8YYK26wAahyBN4CblbQyaAuPTMxj52QdXcfm2RUMG85NV6Uq8t2M36/Mwqpgnbek\n" +
            "ScHWK9/WsR52nCHREEevjeMf3fT8O3UBlsirpKEyGKXhqjVUfhcbMip+9hyfkqIQ\n" +
            "sFtfqoF+hSp5dgIZYipJWtOR9ebNyhkB76Sow9i1GdE4wp7Kea+6T0DnNv74Cm9h\n" +
            "xypvoUMjSh4Y2SYqmTgpvnzLuuL61EggflBr/gpxmg7o4ZkCxdR637wH5b7ohCMe\n" +
            "TwIDAQAB";
    private static final String DEBUG_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoMUv1ngzCqCZrvfKxlUy\n" +
            "3KTf4ljqtPL2fZaeSkWZk7Nzon6xsQYN6viljCFtpB0OGYV3AcKh4bRAXAezYViV\n" +
            "BF0DqPvm5PwemocFLxe5DRoZKNkFx5GohJRvkUPLgPJTyFR+jLNDtfuVu9sqejjz\n" +
            "JIOv0MAifDAtYSuVzOfIRvEXs7lFLb+HdNWX3OA3VWxtXJnfNwxPmfbx35ofKR6s\n" +
            "xY8/kQaHScjo3H8aT3Xdqg/YzpWCR53BOPmy6sKMPCJvNRfURmN4oduKENNIbZiR\n" +
            "V8PwZG+Xc4b88A12yEJ/CBalE4uJc72GsWYLZJXmjrNAHSI/wKUuCKpRZQXNTSt7\n" +
            "wwIDAQAB\n";
    private Context context;
    private boolean debug;
    private OkHttpClient okHttpClient;
    private String localUuid;
    /**
     * Sent as the LUID field of each request; stays null until setCurrentLuid is called.
     */
    private String currentLuid;

    /**
     * androidId, imsi and appId are used only to build the default client's headers; a non-null
     * okHttpClient is used as given and they are then ignored.
     */
    public RemoteLUIDCache(Context context, OkHttpClient okHttpClient, String androidId, String imsi, int appId, String uuid, boolean debug) {
        this.context = context;
        this.debug = debug;
        this.localUuid = uuid;
        this.okHttpClient = okHttpClient != null
                ? okHttpClient
                : createHttpClient(androidId, imsi, appId, debug);
    }

    /**
     * addHeader appends rather than replaces, so a header already on the request with the same
     * name ends up sent twice.
     */
    private static Response interceptWithHeaders(Map<String, String> headers, Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (String k : headers.keySet()) {
            builder.addHeader(k, headers.get(k));
        }
        return chain.proceed(builder.build());
    }

    private static OkHttpClient createHttpClient(String androidId, String imsi, int appId, boolean debug) {
        OkHttpClient.Builder builder = HttpsFixUtil.getFixHttpsBuilder();
        Map<String, String> headers = MinovexCommonHttpHeaderFactory.create(androidId, imsi, appId);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Bodies, including the encrypted payload, are logged only in debug builds; release
        // clients log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        if (debug)
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The header interceptor is added before the logging one, so logged requests already carry
        // the common headers.
        return builder
                .addInterceptor(initHeaderInterceptor(headers))
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .hostnameVerifier(getHostnameVerifier())
                .build();
    }

    private static javax.net.ssl.HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    private static Interceptor initHeaderInterceptor(Map<String, String> headers) {
        return chain -> interceptWithHeaders(headers, chain);
    }

    /**
     * Returns the server's luid, or null on any failure: a non-2xx status, a response whose isOk
     * is false, missing data, or any exception during encryption or I/O.
     */
    private String requestLUIDFromServer(String androidId, String imsi, String gaid, OkHttpClient client, boolean debug) {
        Response response = null;
        try {
            LUIDRequestEntity entity = new LUIDRequestEntity();
            entity.DEVICEID = androidId;
            entity.IMSI = imsi;
            entity.GAID = gaid;
            entity.UUID = localUuid;
            entity.LUID = currentLuid;

            LUIDLog.log("发起网络请求: gaid:" + gaid + " IMSI:" + imsi + " deviceId:" + androidId + " uuid:" + localUuid + " luid:" + currentLuid);

            String json = new Gson().toJson(entity);
            if (debug) {
                Log.i("luid", "request json:" + json);
            }

            String contentRsaSign = "";

            // the JSON is RSA-encrypted in chunks of MAX_SIZE characters, joined by commas
            ArrayList<String> subList = new ArrayList<>();

            String content = json;
            int contentSize = content.length();
            final int MAX_SIZE = 150;

            int beginIndex = 0;
            int endIndex = beginIndex + MAX_SIZE;
            // Splits on character count. For a 320-character JSON: [0,150) and [150,300) are added
            // in the loop, then [300,320) after it, giving three chunks. For exactly 300
            // characters the loop stops at 300 and the tail is [150,300), so no empty chunk is
            // produced.
            while (endIndex < contentSize) {
                subList.add(content.substring(beginIndex, endIndex));
                beginIndex = endIndex;
                endIndex += MAX_SIZE;
            }
            // Always adds the final piece, so subList holds at least one chunk.
            subList.add(content.substring(beginIndex, contentSize));

            // The debug flag selects both the key and the server URL, so a debug build must talk
            // to the debug server that holds the matching private key.
            final String publicKey = debug ? DEBUG_PUBLIC_KEY : RELEASE_PUBLIC_KEY;
            byte[] encryptBytes;
            encryptBytes = Base64.decode(publicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encryptBytes);
            PublicKey generatePublic = keyFactory.generatePublic(x509EncodedKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, generatePublic);

            StringBuilder sb = new StringBuilder();
            for (String src : subList) {
                LUIDLog.log("sign:" + src);
                // Each chunk is encrypted on its own with OAEP/SHA-256, so the server must decrypt
                // each comma-separated piece separately and concatenate the results in order.
                byte[] dst = cipher.doFinal(src.getBytes());
                // Base64.DEFAULT inserts line breaks inside each encoded chunk; only the commas
                // separate chunks.
                sb.append(Base64.encodeToString(dst, Base64.DEFAULT));
                sb.append(",");
            }

            // Removes the trailing comma; this is safe because the loop ran at least once.
            contentRsaSign = sb.deleteCharAt(sb.length() - 1).toString();

            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), contentRsaSign);

            Request request = new Request.Builder().post(requestBody).url((debug ? DEBUG_MATRIX_URL : RELEASE_MATRIX_URL) + "/luid").build();
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            if (response.isSuccessful()) {

                String string = response.body().string();
                LUIDResponseEntity resp = new Gson().fromJson(string, LUIDResponseEntity.class);
                if (resp != null && resp.isOk()) {
                    return resp.data != null ? resp.data.luid : null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the connection whether the body was read, parsing failed
            // or the status was unsuccessful.
            if (response != null) {
                response.close();
            }
        }
        return null;
    }

    /**
     * Collects identifiers and performs a blocking network call, so it must not run on the main
     * thread.
     */
    @Override
    public String getUID() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String androidId = null;
        // Below Android O androidId stays null, which forces the IMEI / device ID fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String deviceId = androidId;
        String imsi = null;
        String gaid = null;
        try {
            // Telephony identifiers are tried only when no Android ID was found; exceptions such
            // as a missing phone-state permission are swallowed, leaving deviceId null or empty.
            if (TextUtils.isEmpty(androidId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = telephonyManager.getImei();
                }
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
        }

        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }

        // requestLUIDFromServer catches its own exceptions, so this catch runs only when fetching
        // the advertising ID throws; the request is then retried with a null gaid.
        try {
            gaid = AdvertisingIdClient.getGoogleAdId(context);
            return requestLUIDFromServer(deviceId, imsi, gaid, okHttpClient, debug);
        } catch (Exception e) {
            if (debug)
                e.printStackTrace();
            return requestLUIDFromServer(deviceId, imsi, null, okHttpClient, debug);
        }
    }

    /**
     * Nothing is saved here; the server is the source of the value on each getUID call.
     */
    @Override
    public void saveUID(String uid) {
        // 这里不需要做处理
    }

    /**
     * Sets the luid sent with subsequent requests, so the server can recognise an identifier it
     * issued before.
     */
    public void setCurrentLuid(String luid) {
        this.currentLuid = luid;
    }
}
