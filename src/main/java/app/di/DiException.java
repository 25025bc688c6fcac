package app.di;

/**
 * Unchecked failure from dependency injection, with an optional cause.
 */
public final class DiException extends RuntimeException {
    public DiException(String m) {
        super(m);
    }

    public DiException(String m, Exception e) {
        super(m, e);
    }
}
