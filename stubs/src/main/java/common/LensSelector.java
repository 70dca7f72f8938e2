package common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** Stand-in for CameraX's CameraSelector (renamed package in the bundled SDK): a set of lens filters. */
public class LensSelector {
    public final LinkedHashSet<LensFilter> filters;

    public LensSelector(LinkedHashSet<LensFilter> filters) {
        this.filters = filters;
    }

    /** The lens facing selected among front (0) and back (1), or -1 when the filters keep none. */
    public int select() {
        List<Integer> lenses = new ArrayList<>(Arrays.asList(0, 1));
        for (LensFilter filter : filters) {
            lenses = filter.filter(lenses);
        }
        return lenses.isEmpty() ? -1 : lenses.get(0);
    }
}
