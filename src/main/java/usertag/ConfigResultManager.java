package usertag;

/**
 * How much of a user tag config a handler takes: all of it, all but the AF push API part, or only
 * the AF push API part.
 */
public final class ConfigResultManager {

    public enum ConfigSetScope {
        ALL,
        EXCLUDE_AF_PUSH_API,
        ONLY_AF_PUSH_API
    }
}
