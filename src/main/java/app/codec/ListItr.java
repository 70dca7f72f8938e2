/*
 * Moves a cursor over a ReadOnlyList. index is the position of the element that next will return,
 * and the list's size is fixed when the iterator is constructed, so hasNext and nextIndex rely on
 * that stored count.
 */
package app.codec;

import java.util.NoSuchElementException;

public final class ListItr<E> extends AbstractListIterator<Object> {
    public final int size;
    public int index;
    public final ReadOnlyList<E> list;

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        // next returns the element at the cursor and then advances, while previous steps back
        // first and then returns; from index 2, next returns element 2 and leaves index 3, and
        // previous then returns element 2 again.
        this.index = i + 1;
        return this.list.get(i);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.index - 1;
        this.index = i;
        return this.list.get(i);
    }

    public ListItr(ReadOnlyList immutableList, int index) {
        super();
        int listSize = immutableList.size();
        // index may equal the size, which places the cursor after the last element; for a list of
        // 3, positions 0 to 3 are accepted and 4 throws.
        if (index < 0 || index > listSize) {
            throw new IndexOutOfBoundsException(Checks.outOfBoundsMessage(index, listSize, "index"));
        }
        this.size = listSize;
        this.index = index;
        this.list = immutableList;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }
}
