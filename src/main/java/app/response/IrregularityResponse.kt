/*
 * Parses the reply listing a user's irregularities. The body under the top-level key carries a
 * flag, the list, a count and a value as text, a token, a layout and payment options. A sibling
 * "erro" key holds a plain error string.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.Irregularity2
import app.model2.Layout2
import app.model2.PaymentOption

class IrregularityResponse {
    @Expose
    @SerializedName("IrregularityResponse")
    var irregularityResponse: Irregularity = Irregularity()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class Irregularity : BaseResponse() {
        @Expose
        @SerializedName("hasIrregularity")
        var hasIrregularity: Boolean? = false

        @Expose
        @SerializedName("irregularities")
        var irregularities: ArrayList<Irregularity2> = ArrayList()

        /**
         * Read from the capitalised "TotalQuantity" key and kept as text. Gson's string adapter
         * also accepts a JSON number here and stores its digits, so 3 arrives as "3".
         */
        @Expose
        @SerializedName("TotalQuantity")
        var totalQuantity: String = ""

        @Expose
        @SerializedName("irregularityToken")
        var irregularityToken: String = ""

        @Expose
        @SerializedName("layout")
        var layout: Layout2 = Layout2()

        @Expose
        @SerializedName("paymentOption")
        var paymentOption: ArrayList<PaymentOption> = ArrayList()

        @Expose
        @SerializedName("valueString")
        var valueString: String = ""
    }
}
