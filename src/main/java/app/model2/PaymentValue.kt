/*
 * Credits calculator amount read by Gson and passed between components as a Parcelable.
 * writeToParcel writes the twelve fields in constructor order, and CREATOR reads them back in that
 * same order. Parcel holds no field names, so the two lists must change together.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One amount of the credits calculator (Calculator.values), as the buy-credits grid reads it. */
class PaymentValue(
    @Expose @SerializedName("value") val value: Double? = 0.0,
    @Expose @SerializedName("valueLabel") val valueLabel: String? = "",
    @Expose @SerializedName("currencyText") val currencyText: String? = "",
    @Expose @SerializedName("paymentSlip") val paymentSlip: Boolean = true,
    @Expose @SerializedName("creditToken") val creditToken: String? = "",
    @Expose @SerializedName("paymentSlipText") val paymentSlipText: String? = "",
    @Expose @SerializedName("paymentSlipValue") val paymentSlipValue: Double? = 0.0,
    @Expose @SerializedName("strikethrough") val strikethrough: Boolean = false,
    @Expose @SerializedName("discountLabel") val discountLabel: String? = "",
    @Expose @SerializedName("totalLabel") val totalLabel: String? = "",
    @Expose @SerializedName("picPayText") val picPayText: String? = "",
    @Expose @SerializedName("pixText") val pixText: String? = ""
) : Parcelable {

    /**
     * The nullable Doubles go through writeValue, which keeps a null, so a null amount comes back
     * as null rather than 0.0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(value)
        out.writeString(valueLabel)
        out.writeString(currencyText)
        // Booleans are stored as ints, 1 for true and 0 for false, and read back with readInt() !=
        // 0.
        out.writeInt(if (paymentSlip) 1 else 0)
        out.writeString(creditToken)
        out.writeString(paymentSlipText)
        out.writeValue(paymentSlipValue)
        out.writeInt(if (strikethrough) 1 else 0)
        out.writeString(discountLabel)
        out.writeString(totalLabel)
        out.writeString(picPayText)
        out.writeString(pixText)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentValue> = object : Parcelable.Creator<PaymentValue> {
            // Reads must follow writeToParcel exactly: reading one field out of place shifts every
            // later field, for example giving creditToken's text to valueLabel.
            override fun createFromParcel(p: Parcel) = PaymentValue(
                p.readValue(Double::class.java.classLoader) as Double?, p.readString(), p.readString(), p.readInt() != 0,
                p.readString(), p.readString(), p.readValue(Double::class.java.classLoader) as Double?, p.readInt() != 0,
                p.readString(), p.readString(), p.readString(), p.readString()
            )

            override fun newArray(size: Int): Array<PaymentValue?> = arrayOfNulls(size)
        }
    }
}
