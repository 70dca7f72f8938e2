package app.camera2;

/**
 * Maps a sensor rule type to the check it runs: type 1 compares the current reading with the
 * rule's range (kind 0), type 2 compares the change between readings held over time (kind 1).
 * Any other type gives -1 and the rule is not evaluated.
 */
public final class SensorRuleKind {

    private SensorRuleKind() {
    }

    public static int kindOf(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }
    }
}
