/*
 * Settings for a preview step. The show flag comes from the constructor and the JSON key show, and
 * the four text fields hold string resource ids with defaults.
 */
package app.config;

import br.com.renvavex.bikevitoria.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PreviewSettings implements Serializable {
    @SerializedName("show")
    public boolean show;
    /**
     * These ids have no SerializedName annotation, so Gson uses the field names as their JSON
     * keys. Callers can reassign them to other string ids.
     */
    public Integer titleText = R.string.preview_title;
    public Integer subtitleText = R.string.pfl_preview_subtitle;
    public Integer acceptText = R.string.preview_accept;
    public Integer tryAgainText = R.string.preview_try_again;

    public PreviewSettings(boolean show) {
        this.show = show;
    }

}
