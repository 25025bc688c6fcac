package app.data;

/**
 * Posted on the EventBus after the player's gems changed (a reward claimed, a purchase made).
 */
public class GetGemEvent {
}
