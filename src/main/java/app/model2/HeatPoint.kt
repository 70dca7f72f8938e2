/*
 * Holds one weighted point, made of longitude, latitude and intensity plus a private marker
 * string. Gson fills it from JSON keys with the same names, and Android can pass it between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the fields in
 * the same order. Each nullable Double is written after an int flag, so a null value survives the
 * round trip.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HeatPoint(
    @SerializedName("marker")
    @Expose
    private val marker: String? = null,

    @SerializedName("longitude")
    @Expose
    val longitude: Double? = 0.0,

    @SerializedName("latitude")
    @Expose
    val latitude: Double? = 0.0,

    @SerializedName("intensity")
    @Expose
    val intensity: Double? = 0.0
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel wrote them. A flag of 0 means that Double was
     * null and no Double follows it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marker)
        // Example: longitude 12.5 writes 1 and then 12.5, while null writes only 0.
        longitude?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        latitude?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        intensity?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HeatPoint> {
        override fun createFromParcel(parcel: Parcel): HeatPoint {
            return HeatPoint(parcel)
        }

        override fun newArray(size: Int): Array<HeatPoint?> {
            return arrayOfNulls(size)
        }
    }
}
