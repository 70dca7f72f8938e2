/*
 * Pairs an Android sensor type with the rules checked against that sensor's readings.
 */
package app.liveness.sensors;

public final class SensorGroup {
    public int sensorType;
    public SensorRule[] rules;

    public SensorGroup(int sensorType, SensorRule[] rules) {
         this.sensorType = sensorType;
         this.rules = rules;
    }
}
