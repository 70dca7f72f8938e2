/*
 * Holds one reported problem with a sequence, a description and an optional id, which Gson maps
 * from JSON keys and which can travel through a Parcel. writeToParcel and createFromParcel must
 * keep the same order: two strings, then an int flag, then the id only when the flag is 1.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BikeProblem(
    @field:Expose
    @field:SerializedName("sequence")
    private val sequence: String?,

    @field:Expose
    @field:SerializedName(value = "description")
    private val description: String?,

    @field:Expose
    @field:SerializedName(value = "Id")
    private val bikeId: Int?
) : Parcelable {

    /**
     * Fills empty strings and id 0 rather than nulls.
     */
    constructor() : this(
        sequence = "",
        description = "",
        bikeId = 0
    )

    override fun toString(): String {
        return "BikeProblem(sequence=$sequence, description=$description, Id=$bikeId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(sequence)
        writeString(description)
        // A presence flag precedes the nullable id
        if (bikeId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(bikeId)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BikeProblem> {
        /**
         * A flag of 0 yields a null id; the ints 1 then 42 yield id 42.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            BikeProblem(
                readString(),
                readString(),
                if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BikeProblem>(size)
    }
}
