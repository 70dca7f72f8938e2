/*
 * Holds a color, description and URL parsed from JSON by Gson and passed between components as a
 * Parcelable. Equality and hash use all three values, and only code inside the class can change
 * them after construction.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScreenLoginLink(
        color: String? = "",
        description: String? = "",
        url: String? = ""
) : Parcelable {
    @Expose
    @SerializedName("color")
    var color: String? = color
        /**
         * Private setters keep each value read-only outside the class, and the constructor
         * defaults each one to an empty string.
         */
        private set

    @Expose
    @SerializedName("description")
    var description: String? = description
        private set

    @Expose
    @SerializedName("url")
    var url: String? = url
        private set

    class Creator : Parcelable.Creator<ScreenLoginLink> {
        override fun createFromParcel(parcel: Parcel): ScreenLoginLink {
            // Reads color, description and url in that order, matching writeToParcel. Parcel
            // strings carry their own null marker, so no presence flag is needed.
            return ScreenLoginLink(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ScreenLoginLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenLoginLink> = Creator()
    }

    override fun toString(): String {
        return "ScreenLoginLink(color=" + this.color + ", description=" + this.description + ", url=" + this.url + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScreenLoginLink) {
            return false
        }
        if (color != other.color) {
            return false
        }
        if (description != other.description) {
            return false
        }
        return if (url != other.url) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // When all three values are null the hash is 0; a url of "a" with the other two null gives
        // 97, the hash of that one-character string.
        val result = (color?.hashCode() ?: 0) * 31
        val result2 = (result + (description?.hashCode() ?: 0)) * 31
        return result2 + (url?.hashCode() ?: 0)
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.color)
        parcel.writeString(this.description)
        parcel.writeString(this.url)
    }
}
