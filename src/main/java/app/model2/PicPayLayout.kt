/*
 * Holds the text and image URL a payment screen uses, with every label read from JSON by Gson and
 * every value defaulting to an empty string when the object is built without arguments. As a
 * Parcelable it writes the nine strings in declaration order and reads them back in the same
 * order. It needs no presence ints because writeString and readString already carry null.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PicPayLayout(

    @Expose
    @SerializedName("backButtonLabel")
    var backButtonLabel: String? = "",

    @Expose
    @SerializedName("buttonLabel")
    var buttonLabel: String? = "",

    @Expose
    @SerializedName("description")
    var description: String? = "",

    @Expose
    @SerializedName("expirationLabel")
    var expirationLabel: String? = "",

    @Expose
    @SerializedName("imgURL")
    var imgURL: String? = "",

    @Expose
    @SerializedName("paymentHistoryLabel")
    var paymentHistoryLabel: String? = "",

    @Expose
    @SerializedName("subtitle")
    var subtitle: String? = "",

    @Expose
    @SerializedName("title")
    var title: String? = "",

    @Expose
    @SerializedName("valueLabel")
    var valueLabel: String? = ""

) : Parcelable {

    override fun describeContents() = 0

    /**
     * Named arguments are still evaluated in the order written, so each readString here must line
     * up with the matching writeString. Swapping two lines would silently exchange their values,
     * for example title and subtitle.
     */
    constructor(parcel: Parcel) : this(
        backButtonLabel = parcel.readString(),
        buttonLabel = parcel.readString(),
        description = parcel.readString(),
        expirationLabel = parcel.readString(),
        imgURL = parcel.readString(),
        paymentHistoryLabel = parcel.readString(),
        subtitle = parcel.readString(),
        title = parcel.readString(),
        valueLabel = parcel.readString())


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(backButtonLabel)

            writeString(buttonLabel)

            writeString(description)

            writeString(expirationLabel)

            writeString(imgURL)

            writeString(paymentHistoryLabel)

            writeString(subtitle)

            writeString(title)

            writeString(valueLabel)
        }
    }

    companion object {

        /**
         * QrCode reads a PicPayLayout from its own parcel through this creator, after first
         * reading a presence int, so the creator must consume exactly the nine strings
         * writeToParcel wrote.
         */
        @JvmField
        val CREATOR = PicPayLayoutCreator().creator()
    }

    private class PicPayLayoutCreator {

        internal fun creator(): Parcelable.Creator<PicPayLayout> {
            return object : Parcelable.Creator<PicPayLayout> {
                override fun createFromParcel(parcel: Parcel): PicPayLayout = PicPayLayout(parcel)
                override fun newArray(size: Int): Array<PicPayLayout?> = arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "PicPayLayout(backButtonLabel=$backButtonLabel, buttonLabel=$buttonLabel, description=$description, expirationLabel=$expirationLabel, imgURL=$imgURL, paymentHistoryLabel=$paymentHistoryLabel, subtitle=$subtitle, title=$title, valueLabel=$valueLabel)"
    }

}
