package app.response

import app.model2.RateGroups
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RateEnvelope {

    @Expose
    @SerializedName("erro")
    var erro: String? = null

    /**
     * The body key is a capitalized "RateResponse", and Gson matches keys case-sensitively.
     */
    @Expose
    @SerializedName("RateResponse")
    var rateResponse: RateBody = RateBody()

    /** The rate observers' names for the body and the error text. */
    val openRatesResponse: RateBody get() = rateResponse
    val errorText: String? get() = erro

    /** The body under the name ConfirmBuyZaeActivity reads. */
    val body: RateBody get() = rateResponse

    inner class RateBody : BaseResponse() {
        @Expose
        @SerializedName("rates")
        var rates : RateGroups = RateGroups()
    }
}
