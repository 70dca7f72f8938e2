/*
 * Models the station purchase history reply, keyed "StationPurchaseHistoryResponse", whose body
 * holds a list of PurchaseHistory entries, empty by default, beside the shared status fields.
 */
package app.response

import app.model2.PurchaseHistory
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StationPurchaseHistoryEnvelope {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("StationPurchaseHistoryResponse")
    var stationPurchaseHistoryResponse: StationPurchaseHistoryBody = StationPurchaseHistoryBody()

    inner class StationPurchaseHistoryBody: BaseResponse() {
        @Expose
        @SerializedName("purchaseHistory")
        var purchaseHistory: ArrayList<PurchaseHistory> = ArrayList()
    }
}
