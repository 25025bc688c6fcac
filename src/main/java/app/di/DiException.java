/*
 * Unchecked exception for dependency-injection failures, with an optional cause.
 */
package app.di;

public final class DiException extends RuntimeException {
    public DiException(String message) {
        super(message);
    }

    public DiException(String message, Exception e) {
        super(message, e);
    }
}
