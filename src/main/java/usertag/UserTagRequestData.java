/*
 * Collects, once per instance, the device and app identifiers that a user tag config request
 * sends, preferring test overrides from AdManager when they are set. getTagUrlQueryData turns
 * these identifiers, plus stored AF data, into query parameters. getLuidRequestBodyData builds the
 * POST body only when no luid is stored locally: it serialises device id, gaid and uuid to JSON,
 * cuts the JSON into 150-character pieces and RSA-encrypts each piece with a public key chosen by
 * build type.
 */
package usertag;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.util3.DeviceInfo2;
import app.util3.LogUtil;
import app.base.StringUtils;
import debug.listener.AdManager;
import sdk.core.InitParams;
import usertag.processor.AfDataManager;
import usertag.processor.DeviceTagProcessor;

public class UserTagRequestData {
    public final InitParams config;
    /**
     * deviceId, gaid and uuid are not final, so the constructor can replace platform values with
     * test overrides.
     */
    public String deviceId;
    public String gaid;
    public String uuid;
    // 本地保存的 luid
    public final String localLuid;
    public final String localUserId;
    public final String learningsId;
    public final String countryCode;
    public final String installTime;
    // 本地保存的 AF 数据
    public HashMap localAfData;

    public UserTagRequestData(InitParams config) {
        this.config = config;
        Context context = this.config.getContext();

        // Below Android O the Android id is not read, so deviceId stays null unless a test device
        // id is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.deviceId = DeviceInfo2.getAndroidId(context);
        }
        // Any non-empty test value from AdManager overrides the real one; gaid and uuid follow the
        // same pattern.
        String testDeviceId = AdManager.get().getTestDeviceId();
        if (!TextUtils.isEmpty(testDeviceId)) {
            this.deviceId = testDeviceId;
        }

        this.gaid = DeviceInfo2.getGaid(context);
        String testGaid = AdManager.get().getTestGaid();
        if (!TextUtils.isEmpty(testGaid)) {
            this.gaid = testGaid;
        }

        this.uuid = this.config.getUuid();
        String testUuid = AdManager.get().getTestUuid();
        if (!TextUtils.isEmpty(testUuid)) {
            this.uuid = testUuid;
        }

        this.localLuid = DeviceTagProcessor.getLocalLuid(context);
        this.localUserId = DeviceTagProcessor.getLocalUserId(context);

        this.learningsId = this.config.getLearningsId();

        // Locale.US keeps upper-casing independent of the device language, for example avoiding
        // the Turkish dotted capital I.
        this.countryCode = DeviceInfo2.getCountry(context).toUpperCase(Locale.US);

        this.installTime = String.valueOf(this.config.getInstallTime());

