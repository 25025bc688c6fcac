package app.data;

/**
 * Posted on the EventBus when the server's install date moved the stored install time earlier.
 */
public class InstallTimeChangedEvent {
}
