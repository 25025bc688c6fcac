package app.event

/**
 * Posted on the EventBus when the daily goal data has changed.
 */
class DailyDataChangedEvent
