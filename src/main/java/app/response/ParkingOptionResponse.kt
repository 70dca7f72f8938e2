/*
 * Parses the parking-option reply. The body lists the payment options offered, and a top-level
 * "erro" key carries a plain error string.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.PaymentOption

class ParkingOptionResponse {
    @Expose
    @SerializedName("ParkingOptionResponse")
    var parkingOptionResponse: ParkingOption = ParkingOption()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class ParkingOption : BaseResponse() {
        @Expose
        @SerializedName("paymentOption")
        var paymentOption: ArrayList<PaymentOption> = ArrayList()
    }
}
