/*
 * Models the token validation reply, keyed "ValidateTokenResponse"; the body holds only an error
 * object, a new ErrorMessage by default, and none of the shared status fields.
 */
package app.response

import app.model2.ErrorMessage
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValidateTokenEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("ValidateTokenResponse")
    var validateTokenResponse: ValidateTokenBody = ValidateTokenBody()

    inner class ValidateTokenBody(
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage()
    )
}
