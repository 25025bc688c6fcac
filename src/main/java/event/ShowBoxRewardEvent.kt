package event

/** Posted (EventBus) when the box reward should be shown; carries nothing. */
class ShowBoxRewardEvent
