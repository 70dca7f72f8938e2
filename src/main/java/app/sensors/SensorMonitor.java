/*
 * Turns optional luminosity, orientation and stability settings into sensor rules, registers one
 * listener on the default sensor for each needed type, and keeps stable, message and failure
 * current as readings arrive. The constructor groups the rules by sensor type, light (5) or
 * accelerometer (1). It then creates a SensorChannel only for groups whose default sensor exists.
 * Each event is routed under the lock to the channel for its sensor type. Every rule in every
 * channel is then scanned: the first unsatisfied rule sets message and failure and clears stable,
 * and if none is unsatisfied, stable becomes true. When no sensor is available at all, stable is
 * true from construction.
 */
package app.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import br.com.renvavex.bikevitoria.R;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.capture.FailureReason;
import app.valvono.config.CaptureSettings2;
import app.valvono.config.SensorLuminositySettings;
import app.valvono.config.SensorOrientationSettings;
import app.valvono.config.SensorStabilitySettings;

public final class SensorMonitor {

    /**
     * The lock guards the channel scan and the updates to stable, message and failure made from
     * sensor callbacks.
     */
    public final Object lock = new Object();
    public ArrayList<SensorGroup> groups;
    public ArrayList<SensorChannel> channels;
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    public boolean stable = false;
    public FailureReason failure;
    public String message;

    public SensorMonitor(Context context, SensorLuminositySettings luminositySettings, SensorOrientationSettings accelerometerSettings, SensorStabilitySettings motionSettings, DocumentDetectorActivity fragment, CaptureSettings2 settings) {
        // The message starts as a still-starting notice and holds until the first event is
        // processed.
        this.message = fragment.getString(R.string.sensor_still_starting);
        this.groups = new ArrayList<>();
        this.channels = new ArrayList<>();
        this.sensorListener = new SensorEventListener() {
            @Override
            public final void onSensorChanged(SensorEvent sensorEvent) {
                synchronized (SensorMonitor.this.lock) {
                    SensorMonitor sensorMonitor = SensorMonitor.this;
                    int type = sensorEvent.sensor.getType();
                    // This is a linear search for the first channel whose sensor type matches the
                    // event, and an event with no matching channel is ignored.
                    Iterator<SensorChannel> it = sensorMonitor.channels.iterator();
                    SensorChannel sensorChannel;
                    while (true) {
                        if (!it.hasNext()) {
                            sensorChannel = null;
                            break;
                        }
                        sensorChannel = it.next();
                        if (sensorChannel.sensor.getType() == type) {
                            break;
                        }
                    }
                    if (sensorChannel == null) {
                        return;
                    }
                    sensorChannel.processValues(sensorEvent.values);
                    // The first unsatisfied rule decides the reported message and failure
                    Iterator<SensorChannel> channelIterator = SensorMonitor.this.channels.iterator();
                    while (channelIterator.hasNext()) {
                        for (SensorRule sensorRule : channelIterator.next().rules) {
                            if (!sensorRule.satisfied) {
                                SensorMonitor.this.message = sensorRule.message;
                                SensorMonitor.this.failure = sensorRule.failureType;
                                SensorMonitor.this.stable = false;
                                return;
                            }
                        }
                    }
                    SensorMonitor.this.stable = true;
                }
            }

            @Override
            public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // The failure reason defaults to stability until a reading reports a specific unsatisfied
        // rule.
        this.failure = FailureReason.SENSOR_STABILITY_FAILURE;
        if (luminositySettings != null) {
            int SENSOR_LUMINOSITY = 5;
            // The light rule checks one axis, non-absolute, with bounds from the threshold to
            // Double.MAX_VALUE, so only the lower bound can fail. It has no duration.
            this.groups.add(new SensorGroup(SENSOR_LUMINOSITY, new SensorRule[]{new SensorRule(1, fragment.getString(settings.getMessageSettings().sensorLightMessage.intValue()), new double[]{luminositySettings.getLuminosityThreshold()}, new double[]{Double.MAX_VALUE}, 1, new boolean[]{false}, null, FailureReason.SENSOR_LUMINOSITY_FAILURE)}));
        }
        // One accelerometer group is built when either orientation or stability settings are
        // given, and it holds whichever rules apply.
        if (!(accelerometerSettings == null && motionSettings == null)) {
            ArrayList accelerometerRules = new ArrayList();
            if (accelerometerSettings != null) {
                double[] orientation = new double[3];
                orientation[0] = -accelerometerSettings.getOrientationThreshold();
                orientation[1] = -accelerometerSettings.getOrientationThreshold();
                // The z bounds are centred on 9.81 (gravity in m/s²) while x and y are centred on
                // 0, all on absolute values. With threshold 2, the check needs |x| ≤ 2, |y| ≤ 2
                // and |z| between 7.81 and 11.81. The negative lower bounds on x and y never bind,
                // because absolute values are never negative.
                orientation[2] = 9.81d - accelerometerSettings.getOrientationThreshold();
                double[] maxv = new double[3];
                maxv[0] = accelerometerSettings.getOrientationThreshold();
                maxv[1] = accelerometerSettings.getOrientationThreshold();
                maxv[2] = accelerometerSettings.getOrientationThreshold() + 9.81d;
                int axisCount = 3;
                boolean[] booleans = new boolean[3];
                booleans[0] = true;
                booleans[1] = true;
                booleans[2] = true;
                accelerometerRules.add(new SensorRule(1, fragment.getString(settings.getMessageSettings().sensorOrientationMessage.intValue()), orientation, maxv, axisCount, booleans, null, FailureReason.SENSOR_ORIENTATION_FAILURE));
            }
            if (motionSettings != null) {
                // The stability rule bounds the summed absolute three-axis change between readings
                // to [0, threshold] and carries stableMillis as its duration, which a
                // change-over-time check requires to be non-null.
                accelerometerRules.add(new SensorRule(2, fragment.getString(settings.getMessageSettings().sensorUnstableMessage.intValue()), new double[]{0.0}, new double[]{motionSettings.getThreshold()}, 3, new boolean[]{true, true, true}, Long.valueOf(motionSettings.getStableMillis()), FailureReason.SENSOR_STABILITY_FAILURE));
            }
            // Both accelerometer rules share type 1, Sensor.TYPE_ACCELEROMETER, so one
            // accelerometer channel evaluates both rules on every reading.
            this.groups.add(new SensorGroup(1, (SensorRule[]) accelerometerRules.toArray(new SensorRule[0])));
        }
        this.channels = new ArrayList<>();
        // "sensor" is the value of Context.SENSOR_SERVICE.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        for (SensorGroup sensorGroup : this.groups) {
            // A group whose default sensor is missing is dropped, so its rules are never evaluated
            // and cannot block stability.
            Sensor defaultSensor = this.sensorManager.getDefaultSensor(sensorGroup.type);
            if (defaultSensor != null) {
                this.channels.add(new SensorChannel(defaultSensor, sensorGroup.rules));
                // Delay 0 is SensorManager.SENSOR_DELAY_FASTEST, so readings arrive as often as
                // the device delivers them.
                this.sensorManager.registerListener(this.sensorListener, defaultSensor, 0);
            }
        }
        // With no channels no event ever arrives, so stability is granted at once instead of
        // waiting forever.
        if (this.channels.size() == 0) {
            this.stable = true;
        }
    }
}
