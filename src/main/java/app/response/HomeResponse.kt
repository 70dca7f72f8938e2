/*
 * Maps the large home or info reply into one object tree. The top-level key holds an Info body
 * with screen texts, map layers, the user, vehicles, rates, cards, tickets, configuration and a
 * set of payment-method flags. A sibling "erro" key carries a plain error string. Every list and
 * object field starts filled with an empty instance, so reading one before a parse gives no null.
 * The payment flags take their starting values from one another, and read-only getters at the end
 * expose six of them under other names.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.ActionMessage
import app.model2.Advertising
import app.model2.BikeProject
import app.model2.Calculator
import app.model2.Configuration2
import app.model2.Country
import app.model2.CreditCard
import app.model2.CreditCardBrand
import app.model2.HeatPoint
import app.model2.InboxMessage
import app.model2.Kml
import app.model2.MapPlot
import app.model2.Popup
import app.model2.Problems
import app.model2.RateGroups
import app.model2.ScreenLanguages
import app.model2.ScreenLoginLink
import app.model2.Sector
import app.model2.Ticket
import app.model2.User2
import app.model2.Vehicle
import app.model2.VehicleType

class HomeResponse {
    @Expose
    @SerializedName("InfoResponse")
    var infoResponse: Info = Info()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    /**
     * Info extends BaseResponse, and Gson also reflects superclass fields, so whatever the base
     * declares is read from this same JSON object.
     */
    inner class Info : BaseResponse() {
        @Expose
        @SerializedName("screenLanguages")
        var screenLanguages: ArrayList<ScreenLanguages> = ArrayList()

        @Expose
        @SerializedName("kml")
        var kml: Kml = Kml()

        @Expose
        @SerializedName("kmlZae")
        var kmlZae: Kml = Kml()

        @Expose
        @SerializedName("creditCardBrands")
        var creditCardBrands: ArrayList<CreditCardBrand> = ArrayList()

        @Expose
        @SerializedName("vehicleType")
        var vehicleType: ArrayList<VehicleType> = ArrayList()

        @Expose
        @SerializedName("heatMap")
        var heatMap: ArrayList<HeatPoint> = ArrayList()

        /**
         * This list and the other Any-typed ones (parkingMeter, agents, sensores, pos, friends)
         * get no model class. Gson fills them with its generic forms, such as maps for objects,
         * doubles for numbers, strings and lists, and callers must cast or reread them.
         */
        @Expose
        @SerializedName("bikes")
        var bikes: ArrayList<Any> = ArrayList()

        @Expose
        @SerializedName("parkingMeter")
        var parkingMeter: ArrayList<Any> = ArrayList()

        @Expose
        @SerializedName("agents")
        var agents: ArrayList<Any> = ArrayList()

        @Expose
        @SerializedName("sensores")
        var sensores: ArrayList<Any> = ArrayList()

        @Expose
        @SerializedName("pos")
        var pos: ArrayList<Any> = ArrayList()

        @Expose
        @SerializedName("calculator")
        var calculator: Calculator = Calculator()

        @Expose
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle> = ArrayList()

        @Expose
        @SerializedName("sector")
        var sector: Sector = Sector()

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
        @SerializedName("map")
        var map: MapPlot = MapPlot()

        @Expose
        @SerializedName("popup")
        var popup: Popup = Popup()

        @Expose
        @SerializedName("inboxMessages")
        var inboxMessages: ArrayList<InboxMessage> = ArrayList()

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
        @SerializedName("configuration")
        var configuration: Configuration2 = Configuration2()

        /**
         * Nullable, so a JSON null stays null instead of becoming a default; it starts as true.
         */
        @Expose
        @SerializedName("isBalanceActived")
        var isBalanceActived: Boolean? = true

        /**
         * Property initializers run in declaration order, so this copies the value
         * isBalanceActived holds when the object is built (true by default). It is a copy and not
         * a link, so a later change to isBalanceActived does not reach it.
         */
        @Expose
        @SerializedName("isWalletRenvavexActived")
        var isWalletRenvavexActived: Boolean? = isBalanceActived

        /**
         * Starts from isWalletRenvavexActived, which already holds the balance flag's starting
         * value.
         */
        @Expose
        @SerializedName("isBonusActived")
        var isBonusActived: Boolean? = isWalletRenvavexActived

        @Expose
        @SerializedName("isCreditCardActived")
        var isCreditCardActived: Boolean? = isBonusActived

        /**
         * The end of the first chain, so balance, wallet, bonus, credit and debit all start true
         * unless the JSON sets them.
         */
        @Expose
        @SerializedName("isDebitCardActived")
        var isDebitCardActived: Boolean? = isCreditCardActived

        /**
         * Starts a second chain: false here, copied into isPicPayActived and then into
         * isPixActived, so all three start false.
         */
        @Expose
        @SerializedName("isPaymentSlipActived")
        var isPaymentSlipActived: Boolean? = false

        @Expose
        @SerializedName("bikeProject")
        var bikeProject: BikeProject = BikeProject()

        @Expose
        @SerializedName("countries")
        var countries: ArrayList<Country> = ArrayList()

        /**
         * Takes isPaymentSlipActived's starting value even though bikeProject and countries sit
         * between them; only declaration order matters.
         */
        @Expose
        @SerializedName("isPicPayActived")
        var isPicPayActived: Boolean? = isPaymentSlipActived

        @Expose
        @SerializedName("isPixActived")
        var isPixActived: Boolean? = isPicPayActived

        @Expose
        @SerializedName("topics")
        var topics: ArrayList<String> = ArrayList()

        @Expose
        @SerializedName("screenLoginLink")
        var screenLoginLink: ScreenLoginLink = ScreenLoginLink()

        /**
         * Read from the capitalised "Action" key; Gson matches key names exactly, so the case must
         * agree with the server.
         */
        @Expose
        @SerializedName("Action")
        var action: ActionMessage = ActionMessage()

        // The payment flags under the names the card pick screen reads (no fields: Gson keeps the ones above).
        val balanceActived get() = isBalanceActived
        /**
         * Each getter rereads its flag on every call, so a value set after parsing shows up and a
         * null flag comes back as null. Wallet and bonus have no alias here.
         */
        val creditCardActived get() = isCreditCardActived
        val debitCardActived get() = isDebitCardActived
        val paymentSlipActived get() = isPaymentSlipActived
        val picPayActived get() = isPicPayActived
        val pixActived get() = isPixActived
    }
}
