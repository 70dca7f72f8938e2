/*
 * Models the login reply, whose body gathers vehicles, user, rates, problems, popup, inbox
 * messages, friends, credit cards, tickets and advertising next to the shared status fields.
 * Unlike every other envelope here, the body starts as null, and so does each of its fields, so
 * every reader must null-check both levels.
 */
package app.response

import app.model2.Advertising
import app.model2.InboxMessage
import app.model2.CreditCard
import app.model2.Popup
import app.model2.Problems
import app.model2.RateGroups
import app.model2.Ticket
import app.model2.User2
import app.model2.Vehicle
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginEnvelope {

    @Expose
    @SerializedName("loginResponse")
    var loginResponse: LoginBody? = null

    @Expose
    @SerializedName("erro")
    var erro: String? = null

    /**
     * Here User2, RateGroups and the Vehicle list are nullable, where other bodies default them to
     * objects or empty lists.
     */
    inner class LoginBody : BaseResponse() {
        @Expose
       @SerializedName("vehicles")
        var vehicles : ArrayList<Vehicle>? = null
        @Expose
        @SerializedName("user")
        var user : User2? =  null

        @Expose
        @SerializedName("rates")
        var rates : RateGroups? =  null

        @Expose
        @SerializedName("problems")
        var problems : Problems? = null

        @Expose
        @SerializedName("popup")
        var popup : Popup? =  null

        /**
         * Inbox messages and friends are typed as read-only List while the other lists are
         * ArrayList; friends holds untyped elements.
         */
        @Expose
       @SerializedName("inboxMessages")
       var inboxMessages: List<InboxMessage>? = null

        @Expose
         @SerializedName("friends")
       var friends: List<Any>? =  null

        @Expose
         @SerializedName("creditCards")
       var creditCards: ArrayList<CreditCard>? = null

        @Expose
         @SerializedName("tickets")
       var tickets : ArrayList<Ticket>? = null

        @Expose
        @SerializedName("advertising")
       var advertising: Advertising? = null
    }
}
