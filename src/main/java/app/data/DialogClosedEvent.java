package app.data;

/**
 * Posted on the EventBus when the daily reward dialog has closed.
 */
public class DialogClosedEvent {
}
