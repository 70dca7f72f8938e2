/*
 * Maps each document capture step to the detection labels it accepts and to the Android resources
 * shown for it: a step label string, an illustration, an audio clip, a wrong-document message and
 * a white, red and green mask trio. Lookups also run the other way: fromLabel finds the step for a
 * detected label, and findWrongMessageIdByLabel finds the message id for a label key. Both scan
 * values() in declaration order and stop at the first match, so when two constants share a label
 * the earlier one wins. getWrongDocumentMessage prefers text assigned at runtime over the string
 * resource.
 */
package app.valvono.config;

import android.app.Activity;

import br.com.renvavex.bikevitoria.R;

import com.google.gson.annotations.SerializedName;


public enum DocumentType {
    /**
     * The RG and CNH front and back steps use rotated mask drawables, while the full-page
     * variants, CRLV, RNE, CTPS, passport and generic steps share the ic_mask_document set. Each
     * of the first nine constants accepts two detection labels; the rest accept one.
     */
    RG_FRONT(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.RG_FRONT, app.document.detection.DocumentType.RG_NEW_FRONT}, R.string.rg_front_caf, R.drawable.rg_front_caf, R.raw.rgfront, R.string.rg_front_wrong_caf, R.drawable.ic_mask_rg_front_rotate, R.drawable.ic_mask_rg_front_rotate_red, R.drawable.ic_mask_rg_front_rotate_green),
    RG_BACK(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.RG_BACK, app.document.detection.DocumentType.RG_NEW_BACK}, R.string.rg_back_caf, R.drawable.rg_back_caf, R.raw.rgback, R.string.rg_back_wrong_caf, R.drawable.ic_mask_rg_back_rotate, R.drawable.ic_mask_rg_back_rotate_red, R.drawable.ic_mask_rg_back_rotate_green),
    RG_FULL(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.RG_FULL, app.document.detection.DocumentType.RG_NEW_FULL}, R.string.rg_full_caf, R.drawable.rg_caf, R.raw.rg, R.string.rg_full_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    CNH_FRONT(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.CNH_FRONT, app.document.detection.DocumentType.CNH_NEW_FRONT}, R.string.cnh_front_caf, R.drawable.cnh_front_caf, R.raw.cnhfront, R.string.cnh_front_wrong_caf, R.drawable.ic_mask_cnh_front_rotate, R.drawable.ic_mask_cnh_front_rotate_red, R.drawable.ic_mask_cnh_front_rotate_green),
    CNH_BACK(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.CNH_BACK, app.document.detection.DocumentType.CNH_NEW_BACK}, R.string.cnh_back_caf, R.drawable.cnh_back_caf, R.raw.cnhback, R.string.cnh_back_wrong_caf, R.drawable.ic_mask_cnh_back_rotate, R.drawable.ic_mask_cnh_back_rotate_red, R.drawable.ic_mask_cnh_back_rotate_green),
    CNH_FULL(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.CNH_FULL, app.document.detection.DocumentType.CNH_NEW_FULL}, R.string.cnh_full_caf, R.drawable.cnh_caf, R.raw.cnh, R.string.cnh_full_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    CRLV(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.CRLV, app.document.detection.DocumentType.CRLV_NEW}, R.string.crlv_caf, R.drawable.crlv, R.raw.crlv, R.string.crlv_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    RNE_FRONT(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.RNE_FRONT, app.document.detection.DocumentType.RNM_FRONT}, R.string.rne_front_caf, R.drawable.rne_front, R.raw.rnefront, R.string.rne_front_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    RNE_BACK(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.RNE_BACK, app.document.detection.DocumentType.RNM_BACK}, R.string.rne_back_caf, R.drawable.rne_back, R.raw.rneback, R.string.rne_back_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    CTPS_BACK(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.CTPS_BACK}, R.string.ctps_back_caf, R.drawable.ctps_back_caf, R.raw.ctpsback, R.string.ctps_back_caf_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    CTPS_FRONT(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.CTPS_FRONT}, R.string.ctps_front_caf, R.drawable.ctps_front_caf, R.raw.ctpsfront, R.string.ctps_front_caf_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    PASSPORT(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.PASSPORT}, R.string.passport_caf, R.drawable.passport, R.raw.passport, R.string.passport_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    OTHERS(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.GENERIC}, R.string.generic_step_label_caf, R.drawable.generic_front_caf, R.raw.identifydocument, R.string.others_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green),
    /**
     * ANY repeats every resource and the GENERIC label of OTHERS, so label lookups that reach
     * GENERIC return OTHERS and never ANY.
     */
    ANY(new app.document.detection.DocumentType[]{app.document.detection.DocumentType.GENERIC}, R.string.generic_step_label_caf, R.drawable.generic_front_caf, R.raw.identifydocument, R.string.others_wrong_caf, R.drawable.ic_mask_document_white, R.drawable.ic_mask_document_red, R.drawable.ic_mask_document_green);

    /**
     * getLabels returns this array itself, so writing into the returned array changes the lookups
     * for every caller.
     */
    @SerializedName("labels")
    private app.document.detection.DocumentType[] labels;
    @SerializedName("stepLabel")
    private int stepLabel;
    @SerializedName("illustration")
    private int illustration;
    @SerializedName("audio")
    private int audio;
    /**
     * Public and mutable on a single enum instance, so any assignment is seen by every user of the
     * constant.
     */
    @SerializedName("wrongDocumentFoundMessageId")
    public int wrongDocumentFoundMessageId;

    /**
     * When something assigns text here, getWrongDocumentMessage returns that text instead of the
     * resource string.
     */
    @SerializedName("wrongDocumentFoundMessage")
    public String wrongDocumentFoundMessage;

    @SerializedName("whiteMaskResId")
    private int whiteMaskResId;
    @SerializedName("redMaskResId")
    private int redMaskResId;
    @SerializedName("greenMaskResId")
    private int greenMaskResId;

    /**
     * Sets the override message to null, so every constant starts out using its resource id.
     */
    DocumentType(app.document.detection.DocumentType[] labels, int stepLabel, int illustration, int audio, int wrongDocumentMessageId, int whiteMaskResId, int redMaskResId, int greenMaskResId) {

        this.labels = labels;
        this.stepLabel = stepLabel;
        this.illustration = illustration;
        this.audio = audio;
        this.wrongDocumentFoundMessageId = wrongDocumentMessageId;
        this.wrongDocumentFoundMessage = null;
        this.whiteMaskResId = whiteMaskResId;
        this.redMaskResId = redMaskResId;
        this.greenMaskResId = greenMaskResId;
    }

    /**
     * Compares by identity, which is correct for enum values. For example, RG_NEW_BACK is found in
     * RG_BACK's array, so the result is RG_BACK, and GENERIC gives OTHERS. A label that is in no
     * array, or null, gives null, so callers must handle that case.
     */
    public static DocumentType fromLabel(app.document.detection.DocumentType label) {
        for (DocumentType documentType : values()) {
            for (app.document.detection.DocumentType candidate : documentType.labels) {
                if (candidate == label) {
                    return documentType;
                }
            }
        }
        return null;
    }

    /**
     * Matches on each detection label's key string rather than on the enum value. For example, the
     * key of CTPS_FRONT returns the id of ctps_front_caf_wrong_caf. A key found nowhere returns 0,
     * which is not a valid resource id, so callers should check the result before passing it to
     * getString.
     */
    public static int findWrongMessageIdByLabel(String wrongLabel) {
        for (DocumentType documentType : values()) {
            for (app.document.detection.DocumentType candidate : documentType.labels) {
                if (candidate.key.equals(wrongLabel)) {
                    return documentType.wrongDocumentFoundMessageId;
                }
            }
        }
        return 0;
    }


    public final int getAudio() {
        return this.audio;
    }

    public final int getGreenMaskResId() {
        return this.greenMaskResId;
    }

    public final int getIllustration() {
        return this.illustration;
    }

    public final app.document.detection.DocumentType[] getLabels() {
        return this.labels;
    }

    public final int getRedMaskResId() {
        return this.redMaskResId;
    }

    public final int getStepLabel() {
        return this.stepLabel;
    }

    public final int getWhiteMaskResId() {
        return this.whiteMaskResId;
    }

    /**
     * getString is called only when no override text is set, and in that case the stored resource
     * id must be valid.
     */
    public final String getWrongDocumentMessage(Activity activity) {
        return wrongDocumentFoundMessage == null ? activity.getString(wrongDocumentFoundMessageId) : wrongDocumentFoundMessage;
    }
}
