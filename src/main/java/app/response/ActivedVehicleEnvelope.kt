/*
 * Models the reply listing active vehicles, read from the key "activedVechicleResponse" as spelled
 * there. The body adds messages, bikes, vehicles, tickets, agents, rates, a parking percentage, a
 * map plot and heat points to the shared status fields.
 */
package app.response

import app.model2.ErrorMessage
import app.model2.HeatPoint
import app.model2.MapPlot
import app.model2.RateGroups
import app.model2.Ticket
import app.model2.Vehicle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActivedVehicleEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    /**
     * The property name follows the JSON key spelling; renaming the key in SerializedName would
     * stop the body from matching.
     */
    @Expose
    @SerializedName("activedVechicleResponse")
    var activedVechicleResponse: ActivedVehicleBody = ActivedVehicleBody()

    inner class ActivedVehicleBody: BaseResponse() {
        // A "messages" object kept apart from the inherited "error" field.
        @Expose
        @SerializedName("messages")
        var messages: ErrorMessage? = null

        // Bikes and agents are typed as Any, so their elements keep whatever generic shape the
        // parser produces.
        @Expose
        @SerializedName("bikes")
        var bikes: ArrayList<Any> = ArrayList()

        @Expose
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle> = ArrayList()

        @Expose
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket> = ArrayList()

        @Expose
        @SerializedName("agents")
        var agents: ArrayList<Any> = ArrayList()

        @Expose
        @SerializedName("rates")
        var rates: RateGroups = RateGroups()

        // Kept as text, not a number; it is an empty string until a value is read.
        @Expose
        @SerializedName("percentParking")
        var percentParking: String = ""

        @Expose
        @SerializedName("map")
        var map: MapPlot = MapPlot()

        @Expose
        @SerializedName("heatMap")
        var heatMap: ArrayList<HeatPoint> = ArrayList()
    }
}
