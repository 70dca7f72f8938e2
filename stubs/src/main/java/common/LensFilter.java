package common;

import java.util.List;

/** Stand-in for CameraX's CameraFilter (renamed package in the bundled SDK): keeps the lenses it accepts. */
public interface LensFilter {
    /** Lens facings (0 front, 1 back) this filter keeps out of the given ones. */
    List<Integer> filter(List<Integer> lensFacings);
}
