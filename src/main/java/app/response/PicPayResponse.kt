/*
 * Parses a PicPay payment reply. The body holds an error message and a QR code read from the
 * "picPay" key. A top-level "erro" key carries a plain error string.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.ErrorMessage
import app.model2.QrCode

class PicPayResponse {
    @Expose
    @SerializedName("PicPayResponse")
    var picPayResponse: PicPay = PicPay()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class PicPay(
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage(),

        @Expose
        @SerializedName("picPay")
        val picPay: QrCode = QrCode()
    )
}
