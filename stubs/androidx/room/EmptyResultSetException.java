/*
 * Stand-in for androidx.room:room-rxjava2's EmptyResultSetException, which is not on Maven
 * Central: the error of a Single whose query found no row (see RxRoom).
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
