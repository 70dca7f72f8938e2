/*
 * Holds string resource ids for the texts shown during capture, and turns some of them into text
 * through an Activity. The ids are public, mutable Integers, so a caller can swap a text by
 * assigning another string id to the builder's MessageSettings before building the config.
 */
package app.config;

import android.app.Activity;

import br.com.renvavex.bikevitoria.R;

import java.io.Serializable;

public final class MessageSettings implements Serializable {
    /**
     * Only five of these ids have getters below; the others are read directly as fields.
     */
    public Integer captureProcessingErrorText = R.string.capture_processing_error_message;
    public Integer eyesClosedText = R.string.eyes_closed;
    public Integer faceNotFoundText = R.string.face_not_found_caf;
    public Integer faceTooFarText = R.string.face_too_far_caf;
    public Integer faceTooCloseText = R.string.face_too_close_caf;
    public Integer fitYourFaceText = R.string.fit_your_face_caf;
    public Integer faceRegisterText = R.string.face_register_caf;
    public Integer waitingText = R.string.waiting_caf;
    public Integer holdItText = R.string.hold_it_caf;
    public Integer invalidFaceText = R.string.invalid_face_caf;
    public Integer moreThanOneFaceText = R.string.more_than_one_face_message;
    public Integer notCenterXText = R.string.not_center_x;
    public Integer notCenterYText = R.string.not_center_y;
    public Integer notCenterZText = R.string.not_center_z;
    public Integer orientationSensorText = R.string.orientation_sensor_caf;
    public Integer sensorLightText = R.string.sensor_light_caf;
    public Integer sensorUnstableText = R.string.sensor_unstable_caf;
    public Integer verifyingLivenessText = R.string.verifying_liveness_caf;
    public Integer securityMessage = R.string.security_message_caf;

    /**
     * Each getter resolves its id with Activity.getString, which uses the activity's current
     * resources and locale. If the matching field is set to null, the getter throws when the
     * Integer is unboxed.
     */
    public final String getEyesClosedText(Activity activity) {
        return activity.getString(eyesClosedText);
    }

    public final String getFaceNotFoundText(Activity activity) {
        return activity.getString(faceNotFoundText);
    }

    public final String getMoreThanOneFaceText(Activity activity) {
        return activity.getString(moreThanOneFaceText);
    }

    /**
     * Returns the fitYourFaceText string. There is no separate instructions id.
     */
    public final String getInstructions(Activity activity) {
        return activity.getString(fitYourFaceText);
    }

    public final String getFaceRegisterText(Activity activity) {
        return activity.getString(faceRegisterText);
    }

}
