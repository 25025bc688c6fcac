/*
 * Extends the transforming wrapper to list iterators, converting elements read in either direction
 * while index queries return the source's values unchanged.
 */
package app.iterators;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class TransformingListIterator<F, T> extends TransformingIterator<F, T> implements ListIterator<T> {
    /**
     * add and set are unsupported and always throw.
     */
    public void add(T value) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasPrevious() {
        // The source must really be a ListIterator; the constructor accepts any Iterator, so a
        // plain one fails with ClassCastException on the first backward or index call.
        return ((ListIterator) this.source).hasPrevious();
    }

    public final int nextIndex() {
        return ((ListIterator) this.source).nextIndex();
    }

    public final T previous() {
        return transform((F) ((ListIterator) this.source).previous());
    }

    public final int previousIndex() {
        return ((ListIterator) this.source).previousIndex();
    }

    public void set(T value) {
        throw new UnsupportedOperationException();
    }

    public TransformingListIterator(Iterator iterator) {
        super(iterator);
    }
}
