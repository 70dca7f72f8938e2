/*
 * Holds a pair of URL strings, urlRedirect and url. Gson binds them from JSON, and they are
 * carried between Android components as a Parcelable.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcelable.Creator

data class Popup(
        @SerializedName("urlRedirect")@Expose val urlRedirect: String? = "",
        @SerializedName("url")@Expose val url: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal only when both strings match, with null matching only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Popup) return false

        if (urlRedirect != other.urlRedirect) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = urlRedirect?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Popup(urlRedirect=$urlRedirect, url=$url)"
    }

    /**
     * Both values are plain strings, so nothing in the parcel marks which is which; only the
     * matching order on read keeps them apart.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(urlRedirect)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<Popup> = object : Creator<Popup> {
            override fun newArray(size: Int): Array<Popup?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Popup {
                // The first readString fills urlRedirect and the second fills url, matching the
                // write order. A null written string comes back as null.
                return Popup(parcel.readString(), parcel.readString())
            }
        }
    }
}
