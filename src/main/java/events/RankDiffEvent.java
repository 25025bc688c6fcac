package events;

/**
 * EventBus event: Asks MainActivity to show the rank-difficulty dialog with the current Library recommendations.
 */
public class RankDiffEvent {
}
