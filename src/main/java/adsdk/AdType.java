package adsdk;

/**
 * Ad formats of a placement or ad unit. The order is fixed: callers switch on ordinal()
 * (0 banner, 1 interstitial, 3 native, 4 rewarded, 5 splash, 6/7 audio).
 */
public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    APPOPEN("app_open"),
    NATIVE("native"),
    REWARDED("rewarded"),
    SPLASH("splash"),
    AUDIO_NORMAL("audio_normal"),
    AUDIO_REWARD("audio_reward"),
    UNKNOWN("unknown");

    public final String typeName;

    AdType(String name) {
        this.typeName = name;
    }

    public String getName() {
        return typeName;
    }

    public boolean valid() {
        return this != UNKNOWN;
    }

    /**
     * Matches the config's name case-insensitively; anything else is UNKNOWN.
     */
    public static AdType fromStr(String name) {
        if (name != null) {
            for (AdType type : values()) {
                if (type.typeName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
