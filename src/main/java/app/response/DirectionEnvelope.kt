/*
 * Models a directions reply whose body adds one nullable "polyline" string; unlike most strings
 * here it starts as null, so callers must check it.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DirectionEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("directionResponse")
    var directionResponse: DirectionBody = DirectionBody()

    inner class DirectionBody : BaseResponse() {
        @Expose
        @SerializedName("polyline")
        var polyline: String? = null
    }
}
