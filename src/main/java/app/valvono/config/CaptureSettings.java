/*
 * Holds one capture configuration: an optional duration, a sensor-check flag, quality and
 * detection settings, and the capture mode, under the JSON names fixed by the SerializedName
 * annotations. Every field is set once in the constructor and read through getters. Only the mode
 * can change afterwards, and only toward MANUAL.
 */
package app.valvono.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if any non-null nested settings object is itself
 * Serializable.
 */
public final class CaptureSettings implements Serializable {

    /**
     * Boxed, so it can be null; callers that unbox it must check first.
     */
    @SerializedName("durationMillis")
    private Long durationMillis;
    @SerializedName("wantSensorCheck")
    private boolean wantSensorCheck;
    @SerializedName("qualitySettings")
    private ThresholdSettings qualitySettings;
    @SerializedName("detectionSettings")
    private DetectionSettings detectionSettings;
    @SerializedName("captureMode")
    private CaptureMode captureMode;

    public CaptureSettings(Long durationMillis, boolean wantSensorCheck, ThresholdSettings qualitySettings, DetectionSettings detectionSettings, CaptureMode captureMode) {
        this.durationMillis = durationMillis;
        this.wantSensorCheck = wantSensorCheck;
        this.qualitySettings = qualitySettings;
        this.detectionSettings = detectionSettings;
        this.captureMode = captureMode;
    }

    public CaptureMode getCaptureMode() {
        return this.captureMode;
    }

    public DetectionSettings getDetectionSettings() {
        return this.detectionSettings;
    }

    public Long getDurationMillis() {
        return this.durationMillis;
    }

    public ThresholdSettings getQualitySettings() {
        return this.qualitySettings;
    }

    public boolean isWantSensorCheck() {
        return this.wantSensorCheck;
    }

    /**
     * Nothing here sets the mode back to AUTOMATIC.
     */
    public void useManualMode() {
        this.captureMode = CaptureMode.MANUAL;
    }
}
