package assets;

import android.content.Context;

import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Sets up the time-zone rules that the app's org.threeten.bp dates use, once, when the application
 * starts, so the first date calculation does not pay for loading them. The rules come with the
 * threetenbp library.
 */
public final class AssetHelper {
    private static volatile boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        ZoneRulesProvider.getAvailableZoneIds();
    }
}
