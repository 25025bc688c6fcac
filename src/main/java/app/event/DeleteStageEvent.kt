package app.event

/** Posted (EventBus) after a stage was reset and its picture deleted; carries nothing. */
class DeleteStageEvent
