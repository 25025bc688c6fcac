package app.settings;

/**
 * How long the app must stay in the background for its return to count as a new visit
 * (AppLifeListener.onBackMoreThanTimeToForeground).
 */
public final class BackgroundSettings {
    public static volatile long backgroundTimeout = 30_000L;
}
