package app.response

import app.model2.User2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of the elderly-credential call (ws23): its service declares it as ProductEnvelope and the
 * screen reads it as responses.ApiResponse, whose body is the same `response` object.
 */
class ServiceResponse {
    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("response")
    var response: Body? = null

    val body: Body?
        get() = response

    class Body : BaseResponse() {
        @Expose
        @SerializedName("user")
        var user: User2? = null
    }
}
