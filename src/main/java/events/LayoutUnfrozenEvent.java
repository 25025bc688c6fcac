package events;

/**
 * EventBus event: Lets the Library list lay out again after a LayoutFrozenEvent.
 */
public class LayoutUnfrozenEvent {
}
