/*
 * Holds the texts, payment options and nested irregularity that a popup about an irregularity
 * displays. Gson fills it from JSON through the @SerializedName keys, and it passes between
 * Android components as a Parcelable. writeToParcel flattens the properties in a fixed order, and
 * the private Parcel constructor, reached through CREATOR.createFromParcel, reads them back in
 * that same order. The two nullable nested values travel behind an int flag, 0 for null and 1 for
 * present, and both sides must agree on it. equals, hashCode and toString are written out over all
 * twelve constructor properties.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Content of the popup shown for an irregularity.
 */
data class IrregularityPopup(
    @Expose
    @SerializedName("buttonAccepted")
    val buttonAccepted: String? = "",
    @Expose
    @SerializedName("buttonDenied")
    val buttonDenied: String? = "",
    @Expose
    @SerializedName("detailText")
    val detailText: String? = "",
    @Expose
    @SerializedName("irregularityText")
    val irregularityText: String? = "",
    @Expose
    @SerializedName("paymentOption")
    val paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
    @Expose
    @SerializedName("subtitle")
    val subtitle: String? = "",
    @Expose
    @SerializedName("title")
    val title: String? = "",
    @Expose
    @SerializedName("totalValue")
    val totalValue: String? = "",
    @Expose
    @SerializedName("totalValueByVehicle")
    val totalValueByVehicle: String? = "",

    @Expose
    @SerializedName("urlImage")
    val urlImage: String? = "",
    @Expose
    @SerializedName("cancelButtonLabel")
    val cancelButtonLabel: String? = "",
    @Expose
    @SerializedName("irregularity")
    val irregularity: Irregularity? = null


):Parcelable {

    /**
     * Rebuilds a popup from a parcel made by writeToParcel. Every read must match the write
     * sequence, because a parcel carries no field names and one missing or extra read shifts every
     * later value.
     */
    private constructor(`in`: Parcel) : this(
        buttonAccepted = `in`.readString(),
        buttonDenied = `in`.readString(),
        detailText = `in`.readString(),
        irregularityText = `in`.readString(),
        // list is written as a size followed by the bare elements
        paymentOption = if (`in`.readInt() == 0) null else {
            // Reached only after a flag of 1. This count both sizes the list and sets how many
            // PaymentOption records are read, so a list of 3 arrives as 1, 3 and then three
            // records back to back.
            val size = `in`.readInt()
            val list = ArrayList<PaymentOption>(size)
            repeat(size) { list.add(PaymentOption.CREATOR.createFromParcel(`in`)) }
            list
        },
        subtitle = `in`.readString(),
        title = `in`.readString(),
        totalValue = `in`.readString(),
        totalValueByVehicle = `in`.readString(),
        urlImage = `in`.readString(),
        cancelButtonLabel = `in`.readString(),
        irregularity = if (`in`.readInt() == 0) null else Irregularity.CREATOR.createFromParcel(`in`)
    ) {
    }

    /**
     * Lists all twelve properties in declaration order, printing null for absent values and using
     * each nested object's own toString.
     */
    override fun toString(): String {
        return "IrregularityPopup(buttonAccepted=$buttonAccepted, buttonDenied=$buttonDenied, " +
                "detailText=$detailText, irregularityText=$irregularityText, paymentOption=$paymentOption, subtitle=" +
                "$subtitle, title=$title, totalValue=$totalValue, totalValueByVehicle=$totalValueByVehicle, " +
                "urlImage=$urlImage, cancelButtonLabel=$cancelButtonLabel, irregularity=$irregularity)"
    }

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the twelve properties in the order the private constructor reads them. writeString
     * also accepts null and readString gives it back, so only the list and the irregularity need a
     * presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(this.buttonAccepted)
            it.writeString(this.buttonDenied)
            it.writeString(this.detailText)
            it.writeString(this.irregularityText)
            if (this.paymentOption == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                // The element type is non-null, so elements go out without a per-element flag, and
                // the reader relies on this count to know where the list ends and subtitle begins.
                it.writeInt(this.paymentOption.size)
                for (option in this.paymentOption) {
                    option.writeToParcel(it, flags)
                }
            }
            it.writeString(this.subtitle)
            it.writeString(this.title)
            it.writeString(this.totalValue)
            it.writeString(this.totalValueByVehicle)
            it.writeString(this.urlImage)
            it.writeString(this.cancelButtonLabel)
            if (this.irregularity == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                this.irregularity.writeToParcel(it, flags)
            }
        }
    }

    /**
     * Compares the twelve properties with ==, so strings, the list and the nested irregularity use
     * their own equals, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IrregularityPopup

        if (buttonAccepted != other.buttonAccepted) return false
        if (buttonDenied != other.buttonDenied) return false
        if (detailText != other.detailText) return false
        if (irregularityText != other.irregularityText) return false
        if (paymentOption != other.paymentOption) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        if (totalValue != other.totalValue) return false
        if (totalValueByVehicle != other.totalValueByVehicle) return false
        if (urlImage != other.urlImage) return false
        if (cancelButtonLabel != other.cancelButtonLabel) return false
        if (irregularity != other.irregularity) return false

        return true
    }

    /**
     * Folds the properties in declaration order with multiplier 31, counting null as 0. For
     * example, a popup whose only non-null property is cancelButtonLabel = "a" hashes to 97 * 31 =
     * 3007, because the null irregularity is folded in after it.
     */
    override fun hashCode(): Int {
        var result = buttonAccepted?.hashCode() ?: 0
        result = 31 * result + (buttonDenied?.hashCode() ?: 0)
        result = 31 * result + (detailText?.hashCode() ?: 0)
        result = 31 * result + (irregularityText?.hashCode() ?: 0)
        result = 31 * result + (paymentOption?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (totalValue?.hashCode() ?: 0)
        result = 31 * result + (totalValueByVehicle?.hashCode() ?: 0)
        result = 31 * result + (urlImage?.hashCode() ?: 0)
        result = 31 * result + (cancelButtonLabel?.hashCode() ?: 0)
        result = 31 * result + (irregularity?.hashCode() ?: 0)
        return result
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android
     * looks up to unparcel it.
     */
    companion object CREATOR : Parcelable.Creator<IrregularityPopup> {

        override fun createFromParcel(parcel: Parcel): IrregularityPopup {
            return IrregularityPopup(parcel)
        }

        override fun newArray(size: Int): Array<IrregularityPopup?> {
            return arrayOfNulls(size)
        }
    }
}
