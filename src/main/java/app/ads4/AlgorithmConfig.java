/*
 * Static config type string; isAlgorithmType is true only for the exact value "algorithm".
 */
package app.ads4;

import android.text.TextUtils;

public class AlgorithmConfig {
    public static String configType = "";

    public static boolean isAlgorithmType() {
        // TextUtils.equals accepts null, so after setConfigType(null) this returns false instead
        // of throwing.
        return TextUtils.equals(configType, "algorithm");
    }

    public static void setConfigType(final String type) {
        AlgorithmConfig.configType = type;
    }
}
