package app.data;

/**
 * Sticky EventBus event posted by DatabaseManager once the local data is ready; the splash screen
 * waits for it.
 */
public class RankRunnable {
}
