/*
 * Parses a generic reply whose body holds only an error message, with a top-level "erro" string
 * beside it.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.ErrorMessage

class WsResponse {
    @Expose
    @SerializedName("WsResponse")
    var wsResponse: Ws = Ws()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class Ws(
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage()
    )
}
