/*
 * Parses the open-rates reply into a list of rates under the body key, with a top-level "erro"
 * string for errors.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.OpenRate

class OpenRatesResponse {
    @Expose
    @SerializedName("openRatesResponse")
    var openRatesResponse: OpenRates = OpenRates()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    /** The rate observers' names for the body and the error text. */
    val rateResponse: OpenRates get() = openRatesResponse
    /**
     * A getter with no backing field, so Gson skips it and it reflects error as it stands.
     */
    val errorText: String? get() = error

    inner class OpenRates : BaseResponse() {
        @Expose
        @SerializedName("openRates")
        var openRates: ArrayList<OpenRate> = ArrayList()
    }
}
