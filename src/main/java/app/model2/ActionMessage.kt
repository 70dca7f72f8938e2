/*
 * Holds a message result with the error, show and hasCancelButton flags around an ApiError. The
 * Gson annotations bind the JSON keys isError, show, message and hasCancelButton to these
 * properties, and the Parcelable methods let the object pass between Android components in a
 * Bundle or Intent. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: three booleans stored as ints around a nested ApiError.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcelable.Creator

data class ActionMessage(
        @SerializedName("isError")@Expose var error: Boolean = true,
        @SerializedName("show")@Expose var show: Boolean = true,
        @SerializedName("message")@Expose var message: ApiError = ApiError(),
        @SerializedName("hasCancelButton")@Expose var hasCancelButton: Boolean = false
) : Parcelable {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMessage) return false

        if (error != other.error) return false
        if (show != other.show) return false
        if (message != other.message) return false
        if (hasCancelButton != other.hasCancelButton) return false

        return true
    }

    // Booleans hash as 1 / 0
    override fun hashCode(): Int {
        // Example: error=true, show=false, hasCancelButton=true and a message hash m give 1, then
        // 31, then 961+m, then 29792+31m, with Int arithmetic wrapping on overflow.
        var result = if (error) 1 else 0
        result = 31 * result + (if (show) 1 else 0)
        result = 31 * result + message.hashCode()
        result = 31 * result + (if (hasCancelButton) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The label isError mirrors the JSON key rather than the property name error.
        return "ActionMessage(isError=$error, show=$show, message=$message, hasCancelButton=$hasCancelButton)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (error) 1 else 0)
        out.writeInt(if (show) 1 else 0)
        // The ApiError writes itself inline, between two ints, so the reader must call
        // ApiError.CREATOR at exactly this point.
        message.writeToParcel(out, flags)
        out.writeInt(if (hasCancelButton) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ActionMessage> = object : Creator<ActionMessage> {
            override fun newArray(size: Int): Array<ActionMessage?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ActionMessage {
                // Arguments are positional: isError becomes the error property, and the local
                // named error is the ApiError that becomes message.
                val isError = parcel.readInt() != 0
                val show = parcel.readInt() != 0
                val error = ApiError.CREATOR.createFromParcel(parcel)
                val hasCancelButton = parcel.readInt() != 0
                return ActionMessage(isError, show, error, hasCancelButton)
            }
        }
    }
}
