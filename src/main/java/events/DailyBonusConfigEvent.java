package events;

/**
 * EventBus event: The daily bonus config changed; the Library tab checks its daily bonus task again.
 */
public class DailyBonusConfigEvent {
}
