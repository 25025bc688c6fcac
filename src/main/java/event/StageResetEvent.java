package event;

/**
 * EventBus event: a finished stage was reset to be played again from the start.
 */
public class StageResetEvent {
}
