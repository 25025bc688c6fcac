package events;

/**
 * EventBus event: Asks the Library tab to run its resume flow again.
 */
public class ResumeEvent {
}
