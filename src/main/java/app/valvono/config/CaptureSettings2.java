/*
 * Holds the whole capture configuration as one Serializable object, with each field's JSON key for
 * Gson set by @SerializedName. A Builder fills every option with a default, and callers overwrite
 * its public fields. Passing the Builder to the constructor copies the values across and then
 * validates them. Several fields are fixed by the constructor instead of taken from the Builder:
 * personId, proxySettings, urlExpireTime, showPopup, switchCameraButton, showDelay and the s1 to
 * s5 keys. After construction the only setter is setCaptureStages.
 */
package app.valvono.config;

import android.os.Build;
import android.text.TextUtils;

import br.com.renvavex.bikevitoria.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Responsavel por ter todas as configurações do documentScan.
 */
public final class CaptureSettings2 implements Serializable {

    @SerializedName("sensorLuminositySettings")
    private SensorLuminositySettings sensorLuminositySettings;

    @SerializedName("sensorOrientationSettings")
    private SensorOrientationSettings sensorOrientationSettings;

    @SerializedName("sensorStabilitySettings")
    private SensorStabilitySettings sensorStabilitySettings;

    /**
     * Required: the constructor throws if this is null. The Builder starts it as null, so every
     * caller must assign it. An empty array passes the check.
     */
    @SerializedName("documentSteps")
    private DocumentStep[] documentSteps;

    /**
     * Copied from the Builder, which defaults it to true.
     */
    @SerializedName("autoDetection")
    private boolean autoDetection;

    /**
     * Copied from the Builder, which defaults it to 100.
     */
    @SerializedName("compressQuality")
    private int compressQuality;

    /**
     * Copied from the Builder, which defaults it to 2000. The paired showDelay flag is always
     * forced to false.
     */
    @SerializedName("delay")
    private int delay;

    /**
     * This field, redMask and whiteMask hold drawable resource ids. The Builder defaults them to
     * the ic_mask_document_green, _red and _white drawables.
     */
    @SerializedName("greenMask")
    private int greenMask;

    @SerializedName("redMask")
    private int redMask;

    /**
     * Required: the constructor rejects a null or zero-length value.
     */
    @SerializedName("mobileToken")
    private String mobileToken;

    /**
     * The constructor always sets this to null, and the Builder has no field for it.
     */
    @SerializedName("personId")
    private String personId;

    /**
     * A layout resource id, defaulting to activity_document_detector.
     */
    @SerializedName("layoutId")
    private int layoutId;

    /**
     * Copied from the Builder, which defaults it to 60.
     */
    @SerializedName("requestTimeout")
    private int requestTimeout;

    @SerializedName("useAnalytics")
    private boolean useAnalytics;

    @SerializedName("styleId")
    private int styleId;

    @SerializedName("enableSound")
    private boolean enableSound;

    @SerializedName("useGoogleServicesVersion")
    private boolean useGoogleServicesVersion;

    /**
     * Field initializers read android.os.Build when the object is created. The constructor never
     * overwrites brand or model, so they record the device that built the object.
     */
    @SerializedName("brand")
    private String brand = Build.BRAND;

    @SerializedName("model")
    private String model = Build.MODEL;

    @SerializedName("mask")
    private MaskType mask;

    /**
     * Required: the constructor throws if this is null. By default it holds the Builder's four
     * stages.
     */
    @SerializedName("captureStages")
    private CaptureSettings[] captureStages;

    @SerializedName("switchCameraButton")
    private boolean switchCameraButton;

    @SerializedName("whiteMask")
    private int whiteMask;

    @SerializedName("messageSettings")
    private MessageSettings messageSettings;

    @SerializedName("previewSettings")
    private PreviewSettings previewSettings;

    /**
     * Always null after construction, because the Builder has no field for it.
     */
    @SerializedName("proxySettings")
    private ProxySettings proxySettings;

    @SerializedName("resolution")
    private Resolution resolution;

    @SerializedName("showDelay")
    private boolean showDelay;

    @SerializedName("showPopup")
    private boolean showPopup;

    @SerializedName("uploadSettings")
    private UploadSettings uploadSettings;

    /**
     * The JSON key "getUrlExpireTime" differs from the field name. The constructor always sets the
     * value to null.
     */
    @SerializedName("getUrlExpireTime")
    private String urlExpireTime;

    @SerializedName("maskVisibility")
    private boolean maskVisibility;

    /**
     * The constructor fixes s1, s2, s3 and s5 to false and s4 to 0. Only s6 and s7 are copied from
     * the Builder.
     */
    @SerializedName("s1")
    private boolean flagOne;

    @SerializedName("s2")
    private boolean flagTwo;

