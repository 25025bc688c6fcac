package events;

/**
 * Sticky EventBus event posted by MyApplication once the A/B test groups are loaded and
 * GlobalState.abTestInited is set.
 */
public class AbTestReadyEvent {
}
