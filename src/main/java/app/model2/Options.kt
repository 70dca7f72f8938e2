/*
 * Holds an option's description, title and image URL as non-null strings, filled by Gson and
 * passed through Parcels. writeToParcel writes the three strings in a fixed order, and the Parcel
 * constructor reads them back in that order. equals and hashCode use all three values. The
 * no-argument constructor fills them with empty strings.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Options(
    @Expose
    @SerializedName("description")
    val description: String,
    @Expose
    @SerializedName("title")
    var title: String,

    @Expose
    @SerializedName("urlImage")
    var urlImage: String

) : Parcelable {

    /**
     * Each read is asserted non-null with !!, so a null string at any of the three positions
     * throws here instead of producing an Options.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!)

    /**
     * The order description, title, urlImage must match the Parcel constructor above. Swapping two
     * writes would silently swap the values on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(urlImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Options) return false

        if (description != other.description) return false
        if (title != other.title) return false
        if (urlImage != other.urlImage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + urlImage.hashCode()
        return result
    }

    override fun toString(): String {
        return "Options(description=$description, title=$title, urlImage=$urlImage)"
    }

    /**
     * Empty strings stand in for every field, so the properties stay non-null.
     */
    constructor(): this (
        "",
        "",
        "")

    companion object CREATOR : Parcelable.Creator<Options> {
        override fun createFromParcel(parcel: Parcel): Options {
            return Options(parcel)
        }

        override fun newArray(size: Int): Array<Options?> {
            return arrayOfNulls(size)
        }
    }
}
