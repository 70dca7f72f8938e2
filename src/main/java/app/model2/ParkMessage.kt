/*
 * Holds a titled message and two optional flags read from JSON, and travels between Android
 * components as a Parcelable. The Parcel constructor reads title, message, hasMessage, then
 * sendRequest, in the order writeToParcel writes them, and enabled exposes hasMessage under
 * another name.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ParkMessage(
    @Expose @SerializedName("title") var title: String?,
    @Expose @SerializedName("message") var message: String?,
    @Expose @SerializedName("hasMessage") var hasMessage: Boolean?,
    @Expose @SerializedName("sendRequest") var sendRequest: Boolean?
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
        if (parcel.readInt() != 0) {
            // Reached only when the presence flag is nonzero. For example, hasMessage false was
            // written as 1 then 0 and reads back as false; a null wrote only 0 and yields null
            // without a second read.
            parcel.readInt() != 0
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        // nullable booleans: presence flag, then the value as 1 or 0
        if (hasMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! holds because the null case took the other branch; a var property is not
            // smart-cast.
            parcel.writeInt(if (hasMessage!!) 1 else 0)
        }
        if (sendRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sendRequest!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParkMessage> {
            override fun createFromParcel(parcel: Parcel): ParkMessage {
                return ParkMessage(parcel)
            }

            override fun newArray(size: Int): Array<ParkMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Starts both texts empty and both flags false rather than null.
     */
    constructor() : this(
        "",
        "",
        false,
        false
    )

    /** Whether the alert is shown before activating, as the map screen reads it. */
    val enabled: Boolean? get() = hasMessage
}
