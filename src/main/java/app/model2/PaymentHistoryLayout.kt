/*
 * Carries twelve label strings that Gson reads from JSON and that Android passes between
 * components as a Parcelable. Every property is a nullable String that defaults to "". Because
 * every parameter has a default, Kotlin also emits a no-argument constructor, so a key that is
 * missing from the JSON leaves that label as "". The Parcel constructor reads the strings in
 * exactly the order writeToParcel writes them, so the two lists must always change together.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.PaymentHistoryLabels as PaymentHistoryLayout

data class PaymentHistoryLabels(
    @SerializedName("NumberLabel")
    @Expose
    val numberLabel: String? = "",

    @SerializedName("backButtonLabel")
    @Expose
    val backButtonLabel: String? = "",

    @SerializedName("copyButtonLabel")
    @Expose
    val copyButtonLabel: String? = "",

    @SerializedName("copyButtonPixLabel")
    @Expose
    val copyButtonPixLabel: String? = "",

    @SerializedName("dateLabel")
    @Expose
    val dateLabel: String? = "",

    @SerializedName("openPurchasesLabel")
    @Expose
    val openPurchasesLabel: String? = "",

    @SerializedName("paidPurchasesLabel")
    @Expose
    val paidPurchasesLabel: String? = "",

    @SerializedName("receiptButtonLabel")
    @Expose
    val receiptButtonLabel: String? = "",

    @SerializedName("shareButtonLabel")
    @Expose
    val shareButtonLabel: String? = "",

    @SerializedName("statusLabel")
    @Expose
    val statusLabel: String? = "",

    @SerializedName("title")
    @Expose
    val title: String? = "",

    @SerializedName("valueLabel")
    @Expose
    val valueLabel: String? = ""
) : Parcelable {

    /**
     * All twelve values are plain strings with no presence flags. A null that was written comes
     * back as null, not as the "" default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * This order is the Parcel layout. Swapping two lines without the same swap in the Parcel
     * constructor would silently put each label into its neighbour's property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numberLabel)
        parcel.writeString(backButtonLabel)
        parcel.writeString(copyButtonLabel)
        parcel.writeString(copyButtonPixLabel)
        parcel.writeString(dateLabel)
        parcel.writeString(openPurchasesLabel)
        parcel.writeString(paidPurchasesLabel)
        parcel.writeString(receiptButtonLabel)
        parcel.writeString(shareButtonLabel)
        parcel.writeString(statusLabel)
        parcel.writeString(title)
        parcel.writeString(valueLabel)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentHistoryLayout> {
        override fun createFromParcel(parcel: Parcel): PaymentHistoryLayout {
            return PaymentHistoryLayout(parcel)
        }

        override fun newArray(size: Int): Array<PaymentHistoryLayout?> {
            return arrayOfNulls(size)
        }
    }
}
