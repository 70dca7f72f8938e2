package capture

import com.google.gson.annotations.SerializedName

/**
 * Enumeration that contains all reasons for not capturing (failing) the face image.
 */
enum class FailureReason(@SerializedName("reason")
                         private val reason: String) {
    /** Reason for the failure to detect any type of face. */
    FACE_NOT_FOUND("User's face not found"),
    /** Reason for the failure to detect a face that is too far from the device. */
    FACE_TOO_FAR("User's face is too far from the device"),

    /** Reason for the failure to detect a face that is too close to the device. */
    FACE_TOO_CLOSE("User's face is too close from the device"),

    /** Reason for the failure to detect a face that is misaligned or partially out of the center of the mask. */
    FACE_NOT_FITTED("User's face is not fitted in the mask"),

    /** Reason for the failure of detecting two or more faces at the same time. */
    MULTIPLE_FACES("Multiple faces detected"),
    /** Reason for the failure of detecting an invalid face, possibly a spoofing attempt. */
    INVALID_FACE("Invalid face detected, possibility of spoofing"),
    /** Reason for the failure of detecting closed eyes. */
    EYES_CLOSED("User's eyes are closed"),
    /** Reason for a detected spoofing tryout. */
    SPOOFING("Spoofing tryout has been detected")
}
