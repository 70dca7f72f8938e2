/*
 * Holds a user token, a Layout2 and a hasSelfie flag, filled by Gson and passed through Parcels.
 * writeToParcel writes the token string, then a 0/1 marker and the layout's own fields, then a 0/1
 * marker and the flag as 1 or 0. The Parcel constructor reads in the same order. equals and
 * hashCode use all three values.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Selfie(

        @Expose @SerializedName("userToken")
                val userToken: String?,

        @Expose @SerializedName("layout")
                val layout: Layout2?,

        @Expose @SerializedName("hasSelfie")
                val hasSelfie: Boolean?


) : Parcelable {

    /**
     * A marker of 0 yields null and reads nothing more for that value. This keeps the next read
     * aligned with the hasSelfie marker.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if(parcel.readInt() == 0) null else {Layout2.CREATOR.createFromParcel(parcel)},
            if(parcel.readInt() == 0) null else {parcel.readInt() != 0})

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userToken)

        if(layout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The layout is written inline with no class name, so the reader must call
            // Layout2.CREATOR at this exact position.
            layout.writeToParcel(parcel, flags)
        }

        if(hasSelfie == null) {
            parcel.writeInt(0)
        } else {
            // A present flag takes two ints: 1 as the marker, then 1 for true or 0 for false.
            parcel.writeInt(1)
            parcel.writeInt(if (hasSelfie) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Selfie) return false

        if (userToken != other.userToken) return false
        if (layout != other.layout) return false
        if (hasSelfie != other.hasSelfie) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userToken?.hashCode() ?: 0
        result = 31 * result + (layout?.hashCode() ?: 0)
        result = 31 * result + (hasSelfie?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Selfie(userToken=$userToken, layout=$layout, hasSelfie=$hasSelfie)"
    }

    /**
     * Defaults to an empty token, no layout and false. A Parcel of this instance writes "" then 0
     * for the layout, then 1 and 0 for the flag.
     */
    constructor(): this ("",
            null,
            false)

    companion object CREATOR : Parcelable.Creator<Selfie> {
        override fun createFromParcel(parcel: Parcel): Selfie {
            return Selfie(parcel)
        }

        override fun newArray(size: Int): Array<Selfie?> {
            return arrayOfNulls(size)
        }
    }

}
