/*
 * Describes one map station group: whether it is shown and activated, a name filter, an icon and
 * its list of markers. It is read from JSON by Gson and passed between Android components as a
 * Parcelable. The Station alias points back at Station3, so CREATOR and its methods produce this
 * same class.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.Station3 as Station

data class Station3(
    @Expose @SerializedName("show") val show: Boolean? = false,
    @Expose @SerializedName("nameFilter") val nameFilter: String? = "",
    @Expose @SerializedName("markers") val markers: ArrayList<MapMarker3> = ArrayList(),
    @Expose @SerializedName("icon") val icon: String? = "",
    @Expose @SerializedName("activated") val activated: Boolean? = false
) : Parcelable {

    /**
     * Reads in writeToParcel's order: show, nameFilter, marker count and markers, icon, activated.
     * Each nullable Boolean takes one int when null and two otherwise.
     */
    constructor(parcel: Parcel) : this(
    if(parcel.readInt()!=0) parcel.readInt()!=0 else null,
        parcel.readString(),
        parcel.readInt().let { count ->
            ArrayList<MapMarker3>(count).apply {
                repeat(count) {
                    add(MapMarker3.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
    if(parcel.readInt()!=0) parcel.readInt()!=0 else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // nullable booleans: presence flag, then the value as 1 or 0
        if(show == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (show) 1 else 0)
        }

        parcel.writeString(nameFilter)
        // markers cannot be null, so unlike the booleans it has no presence flag and the size
        // comes first. For example, an empty list writes 0, which the constructor turns back into
        // an empty list.
        parcel.writeInt(markers.size)
        for (marker in markers) {
            marker.writeToParcel(parcel, flags)
        }
        parcel.writeString(icon)

        if(activated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (activated) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Station> {
            override fun createFromParcel(parcel: Parcel): Station {
                return Station(parcel)
            }

            override fun newArray(size: Int): Array<Station?> {
                return arrayOfNulls(size)
            }
        }
    }
}
