/*
 * Base for unmodifiable random-access lists. Subclasses supply size() and get(int), and this class
 * builds search, equality, hashing, array copying, iteration and sublists on top of those two. The
 * positional add, addAll, remove and set methods throw UnsupportedOperationException. Searching
 * for null always gives -1.
 */
package app.codec;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ReadOnlyList<E> extends AbstractImmutableCollection<E> implements List<E>, RandomAccess {
    /**
     * Returned by listIterator whenever this list is empty, instead of a new iterator.
     */
    public static final ListItr EMPTY_ITERATOR = new ListItr(EmptyReadOnlyList.EMPTY, 0);

    public ReadOnlyList<E> subList(int fromIndex, int toIndex) {
        Checks.checkPositionIndexes(fromIndex, toIndex, size());
        // Bounds are checked first. A range covering the whole list returns this, an empty range
        // returns EmptyReadOnlyList.EMPTY, and any other range returns a SubList view; for size 5,
        // subList(1, 4) gives offset 1 and length 3.
        int length = toIndex-fromIndex;
        if (length == this.size()) {
            return this;
        }
        if (length == 0) {
            return EmptyReadOnlyList.EMPTY;
        }
        return new SubList(this, fromIndex, length);
    }

    @Override
    public final boolean equals(@NullableDecl Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List list = (List) object;
        int outerSize = this.size();
        if (outerSize != list.size()) {
            return false;
        }
        // Once the sizes match, a list without RandomAccess is compared by stepping both iterators
        // in parallel, and a random-access list is compared by index; in both cases elements are
        // tested with Checks.equal.
        if (!(list instanceof RandomAccess)) {
            AbstractListIterator listIterator = this.listIterator(0);
            Iterator inIterator = list.iterator();
            while (listIterator.hasNext()) {
                if (!inIterator.hasNext() || !Checks.equal(listIterator.next(), inIterator.next())) {
                    return false;
                }
            }
            return !inIterator.hasNext();
        }
        for (int i = 0; i < outerSize; ++i) {
            if (Checks.equal(this.get(i), list.get(i))) continue;
            return false;
        }
        return true;
    }

    @Override
    public final AbstractListIterator<E> listIterator(int index) {
        int size = this.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(Checks.outOfBoundsMessage(index, size, "index"));
        }
        // The index is validated before the empty check, so listIterator(1) on an empty list still
        // throws.
        if (this.isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ListItr(this, index);
    }

    @Deprecated
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    public final boolean contains(@NullableDecl Object object) {
        return this.indexOf(object) >= 0;
    }

    @Override
    public int copyIntoArray(Object[] array) {
        int size = size();
        for (int i = 0; i < size; ++i) {
            array[i] = get(i);
        }
        return size;
    }

    @Override
    public final int hashCode() {
        int hashCode = 1;
        int size = this.size();
        for (int index = 0; index < size; ++index) {
            // Uses the same formula as List.hashCode, so equal lists hash alike; for [a, b] the
            // result is (31 + a.hashCode()) * 31 + b.hashCode().
            hashCode = hashCode*31+this.get(index).hashCode();
        }
        return hashCode;
    }

    public final int indexOf(@NullableDecl Object object) {
        // null returns -1 at once; otherwise this returns the first index holding an equal
        // element, and contains relies on that result.
        if (object == null) {
            return -1;
        }
        int size = this.size();
        for (int index = 0; index < size; ++index) {
            if (!object.equals(this.get(index))) continue;
            return index;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    public final int lastIndexOf(@NullableDecl Object object) {
        if (object == null) {
            return -1;
        }
        // The scan runs from the end, so the highest matching index is returned.
        for (int i = this.size()-1; i >= 0; --i) {
            if (!object.equals(this.get(i))) continue;
            return i;
        }
        return -1;
    }

    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }
}
