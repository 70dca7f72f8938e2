/*
 * Models the vehicle reply, whose body lists Vehicle entries and untyped agents beside the shared
 * status fields.
 */
package app.response

import app.model2.Vehicle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    /**
     * Key and property keep the "vechicle" spelling of the JSON; this body is a val while erro is
     * a var.
     */
    @Expose
    @SerializedName("vechicleResponse")
    val vechicleResponse: VehicleBody = VehicleBody()

    inner class VehicleBody: BaseResponse() {
        @Expose
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle> = ArrayList()

        @Expose
        @SerializedName("agents")
        var agents: ArrayList<Any> = ArrayList()
    }
}
