/*
 * Holds a redirect type and target read from JSON by Gson and passed between components as a
 * Parcelable. Equality and hash use both fields, which only code inside the class can change after
 * construction.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScreenRedirect(
        type: String?,
        redirect: String?
) : Parcelable {
    @Expose
    @SerializedName("type")
    var type: String? = type
        private set

    @Expose
    @SerializedName("redirect")
    var redirect: String? = redirect
        private set

    /**
     * The no-argument form fills both fields with empty strings rather than null.
     */
    constructor() : this("", "")

    class Creator : Parcelable.Creator<ScreenRedirect> {
        override fun createFromParcel(parcel: Parcel): ScreenRedirect {
            // Reads type and then redirect, the order writeToParcel writes them; a null string
            // round-trips as null.
            return ScreenRedirect(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ScreenRedirect?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenRedirect> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScreenRedirect) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return if (redirect != other.redirect) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // Only type is multiplied by 31, so two null fields give 0 * 31 + 0 = 0, while swapping
        // the two values usually changes the hash.
        return (type?.hashCode() ?: 0) * 31 + (redirect?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ScreenRedirect(type=" + this.type + ", redirect=" + this.redirect + ")"
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.type)
        parcel.writeString(this.redirect)
    }
}
