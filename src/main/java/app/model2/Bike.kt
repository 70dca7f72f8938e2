/*
 * Bike holds a display flag, a name filter, a list of MapMarker objects, an icon string, a KML
 * string and two more flags. It is read from JSON under the @SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and BikeCreator.createFromParcel share
 * one field order: show, nameFilter, markers, icon, kml, activated, status. Each nullable Boolean
 * and the marker list is preceded by a presence int, where 0 means null. equals, hashCode and
 * toString cover all seven constructor fields, including the private ones.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.network.ParcelListReader
import app.parse.AppUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Defaults chain: activated defaults to show and status defaults to activated, so Bike(show =
 * true) gets activated = true and status = true unless they are passed.
 */
class Bike(
    @Expose @SerializedName("show") val show: Boolean? = false,
    @Expose @SerializedName("nameFilter") val nameFilter: String? = "",
    @Expose @SerializedName("markers") val markers: ArrayList<MapMarker>? = ArrayList<MapMarker>(),
    @Expose @SerializedName("icon") private val icon: String? = "",
    @Expose @SerializedName("kml") val kml: String? = "",
    @Expose @SerializedName("activated") val activated: Boolean? = show,
    @Expose @SerializedName("status") private val status: Boolean? = activated,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bike> = BikeCreator()
    }

    class BikeCreator : Parcelable.Creator<Bike> {
        override fun createFromParcel(parcel: Parcel): Bike {
            var status: Boolean? = null
            // A first int of 0 means the writer had null; otherwise a second int holds the value,
            // and any nonzero value means true.
            val show = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val nameFilter = parcel.readString()
            // A 0 flag restores a null list rather than an empty one, matching the null branch of
            // writeToParcel; otherwise a count and then that many markers follow.
            val createList = if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<MapMarker>(count)
                // each call reads one marker into the list and returns the next index
                var i = 0
                // The loop stops when the returned index reaches count, so a count of 0 reads no
                // marker and yields an empty list.
                while (i != count) {
                    i = ParcelListReader.readInto(MapMarker.CREATOR, parcel, list, i, 1)
                }
                list
            }
            val icon = parcel.readString()
            val kml = parcel.readString()
            val activated = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // status uses the same two-int form as show and activated, and stays null when the
            // presence int is 0.
            if (parcel.readInt() != 0) {
                status = if (parcel.readInt() != 0) true else false
            }
            return Bike(show, nameFilter, createList, icon, kml, activated, status)
        }

        override fun newArray(size: Int): Array<Bike?> = arrayOfNulls(size)
    }

    /**
     * Fields must be written in exactly the order createFromParcel reads them; changing one side
     * alone shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.show == null) {
            out.writeInt(0)
        } else {
            AppUtils.writeBoolean(out, 1, this.show)
        }
        out.writeString(this.nameFilter)
        if (this.markers == null) {
            out.writeInt(0)
        } else {
            // The marker list is written as flag 1, then its size, then each marker's own parcel
            // form, which MapMarker.CREATOR must read back.
            out.writeInt(1)
            out.writeInt(this.markers.size)
            for (mapMarker in this.markers) {
                mapMarker.writeToParcel(out, flags)
            }
        }
        out.writeString(this.icon)
        out.writeString(this.kml)
        if (this.activated == null) {
            out.writeInt(0)
        } else {
            AppUtils.writeBoolean(out, 1, this.activated)
        }
        if (this.status == null) {
            out.writeInt(0)
        } else {
            AppUtils.writeBoolean(out, 1, this.status)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Every field is compared, so the result for markers depends on how MapMarker defines equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Bike) {
            return false
        }
        if (show != other.show) {
            return false
        }
        if (nameFilter != other.nameFilter) {
            return false
        }
        if (markers != other.markers) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (kml != other.kml) {
            return false
        }
        if (activated != other.activated) {
            return false
        }
        if (status != other.status) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var i = 0
        // Each field is folded in constructor order as hash * 31 + field hash, with null counting
        // as 0, so a Bike with all fields null hashes to 0.
        val i2 = (((((((if (this.show != null) this.show.hashCode() else 0) * 31) + (if (this.nameFilter != null) this.nameFilter.hashCode() else 0)) * 31) + (if (this.markers != null) this.markers.hashCode() else 0)) * 31) + (if (this.icon != null) this.icon.hashCode() else 0)) * 31
        val i3 = i2 + (if (this.kml != null) this.kml.hashCode() else 0)
        val i4 = (i3 * 31) + (if (this.activated != null) this.activated.hashCode() else 0)
        val bool = this.status
        if (bool != null) {
            i = bool.hashCode()
        }
        return (i4 * 31) + i
    }

    override fun toString(): String = "Bike(show=$show, nameFilter=$nameFilter, markers=$markers, icon=$icon, kml=$kml, activated=$activated, status=$status)"
}
