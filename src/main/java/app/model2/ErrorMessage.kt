/*
 * Holds an error flag, a show flag and an ApiError, filled from JSON by Gson through the exposed
 * fields, and carries them across Android Parcels. writeToParcel puts the two flags as ints and
 * then the ApiError's own fields, and the Parcel constructor reads them back in that same order.
 * equals and hashCode compare all three values.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ErrorMessage(

    @Expose @SerializedName("isError")
    val isError: Boolean = true,

    @Expose @SerializedName("show")
    val show: Boolean = true,

    @Expose @SerializedName("message")
    var message: ApiError = ApiError()

) : Parcelable {

    /**
     * Any nonzero int reads as true. The ApiError is read straight after the flags, with no
     * presence marker, because writeToParcel always writes it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        ApiError.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isError) 1 else 0)
        parcel.writeInt(if (show) 1 else 0)
        // The message goes in without a class name or null marker, so only ApiError.CREATOR can
        // read it back at this position.
        message.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorMessage) return false

        if (isError != other.isError) return false
        if (show != other.show) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // Flags count as 1 or 0. For example, isError true and show false give 31 * 1 + 0 = 31
        // before the message hash is mixed in.
        var result = if (isError) 1 else 0
        result = 31 * result + (if (show) 1 else 0)
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorMessage(isError=$isError, show=$show, message=$message)"
    }

    companion object CREATOR : Parcelable.Creator<ErrorMessage> {
        override fun createFromParcel(parcel: Parcel): ErrorMessage {
            return ErrorMessage(parcel)
        }

        override fun newArray(size: Int): Array<ErrorMessage?> {
            return arrayOfNulls(size)
        }
    }

    /** The error's title and text, as the map screen fills them. */
    val detail: ApiError get() = message
}
