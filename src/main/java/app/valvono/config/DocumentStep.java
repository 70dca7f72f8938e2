/*
 * Pairs a DocumentType with the resources shown for that capture step. The constructor copies the
 * label, audio, illustration and three mask ids from the type once, so they are serialized next to
 * it. The used flag starts as false and has no setter here.
 */
package app.valvono.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DocumentStep implements Serializable {

    @SerializedName("document")
    private DocumentType document;

    @SerializedName("redMask")
    private int redMask;

    @SerializedName("greenMask")
    private int greenMask;

    @SerializedName("whiteMask")
    private int whiteMask;

    @SerializedName("stepLabel")
    private int stepLabel;

    @SerializedName("stepAudio")
    private int stepAudio;

    @SerializedName("illustration")
    private int illustration;

    @SerializedName("used")
    private boolean used;

    /**
     * The document must be non-null, because its getters are called at once and a null throws
     * NullPointerException. Later changes to the DocumentType's values are not seen here.
     */
    public DocumentStep(DocumentType document) {
        this.used = false;
        this.document = document;
        this.stepLabel = document.getStepLabel();
        this.stepAudio = document.getAudio();
        this.illustration = document.getIllustration();
        this.whiteMask = document.getWhiteMaskResId();
        this.redMask = document.getRedMaskResId();
        this.greenMask = document.getGreenMaskResId();
    }

    public final DocumentType getDocument() {
        return document;
    }

    public final int getGreenMask() {
        return greenMask;
    }

    public final int getIllustration() {
        return illustration;
    }

    public final int getRedMask() {
        return redMask;
    }

    public final int getStepAudio() {
        return stepAudio;
    }

    public final int getStepLabel() {
        return stepLabel;
    }

    public final int getWhiteMask() {
        return whiteMask;
    }

    public final boolean isUsed() {
        return used;
    }

}
