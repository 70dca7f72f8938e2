/*
 * Models the tickets reply: a body with tickets, a user, two image strings, two messages, a
 * distance in meters and a rule flag on top of the shared status fields. The image and message
 * keys come in pairs, one plain and one for the case with a rule.
 */
package app.response

import app.model2.Ticket
import app.model2.User2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TicketsEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String?= null

    @Expose
    @SerializedName("ticketsResponse")
    var ticketsResponse: TicketsBody = TicketsBody()

    inner class TicketsBody: BaseResponse() {

        // This key and the next start with capital letters; names must match the JSON exactly.
        @Expose
        @SerializedName("ReleaseBikeImage")
        var releaseBikeImage: String = ""

        @Expose
        @SerializedName("ReleaseBikeWithRuleImage")
        var releaseBikeWithRuleImage: String = ""

        // Distance and the rule flag are nullable, starting at 0.0 and false; readers must still
        // handle null.
        @Expose
        @SerializedName("distanceMeters")
        var distanceMeters: Double? = 0.0

        @Expose
        @SerializedName("hasRule")
        var hasRule: Boolean? = false

        @Expose
        @SerializedName("messageReleaseBike")
        var messageReleaseBike: String = ""

        @Expose
        @SerializedName("messageWithRuleReleaseBike")
        var messageWithRuleReleaseBike: String = ""

        @Expose
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket> = ArrayList()

        @Expose
        @SerializedName("user")
        var user: User2 = User2()
    }
}
