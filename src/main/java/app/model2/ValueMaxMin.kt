/*
 * Holds an optional integer range whose bounds default to 0 and Int.MAX_VALUE. Gson fills it from
 * JSON, and it passes between Android components as a Parcelable.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ValueMaxMin(
    @Expose  @SerializedName("minVal") val minVal: Int? = 0 ,
    @Expose  @SerializedName("maxVal") val maxVal: Int? = Int.MAX_VALUE
) : Parcelable {

    /**
     * Each bound is a flag int, followed by its value when the flag is nonzero. For example,
     * ValueMaxMin(5, null) writes 1, 5, 0 and reads back as minVal 5 and maxVal null, not the
     * Int.MAX_VALUE default.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
    if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (minVal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minVal)
        }
        if (maxVal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxVal)
        }
    }

    companion object CREATOR : Parcelable.Creator<ValueMaxMin> {
        override fun createFromParcel(parcel: Parcel): ValueMaxMin {
            return ValueMaxMin(parcel)
        }

        override fun newArray(size: Int): Array<ValueMaxMin?> {
            return arrayOfNulls(size)
        }
    }
}
