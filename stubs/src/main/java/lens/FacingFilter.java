package lens;

import java.util.ArrayList;
import java.util.List;

import common.LensFilter;

/** Stand-in for CameraX's LensFacingCameraFilter (renamed package in the bundled SDK). */
public class FacingFilter implements LensFilter {
    public final int lensFacing;

    public FacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /**
     * This stub filters plain facing numbers, unlike CameraX's filter, which takes camera infos.
     */
    @Override
    public List<Integer> filter(List<Integer> lensFacings) {
        List<Integer> kept = new ArrayList<>();
        for (Integer facing : lensFacings) {
            if (facing == lensFacing) {
                kept.add(facing);
            }
        }
        return kept;
    }
}
