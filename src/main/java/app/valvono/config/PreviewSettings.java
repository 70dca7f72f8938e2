/*
 * Configures the preview screen: whether it is shown, plus its title, subtitle and button labels.
 * Each label exists twice, as literal text in the serialized String fields and as a string
 * resource id.
 */
package app.valvono.config;

import br.com.renvavex.bikevitoria.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PreviewSettings implements Serializable {


    @SerializedName("show")
    public boolean show;

    @SerializedName("titleMessage")
    public String titleMessage;

    @SerializedName("subtitleMessage")
    public String subtitleMessage;

    @SerializedName("confirmLabelMessage")
    public String confirmLabelMessage;

    @SerializedName("retryLabelMessage")
    public String retryLabelMessage;


    public Integer titleRes;
    public Integer subtitleRes;
    public Integer acceptRes;
    public Integer tryAgainRes;


    /**
     * Only show comes from the caller, and the capture Builder passes false. The literal texts
     * start as null and the ids point at the preview_* strings.
     */
    public PreviewSettings(boolean show) {
        this.show = show;
        this.titleRes = R.string.preview_title;
        this.subtitleRes = R.string.preview_subtitle;
        this.acceptRes = R.string.preview_accept;
        this.tryAgainRes = R.string.preview_try_again;
        this.titleMessage = null;
        this.subtitleMessage = null;
        this.confirmLabelMessage = null;
        this.retryLabelMessage = null;
    }

    public final boolean isShow() {
        return show;
    }

}
