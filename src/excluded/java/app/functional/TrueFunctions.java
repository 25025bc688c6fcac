/*
 * Supplies one shared function object that returns Boolean.TRUE from both its one-argument and its
 * no-argument call, cast to whatever type the caller expects.
 */
package app.functional;

import functions.Function3;
import functions.Supplier;

public final class TrueFunctions {
    public static final AlwaysTrueFunction alwaysTrueFunction = new AlwaysTrueFunction<>();

    /**
     * Refers to the same instance as alwaysTrueFunction, not a second object.
     */
    public static final AlwaysTrueFunction alwaysTrueAlias=alwaysTrueFunction;

    public final static class AlwaysTrueFunction<T> implements Function3<Object,T>, Supplier<T> {

        @Override
        public T call(Object object) {
            return (T) Boolean.TRUE;
        }

        @Override
        public T call() {
            return (T) Boolean.TRUE;
        }
    }
}
