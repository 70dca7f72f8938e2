/*
 * Holds one condition on a sensor's readings, together with the mutable state that SensorChannel
 * updates while checking it.
 */
package app.sensors;

import app.capture.FailureReason;

public final class SensorRule {

    /**
     * Stays null until the first reading for change-based rules, and that reading only sets the
     * baseline.
     */
    public float[] lastValues = null;
    /**
     * -1 means no in-range run is under way.
     */
    public long stableSince = -1L;
    public int type;
    public String message;
    public double[] minValues;
    public double[] maxValues;
    public int length;
    public boolean[] absolute;
    public Long duration;
    /**
     * Starts false, so every rule counts as unmet until a reading satisfies it.
     */
    public boolean satisfied;
    public FailureReason failureType;

    public SensorRule(int type, String message, double[] minValues, double[] maxValues, int length, boolean[] absolute, Long duration, FailureReason failureType) {
        this.type = type;
        this.message = message;
        this.minValues = minValues;
        this.maxValues = maxValues;
        this.length = length;
        this.absolute = absolute;
        this.duration = duration;
        this.satisfied = false;
        this.failureType = failureType;
    }
}
