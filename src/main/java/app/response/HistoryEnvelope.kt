/*
 * Models the history reply keyed "HistoryResponse": a usage list of BikeRide entries and a
 * purchase list of PurchaseHistory entries, both empty until read, on top of the shared status
 * fields.
 */
package app.response

import app.model2.BikeRide
import app.model2.PurchaseHistory
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HistoryEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("HistoryResponse")
    var historyResponse: HistoryBody = HistoryBody()

    inner class HistoryBody: BaseResponse() {
        @Expose
        @SerializedName("usageHistory")
        var usageHistory: ArrayList<BikeRide> = ArrayList()

        @Expose
        @SerializedName("purchaseHistory")
        var purchaseHistory: ArrayList<PurchaseHistory> = ArrayList()
    }
}
