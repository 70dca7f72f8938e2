package camera2;

/**
 * Maps a liveness sensor rule type to the check it runs: type 1 is a range check on the current
 * reading (0), type 2 a check on the change between readings held over time (1); other types give -1.
 */
public final class Ordinals {

    private Ordinals() {
    }

    public static int ordinal(int type) {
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
