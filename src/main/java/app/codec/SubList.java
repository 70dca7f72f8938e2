/*
 * A window of length elements, starting at offset, into another ReadOnlyList. Reads shift each
 * index by offset. subList maps back onto the parent list, so sublists of sublists do not stack.
 * The internal array bounds come from the parent's array start plus offset.
 */
package app.codec;

public final class SubList extends ReadOnlyList {
    public final ReadOnlyList list;
    public final transient int offset;
    public final transient int length;

    @Override
    public final ReadOnlyList subList(int fromIndex, int toIndex) {
        // For example, with offset 2, subList(1, 3) asks the parent for positions 3 to 5.
        Checks.checkPositionIndexes(fromIndex, toIndex, this.length);
        int offset = this.offset;
        return this.list.subList(fromIndex+offset, toIndex+offset);
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length rather than the parent's size, so reads stay inside
        // the window.
        Checks.checkElementIndex(index, this.length);
        return this.list.get(index+this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.list.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.list.internalArrayStart()+this.offset;
    }

    @Override
    public final int internalArrayEnd() {
        // The end is the parent's start plus offset plus length, which spans exactly length slots.
        return this.list.internalArrayStart()+this.offset+this.length;
    }

    public SubList(ReadOnlyList immutableList, int offset, int length) {
        super();
        this.list = immutableList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
