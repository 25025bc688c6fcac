/*
 * Checked exception that carries only a message string.
 */
package ads.vast.builders;

public final class VastException extends Exception {
    public VastException(String message) {
        super(message);
    }
}
