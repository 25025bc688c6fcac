/*
 * Returns value, or def when value is null; def itself may also be null.
 */
package app.util5;

public final class Defaults {

    public static <T> T defaultIfNull(T value, T def) {
        return value != null ? value : def;
    }
}
