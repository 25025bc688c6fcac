package app.data;

/**
 * Posted on the EventBus when the journey guide dialog is dismissed.
 */
public class JourneyDismissEvent {
}
