/*
 * Encodes bytes as Base64 with flag 2 (NO_WRAP, so there are no line breaks) and returns an empty
 * string on AssertionError.
 */
package util;

import android.util.Base64;

public class Base64Encoder {
    public static String encodeToString(byte[] bytes) {
        try {
            return Base64.encodeToString(bytes, 2);
        } catch (AssertionError e) {
            return "";
        }
    }
}
