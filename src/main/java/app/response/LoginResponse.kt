/*
 * Parses the login reply. The body under "loginResponse" carries the signed-in user with their
 * vehicles, rates, problems, popup, inbox messages, friends, cards, tickets, advertising and bike
 * project. A sibling "erro" key carries a plain error string. Each body field starts as an empty
 * object or list, so reading one not yet filled gives an empty value, not null.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.Advertising
import app.model2.BikeProject
import app.model2.CreditCard
import app.model2.InboxMessage
import app.model2.Popup
import app.model2.Problems
import app.model2.RateGroups
import app.model2.Ticket
import app.model2.User2
import app.model2.Vehicle

class LoginResponse {
    @Expose
    @SerializedName("loginResponse")
    var loginResponse: Login = Login()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class Login : BaseResponse() {
        @Expose
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle> = ArrayList()

        @Expose
        @SerializedName("user")
        var user: User2 = User2()

        @Expose
        @SerializedName("rates")
        var rates: RateGroups = RateGroups()

        @Expose
        @SerializedName("problems")
        var problems: Problems = Problems()

        @Expose
        @SerializedName("popup")
        var popup: Popup = Popup()

        @Expose
        @SerializedName("inboxMessages")
        var inboxMessages: ArrayList<InboxMessage> = ArrayList()

        /**
         * Typed Any, so Gson fills this with its generic forms (maps, lists, strings, doubles)
         * rather than a model class; callers must cast each element.
         */
        @Expose
        @SerializedName("friends")
        var friends: ArrayList<Any> = ArrayList()

        @Expose
        @SerializedName("creditCards")
        var creditCards: ArrayList<CreditCard> = ArrayList()

        @Expose
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket> = ArrayList()

        @Expose
        @SerializedName("advertising")
        var advertising: Advertising = Advertising()

        @Expose
        @SerializedName("bikeProject")
        var bikeProject: BikeProject = BikeProject()
    }
}
