/*
 * Models the account deletion reply, whose body holds just an error object under "error" and, not
 * extending BaseResponse, none of the shared status fields.
 */
package app.response

import app.model2.ErrorMessage
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteAccountEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("DeleteAccountResponse")
    var deleteAccountResponse: DeleteAccountBody = DeleteAccountBody()

    inner class DeleteAccountBody (
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage()
    )
}
