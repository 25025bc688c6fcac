/*
 * Produces lowercase hex MD5 digests of UTF-8 strings using one lazily created MessageDigest that
 * all callers share.
 */
package app.util4;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static final String[] HEX_DIGITS = {
            "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f"
    };
    public static MessageDigest digest = null;

    /**
     * Each byte becomes two hex characters after being mapped to 0..255. For example, -1 becomes
     * 255 and gives "ff", and 10 gives "0a".
     */
    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            int n = bytes[i];
            if (n < 0) {
                n += 256;
            }
            int high = n / 16;
            int low = n % 16;
            sb.append(HEX_DIGITS[high] + HEX_DIGITS[low]);
        }
        return sb.toString();
    }


    /**
     * Md5 hash; returns the input unchanged if hashing fails
     */
    public static synchronized String encode(String str) {
        try {
            if (digest == null) {
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            if (digest != null) {
                byte[] md5 = digest.digest(str.getBytes("UTF-8"));
                str = toHex(md5);
            }
        } catch (Exception ignored) {
        }
        return str;
    }
}
