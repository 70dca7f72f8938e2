/*
 * Parses the user-status update reply from the "UpdateUserStatus" key: an error message and a
 * layout. A sibling "erro" key carries a plain error string.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.ErrorMessage
import app.model2.Layout2

class UpdateUserStatusResponse {
    @Expose
    @SerializedName("UpdateUserStatus")
    var updateUserStatusResponse: UpdateUserStatus = UpdateUserStatus()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class UpdateUserStatus(
        @Expose
        @SerializedName("error")
        val error: ErrorMessage = ErrorMessage(),

        @Expose
        @SerializedName("layout")
        val layout: Layout2 = Layout2()
    )
}
