/*
 * Stand-in for androidx.room:room-rxjava2's RxRoom, which is not on Maven Central (Room's runtime
 * is). Only what the app's DAO implementations call: a Single that runs the query when subscribed
 * and fails with EmptyResultSetException when the query finds nothing.
 */
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                T result = callable.call();
                if (result == null) {
                    throw new EmptyResultSetException("Query returned empty result set");
                }
                emitter.onSuccess(result);
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
