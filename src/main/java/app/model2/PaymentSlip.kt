/*
 * Describes one payment slip that Gson builds from JSON and that Android passes between components
 * as a Parcelable. It mixes two key styles: dueDate, amount and message come from capitalized keys
 * and are private, while the other five properties are public. amount is parsed as a Double,
 * whereas paymentValue keeps the "value" key as text. The Parcel constructor mirrors writeToParcel
 * field by field, so both must change together.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentSlip(
    @SerializedName("DataVencimento")
    @Expose
    private val dueDate: String? = "",

    @SerializedName("Valor")
    @Expose
    private val amount: Double? = 0.0,

    @SerializedName("Message")
    @Expose
    private val message: String? = "",

    @SerializedName("description")
    @Expose
    val description: String? = "",

    @SerializedName("paymentNumber")
    @Expose
    val paymentNumber: String? = "",

    @SerializedName("value")
    @Expose
    val paymentValue: String? = "",

    @SerializedName("expiration")
    @Expose
    val expiration: String? = "",

    @SerializedName("title")
    @Expose
    val title: String? = ""
) : Parcelable {

    /**
     * The int read second is the presence flag for amount. A value of 0 means amount was null and
     * no Double follows; otherwise the next Double is the amount. The remaining six reads are
     * plain strings in write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dueDate)
        // Example: an amount of 150.0 writes 1 and then 150.0, while null writes only 0. This lets
        // the reader know whether a Double follows.
        amount?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        parcel.writeString(message)
        parcel.writeString(description)
        parcel.writeString(paymentNumber)
        parcel.writeString(paymentValue)
        parcel.writeString(expiration)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentSlip> {
        override fun createFromParcel(parcel: Parcel): PaymentSlip {
            return PaymentSlip(parcel)
        }

        override fun newArray(size: Int): Array<PaymentSlip?> {
            return arrayOfNulls(size)
        }
    }
}
