/*
 * Holds US privacy consent as a static flag, agreed by default, and maps it to one of two fixed
 * IAB privacy strings.
 */
package adsdk;

public class PrivacySettings {
    public static boolean usPrivacyAgreed = true;

    public static boolean isUSPrivacyAgreed() {
        return usPrivacyAgreed;
    }

    public static void setUSPrivacyAgreed(boolean agreed) {
        usPrivacyAgreed = agreed;
    }

    public static String getIABUSPrivacyString() {
        return usPrivacyAgreed ? "1YNN" : "1YYN";
    }
}
