// Stand-in for Guava's UnmodifiableListIterator: a list iterator whose remove/set/add throw.
package app.codec;

import java.util.ListIterator;

public abstract class AbstractListIterator<E> implements ListIterator<E> {
    @Override public final void remove() { throw new UnsupportedOperationException(); }
    @Override public final void set(E e) { throw new UnsupportedOperationException(); }
    @Override public final void add(E e) { throw new UnsupportedOperationException(); }
}
