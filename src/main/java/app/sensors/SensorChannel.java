/*
 * Pairs one hardware sensor with the rules checked against its readings and updates each rule's
 * satisfied flag from every new reading. The kind returned by SensorRuleKind.kindOf for a rule's
 * type picks the check. Kind 0 tests each axis against that axis's bounds, optionally on the
 * absolute value. Kind 1 sums the per-axis change since the previous reading and requires that sum
 * to stay within the first bounds for at least the rule's duration. Rules of any other kind are
 * left unchanged. SensorMonitor calls processValues under its lock and then reads the satisfied
 * flags.
 */
package app.sensors;

import android.hardware.Sensor;

import app.camera2.SensorRuleKind;

public final class SensorChannel {

    public Sensor sensor;
    public SensorRule[] rules;

    public SensorChannel(Sensor sensor, SensorRule[] rules) {
        this.sensor = sensor;
        this.rules = rules;
    }

    public final void processValues(float[] values) {
        SensorRule[] sensorRules = this.rules;
        int length = sensorRules.length;
        int i = 0;
        while (i < length) {
            boolean inRange;
            SensorRule sensorRule = sensorRules[i];
            int kind = SensorRuleKind.kindOf(sensorRule.type);
            if (kind == 0) {
                // Every axis must lie within its range
                inRange = true;
                // Only the first length axes are checked. For example, with bounds [-2,2], [-2,2],
                // [7.81,11.81] and absolute values, the reading (0.5, -1, 9.5) passes, but (0.5,
                // -3, 9.5) fails on the second axis.
                for (int axis = 0; axis < sensorRule.length; axis++) {
                    float value = values[axis];
                    if (sensorRule.absolute[axis]) {
                        value = Math.abs(value);
                    }
                    if (value < sensorRule.minValues[axis] || value > sensorRule.maxValues[axis]) {
                        inRange = false;
                        break;
                    }
                }
                sensorRule.satisfied = inRange;
            } else if (kind == 1) {
                // The change since the last reading must stay in range for the whole duration
                if (sensorRule.lastValues == null) {
                    // The first reading only records a baseline, so satisfied keeps its previous
                    // value, which is false after construction.
                    sensorRule.lastValues = (float[]) values.clone();
                } else {
                    float change = 0.0f;
                    for (int axis = 0; axis < sensorRule.length; axis++) {
                        // For example, with absolute changes, a move from (0, 0, 9.8) to (0.1,
                        // -0.2, 9.9) sums to 0.1 + 0.2 + 0.1 = 0.4.
                        change += sensorRule.absolute[axis] ? Math.abs(values[axis] - sensorRule.lastValues[axis]) : values[axis] - sensorRule.lastValues[axis];
                    }
                    if (((double) change) >= sensorRule.minValues[0] && ((double) change) <= sensorRule.maxValues[0]) {
                        // The start time is recorded only when an in-range run begins, so later
                        // in-range readings keep the original start, and any out-of-range reading
                        // restarts the wait.
                        if (sensorRule.stableSince == -1) {
                            sensorRule.stableSince = System.currentTimeMillis();
                        }
                    } else {
                        sensorRule.stableSince = -1;
                    }
                    if (sensorRule.stableSince != -1) {
                        // For example, with stableSince 1000 and duration 500, the rule becomes
                        // satisfied at readings taken from 1500 ms on. duration must be non-null
                        // for these rules, because unboxing null here would throw.
                        sensorRule.satisfied = System.currentTimeMillis() >= sensorRule.stableSince + sensorRule.duration.longValue();
                    } else {
                        sensorRule.satisfied = false;
                    }
                    // The baseline moves on every reading, so the sum measures change between
                    // consecutive readings, not drift since the first one.
                    sensorRule.lastValues = (float[]) values.clone();
                }
            }
            i++;
        }
    }
}
