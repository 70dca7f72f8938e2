/*
 * A checkable list entry: Gson maps id, description and sequence from JSON, and isCheck holds
 * local selection state. Parceling writes all four fields in declaration order, with isCheck
 * stored as an int.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Item(
    @Expose @SerializedName("Id") val id: Int = 0,
    @Expose @SerializedName("description") val description: String? = "",
    @Expose @SerializedName("sequence") val sequence: String? = "",
    var isCheck: Boolean = false
) : Parcelable {

    /** The adapter's name for isCheck. */
    var checked: Boolean
        get() = isCheck
        set(value) { isCheck = value }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(description)
        out.writeString(sequence)
        // isCheck has neither @Expose nor @SerializedName, yet it is parceled as 1 or 0, so the
        // selection survives a trip through a Parcel.
        out.writeInt(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Item> {

        /**
         * Reads the values in write order, and the final int becomes isCheck.
         */
        override fun createFromParcel(parcel: Parcel): Item = Item(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)

    }

}
