/*
 * Parses an irregularity payment reply. The body holds one irregularity, a layout and the payment
 * options. A top-level "erro" key carries a plain error string.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.Irregularity
import app.model2.Layout2
import app.model2.PaymentOption

class IrregularityPaymentResponse {
    @Expose
    @SerializedName("IrregularityResponse")
    var irregularityResponse: Details = Details()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    /**
     * Details extends BaseResponse, so the base class's fields are read from the same JSON object
     * as these three.
     */
    inner class Details : BaseResponse() {
        @Expose
        @SerializedName("irregularity")
        var irregularity: Irregularity = Irregularity()

        @Expose
        @SerializedName("layout")
        var layout: Layout2 = Layout2()

        @Expose
        @SerializedName("paymentOption")
        var paymentOption: ArrayList<PaymentOption> = ArrayList()
    }

    /** The details under the name IrregularityActivity reads. */
    val body: Details get() = irregularityResponse
}
