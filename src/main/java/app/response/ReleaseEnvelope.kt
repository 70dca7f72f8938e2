/*
 * Models the release reply, carrying a user, tickets and vehicles on top of the shared status
 * fields.
 */
package app.response

import app.model2.Ticket
import app.model2.User2
import app.model2.Vehicle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReleaseEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String?= null

    @Expose
    @SerializedName("releaseResponse")
    var releaseResponse: ReleaseBody = ReleaseBody()

    inner class ReleaseBody: BaseResponse() {
        // User is nullable and null by default, unlike the tickets and vehicles lists, which start
        // empty.
        @Expose
        @SerializedName("user")
        var user: User2? = null

        @Expose
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket> = ArrayList()

        @Expose
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle> = ArrayList()
    }
}
