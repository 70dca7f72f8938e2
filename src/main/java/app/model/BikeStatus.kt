/*
 * Lists the states a bike can be in and lets each be put into a Parcel and read back. Each status
 * is written as its constant name and rebuilt with valueOf, through the CREATOR field that Android
 * looks up by that exact name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This enum contains all the possibles Bike Status
 */
enum class BikeStatus(val code: String) : Parcelable {
    AVAILABLE("AVAILABLE"),
    TRIP("TRIP"),
    RESERVED("RESERVED"),
    RESERVED_CANCEL("RESERVED_CANCEL"),
    DEVOLUTION("DEVOLUTION"),
    PROBLEMS_LIST("PROBLEMS_LIST"),
    BLOCKED("BLOCKED");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the constant name, not code. For every status here the two strings are equal, so
        // a reader may use either.
        out.writeString(this.name)
    }

    class BikeStatusCreator : Parcelable.Creator<BikeStatus> {
        override fun createFromParcel(parcel: Parcel): BikeStatus {
            // valueOf throws IllegalArgumentException on a name no constant has, and the !! throws
            // when the parcel holds a null string.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BikeStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<BikeStatus> = BikeStatusCreator()
    }

}
