package app.response

import app.model2.CytaDor
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StationEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("stationResponse")
    var stationResponse: StationBody = StationBody()

    /**
     * Lists CytaDor entries under "stations", defaulting to empty, alongside the inherited
     * status fields.
     */
    inner class StationBody: BaseResponse() {
        @Expose
        @SerializedName("stations")
        var stations: ArrayList<CytaDor> = ArrayList()
    }
}
