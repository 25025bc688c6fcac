package event;

/**
 * EventBus event: pictures were deleted from the finished or shared list; the My Puzzles pages
 * reload what they show.
 */
public class DeletePicEvent {
}
