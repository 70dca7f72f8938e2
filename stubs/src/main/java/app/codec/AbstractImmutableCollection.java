// Stand-in for Guava's ImmutableCollection (its constructor is package-private in Guava): a collection that
// refuses every change and may expose the array its elements sit in.
package app.codec;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class AbstractImmutableCollection<E> extends AbstractCollection<E> {
    /** Copies the elements into array from index 0 and returns their count. */
    public int copyIntoArray(Object[] array) {
        int i = 0;
        for (E e : this) {
            array[i++] = e;
        }
        return i;
    }

    /** The array backing this collection, or null when there is none. */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    @Override public final boolean add(E e) { throw new UnsupportedOperationException(); }
    @Override public final boolean remove(Object o) { throw new UnsupportedOperationException(); }
    @Override public final boolean addAll(Collection<? extends E> c) { throw new UnsupportedOperationException(); }
    @Override public final boolean removeAll(Collection<?> c) { throw new UnsupportedOperationException(); }
    @Override public final boolean retainAll(Collection<?> c) { throw new UnsupportedOperationException(); }
    @Override public final void clear() { throw new UnsupportedOperationException(); }
}
