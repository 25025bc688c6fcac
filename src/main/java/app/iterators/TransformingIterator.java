/*
 * Wraps an iterator and converts each element lazily through transform as next is called; hasNext
 * and remove go straight to the source.
 */
package app.iterators;

import java.util.Objects;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> source;

    public abstract T transform(F from);

    public TransformingIterator(Iterator<? extends F> iterator) {
        // A null source is rejected here rather than on first use.
        this.source = Objects.requireNonNull(iterator);
    }

    public final boolean hasNext() {
        return this.source.hasNext();
    }

    public final T next() {
        return transform(this.source.next());
    }

    public final void remove() {
        this.source.remove();
    }
}
