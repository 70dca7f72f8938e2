/*
 * Holds the reply to a parking activation as read from JSON: an "erro" text beside a body that
 * adds a vehicles list and a user to the shared status fields.
 */
package app.response

import app.model2.User2
import app.model2.Vehicle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActivateParkingEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("activateParkingResponse")
    var activateParkingResponse: ActivateParkingBody = ActivateParkingBody()

    /** The body under the name ConfirmBuyZaeActivity reads. */
    val body: ActivateParkingBody get() = activateParkingResponse

    /**
     * An inner class, so each body is bound to an envelope instance; the default body belongs to
     * the envelope that builds it.
     */
    inner class ActivateParkingBody: BaseResponse() {
        @Expose
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle> = ArrayList()

        @Expose
        @SerializedName("user")
        var user: User2 = User2()
    }
}
