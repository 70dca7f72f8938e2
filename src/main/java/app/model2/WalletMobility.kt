/*
 * Holds a Double value plus the stringValue and help strings from JSON, and carries them as a
 * Parcelable. createFromParcel reads the fields back in the order writeToParcel writes them, with
 * a flag guarding the nullable Double.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WalletMobility constructor(

    @Expose @SerializedName("value") val value: Double?,
    @Expose @SerializedName("stringValue") val stringValue: String?,
    @Expose @SerializedName("help") val help: String?


) : Parcelable {

    /**
     * No-argument form that sets value to 0.0 and both strings to empty.
     */
    constructor() : this(0.0, "", "")
    override fun toString(): String {
        return "WalletRenvavex(value=$value, stringValue=$stringValue, help=$help)"
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The flag lets null survive the round trip: 12.5 writes 1 then 12.5, while null
            // writes only 0 and the double read is skipped.
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(value)
            }
            writeString(stringValue)
            writeString(help)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletMobility) return false

        if (value != other.value) return false
        if (stringValue != other.stringValue) return false
        if (help != other.help) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + (stringValue?.hashCode() ?: 0)
        result = 31 * result + (help?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<WalletMobility> {
        override fun createFromParcel(parcel: Parcel): WalletMobility {
            return WalletMobility(
                if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString(), parcel.readString()

            )
        }

        override fun newArray(size: Int): Array<WalletMobility?> {
            return arrayOfNulls(size)
        }
    }

}