    @SerializedName("s3")
    private boolean flagThree;

    @SerializedName("s4")
    private int counter;

    @SerializedName("s5")
    private boolean flagFive;

    @SerializedName("s6")
    private boolean flagSix;

    @SerializedName("s7")
    private boolean flagSeven;

    /**
     * Assigns every field first and validates last, so an invalid Builder throws
     * IllegalStateException and never yields an instance. Arrays and settings objects are assigned
     * by reference, so this object and the Builder share them, and a later change to one of those
     * arrays or objects on the Builder is seen here.
     */
    public CaptureSettings2(Builder builder) {
        mobileToken = builder.mobileToken;
        personId = null;
        useAnalytics = builder.useAnalytics;
        requestTimeout = builder.requestTimeout;
        layoutId = builder.layoutId;
        greenMask = builder.greenMask;
        redMask = builder.redMask;
        whiteMask = builder.whiteMask;
        styleId = builder.styleId;
        enableSound = builder.enableSound;
        documentSteps = builder.documentSteps;
        captureStages = builder.captureStages;
        sensorLuminositySettings = builder.sensorLuminositySettings;
        sensorOrientationSettings = builder.sensorOrientationSettings;
        sensorStabilitySettings = builder.sensorStabilitySettings;
        proxySettings = null;
        // showPopup and switchCameraButton are always true and showDelay is always false, whatever
        // the Builder holds.
        showPopup = true;
        mask = builder.mask;
        switchCameraButton = true;
        autoDetection = builder.autoDetection;
        showDelay = false;
        delay = builder.delay;
        messageSettings = builder.messageSettings;
        urlExpireTime = null;
        compressQuality = builder.compressQuality;
        resolution = builder.resolution;
        previewSettings = builder.previewSettings;
        useGoogleServicesVersion = builder.useGoogleServicesVersion;
        flagOne = false;
        flagTwo = false;
        maskVisibility = builder.maskVisibility;
        uploadSettings = builder.uploadSettings;
        flagThree = false;
        counter = 0;
        flagFive = false;
        flagSix = builder.flagSix;
        flagSeven = builder.flagSeven;

        // Example: new Builder("") reaches this point with an empty token, and TextUtils.isEmpty
        // makes the constructor throw "Missing mobileToken parameter".
        if (mobileToken == null || TextUtils.isEmpty(mobileToken)) {
            throw new IllegalStateException("Missing mobileToken parameter");
        }
        // This check runs before the captureStages check, so a Builder missing both values reports
        // the document steps.
        if (documentSteps == null) {
            throw new IllegalStateException("Missing .setDocumentSteps() parameter");
        }
        // The Builder's default is non-null, so this only fails when a caller has explicitly set
        // captureStages to null.
        if (captureStages == null) {
            throw new IllegalStateException("captureStages can't be null");
        }
    }

    public final int getCounter() {
        return counter;
    }

    public final CaptureSettings[] getCaptureStages() {
        return captureStages;
    }

    public final int getCompressQuality() {
        return compressQuality;
    }

    public final int getDelay() {
        return delay;
    }

    public final DocumentStep[] getDocumentSteps() {
        return documentSteps;
    }

    public final String getUrlExpireTime() {
        return urlExpireTime;
    }

    public final int getGreenMask() {
        return greenMask;
    }

    public final int getLayoutId() {
        return layoutId;
    }

    public final MaskType getMask() {
        return mask;
    }

    public final MessageSettings getMessageSettings() {
        return messageSettings;
    }

    public final String getMobileToken() {
        return mobileToken;
    }

    public final String getPersonId() {
        return personId;
    }

    public final PreviewSettings getPreviewSettings() {
        return previewSettings;
    }

    public final ProxySettings getProxySettings() {
        return proxySettings;
    }

    public final int getRedMask() {
        return redMask;
    }

    public final int getRequestTimeout() {
        return requestTimeout;
    }

    public final Resolution getResolution() {
        return resolution;
    }

    public final SensorLuminositySettings getSensorLuminositySettings() {
        return sensorLuminositySettings;
    }

    public final SensorOrientationSettings getSensorOrientationSettings() {
        return sensorOrientationSettings;
    }

    public final SensorStabilitySettings getSensorStabilitySettings() {
        return sensorStabilitySettings;
    }

    public final int getStyleId() {
        return styleId;
    }

    public final UploadSettings getUploadSettings() {
        return uploadSettings;
    }

    public final int getWhiteMask() {
        return whiteMask;
    }

    public final boolean isAutoDetection() {
        return autoDetection;
    }

    public final boolean isFlagFive() {
        return flagFive;
    }

