/*
 * Groups four color values, each kept as a nullable String, that Gson reads from the matching JSON
 * keys and that Android can pass in a Parcel. As a data class, its equals, hashCode and copy cover
 * all four fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StationColor(
    @SerializedName("iconColor")
    @Expose
    val iconColor: String? = "",

    @SerializedName("labelColor")
    @Expose
    val labelColor: String? = "",

    @SerializedName("borderColor")
    @Expose
    val borderColor: String? = "",

    @SerializedName("iconMiniColor")
    @Expose
    val iconMiniColor: String? = ""
) : Parcelable {

    /**
     * Reads the four strings in the same order writeToParcel writes them, so any change to one
     * list must also be made in the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconColor)
        parcel.writeString(labelColor)
        parcel.writeString(borderColor)
        parcel.writeString(iconMiniColor)
    }

    override fun describeContents(): Int = 0

    /**
     * Kotlin exposes this named companion as the static CREATOR field that the Parcelable contract
     * requires. newArray returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<StationColor> {
        override fun createFromParcel(parcel: Parcel): StationColor {
            return StationColor(parcel)
        }

        override fun newArray(size: Int): Array<StationColor?> {
            return arrayOfNulls(size)
        }
    }
}
