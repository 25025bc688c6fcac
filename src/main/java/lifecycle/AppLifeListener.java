/*
 * Callbacks for app foreground and background transitions, timed stays, and crashes.
 */
package lifecycle;

public interface AppLifeListener {

    void onBackToForeground();
    void onBackground();
    void onColdStartToForeground();
    void onBackMoreThanTimeToForeground();
    void onForegroundMoreThanTime();

    void onCrashHappened();

}
