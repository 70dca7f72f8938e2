/*
 * Names the two ride kinds, car and bike. Each is parceled as its constant name and rebuilt with
 * valueOf through CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This enum contains all the possibles types of ride
 */
enum class RideType : Parcelable {
    CAR,
    BIKE;

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The whole parcel form is this one string, so renaming a constant breaks reading parcels
        // that were written with the old name.
        out.writeString(this.name)
    }

    class RideTypeCreator : Parcelable.Creator<RideType> {
        override fun createFromParcel(parcel: Parcel): RideType {
            // An unknown name makes valueOf throw, and a null string fails at the !!.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RideType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideType> = RideTypeCreator();
    }
}
