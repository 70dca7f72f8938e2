/*
 * Describes a zone, with its description, coordinates, encoded polyline, a hasSector flag and a
 * token, filled by Gson and passed through Parcels. Each nullable number or flag is written as a
 * 0/1 presence int followed by its value only when present. Strings go in directly. The mutable
 * selected flag travels last in the Parcel, after the constructor values. equals and hashCode
 * cover the six constructor values but not selected.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Sectors(
        @Expose @SerializedName("description")
                val description: String?,

        @Expose @SerializedName("latitude")
                val latitude: Double?,

        @Expose @SerializedName("longitude")
                val longitude: Double?,

        @Expose @SerializedName("polyline")
                val polyline: String?,

        @Expose @SerializedName("hasSector")
                val hasSector: Boolean?,

        @Expose @SerializedName("sectorToken")
                val sectorToken: String?

) : Parcelable{

    /**
     * Reads in the order writeToParcel writes. For example, a latitude written as 0 becomes null
     * and consumes no double, while a latitude written as 1 then 4.6 becomes 4.6. hasSector uses
     * two ints when present: the marker, then 1 or 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if(parcel.readInt() == 0) null else {parcel.readDouble()},
            if(parcel.readInt() == 0) null else {parcel.readDouble()},
            parcel.readString(),
            if(parcel.readInt() == 0) null else {parcel.readInt() != 0},
            parcel.readString()) {
        // selected is a body property, so it can only be assigned after the primary constructor
        // has consumed the six earlier values. That matches its last place in writeToParcel.
        selected = if(parcel.readInt() == 0) null else {parcel.readInt() != 0}
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)

        // A present latitude writes 1 and then the double. A null latitude writes only 0, which
        // tells the reader to skip the readDouble.
        if(latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }

        if(longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }

        parcel.writeString(polyline)

        if(hasSector == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasSector) 1 else 0)
        }

        parcel.writeString(sectorToken)

        // Copying the mutable property to a local val lets Kotlin smart-cast it to Boolean in the
        // else branch.
        val isSelected = selected
        if(isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * selected is not compared, so two zones that differ only in selection are equal. hashCode
     * likewise leaves it out, which keeps the two methods consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sectors) return false

        if (description != other.description) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (polyline != other.polyline) return false
        if (hasSector != other.hasSector) return false
        if (sectorToken != other.sectorToken) return false

        return true
    }
    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (polyline?.hashCode() ?: 0)
        result = 31 * result + (hasSector?.hashCode() ?: 0)
        result = 31 * result + (sectorToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Sectors(description=$description, latitude=$latitude, longitude=$longitude, polyline=$polyline, hasSector=$hasSector, sectorToken=$sectorToken)"
    }

    /**
     * Unlike the nullable defaults elsewhere, the coordinates start at 0.0 and hasSector at false.
     * A Parcel written from this instance therefore carries presence flags of 1 for those three
     * values.
     */
    constructor(): this (null,
            0.0,
            0.0,
            null,
            false,
            null)

    companion object CREATOR : Parcelable.Creator<Sectors> {
        override fun createFromParcel(parcel: Parcel): Sectors {
            return Sectors(parcel)
        }

        override fun newArray(size: Int): Array<Sectors?> {
            return arrayOfNulls(size)
        }
    }

    /** The map screen's names for the zone's name, token and outline. */
    val name: String? get() = description
    val id: String? get() = sectorToken
    val encodedPolyline: String? get() = polyline

    /** Set on the zone of an active parking, which the map screen selects. */
    @Expose @SerializedName("selected") var selected: Boolean? = null
}
