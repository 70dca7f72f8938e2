/*
 * Pairs a nullable position number with a status string. Gson reads it from JSON, and it is sent
 * between Android components as a Parcelable.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Position(
    @Expose  @SerializedName("positionNumber") val positionNumber: Long? = 0 ,
    @Expose  @SerializedName("status") val status: String? = ""
)  : Parcelable {
    /**
     * Reads an int flag, then a long only if the flag is nonzero, then the status. Position(7,
     * "x") is written as 1, 7L, "x", and a null number as just 0 before the string.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (positionNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(positionNumber)
        }
        parcel.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            return Position(parcel)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
