package app.camerax;

/**
 * Stand-in for CameraX's FocusMeteringAction (renamed package in the bundled SDK): the point to focus or
 * meter on and the modes (1 auto-focus, 2 auto-exposure, 4 auto-white-balance, or-ed).
 */
public class FocusMeteringAction {
    public final MeteringPoint point;
    public final int modes;

    public FocusMeteringAction(Builder builder) {
        this.point = builder.point;
        this.modes = builder.modes;
    }

    public static class Builder {
        public final MeteringPoint point;
        public final int modes;

        public Builder(MeteringPoint point, int modes) {
            this.point = point;
            this.modes = modes;
        }
    }
}
