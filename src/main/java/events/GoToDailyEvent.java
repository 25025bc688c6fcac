package events;

/**
 * EventBus event: Asks MainActivity to switch to the Daily tab.
 */
public class GoToDailyEvent {
}
