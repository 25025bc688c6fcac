package app.data;

/**
 * Posted on the EventBus once, when a null pointer in the RecyclerView layout was first caught and its protection turned on.
 */
public class RclNullEvent {
}
