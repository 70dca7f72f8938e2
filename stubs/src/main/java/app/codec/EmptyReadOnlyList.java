// Stand-in for Guava's RegularImmutableList.EMPTY, the shared empty immutable list the copied ReadOnlyList hands out.
package app.codec;

public final class EmptyReadOnlyList<E> extends ReadOnlyList<E> {
    public static final EmptyReadOnlyList EMPTY = new EmptyReadOnlyList();

    private static final Object[] NO_ELEMENTS = new Object[0];

    private EmptyReadOnlyList() {}

    @Override
    public int size() {
        return 0;
    }

    @Override
    public E get(int index) {
        Checks.checkElementIndex(index, 0);
        throw new AssertionError();
    }

    @Override
    public Object[] internalArray() {
        return NO_ELEMENTS;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public int internalArrayEnd() {
        return 0;
    }
}
