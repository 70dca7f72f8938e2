// Stand-in for a Google SDK's internal flag values as AppHelper reads them: the current snapshot of values.
// With no flag server here, the snapshot holds the unset (default) value.
package values;

public final class ValueSource {
    public static final ValueSource source = new ValueSource();

    private Snapshot current = new Snapshot(null);

    public Snapshot current() {
        return current;
    }

    public static final class Snapshot {
        private final Object value;

        Snapshot(Object value) {
            this.value = value;
        }

        public Object value() {
            return value;
        }
    }
}
