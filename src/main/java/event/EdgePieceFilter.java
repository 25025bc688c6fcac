package event;

/**
 * Sticky EventBus event posted once the kit has generated the user's LUID; the splash screen
 * waits for it before it looks up the app's share installs.
 */
public class EdgePieceFilter {
}
