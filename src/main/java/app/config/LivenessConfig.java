/*
 * Settings for a face liveness capture, with Gson annotations that fix each field's JSON key. A
 * config is built in one direction. First the LivenessConfigBuilder constructor fills in defaults,
 * and the caller may then change its public fields. new LivenessConfig(builder) copies those
 * values, mostly through private with* methods, then pins the remaining fields to fixed values and
 * records the device brand and model. The constructor throws unless the mobile token is non-empty,
 * so every config it returns carries a token. After construction the class exposes only getters.
 */
package app.config;

import android.os.Build;
import android.text.TextUtils;

import br.com.renvavex.bikevitoria.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class LivenessConfig implements Serializable {

    /**
     * The constructor sets the three person fields and proxySettings to null, so a config built
     * from a builder returns null from their getters.
     */
    @SerializedName(value = "personCPF")
    private String personCPF;

    @SerializedName(value = "personId")
    private String personId;

    @SerializedName(value = "personName")
    private String personName;

    @SerializedName(value = "proxySettings")
    private ProxySettings proxySettings;

    /**
     * showDelay, delay, retryEnabled and retryCount are fixed to false or 0 by the constructor,
     * whatever the builder holds.
     */
    @SerializedName(value = "showDelay")
    private boolean showDelay;

    @SerializedName(value = "delay")
    private int delay;

    @SerializedName(value = "brand")
    private String brand;

    @SerializedName(value = "model")
    private String model;

    /**
     * Like the other s-numbered keys, this JSON key differs from the field name. Gson uses only
     * the annotation's key, so renaming the field keeps the JSON format, while changing the key
     * changes it.
     */
    @SerializedName(value = "s3")
    private boolean retryEnabled;

    @SerializedName(value = "s4")
    private int retryCount;

    /**
     * Declared as BaseSettings, so it can hold a PictureTimingSettings (the builder's default) or
     * a DelaySettings. Code reading it through getCaptureSettings must check the concrete type
     * before using timing values.
     */
    @SerializedName(value = "captureSettings")
    private BaseSettings captureSettings;

    @SerializedName(value = "getUrlExpireTime")
    private String getUrlExpireTime;

    @SerializedName(value = "messageSettings")
    private MessageSettings messageSettings;

    /**
     * The position, distance and eye checks are forced to false by the constructor and have no
     * builder field. Only sensorCheckEnabled and qualityCheckEnabled come from the builder.
     */
    @SerializedName(value = "s1")
    private boolean positionCheckEnabled;

    @SerializedName(value = "s2")
    private boolean distanceCheckEnabled;

    @SerializedName(value = "s5")
    private boolean eyeCheckEnabled;

    @SerializedName(value = "showButtonTime")
    private int showButtonTime;

    @SerializedName(value = "enableSound")
    private boolean enableSound;

    @SerializedName(value = "useGoogleServicesVersion")
    private boolean useGoogleServicesVersion;

    @SerializedName(value = "stage")
    private Environment2 stage;

    @SerializedName(value = "previewSettings")
    private PreviewSettings previewSettings;

    /**
     * Defaults to HD from the builder.
     */
    @SerializedName("resolution")
    private Resolution resolution;

    @SerializedName(value = "useOpenEyeValidation")
    private boolean useOpenEyeValidation;

    /**
     * The JSON key is spelled openEyeTreshold, while the field is openEyeThreshold, so JSON must
     * use the annotation's spelling. The builder default is 0.5.
     */
    @SerializedName("openEyeTreshold")
    private double openEyeThreshold;

    @SerializedName(value = "s6")
    private boolean sensorCheckEnabled;

    @SerializedName(value = "s7")
    private boolean qualityCheckEnabled;

    @SerializedName(value = "sensorStabilitySettings")
    private StabilitySensorSettings sensorStabilitySettings;

    @SerializedName(value = "sensorLuminositySettings")
    private LuminositySensorSettings sensorLuminositySettings;

    @SerializedName(value = "sensorOrientationSettings")
    private OrientationSensorSettings sensorOrientationSettings;

    @SerializedName(value = "useAnalytics")
    private boolean useAnalytics;

    /**
     * DEFAULT from the builder unless changed. A null value is possible if the builder field is
     * set to null, and isMaskEnabled treats null like DEFAULT.
     */
    @SerializedName(value = "mask")
    private MaskMode mask;

    /**
     * The three mask values default to drawable resource ids set in the builder. Which one is
     * shown is decided by code that reads the getters.
     */
    @SerializedName(value = "greenMask")
    private int greenMask;

    @SerializedName(value = "whiteMask")
    private int whiteMask;

    @SerializedName(value = "redMask")
    private int redMask;

    /**
     * layoutId and styleId default to a layout id and a style id from the builder.
     */
    @SerializedName(value = "layoutId")
    private int layoutId;

    @SerializedName(value = "styleId")
    private int styleId;

    /**
     * Required: the constructor refuses a null or empty value.
     */
    @SerializedName(value = "mobileToken")
    private String mobileToken;

    @SerializedName(value = "brightnessIncrease")
    private boolean brightnessIncrease;

    @SerializedName(value = "requestTimeout")
    private int requestTimeout;

    @SerializedName(value = "videoCaptureEnabled")
    private boolean videoCaptureEnabled;

    @SerializedName(value = "audioResId")
    private int audioResId;

    /**
     * Filled from the builder's enabledByDefault field, which defaults to true, not from a field
     * with the same name.
     */
    @SerializedName(value = "switchCameraButton")
    private boolean switchCameraButton;

    /**
     * Returns the stored object itself, typed as BaseSettings, so callers must cast it to reach
     * its timing getters.
     */
    public final BaseSettings getCaptureSettings() {
        return captureSettings;
    }

    public final String getPersonCpf() {
        return personCPF;
    }

    public final String getPersonId() {
        return personId;
    }

    public final String getPersonName() {
        return personName;
    }

    public final ProxySettings getProxySettings() {
        return proxySettings;
    }

    /**
     * Always 0 for a config built by the constructor, because the constructor pins delay to 0.
     */
    public final int getDelay() {
        return delay;
    }

    public final int getAudioResId() {
        return audioResId;
    }

    public final boolean isEnableSound() {
        return enableSound;
    }

    public final String getGetUrlExpireTime() {
        return getUrlExpireTime;
    }

    public final MessageSettings getMessageSettings() {
        return messageSettings;
    }

    public final boolean isPositionCheckEnabled() {
        return positionCheckEnabled;
    }

    public final boolean isDistanceCheckEnabled() {
        return distanceCheckEnabled;
    }

    public final boolean isEyeCheckEnabled() {
        return eyeCheckEnabled;
    }

    public final boolean isShowDelay() {
        return showDelay;
    }

    public final boolean isUseGoogleServicesVersion() {
        return useGoogleServicesVersion;
    }

    public final Environment2 getStage() {
        return stage;
    }

    public final PreviewSettings getPreviewSettings() {
        return previewSettings;
    }

    public final Resolution getResolution() {
        return resolution;
    }

    public final double getOpenEyeThreshold() {
        return openEyeThreshold;
    }

    public final boolean isSensorCheckEnabled() {
        return sensorCheckEnabled;
    }

    public final boolean isQualityCheckEnabled() {
        return qualityCheckEnabled;
    }

    public final StabilitySensorSettings getSensorStabilitySettings() {
        return sensorStabilitySettings;
    }

    public final LuminositySensorSettings getSensorLuminositySettings() {
        return sensorLuminositySettings;
    }

    public final OrientationSensorSettings getSensorOrientationSettings() {
        return sensorOrientationSettings;
    }

    public final boolean isUseAnalytics() {
        return useAnalytics;
    }

    public final String getMobileToken() {
        return mobileToken;
    }

    //Computed property
    public final boolean isMaskEnabled() {
        // Any mode other than NONE counts as enabled, including a null mask. With the builder
        // default DEFAULT, this returns true.
        return mask != MaskMode.NONE;
    }

    public final int getGreenMask() {
        return greenMask;
    }

    public final int getRedMask() {
        return redMask;
    }

    public final int getWhiteMask() {
        return whiteMask;
    }

    public final int getLayoutId() {
        return layoutId;
    }

    public final int getStyleId() {
        return styleId;
    }

    public final boolean isBrightnessIncrease() {
        return brightnessIncrease;
    }

    public final int getShowButtonTime() {
        return showButtonTime;
    }

    public final boolean isSwitchCameraButton() {
        return switchCameraButton;
    }

    public final int getRequestTimeout() {
        return requestTimeout;
    }

    public final boolean isRetryEnabled() {
        return retryEnabled;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    /** The device's brand and model, taken at construction; the liveness check sends them as its client. */
    public final String getBrand() {
        return brand;
    }

    public final String getModel() {
        return model;
    }

    /**
     * Copies the builder's values first and then overwrites the person, proxy, delay, retry,
     * check, expiry, stage and video fields with fixed empty values. For example, getDelay() is 0,
     * isRetryEnabled() is false and getStage() is null no matter what the builder held. The nested
     * settings objects are assigned by reference, so the config shares them with the builder. The
     * token check runs last, after every assignment, so a bad token still throws
     * IllegalStateException before the config can be used.
     */
    public LivenessConfig(LivenessConfigBuilder builder) {
        mobileToken = builder.mobileToken;
        useAnalytics = builder.useAnalytics;
        requestTimeout = builder.requestTimeout;
        styleId = builder.styleId;
        enableSound = builder.enableSound;
        withResolution(builder.resolution);
        withAudioResId(builder.audioResId);
        withStabilitySensorSettings(builder.stabilitySettings);
        withOrientationSensorSettings(builder.orientationSettings);
        withLuminositySensorSettings(builder.luminositySettings);
        withBrightnessIncrease(builder.brightnessIncrease);
        withMask(builder.mask);
        withGreenMask(builder.greenMask);
        withRedMask(builder.redMask);
        withWhiteMask(builder.whiteMask);
        withVerifyEyeOpen(builder.useOpenEyeValidation);
        withOpenEyeThreshold(builder.openEyeThreshold);
        withMessageSettings(builder.messageSettings);
        withLayoutId(builder.layoutId);
        withShowButtonTime(builder.showButtonTime);
        withPreviewSettings(builder.previewSettings);
        withEnabledByDefault(builder.enabledByDefault);
        withCaptureSettings(builder.captureSettings);
        withSensorCheck(builder.sensorCheckEnabled);
        withQualityCheck(builder.qualityCheckEnabled);
        personCPF = null;
        personId = null;
        personName = null;
        proxySettings = null;
        showDelay = false;
        delay = 0;
        // Read from the device running the code when the config is created. These values do not
        // come from the builder.
        brand = Build.BRAND;
        model = Build.MODEL;
        retryEnabled = false;
        retryCount = 0;
        getUrlExpireTime = null;
        positionCheckEnabled = false;
        distanceCheckEnabled = false;
        eyeCheckEnabled = false;
        withUseGoogleServicesVersion(builder.useGoogleServicesVersion);
        stage = null;
        videoCaptureEnabled = false;
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one throws.
        // A token made only of spaces passes the check.
        if (mobileToken == null || TextUtils.isEmpty(mobileToken)) {
            throw new IllegalStateException("Missing mobileToken parameter");
        }

    }

    private void withAudioResId(int audioResource) {
        audioResId = audioResource;
    }

    private void withResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    private void withStabilitySensorSettings(StabilitySensorSettings stabilitySettings) {
        this.sensorStabilitySettings = stabilitySettings;
    }

    private void withOrientationSensorSettings(OrientationSensorSettings orientationSettings) {
        this.sensorOrientationSettings = orientationSettings;
    }

    private void withLuminositySensorSettings(LuminositySensorSettings luminositySettings) {
        this.sensorLuminositySettings = luminositySettings;
    }

    private void withVerifyEyeOpen(boolean verifyEyeOpen) {
        this.useOpenEyeValidation = verifyEyeOpen;
    }

    private void withOpenEyeThreshold(double openEyeThreshold) {
        this.openEyeThreshold = openEyeThreshold;
    }

    private void withMask(MaskMode mask) {
        this.mask = mask;
    }

    private void withGreenMask(int greenMask) {
        this.greenMask = greenMask;
    }

    private void withRedMask(int redMask) {
        this.redMask = redMask;
    }

    private void withWhiteMask(int whiteMask) {
        this.whiteMask = whiteMask;
    }

    private void withLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    private void withBrightnessIncrease(boolean brightnessIncrease) {
        this.brightnessIncrease = brightnessIncrease;
    }

    private void withShowButtonTime(int showButtonTime) {
        this.showButtonTime = showButtonTime;
    }

    private void withPreviewSettings(PreviewSettings previewSettings) {
        this.previewSettings = previewSettings;
    }

    private void withUseGoogleServicesVersion(boolean useGoogleServicesVersion) {
        this.useGoogleServicesVersion = useGoogleServicesVersion;
    }

    /**
     * Feeds isSwitchCameraButton. The builder's default for enabledByDefault is true, so the
     * switch button flag is on unless the caller turns it off.
     */
    private void withEnabledByDefault(boolean enabledByDefault) {
        this.switchCameraButton = enabledByDefault;
    }

    private void withMessageSettings(MessageSettings messageSettings) {
        this.messageSettings = messageSettings;
    }

    /**
     * Stores the builder's PictureTimingSettings, or whatever BaseSettings the caller put there,
     * under the wider BaseSettings type.
     */
    private void withCaptureSettings(BaseSettings captureSettings) {
        this.captureSettings = captureSettings;
    }

    private void withSensorCheck(boolean sensorCheckEnabled) {
        this.sensorCheckEnabled = sensorCheckEnabled;
    }

    private void withQualityCheck(boolean qualityCheckEnabled) {
        this.qualityCheckEnabled = qualityCheckEnabled;
    }

    /**
     * Holds every value a caller can choose as a mutable public field. Its constructor sets the
     * defaults, and callers may change any field before passing the builder to new LivenessConfig.
     * Nothing is validated here; the token is checked only when the config is built.
     */
    public static final class LivenessConfigBuilder {
        public String mobileToken;
        public boolean useAnalytics;
        public int requestTimeout;
        public int styleId;
        public boolean enableSound;
        public Resolution resolution;
        /**
         * Each settings object starts as a new instance with its own defaults. Because the config
         * keeps the same objects, changing one after building also changes what the config
         * returns.
         */
        public StabilitySensorSettings stabilitySettings = new StabilitySensorSettings();
        public OrientationSensorSettings orientationSettings = new OrientationSensorSettings();
        public LuminositySensorSettings luminositySettings = new LuminositySensorSettings();
        public boolean brightnessIncrease;
        /**
         * A PictureTimingSettings by default, stored in the config as BaseSettings.
         */
        public PictureTimingSettings captureSettings = new PictureTimingSettings();
        public boolean sensorCheckEnabled;
        public boolean qualityCheckEnabled;
        public MaskMode mask;
        public int greenMask;
        public int redMask;
        public int whiteMask;
        public boolean useOpenEyeValidation;
        public double openEyeThreshold;
        public int layoutId;
        public int showButtonTime;
        public PreviewSettings previewSettings;
        public boolean useGoogleServicesVersion;
        /**
         * Copied into the config's switchCameraButton field.
         */
        public boolean enabledByDefault = true;
        public MessageSettings messageSettings = new MessageSettings();
        public int audioResId;

        /**
         * Only mobileToken comes from the caller. Other defaults set here: requestTimeout 60,
         * showButtonTime 15000, openEyeThreshold 0.5, resolution HD and mask DEFAULT, with
         * analytics, sound, brightness increase, open-eye validation and useGoogleServicesVersion
         * all on. Sensor and quality checks start off.
         */
        public LivenessConfigBuilder(String mobileToken) {
            this.mobileToken = mobileToken;
            this.useAnalytics = true;
            this.requestTimeout = 60;
            // styleId, the mask ids, layoutId and audioResId default to resources from the app's R
            // class.
            this.styleId = R.style.defaultStyle;
            this.enableSound = true;
            this.resolution = Resolution.HD;
            this.brightnessIncrease = true;
            this.sensorCheckEnabled = false;
            this.qualityCheckEnabled = false;
            this.mask = MaskMode.DEFAULT;
            this.greenMask = R.drawable.ic_mask_face_green;
            this.redMask = R.drawable.ic_mask_face_red;
            this.whiteMask = R.drawable.ic_mask_face_white;
            this.useOpenEyeValidation = true;
            this.openEyeThreshold = 0.5d;
            this.layoutId = R.layout.activity_passive_face_liveness;
            this.showButtonTime = 15000;
            // The preview starts with show set to false, keeping that class's default text ids.
            this.previewSettings = new PreviewSettings(false);
            this.useGoogleServicesVersion = true;
            this.audioResId = R.raw.faceliveness;
        }

    }
}
