package refs;

/**
 * A mutable int cell: a position set by one dialog listener (the picked row) and read by another
 * (the OK button) that was handed the same cell.
 */
public final class Counter {

    public int value;

    public Counter() {
    }

    public Counter(int value) {
        this.value = value;
    }
}
