package app.data;

/**
 * Posted on the EventBus when a reward dialog is dismissed.
 */
public class DialogDismissEvent {
}
