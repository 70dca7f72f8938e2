/*
 * Holds the irregularity-history reply. The body under the top-level key carries a flag, the list
 * of past irregularities and a screen title. A sibling "erro" key carries a plain error string.
 */
package app.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.IrregularityHistory

class IrregularityHistoryResponse {
    @Expose
    @SerializedName("IrregularityHistoryResponse")
    var historyResponse: History = History()

    @Expose
    @SerializedName("erro")
    var error: String? = null

    inner class History : BaseResponse() {
        @Expose
        @SerializedName("hasIrregularity")
        var hasIrregularity: Boolean? = false

        @Expose
        @SerializedName("irregularitiesList")
        var irregularitiesList: ArrayList<IrregularityHistory> = ArrayList()

        @Expose
        @SerializedName("screenTitle")
        var screenTitle: String = ""
    }
}
