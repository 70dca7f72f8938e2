/*
 * Groups the purchase history labels with the open and the paid purchases, read from JSON by Gson
 * and passed between Android components as a Parcelable. Each of the three parts is written as a
 * presence flag followed by its data. The Parcel constructor reads them back in the same order:
 * layout, open list, paid list. Nested objects are read and written by their own CREATOR and
 * writeToParcel.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PurchaseScreen(
    @Expose @SerializedName("layout") val layout: PaymentHistoryLabels?,
    @Expose @SerializedName("openPurchases") val openPurchases: ArrayList<Purchase>?,
    @Expose @SerializedName("paidPurchases") val paidPurchases: ArrayList<Purchase>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if(parcel.readInt() != 0) PaymentHistoryLabels.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) {
            // Example: three open purchases are written as 1, 3, then each purchase. This reads
            // the 3 and creates three Purchase objects from the data that follows.
            val count = parcel.readInt()
            ArrayList<Purchase>(count).apply {
                repeat(count) { add(Purchase.CREATOR.createFromParcel(parcel)) }
            }
        } else null,
        if(parcel.readInt() != 0) {
            val count = parcel.readInt()
            ArrayList<Purchase>(count).apply {
                repeat(count) { add(Purchase.CREATOR.createFromParcel(parcel)) }
            }
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A null layout writes only 0, so the constructor skips PaymentHistoryLabels and goes
        // straight to the open-list flag.
        if(layout == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            layout.writeToParcel(parcel, flags)
        }

        if(openPurchases == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(openPurchases.size)
            for (purchase in openPurchases) {
                purchase.writeToParcel(parcel, flags)
            }
        }

        if(paidPurchases == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paidPurchases.size)
            for (purchase in paidPurchases) {
                purchase.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchaseScreen> {
            override fun createFromParcel(parcel: Parcel): PurchaseScreen {
                return PurchaseScreen(parcel)
            }

            override fun newArray(size: Int): Array<PurchaseScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds empty labels and two empty lists, none of them null.
     */
    constructor() : this(
        PaymentHistoryLabels(),
        arrayListOf(),
        arrayListOf()
    )
}
