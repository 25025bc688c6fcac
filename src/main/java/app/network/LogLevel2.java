package app.network;

/**
 * How much the analytics kit logs: SILENCE logs nothing, DEBUG everything, WARN only warnings and
 * errors.
 */
public enum LogLevel2 {
    DEBUG,
    WARN,
    SILENCE
}
