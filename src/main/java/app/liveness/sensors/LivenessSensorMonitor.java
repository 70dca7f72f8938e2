/*
 * Watches device sensors during a face liveness capture and keeps a ready flag, a status message
 * and a failure result up to date. The constructor turns each non-null settings object into rules,
 * groups them by sensor type, pairs each group with that type's default sensor and registers one
 * shared listener. Each reading updates only its own channel's rules. All rules of all channels
 * are then scanned in registration order, and the first failing rule supplies the message and the
 * failure; ready becomes true only when no rule fails.
 */
package app.liveness.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import br.com.renvavex.bikevitoria.R;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;

import app.config.LivenessConfig;
import app.config.LuminositySensorSettings;
import app.config.OrientationSensorSettings;
import app.config.StabilitySensorSettings;
import result.FaceCheckResult;

import java.util.ArrayList;

public final class LivenessSensorMonitor {
    public final Object lock = new Object();
    public SensorManager sensorManager;
    public ArrayList<SensorChannel> sensorChannels;
    public String statusMessage;
    public boolean ready;
    public ArrayList<SensorGroup> checks;
    public FaceCheckResult failure;
    public SensorEventListener sensorListener;

    public LivenessSensorMonitor(Context context, StabilitySensorSettings stabilitySensorSettings, LuminositySensorSettings luminositySensorSettings, OrientationSensorSettings orientationSensorSettings, PassiveFaceLivenessActivity passiveFaceLivenessActivity, LivenessConfig livenessConfig) {
        this.sensorListener = new SensorEventListener(){
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // The whole evaluation runs under the lock, so rule state and the three status
                // fields change together.
                synchronized (LivenessSensorMonitor.this.lock) {
                    int type = event.sensor.getType();
                    SensorChannel channel = null;
                    // Readings from a sensor type that has no channel are ignored.
                    for (SensorChannel candidate : LivenessSensorMonitor.this.sensorChannels) {
                        if (candidate.sensor.getType() == type) {
                            channel = candidate;
                            break;
                        }
                    }
                    if (channel == null) {
                        return;
                    }
                    channel.processValues(event.values);
                    // The first failing rule decides the status message and failure
                    for (SensorChannel current : LivenessSensorMonitor.this.sensorChannels) {
                        for (SensorRule rule : current.rules) {
                            // A rule whose sensor has not been evaluated yet still has passing set
                            // to false from its constructor, so ready stays false until every
                            // registered sensor's rules have passed.
                            if (!rule.passing) {
                                LivenessSensorMonitor.this.statusMessage = rule.message;
                                LivenessSensorMonitor.this.ready = false;
                                LivenessSensorMonitor.this.failure = rule.failure;
                                return;
                            }
                        }
                    }
                    LivenessSensorMonitor.this.ready = true;
                }
            }
        };
        // Until the first passing scan, the monitor reports not ready, with the still-starting
        // message and a stability failure.
        this.ready = false;
        this.statusMessage = passiveFaceLivenessActivity.getString(R.string.sensor_still_starting);
        this.checks = new ArrayList<>();
        this.sensorChannels = new ArrayList<>();
        FaceCheckResult stabilityFailure = FaceCheckResult.SENSOR_STABILITY_FAILURE;
        this.failure = FaceCheckResult.SENSOR_STABILITY_FAILURE;
        if(orientationSensorSettings != null || stabilitySensorSettings != null) {
            ArrayList<SensorRule> rules = new ArrayList<>();
            if(orientationSensorSettings != null) {
                String message = passiveFaceLivenessActivity.getString(livenessConfig.getMessageSettings().orientationSensorText.intValue());
                // Accepted range per axis; the Y axis is offset by 9.74 for gravity
                double minX = -orientationSensorSettings.getOrientationThreshold();
                // Values are compared after Math.abs, so with threshold 2 the X and Z readings
                // must stay within 2 and the Y reading between 7.74 and 11.74.
                double minY = 9.74D - orientationSensorSettings.getOrientationThreshold();
                double minZ = -orientationSensorSettings.getOrientationThreshold();
                double maxX = orientationSensorSettings.getOrientationThreshold();
                double maxY = orientationSensorSettings.getOrientationThreshold();
                rules.add(new SensorRule(1, message, new double[]{minX, minY, minZ}, new double[]{maxX, maxY + 9.74D, orientationSensorSettings.getOrientationThreshold()}, 3, new boolean[]{true, true, true}, (Long)null, FaceCheckResult.SENSOR_ORIENTATION_FAILURE));
            }

            if(stabilitySensorSettings != null) {
                // The bounds 0 and the stability threshold apply to the summed absolute change of
                // three axes between readings. That sum must stay in range for the stabled millis
                // before the rule passes.
                rules.add(new SensorRule(2, passiveFaceLivenessActivity.getString(livenessConfig.getMessageSettings().sensorUnstableText.intValue()), new double[]{0.0D}, new double[]{stabilitySensorSettings.getStabilityThreshold()}, 3, new boolean[]{true, true, true}, Long.valueOf(stabilitySensorSettings.getStabilityStabledMillis()), stabilityFailure));
            }

            // Both orientation and stability rules go into one group with sensor type 1, the
            // accelerometer in Android's Sensor constants, so they read the same events.
            this.checks.add(new SensorGroup(1, (SensorRule[])rules.toArray(new SensorRule[0])));
        }

        if(luminositySensorSettings != null) {
            // Type 5 is the light sensor. Because the upper bound is Double.MAX_VALUE, this rule
            // only requires the raw reading to reach the luminosity threshold.
            this.checks.add(new SensorGroup(5, new SensorRule[]{new SensorRule(1, passiveFaceLivenessActivity.getString(livenessConfig.getMessageSettings().sensorLightText.intValue()), new double[]{luminositySensorSettings.getLuminosityThreshold()}, new double[]{Double.MAX_VALUE}, 1, new boolean[]{false}, null, FaceCheckResult.SENSOR_LUMINOSITY_FAILURE)}));
        }

        this.sensorManager = (SensorManager)context.getSystemService("sensor");

        for (SensorGroup group : this.checks) {
            // A missing sensor yields null and its group is dropped, so those rules never block
            // readiness.
            Sensor sensor = this.sensorManager.getDefaultSensor(group.sensorType);
            if(sensor != null) {
                this.sensorChannels.add(new SensorChannel(sensor, group.rules));
                // Delay 0 requests the fastest delivery rate.
                this.sensorManager.registerListener(this.sensorListener, sensor, 0);
            }
        }

        // With no usable sensor there is nothing to wait for, so the monitor is ready at once.
        if(this.sensorChannels.size() == 0) {
            this.ready = true;
        }
    }
}
