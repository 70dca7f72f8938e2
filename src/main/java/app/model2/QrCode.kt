/*
 * Carries a QR code payment: the image string, the creation and expiration text, the value, and a
 * nested PicPayLayout for the screen that shows it. It parcels its fields in one order, with the
 * layout preceded by a 0/1 presence int and written through PicPayLayout's own writeToParcel.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QrCode(

    @Expose
    @SerializedName("QrCodeImage")
    val qrCodeImage: String? = "",

    @Expose
    @SerializedName("created")
    private val created: String? = "",

    @Expose
    @SerializedName("expiration")
    val expiration: String? = "",

    @Expose
    @SerializedName("layout")
    val layout: PicPayLayout? = PicPayLayout(),

    @Expose
    @SerializedName("value")
    val value: String? = ""

) : Parcelable {

    override fun describeContents() = 0

    /**
     * Reads the layout presence int before delegating to PicPayLayout.CREATOR. A 0 leaves layout
     * null even though the property's default is a fresh PicPayLayout.
     */
    constructor(parcel: Parcel) : this(
        qrCodeImage = parcel.readString(),
        created = parcel.readString(),
        expiration = parcel.readString(),
        layout = if (parcel.readInt() == 0) null else PicPayLayout.CREATOR.createFromParcel(parcel),
        value = parcel.readString()){
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(qrCodeImage)

            writeString(created)

            writeString(expiration)

            // layout is a val, so it smart-casts here without a local copy.
            if (layout == null) {
                writeInt(0)
            } else {
                writeInt(1)
                layout.writeToParcel(this, flags)
            }

            writeString(value)
        }
    }

    companion object {

        @JvmField
        val CREATOR = QrCodeCreator().creator()
    }

    private class QrCodeCreator {

        internal fun creator(): Parcelable.Creator<QrCode> {
            return object : Parcelable.Creator<QrCode> {
                override fun createFromParcel(parcel: Parcel): QrCode = QrCode(parcel)
                override fun newArray(size: Int): Array<QrCode?> = arrayOfNulls(size)
            }
        }
    }
}
