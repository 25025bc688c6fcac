package events;

/**
 * EventBus event: Asks MainActivity to switch to the Library tab and scroll it to the top.
 */
public class GoToLibraryEvent {
}
