/*
 * Models the boleto payment reply: a body holding a payment slip and inbox messages on top of the
 * shared status fields.
 */
package app.response

import app.model2.InboxMessage
import app.model2.PaymentSlip
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BoletoEnvelope {
    @Expose
    @SerializedName("erro")
    val erro: String? = null

    /**
     * This key starts with a capital letter, and names must match exactly.
     */
    @Expose
    @SerializedName("BoletoResponse")
    val boletoResponse: BoletoBody = BoletoBody()

    /** The body under the name ConfirmBuyZaeActivity reads. */
    val body: BoletoBody get() = boletoResponse

    inner class BoletoBody : BaseResponse() {

        @Expose
        @SerializedName("boleto")
        var boleto: PaymentSlip = PaymentSlip()

        /**
         * The items getter returns this same list, so changes through either name are shared.
         */
        @Expose
        @SerializedName("inboxMessages")
        var inboxMessages: ArrayList<InboxMessage> = ArrayList()

        /** The messages under the name ConfirmBuyZaeActivity reads. */
        val items: ArrayList<InboxMessage> get() = inboxMessages
    }
}
