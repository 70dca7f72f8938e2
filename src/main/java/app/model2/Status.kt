/*
 * Holds a bike state that Gson reads from JSON and Android carries in a Parcel. Ticket embeds it
 * by calling its writeToParcel and CREATOR directly, so this layout is part of Ticket's parcel
 * layout.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Status(
        @SerializedName("bikeNumber")  @Expose  val bikeNumber: Long = 0,
        @SerializedName("isIncreasing")  @Expose  val isIncreasing: Boolean = false,
        @SerializedName("position")  @Expose  val position: Long = 0,
        @SerializedName("stationId")  @Expose  val stationId: Long = 0,
        @SerializedName("stationName")  @Expose  val stationName: String? = "",
        @SerializedName("timer")  @Expose  val timer: Long = 0,
        @SerializedName("type")  @Expose  val type: String = ""
) : Parcelable {


    //####################(Parcelable)####################

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bikeNumber)
        // The flag goes out as an int, 1 for true and 0 for false, and on reading any nonzero
        // value counts as true.
        parcel.writeInt(if (isIncreasing) 1 else 0)
        parcel.writeLong(position)
        parcel.writeLong(stationId)
        parcel.writeString(stationName)
        parcel.writeLong(timer)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = BikeStatusCreator()
    }

    class BikeStatusCreator : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // The reads follow the constructor parameter order, and Kotlin evaluates arguments
            // left to right, so each value lands in the field that was written at the same
            // position.
            return Status(
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
    }

    // The names the ticket screens read: the timer counts up (isIncreasing) during a trip.
    val increasing: Boolean get() = isIncreasing
    /**
     * running and increasing both return isIncreasing, so they always agree.
     */
    val running: Boolean get() = isIncreasing
    val state: String get() = type
    val lastUpdate: Long get() = timer
}
