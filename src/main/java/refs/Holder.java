package refs;

/**
 * A mutable cell: a value set in one place (a default error, a chosen vehicle) and read later by
 * the observer or listener that was handed the cell.
 */
public final class Holder<T> {

    public T value;

    public Holder() {
    }

    public Holder(T value) {
        this.value = value;
    }
}
