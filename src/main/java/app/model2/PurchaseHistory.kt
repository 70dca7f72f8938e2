/*
 * Holds fourteen values read from JSON by Gson under their serialized names and carries them
 * across Android components as a Parcelable. Every property except the Int id is a nullable
 * String, so parceling, hashing and equality all have to cope with null. writeToParcel and
 * PurchaseHistoryCreator share a fixed positional order of thirteen strings with one int in tenth
 * place; changing either side alone shifts every later field. equals and hashCode cover all
 * fourteen properties, private ones included.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.BuilderHelper
import app.parse.AppUtils
import app.network.ParamsFactory
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PurchaseHistory(
    @Expose
    @SerializedName("date")
    val date: String? = "",
    @Expose
    @SerializedName("cadQuantity")
    val cadQuantity: String? = "",
    @Expose
    @SerializedName("cadQuantityLabel")
    private val cadQuantityLabel: String? = "",
    @Expose
    @SerializedName("paymentOption")
    val paymentOption: String? = "",
    @Expose
    @SerializedName("price")
    val price: String? = "",
    @Expose
    @SerializedName("schedule")
    private val schedule: String? = "",
    @Expose
    @SerializedName("creditCard")
    private val creditCard: String? = "",
    @Expose
    @SerializedName("type")
    val type: String? = "",
    @Expose
    @SerializedName("czad")
    private val czad: String? = "",
    @Expose
    @SerializedName("id")
    private val id: Int = 0,
    @Expose
    @SerializedName("description")
    private val description: String? = "",
    @Expose
    @SerializedName("time")
    val time: String? = "",
    @Expose
    @SerializedName("code")
    val code: String? = "",
    @Expose
    @SerializedName("tab")
    val tab: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings go straight to writeString; id is the only int and is written tenth, which
     * the creator must match.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(date)
        out.writeString(cadQuantity)
        out.writeString(cadQuantityLabel)
        out.writeString(paymentOption)
        out.writeString(price)
        out.writeString(schedule)
        out.writeString(creditCard)
        out.writeString(type)
        out.writeString(czad)
        out.writeInt(id)
        out.writeString(description)
        out.writeString(time)
        out.writeString(code)
        out.writeString(tab)
    }

    /**
     * Kotlin's hashCode on a nullable String returns 0 for null, so missing fields add nothing;
     * each field is added and the sum multiplied by 31, with Int overflow wrapping silently.
     * Example: with every string null and id 5, only id counts, giving 5 * 31^4 = 4,617,605.
     */
    override fun hashCode(): Int {
        var i = date.hashCode() * 31
        i = ((i + cadQuantity.hashCode()) * 31 + cadQuantityLabel.hashCode()) * 31
        i = ((i + paymentOption.hashCode()) * 31 + price.hashCode()) * 31
        i = ((i + schedule.hashCode()) * 31 + creditCard.hashCode()) * 31
        i = ((((i + type.hashCode()) * 31 + czad.hashCode()) * 31 + id) * 31 + description.hashCode()) * 31
        return ((i + time.hashCode()) * 31 + code.hashCode()) * 31 + tab.hashCode()
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch; two
     * nulls in the same field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PurchaseHistory) {
            return false
        }
        if (date != other.date) {
            return false
        }
        if (cadQuantity != other.cadQuantity) {
            return false
        }
        if (cadQuantityLabel != other.cadQuantityLabel) {
            return false
        }
        if (paymentOption != other.paymentOption) {
            return false
        }
        if (price != other.price) {
            return false
        }
        if (schedule != other.schedule) {
            return false
        }
        if (creditCard != other.creditCard) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (czad != other.czad) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (time != other.time) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (tab != other.tab) {
            return false
        }
        return true
    }

    /**
     * Builds the text in declaration order, appending the Int id straight onto the builder between
     * the string segments handled by the helper calls.
     */
    override fun toString(): String {
        val sb = ParamsFactory.startBuilder(
            "PurchaseHistory(date=", date, ", cadQuantity=", cadQuantity, ", cadQuantityLabel="
        )
        BuilderHelper.appendFields(sb, cadQuantityLabel, ", paymentOption=", paymentOption, ", price=")
        BuilderHelper.appendFields(sb, price, ", schedule=", schedule, ", finalCard=")
        BuilderHelper.appendFields(sb, creditCard, ", type=", type, ", czad=")
        sb.append(czad)
        sb.append(", id=")
        sb.append(id)
        sb.append(", description=")
        BuilderHelper.appendFields(sb, description, ", time=", time, ", code=")
        return AppUtils.appendFour(
            sb,
            code,
            ", tab=",
            tab,
            ")"
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseHistory> =
            PurchaseHistoryCreator()
    }

    class PurchaseHistoryCreator : Parcelable.Creator<PurchaseHistory> {
        override fun createFromParcel(
            parcel: Parcel
        ): PurchaseHistory {
            // Reads back in writeToParcel's order, with arguments evaluated left to right; readInt
            // supplies id in tenth place, and null strings pass through unchanged because every
            // String property is nullable.
            return PurchaseHistory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PurchaseHistory?> {
            return arrayOfNulls(size)
        }
    }
}
