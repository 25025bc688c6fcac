package app.timing;

/**
 * A functional interface used as a callback to process the final result,
 * success or failure. Receives a {@link RequestMetrics} object.
 */
@FunctionalInterface
public interface ResultCallback {
    /**
     * Invoked from callEnd on success or from callFailed on failure, and only when a callback was
     * supplied.
     */
    void onRequestResult(RequestMetrics metrics);
}
