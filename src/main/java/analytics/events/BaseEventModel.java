package analytics.events;

/**
 * Base of the GRT event models parsed from the GRT config (ConfigManager.parseEvents).
 */
public abstract class BaseEventModel implements EventConfig {
}
