/*
 * Holds a hasSelfie flag, a LayoutCaf and a token, filled by Gson and passed through Parcels. The
 * Parcel order differs from Selfie: the flag comes first, then the layout, then the token string.
 * Nullable values carry a 0/1 presence marker. equals and hashCode compare all three values.
 * toString labels the type SelfieCAF and the layout layoutCAF rather than using the property
 * names.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SelfieCaf(
        @Expose @SerializedName("hasSelfie")
        val hasSelfie: Boolean?,

        @Expose @SerializedName("layout")
        var layout: LayoutCaf?,

        @Expose @SerializedName("token")
        var token: String?

) : Parcelable{

    /**
     * Reads in write order. For example, ints 1 and 1 give hasSelfie true, and a following 0 means
     * no layout, so the next read is the token string.
     */
    constructor(parcel: Parcel) : this(
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            if(parcel.readInt() == 0) null else LayoutCaf.CREATOR.createFromParcel(parcel),
            parcel.readString())

    override fun toString(): String {
        return "SelfieCAF(hasSelfie=$hasSelfie, layoutCAF=$layout, token=$token)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(hasSelfie == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasSelfie) 1 else 0)
        }

        if(layout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // layout is a var, so Kotlin cannot smart-cast it after the null check and needs the
            // !! assertion. The layout's fields follow the 1 marker directly.
            layout!!.writeToParcel(parcel, flags)
        }

        // The token is written last, so it must stay the last read in the Parcel constructor.
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfieCaf) return false

        if (hasSelfie != other.hasSelfie) return false
        if (layout != other.layout) return false
        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hasSelfie?.hashCode() ?: 0
        result = 31 * result + (layout?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    /**
     * Starts with hasSelfie false, no layout and an empty token. Flag and layout are written as
     * present 1/0 and absent 0.
     */
    constructor(): this (
            false,
            null,
            "")

    companion object CREATOR : Parcelable.Creator<SelfieCaf> {
        override fun createFromParcel(parcel: Parcel): SelfieCaf {
            return SelfieCaf(parcel)
        }

        override fun newArray(size: Int): Array<SelfieCaf?> {
            return arrayOfNulls(size)
        }
    }

}
