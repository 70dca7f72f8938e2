/*
 * Models a reply carrying a debit URL as a string, empty by default, beside the shared status
 * fields; the envelope's fields are vals, and body names the same inner object.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DebitUrlEnvelope {
    @Expose
    @SerializedName("erro")
    val erro: String? = null

    @Expose
    @SerializedName("debitUrlResponse")
    val debitUrlResponse: DebitUrlBody = DebitUrlBody()

    /** The body under the name ConfirmBuyZaeActivity reads. */
    val body: DebitUrlBody get() = debitUrlResponse

    inner class DebitUrlBody: BaseResponse() {
        @Expose
        @SerializedName("url")
        var url: String = ""
    }
}
