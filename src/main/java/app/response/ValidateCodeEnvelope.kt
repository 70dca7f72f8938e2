/*
 * Models the code validation reply, keyed "ValidateCodeResponse", whose body holds an error object
 * and a LayoutEnterPassword, both non-null by default; the body does not extend BaseResponse.
 */
package app.response

import app.model2.ErrorMessage
import app.model2.LayoutEnterPassword
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValidateCodeEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("ValidateCodeResponse")
    var validateCodeResponse: ValidateCodeBody = ValidateCodeBody()

    inner class ValidateCodeBody (
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage(),

        @Expose
        @SerializedName("layoutEnterPassword")
        val layoutEnterPassword: LayoutEnterPassword = LayoutEnterPassword()

    )
}