    public final boolean isEnableSound() {
        return enableSound;
    }

    public final boolean isMaskVisibility() {
        return maskVisibility;
    }

    public final boolean isShowDelay() {
        return showDelay;
    }

    public final boolean isShowPopup() {
        return showPopup;
    }

    public final boolean isSwitchCameraButton() {
        return switchCameraButton;
    }

    public final boolean isFlagSeven() {
        return flagSeven;
    }

    public final boolean isUseAnalytics() {
        return useAnalytics;
    }

    public final boolean isFlagThree() {
        return flagThree;
    }

    public final boolean isFlagSix() {
        return flagSix;
    }

    public final boolean isFlagOne() {
        return flagOne;
    }

    public final boolean isUseGoogleServicesVersion() {
        return useGoogleServicesVersion;
    }

    public final boolean isFlagTwo() {
        return flagTwo;
    }

    /**
     * Replaces the stage array after construction. No null check runs here.
     */
    public final void setCaptureStages(CaptureSettings[] captureStages) {
        this.captureStages = captureStages;
    }

    /**
     * A mutable holder with public fields. Its constructor sets the defaults, callers assign any
     * fields they want to change, and the Builder is then passed to the CaptureSettings2
     * constructor.
     */
    public static final class Builder {
        public String mobileToken;
        public int requestTimeout;
        public boolean useAnalytics;
        public SensorLuminositySettings sensorLuminositySettings;
        public SensorOrientationSettings sensorOrientationSettings;
        public SensorStabilitySettings sensorStabilitySettings;
        public CaptureSettings[] captureStages;
        public int layoutId;
        public int greenMask;
        public int redMask;
        public int whiteMask;
        public int styleId;
        public boolean enableSound;
        public boolean autoDetection;
        public boolean useGoogleServicesVersion;
        public boolean flagSix;
        public boolean flagSeven;
        public MaskType mask;
        public boolean exposureActivated;
        public MessageSettings messageSettings;
        public PreviewSettings previewSettings;
        public int compressQuality;
        public boolean maskVisibility;
        public UploadSettings uploadSettings;
        public int delay;
        public Resolution resolution;
        public DocumentStep[] documentSteps;


        /**
         * The token is stored unchecked. Validation happens only when CaptureSettings2 is
         * constructed.
         */
        public Builder(String mobileToken) {
            this.documentSteps = null;
            this.messageSettings = new MessageSettings();
            this.sensorLuminositySettings = new SensorLuminositySettings();
            this.sensorOrientationSettings = new SensorOrientationSettings();
            this.sensorStabilitySettings = new SensorStabilitySettings();


            // A single ThresholdSettings instance and a single DetectionSettings instance are
            // shared by reference among the default stages, so a change to either one affects
            // every stage that holds it.
            final ThresholdSettings thresholdSettings = new ThresholdSettings();
            final DetectionSettings detectionSettings = new DetectionSettings(0.910);

            // Default stages: automatic capture with shrinking timeouts, then manual capture.
            this.captureStages = new CaptureSettings[]{
                    new CaptureSettings(20000L, true, thresholdSettings, detectionSettings, CaptureMode.AUTOMATIC),
                    new CaptureSettings(15000L, false, thresholdSettings, detectionSettings, CaptureMode.AUTOMATIC),
                    new CaptureSettings(10000L, false, thresholdSettings, detectionSettings, CaptureMode.MANUAL),
                    new CaptureSettings(null, false, thresholdSettings, null, CaptureMode.MANUAL)
            };
            this.mobileToken = mobileToken;
            this.useAnalytics = true;
            // Scalar defaults follow. Style, layout and mask values are resource ids taken from
            // the generated R class.
            this.requestTimeout = 60;
            this.styleId = R.style.defaultStyle;
            this.enableSound = true;
            this.layoutId = R.layout.activity_document_detector;
            this.greenMask = R.drawable.ic_mask_document_green;
            this.whiteMask = R.drawable.ic_mask_document_white;
            this.redMask = R.drawable.ic_mask_document_red;
            this.mask = MaskType.DEFAULT;
            // The preview screen is off by default.
            this.previewSettings = new PreviewSettings(false);
            this.autoDetection = true;
            this.delay = 2000;
            this.compressQuality = 100;
            // compressQuality starts at 100 and resolution at the highest enum level, ULTRA_HD.
            this.resolution = Resolution.ULTRA_HD;
            this.useGoogleServicesVersion = true;
            this.maskVisibility = true;
            this.uploadSettings = new UploadSettings();
            this.flagSix = false;
            this.flagSeven = false;
        }
    }
}
