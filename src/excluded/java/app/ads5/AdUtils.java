/*
 * Bridges the Google Mobile Ads SDK and BidMachine waterfall protobuf types through stateless
 * static helpers. One builds an Ad Manager request from a waterfall ad unit's request agent and
 * custom targeting. The other two produce a waterfall EstimatedPrice, either from an SDK AdValue
 * or by reading three fields reflectively from a loaded ad object.
 */
package app.ads5;

import android.text.TextUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.bidmachine.protobuf.Waterfall;

import java.util.Map;

import common.ReflectionUtils;

public abstract class AdUtils {

    /**
     * Reads the price data stored inside a loaded ad along the given field path;
     * returns null when nothing is found or the lookup fails.
     */
    public static io.bidmachine.protobuf.Waterfall.Result.EstimatedPrice findEstimatedPrice(Object obj, String[] strArr) {
        try {
            Object findValueByPath = ReflectionUtils.findValueByPath(obj, strArr);
            if (findValueByPath != null) {
                // Field b feeds precision, c feeds currency and d feeds value; any of them may be
                // absent and is then left unset on the message.
                Integer num = (Integer) ReflectionUtils.findValue(findValueByPath, "b");
                String str = (String) ReflectionUtils.findValue(findValueByPath, "c");
                Number number = (Number) ReflectionUtils.findValue(findValueByPath, "d");
                Double valueOf = number != null ? Double.valueOf(number.doubleValue()) : null;
                // A message is built only when at least one field was found; if all three are null
                // the method falls through and returns null.
                if (!(num == null && str == null && valueOf == null)) {
                    io.bidmachine.protobuf.Waterfall.Result.EstimatedPrice.Builder newBuilder = io.bidmachine.protobuf.Waterfall.Result.EstimatedPrice.newBuilder();
                    if (valueOf != null) {
                        newBuilder.setValue(DoubleValue.newBuilder().setValue(valueOf.doubleValue()).build());
                    }
                    if (str != null) {
                        newBuilder.setCurrency(StringValue.newBuilder().setValue(str).build());
                    }
                    if (num != null) {
                        newBuilder.setPrecision(UInt32Value.newBuilder().setValue(num.intValue()).build());
                    }
                    return newBuilder.build();
                }
            }
        } catch (Throwable th) {
        }
        // Reached when the path lookup yields null, all three fields are absent, or any step
        // throws, such as a ClassCastException from a field of unexpected type.
        return null;
    }

    public static AdManagerAdRequest buildAdRequest(Waterfall.Configuration.AdUnit adUnit) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        String requestAgent = adUnit.getRequestAgent();
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }
        for (Map.Entry<String, String> entry : adUnit.getCustomTargetingMap().entrySet()) {
            String str = entry.getKey();
            String str2 = entry.getValue();
            // TextUtils.isEmpty treats null and empty strings alike, so a targeting pair with
            // either part blank is skipped.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                builder.addCustomTargeting(str, str2);
            }
        }
        return builder.build();
    }

    public static Waterfall.Result.EstimatedPrice toEstimatedPrice(AdValue adValue) {
        // The value is stored in micros as a double without scaling, so 1500000 micros becomes
        // 1500000.0, and precision takes the SDK precision type unchanged.
        return Waterfall.Result.EstimatedPrice.newBuilder().setValue(DoubleValue.newBuilder().setValue((double) adValue.getValueMicros()).build()).setCurrency(StringValue.newBuilder().setValue(adValue.getCurrencyCode()).build()).setPrecision(UInt32Value.newBuilder().setValue(adValue.getPrecisionType()).build()).build();
    }
}