        // Only pairs with a non-empty key and value are copied; if the stored map is null or
        // empty, localAfData stays null.
        Map<String, String> localAfData = AfDataManager.getLocalAfData(context);
        if (!StringUtils.isMapNullOrEmpty(localAfData)) {
            this.localAfData = new HashMap<>();
            for (String key : localAfData.keySet()) {
                String value = localAfData.get(key);
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    this.localAfData.put(key, value);
                }
            }
        }
    }

    @NotNull
    public String getLuidRequestBodyData() {
        if (!TextUtils.isEmpty(this.localLuid)) {
            String msg = "has local luid, not add luid requestBody";
            LogUtil.log("UserTag_ConfigLoader", msg);
            return "";
        }

        try {
            ArrayList json = this
                    .splitRequestJson(
                            this.gaid
                    );
            String publicKeyBase64 = this
                    .getRsaPublicKey(this.config);
            // The key text must decode to X.509 SubjectPublicKeyInfo bytes, which is the format
            // X509EncodedKeySpec expects.
            byte[] decode = Base64.decode(publicKeyBase64, 0);
            KeyFactory instance = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decode);
            PublicKey publicKey = instance.generatePublic(keySpec);
            // OAEP with SHA-256 limits the plaintext per block to less than the key size, which is
            // why the JSON is encrypted piece by piece.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < json.size(); i++) {
                String chunk = (String) json.get(i);
                // doFinal resets the cipher to its initialised state, so one instance encrypts
                // every piece; getBytes uses the platform default charset.
                byte[] bytes = cipher.doFinal(chunk.getBytes());
                // Without NO_WRAP, each encoded piece carries line breaks, including a trailing
                // one, before the comma that follows it.
                String encode = Base64.encodeToString(bytes, Base64.DEFAULT);
                builder.append(encode);
                if (i < json.size() - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }

    // 生成请求 json，并按 150 个字符分段，以便逐段 RSA 加密
    private ArrayList splitRequestJson(String gaid) throws JSONException {
        // device_id and gaid are added only when not empty; uuid is added unconditionally, but a
        // null uuid leaves the key out because JSONObject.put removes a key that is given null.
        JSONObject jsonObject = new JSONObject();
        String deviceId = this.deviceId;
        if (!TextUtils.isEmpty(deviceId)) {
            jsonObject.put("device_id", deviceId);
        }
        if (!TextUtils.isEmpty(gaid)) {
            jsonObject.put("gaid", gaid);
        }
        jsonObject.put("uuid", this.uuid);

        String requestJson = jsonObject.toString();
        if (LogUtil.isShowLog()) {
            String msg = "request json: " + requestJson;
            LogUtil.log("UserTag_ConfigLoader", msg);
        }

        ArrayList list = new ArrayList();
        // Pieces are cut by characters; for example, a 320-character JSON gives pieces of 150, 150
        // and 20 characters.
        int maxBytesNeedBeCut = 150;
        for (int i = 0; i < requestJson.length(); i += maxBytesNeedBeCut) {
            String chunk = requestJson.substring(i, Math.min(i + maxBytesNeedBeCut, requestJson.length()));
            list.add(chunk);
        }

        return list;
    }

    /**
     * Debug builds use one key and release builds another; dev mode forces the debug-build key
     * whatever the build type.
     */
    private String getRsaPublicKey(InitParams config) {
        String key;
        String publicKey;
        if (config.isDebug()) {
            key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoMUv1ngzCqCZrvfKxlUy\n" +
                    "3KTf4ljqtPL2fZaeSkWZk7Nzon6xsQYN6viljCFtpB0OGYV3AcKh4bRAXAezYViV\n" +
                    "BF0DqPvm5PwemocFLxe5DRoZKNkFx5GohJRvkUPLgPJTyFR+jLNDtfuVu9sqejjz\n" +
                    "JIOv0MAifDAtYSuVzOfIRvEXs7lFLb+HdNWX3OA3VWxtXJnfNwxPmfbx35ofKR6s\n" +
                    "xY8/kQaHScjo3H8aT3Xdqg/YzpWCR53BOPmy6sKMPCJvNRfURmN4oduKENNIbZiR\n" +
                    "V8PwZG+Xc4b88A12yEJ/CBalE4uJc72GsWYLZJXmjrNAHSI/wKUuCKpRZQXNTSt7\n" +
                    "wwIDAQAB\n";

        } else {
            key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv/6dabUkVruyNBuOz++f\n" +
                    "XlzzAr07hkxmp3TrggGuczyEym7I4wNhHQLX6r0umoD98Z1sOlb0gh2tp7kX0lV2\n" +
                    "8YYK26wAahyBN4CblbQyaAuPTMxj52QdXcfm2RUMG85NV6Uq8t2M36/Mwqpgnbek\n" +
                    "ScHWK9/WsR52nCHREEevjeMf3fT8O3UBlsirpKEyGKXhqjVUfhcbMip+9hyfkqIQ\n" +
                    "sFtfqoF+hSp5dgIZYipJWtOR9ebNyhkB76Sow9i1GdE4wp7Kea+6T0DnNv74Cm9h\n" +
                    "xypvoUMjSh4Y2SYqmTgpvnzLuuL61EggflBr/gpxmg7o4ZkCxdR637wH5b7ohCMe\n" +
                    "TwIDAQAB";
        }

        if (AdManager.get().isDevMode()) {
            publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoMUv1ngzCqCZrvfKxlUy\n" +
                    "3KTf4ljqtPL2fZaeSkWZk7Nzon6xsQYN6viljCFtpB0OGYV3AcKh4bRAXAezYViV\n" +
                    "BF0DqPvm5PwemocFLxe5DRoZKNkFx5GohJRvkUPLgPJTyFR+jLNDtfuVu9sqejjz\n" +
                    "JIOv0MAifDAtYSuVzOfIRvEXs7lFLb+HdNWX3OA3VWxtXJnfNwxPmfbx35ofKR6s\n" +
                    "xY8/kQaHScjo3H8aT3Xdqg/YzpWCR53BOPmy6sKMPCJvNRfURmN4oduKENNIbZiR\n" +
                    "V8PwZG+Xc4b88A12yEJ/CBalE4uJc72GsWYLZJXmjrNAHSI/wKUuCKpRZQXNTSt7\n" +
                    "wwIDAQAB\n";
        } else {
            publicKey = key;
        }
        return publicKey;
    }

    @NotNull
    public Map<String, String> getTagUrlQueryData() {
        // Stored AF data goes in first, so the fixed fields below replace any AF entry with the
        // same key, for example an AF key named uuid.
        HashMap data = new HashMap();

        HashMap extraData = this.localAfData;
        if (!StringUtils.isMapNullOrEmpty(extraData)) {
            data.putAll(extraData);
        }

        data.put("learnings_id", this.learningsId);
        data.put("uuid", this.uuid);
        data.put("country_code", this.countryCode);
        data.put("install_time", this.installTime);
        // device_internal_code is read on every call rather than stored at construction.
        data.put("device_internal_code", DeviceInfo2.getDeviceInternalCode());
        // user_id is sent only when one is stored locally.
        if (!TextUtils.isEmpty(this.localUserId)) {
            data.put("user_id", this.localUserId);
        }

        return data;
    }
}
