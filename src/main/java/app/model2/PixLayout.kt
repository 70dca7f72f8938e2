/*
 * Holds the labels, description and image address shown on a Pix payment screen, mapped by Gson
 * from the named JSON keys. The object is parceled as exactly ten strings in declaration order.
 * The parcel stores values without names, so writeToParcel and createFromParcel must list the
 * fields in the same sequence.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality and copy cover all ten labels.
 */
data class PixLayout(
    @Expose @SerializedName("backButtonLabel") val backButtonLabel: String? = "",
    @Expose @SerializedName("buttonLabel") val buttonLabel: String? = "",
    @Expose @SerializedName("copyButtonPixLabel") val copyButtonPixLabel: String? = "",
    @Expose @SerializedName("description") val description: String? = "",
    @Expose @SerializedName("expirationLabel") val expirationLabel: String? = "",
    @Expose @SerializedName("imgURL") val imgURL: String? = "",
    @Expose @SerializedName("paymentHistoryLabel") val paymentHistoryLabel: String? = "",
    @Expose @SerializedName("subtitle") val subtitle: String? = "",
    @Expose @SerializedName("title") val title: String? = "",
    @Expose @SerializedName("valueLabel") val valueLabel: String? = ""
) : Parcelable {

    /**
     * writeString records null itself, so no presence flags are needed, and each field occupies
     * one string slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backButtonLabel)
        out.writeString(buttonLabel)
        out.writeString(copyButtonPixLabel)
        out.writeString(description)
        out.writeString(expirationLabel)
        out.writeString(imgURL)
        out.writeString(paymentHistoryLabel)
        out.writeString(subtitle)
        out.writeString(title)
        out.writeString(valueLabel)
    }

    /**
     * Returns zero because the object writes no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PixLayout> {

        /**
         * The arguments are read by position, so a field moved in the constructor but not in
         * writeToParcel would receive another field's text.
         */
        override fun createFromParcel(parcel: Parcel): PixLayout {
            return PixLayout(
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
        }

        /**
         * Returns an array of nulls for the framework to fill when it unparcels several layouts.
         */
        override fun newArray(size: Int): Array<PixLayout?> {
            return arrayOfNulls(size)
        }
    }

}
