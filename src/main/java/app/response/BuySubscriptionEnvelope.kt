/*
 * Models the subscription purchase reply, whose body carries a ticket list and the user on top of
 * the shared status fields.
 */
package app.response

import app.model2.Ticket
import app.model2.User2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BuySubscriptionEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("buySubscriptionResponse")
    var buySubscriptionResponse: BuySubscriptionBody = BuySubscriptionBody()

    /**
     * User defaults to a fresh User2 rather than null.
     */
    inner class BuySubscriptionBody: BaseResponse() {
        @Expose
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket> = ArrayList()

        @Expose
        @SerializedName("user")
        var user: User2 = User2()
    }
}
