/*
 * Applies a sensor's latest values to each of its rules and stores in each rule whether it passes.
 */
package app.liveness.sensors;

import android.hardware.Sensor;

import camera2.Ordinals;

public final class SensorChannel {
    public Sensor sensor;
    public SensorRule[] rules;

    public SensorChannel(Sensor sensor, SensorRule[] rules) {
         this.sensor = sensor;
         this.rules = rules;
    }

    public final void processValues(float[] values) {
        nextRule:
        for (SensorRule rule : this.rules) {
            int kind = Ordinals.ordinal(rule.type);
            if (kind == 0) {
                // Every value must lie within its range
                for (int i = 0; i < rule.valueCount; i++) {
                    float value = values[i];
                    // When absolute is set for an axis, the sign of its value is dropped before
                    // comparison.
                    if (rule.absolute[i]) {
                        value = Math.abs(value);
                    }
                    double current = value;
                    if (current < rule.minValues[i] || current > rule.maxValues[i]) {
                        rule.passing = false;
                        // The first value out of range fails the rule, and the labeled continue
                        // moves straight on to the next rule.
                        continue nextRule;
                    }
                }
                rule.passing = true;
            } else if (kind == 1) {
                // The change since the last reading must stay within range for holdMillis
                if (rule.previousValues == null) {
                    // The first reading only seeds the baseline, so the rule keeps the false
                    // passing value it got at construction.
                    rule.previousValues = (float[]) values.clone();
                } else {
                    float change = 0.0F;
                    for (int i = 0; i < rule.valueCount; i++) {
                        // Sums the per-axis changes; for example, absolute changes of 0.1, -0.2
                        // and 0.1 sum to 0.4.
                        change += rule.absolute[i] ? Math.abs(values[i] - rule.previousValues[i]) : values[i] - rule.previousValues[i];
                    }
                    double total = change;
                    if (total >= rule.minValues[0] && total <= rule.maxValues[0]) {
                        if (rule.stableSince == -1L) {
                            // stableSince records when the change first entered the range and is
                            // reset to -1 whenever it leaves.
                            rule.stableSince = System.currentTimeMillis();
                        }
                    } else {
                        rule.stableSince = -1L;
                    }
                    if (rule.stableSince != -1L) {
                        long now = System.currentTimeMillis();
                        long since = rule.stableSince;
                        // With holdMillis 1000 and stableSince 5000, the rule passes from time
                        // 6000 onward.
                        if (now >= rule.holdMillis + since) {
                            rule.passing = true;
                        } else {
                            rule.passing = false;
                        }
                    } else {
                        rule.passing = false;
                    }
                    // The baseline moves on every reading, so the change is measured between
                    // consecutive readings rather than from the first one.
                    rule.previousValues = (float[]) values.clone();
                }
            }
        }
    }
}
