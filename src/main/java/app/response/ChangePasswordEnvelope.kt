/*
 * Models the password change reply; the body holds only an error object and does not extend
 * BaseResponse, so it lacks the shared status fields.
 */
package app.response

import app.model2.ErrorMessage
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangePasswordEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("ChangePasswordResponse")
    var changePasswordResponse: ChangePasswordBody = ChangePasswordBody()

    /**
     * The error is non-null and defaults to a new ErrorMessage.
     */
    inner class ChangePasswordBody (
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage()
    )
}
