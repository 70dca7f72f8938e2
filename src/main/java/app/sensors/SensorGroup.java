/*
 * Pairs an Android sensor type constant with the rules its readings must meet.
 */
package app.sensors;

public final class SensorGroup {

    public int type;
    public SensorRule[] rules;

    public SensorGroup(int sensorType, SensorRule[] rules) {
        this.type = sensorType;
        this.rules = rules;
    }
}
