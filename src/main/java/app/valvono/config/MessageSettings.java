/*
 * Maps each on-screen capture and upload message to an Android string resource id, held in public
 * Integer fields that callers may overwrite. The getters turn an id into text through the Activity
 * passed in, so they need a live Activity. The text comes back in that Activity's current locale.
 */
package app.valvono.config;

import android.app.Activity;

import br.com.renvavex.bikevitoria.R;

import java.io.Serializable;

public final class MessageSettings implements Serializable {

    /**
     * The fields are boxed Integer, so a caller can assign null. A getter then throws
     * NullPointerException when the value is unboxed for getString.
     */
    public Integer waitingMessage = R.string.waiting_caf;
    public Integer fitDocumentMessage = R.string.fit_document_caf;
    public Integer holdItMessage = R.string.hold_it_caf;
    public Integer verifyingQualityMessage = R.string.verifying_quality_caf;
    public Integer noQualityMessage = R.string.no_quality_caf;
    public Integer othersWrongMessage = R.string.others_wrong_caf;
    public Integer documentNotFoundMessage = R.string.document_not_found_caf;
    public Integer sensorOrientationMessage = R.string.sensor_orientation_caf;
    public Integer sensorLightMessage = R.string.sensor_light_caf;
    public Integer sensorUnstableMessage = R.string.sensor_unstable_caf;
    public Integer documentSubtitle = R.string.document_subtitle;
    public Integer okUnderstoodLabel = R.string.ok_understood;
    public Integer uploadTooLargeErrorMessage = R.string.uploadPopupTooLargeError;
    public Integer uploadInvalidFormatErrorMessage = R.string.uploadPopupInvalidFormatError;
    public Integer uploadGenericErrorMessage = R.string.uploadPopupGenericError;
    public Integer uploadTooLargeImageMessage = R.string.uploadPopupTooLargeImageMessage;
    public Integer uploadNotSupportedFormatMessage = R.string.uploadPopupNotSupportedFormatMessage;
    public Integer uploadLowQualityImageMessage = R.string.uploadPopupLowQualityImageMessage;
    public Integer uploadLowQualityImageTitle = R.string.uploadPopupLowQualityImageTitle;
    public Integer uploadWrongDocumentMessage = R.string.uploadPopupWrongDocumentMessage;


    /**
     * Each getter resolves one field with Activity.getString. Only six fields have a getter; the
     * others are read directly.
     */
    public final String getFitDocumentMessage(Activity context) {
        return context.getString(fitDocumentMessage);
    }

    public final String getNoQualityMessage(Activity context) {
        return context.getString(noQualityMessage);
    }

    public final String getUploadGenericErrorMessage(Activity context) {
        return context.getString(uploadGenericErrorMessage);
    }

    public final String getUploadLowQualityImageMessage(Activity context) {
        return context.getString(uploadLowQualityImageMessage);
    }

    public final String getUploadLowQualityImageTitle(Activity context) {
        return context.getString(uploadLowQualityImageTitle);
    }

    public final String getUploadWrongDocumentMessage(Activity context) {
        return context.getString(uploadWrongDocumentMessage);
    }

}
