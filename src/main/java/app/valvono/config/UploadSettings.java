/*
 * Configures the upload flow: disabled by default, with layout resource ids for the image screen
 * and the document popup, an int sequence and a maxFileSize of 20000.
 */
package app.valvono.config;

import br.com.renvavex.bikevitoria.R;

import java.io.Serializable;

public final class UploadSettings implements Serializable {


    /**
     * A boxed Boolean, so getEnabled returns null if a caller assigns null.
     */
    public Boolean enabled = false;

    public Integer uploadImageLayout = R.layout.activity_upload_image;
    public Integer uploadDocumentLayout = R.layout.popup_upload_document_caf;

    public int[] sequence = new int[]{4, 2, 3, 1, 5};
    public Integer maxFileSize = 20000;


    public final Boolean getEnabled() {
        return enabled;
    }

}
