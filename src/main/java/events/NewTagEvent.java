package events;

/**
 * EventBus event: New puzzles arrived; the Library tab plays its new-tag animation.
 */
public class NewTagEvent {
}
