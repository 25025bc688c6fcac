package event

/** Posted (EventBus) when the guide reward should be shown; carries nothing. */
class ShowGuideRewardEvent
