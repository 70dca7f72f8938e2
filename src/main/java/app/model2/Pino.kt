/*
 * Holds a map point with coordinates, a label and two integer codes, which Gson reads from JSON
 * and Android passes as a Parcel. writeToParcel and MapMarkerCreator must keep the same order:
 * marker, longitude, latitude, label, intensity, status.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Pino(
        @SerializedName("marker")   @Expose  val marker: String = "",
        @SerializedName("longitude")  @Expose   val longitude:Double = 0.0,
        @SerializedName("latitude")  @Expose   val latitude:Double = 0.0,
        @SerializedName("label")   @Expose   val label: String = "",
        @SerializedName("intensity")  @Expose   val intensity:Int= 0,
        @SerializedName("status")  @Expose   val status:Int= 0
): Parcelable {

    override fun describeContents() = 0

    /**
     * No field is nullable, so no null flags are written: the layout is two strings and four
     * numbers in a fixed order, with longitude before latitude.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(marker)
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeString(label)
        parcel.writeInt(intensity)
        parcel.writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pino> = MapMarkerCreator()
    }

    class MapMarkerCreator : Parcelable.Creator<Pino> {
        override fun createFromParcel(parcel: Parcel): Pino {

            val marker: String = parcel.readString()
            // Longitude is read before latitude to match the write order, and swapping these two
            // lines would silently exchange the coordinates.
            val longitude: Double = parcel.readDouble()
            val latitude: Double = parcel.readDouble()
            val label: String = parcel.readString()
            val intensity: Int = parcel.readInt()
            val status: Int = parcel.readInt()

            return Pino(
                    marker,
                    longitude,
                    latitude,
                    label,
                    intensity,
                    status
            )
        }

        override fun newArray(size: Int): Array<Pino?> = arrayOfNulls(size)
    }

}
