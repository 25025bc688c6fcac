package events;

/**
 * EventBus event: Freezes the Library list's layout until a LayoutUnfrozenEvent arrives.
 */
public class LayoutFrozenEvent {
}
