/*
 * Parses the new-password reply. The body holds an error message and the layouts read from
 * "layoutCPF" and "layoutCellphone". A top-level "erro" key carries a plain error string.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.ErrorMessage
import app.model2.LayoutCellphone
import app.model2.LayoutCpf

class NewPasswordResponse {
    @Expose
    @SerializedName("NewPasswordResponse")
    var newPasswordResponse: NewPassword = NewPassword()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class NewPassword(
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage(),

        @Expose
        @SerializedName("layoutCPF")
        val layoutCpf: LayoutCpf = LayoutCpf(),

        @Expose
        @SerializedName("layoutCellphone")
        val layoutCellphone: LayoutCellphone = LayoutCellphone()
    )
}
