/*
 * Holds one sensor check's bounds, message and failure result together with its changing
 * evaluation state.
 */
package app.liveness.sensors;

import result.FaceCheckResult;

public final class SensorRule {
    public double[] maxValues;
    public double[] minValues;
    public FaceCheckResult failure;
    public Long holdMillis;
    public boolean passing;
    public String message;
    public int type;
    public float[] previousValues;
    public int valueCount;
    public boolean[] absolute;
    /**
     * -1 means the value is not currently in range; any other value is the currentTimeMillis time
     * when it entered range.
     */
    public long stableSince;

    public SensorRule(int type, String message, double[] minValues, double[] maxValues, int valueCount, boolean[] absolute, Long holdMillis, FaceCheckResult failure) {
         this.previousValues = null;
         this.stableSince = -1L;
         this.type = type;
         this.message = message;
         this.minValues = minValues;
         this.maxValues = maxValues;
         this.valueCount = valueCount;
         this.absolute = absolute;
         this.holdMillis = holdMillis;
         // A new rule starts out failing, so an unevaluated rule keeps the monitor from reporting
         // ready.
         this.passing = false;
         this.failure = failure;
    }
}
