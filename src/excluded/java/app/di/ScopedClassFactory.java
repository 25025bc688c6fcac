package app.di;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.Objects;

/**
 * Caches the first result of the wrapped factory, so that factory runs at most once for each
 * wrapper.
 */
public final class ScopedClassFactory<T> implements ClassFactory<T> {

    /**
     * Sentinel that cannot match any real result, so "not yet created" is distinct from every
     * stored value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value;
    public volatile ClassFactory<T> factory;

    /**
     * Wraps given {@link ClassFactory}, returning itself or a new instance.
     * {@link ClassFactory#get(DiConstructor)} will be invoked maximum once.
     *
     * @param factory - factory to wrap
     * @param <T>     - type of component to be created by factory
     * @return new or given ScopedClassFactory
     */
    public static <T> ClassFactory<T> wrap(ClassFactory<T> factory) {
        Objects.requireNonNull(factory);
        // A factory that is already scoped is returned as is rather than wrapped twice.
        if (factory instanceof ScopedClassFactory) {
            return factory;
        }
        final ScopedClassFactory<T> delegate = new ScopedClassFactory<>();
        delegate.value = UNINITIALIZED;
        delegate.factory = Objects.requireNonNull(factory);
        return delegate;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public T get(DiConstructor diConstructor) {
        // single check
        Object result = value;
        // Once a value is stored, reads skip the lock entirely.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                //double-check
                result = value;
                if (result == UNINITIALIZED) {
                    result = factory.get(diConstructor);
                    // a recursive call may already have stored a different value
                    final Object value_ = value;
                    // The lock is reentrant, so a call from inside the factory on the same thread
                    // can get here. Differing results signal a circular dependency.
                    if (value_ != UNINITIALIZED && value_ != result)
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + value_ + " & "
                                + result + ". This is likely due to a circular dependency.");
                    value = result;
                    // The factory is released after its one use so it can be collected.
                    factory = null;
                }
            }
        }
        return (T) result;
    }
}
