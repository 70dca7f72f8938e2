/*
 * Parses the release reply. The body adds nothing to BaseResponse, so only the base fields and the
 * "erro" string are read.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReleaseResponse {
    @Expose
    @SerializedName("releaseResponse")
    var releaseResponse: Release = Release()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class Release : BaseResponse()
}
