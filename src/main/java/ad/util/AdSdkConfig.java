/*
 * Holds process-wide SDK settings in static state: a media source string that any thread may set
 * or read, and a fixed secret key string.
 */
package ad.util;

public class AdSdkConfig {
    /**
     * Marked volatile so a value set on one thread is seen by readers on other threads; it stays
     * empty until setMediaSource is called.
     */
    public static volatile String mediaSource = "";

    public static String getSecretKey() {
        return "YOUR_SECRET_KEY";
    }

    public static String getMediaSource() {
        return mediaSource;
    }

    public static void setMediaSource(String mediaSource) {
        AdSdkConfig.mediaSource = mediaSource;
    }
}
