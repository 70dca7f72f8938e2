/*
 * Models the credit card reply; despite its singular key, "creditCard" holds a list of CreditCard
 * entries, empty by default, beside the shared status fields.
 */
package app.response

import app.model2.CreditCard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreditCardEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("creditCardResponse")
    var creditCardResponse: CreditCardBody = CreditCardBody()

    inner class CreditCardBody: BaseResponse() {
        @Expose
        @SerializedName("creditCard")
        var creditCard: ArrayList<CreditCard> = ArrayList()
    }
}
