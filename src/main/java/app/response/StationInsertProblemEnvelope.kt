/*
 * Models the reply to inserting a station problem; the body adds nothing, so the reply carries
 * only "erro" and the shared status fields.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StationInsertProblemEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("StationInsertProblemResponse")
    var stationInsertProblemResponse: StationInsertProblemBody = StationInsertProblemBody()

    inner class StationInsertProblemBody : BaseResponse()
}
