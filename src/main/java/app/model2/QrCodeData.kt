/*
 * Carries a QR code's image, location, creation and expiry strings, its value and a PixLayout,
 * read from JSON by Gson and parcelled field by field. The private Parcel constructor reads in the
 * order writeToParcel writes. It is not a data class, so equality is identity.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QrCodeData(@Expose
                 @SerializedName("QrCodeImage")
                 val qrCodeImage: String? = "",

                 @Expose
                 @SerializedName("QrCodeLocation")
                 val qrCodeLocation: String? = "",

                 @Expose
                 @SerializedName("created")
                 val created: String? = "",

                 @Expose
                 @SerializedName("expiration")
                 val expiration: String? = "",

                 @Expose
                 @SerializedName("layout")
                 val layout: PixLayout? = PixLayout(),

                 @Expose
                 @SerializedName("value")
                 val value: String? = ""

) : Parcelable {

    /**
     * Arguments are positional, so this list must follow the parameter order as well as the write
     * order. layout is null when its flag int is 0.
     */
    private constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt().let { intFromSource -> if (intFromSource == 0) null else PixLayout.CREATOR.createFromParcel(source) },
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(qrCodeImage)
        writeString(qrCodeLocation)
        writeString(created)
        writeString(expiration)
        // The 0/1 flag lets a null layout survive the round trip even though its default is a
        // fresh PixLayout.
        if (layout == null) {
            writeInt(0)
        } else {
            writeInt(1)
            layout.writeToParcel(this, flags)
        }
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QrCodeData> {
            override fun createFromParcel(source: Parcel): QrCodeData = QrCodeData(source)
            override fun newArray(size: Int): Array<QrCodeData?> = arrayOfNulls(size)
        }
    }
}
