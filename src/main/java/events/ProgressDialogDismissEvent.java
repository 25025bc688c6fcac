package events;

/**
 * EventBus event: A progress dialog closed; the Library tab resumes its queued home tasks.
 */
public class ProgressDialogDismissEvent {
}
