package app.settings;

/**
 * How long the app must stay in the foreground before AppLifeListener.onForegroundMoreThanTime.
 */
public final class LifecycleSettings {
    public static volatile long foregroundCheckDelay = 10_000L;
}
