/*
 * Groups bike problems and station problems, each a nullable list of BikeProblem, as Gson reads
 * them from JSON and as they move through a Parcel. Each list is written as an int flag and then,
 * when present, its size and its items, with bike problems first; createFromParcel must read in
 * the same order. Equality and hash codes rest on the two lists' own equals and hashCode.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Problems(
    @field:Expose
    @field:SerializedName("bikeProblems")
    private var bikeProblems: List<BikeProblem>? = null,

    @field:Expose
    @field:SerializedName("stationProblems")
    private var stationProblems: List<BikeProblem>? = null
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Problems) return false

        // Lists compare element by element, so two Problems match when both lists hold equal
        // BikeProblem values in the same order; null only matches null.
        if (bikeProblems != other.bikeProblems) return false
        if (stationProblems != other.stationProblems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bikeProblems?.hashCode() ?: 0
        // A null list adds 0, so when both lists are null the hash is 31*0+0 = 0.
        result = 31 * result + (stationProblems?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Problems(bikeProblem=$bikeProblems, stationProblems=$stationProblems)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (bikeProblems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Unit from writeInt only seeds the fold, so the size precedes the items and
                // the fold's result is unused.
                bikeProblems!!.fold(writeInt(bikeProblems!!.size)) { _, item ->
                    item.writeToParcel(this, flags)
                }
            }
            if (stationProblems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                stationProblems!!.fold(writeInt(stationProblems!!.size)) { _, item ->
                    item.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Problems> {
        override fun createFromParcel(parcel: Parcel): Problems {
            return Problems(
                bikeProblems = when (parcel.readInt() == 0) {
                    true -> null
                    else -> {
                        val size = parcel.readInt()
                        val items = ArrayList<BikeProblem>(size)
                        var count = 0
                        // Reads exactly size entries with BikeProblem.CREATOR; an empty list comes
                        // back empty, not null.
                        while (count != size) {
                            items.add(BikeProblem.CREATOR.createFromParcel(parcel))
                            count++
                        }
                        items
                    }
                },
                stationProblems = when (parcel.readInt() == 0) {
                    // Station problems are read second, after the bike list's flag, size and
                    // items.
                    true -> null
                    else -> {
                        val size = parcel.readInt()
                        val items = ArrayList<BikeProblem>(size)
                        var count = 0
                        while (count != size) {
                            items.add(BikeProblem.CREATOR.createFromParcel(parcel))
                            count++
                        }
                        items
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Problems?> {
            return arrayOfNulls(size)
        }
    }
}
