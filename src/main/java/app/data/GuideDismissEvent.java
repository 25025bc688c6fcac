package app.data;

/**
 * Posted on the EventBus when a home screen guide is dismissed.
 */
public class GuideDismissEvent {
}
