/*
 * Holds one advertising type string that Gson reads from JSON. As a Parcelable, it writes and
 * reads that single nullable string in the same slot.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Advertising(
    @Expose  @SerializedName("type") val type: String? = ""
) : Parcelable {
    /**
     * Rebuilds the object from the one string written by writeToParcel. If null was written,
     * readString gives back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Advertising> {
        override fun createFromParcel(parcel: Parcel): Advertising {
            return Advertising(parcel)
        }

        override fun newArray(size: Int): Array<Advertising?> {
            return arrayOfNulls(size)
        }
    }
}
