/*
 * Models the Pix payment reply under the key "PixResponse"; its body holds an error object and QR
 * code data, both non-null by default, and none of the shared status fields.
 */
package app.response

import app.model2.ErrorMessage
import app.model2.QrCodeData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PixResponseEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("PixResponse")
    var pixResponse: PixResponseBody = PixResponseBody()

    inner class PixResponseBody (
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage(),

        @Expose
        @SerializedName("pix")
        val pix: QrCodeData = QrCodeData()

    )
}
