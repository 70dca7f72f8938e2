/*
 * Holds two lists of Rate from the JSON keys zaeRates and bikeRates, and parcels them by handing
 * each element to Rate's own parcel code. Each list is written as a presence flag, a size and the
 * elements, and createFromParcel reads the two blocks back in the same order, so changing the
 * order on one side shifts every later value. equals and hashCode cover both lists.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both lists default to empty rather than null, so the no-argument form yields two empty lists.
 */
class RateGroups

    constructor(
    @Expose @SerializedName("zaeRates") val zaeRates: ArrayList<Rate>? = ArrayList(),
    @Expose @SerializedName("bikeRates") val bikeRates: ArrayList<Rate>? = ArrayList()
) : Parcelable {

    /** The bike subscriptions, as the other flavour's pass screen reads them. */
    val spAssinaturaList: ArrayList<Rate>? get() = bikeRates

    override fun toString(): String {
        return "Rates(zaeRates=$zaeRates, bikeRates=$bikeRates)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RateGroups) return false

        if (zaeRates != other.zaeRates) return false
        if (bikeRates != other.bikeRates) return false

        return true
    }

    override fun hashCode(): Int {
        var result = zaeRates?.hashCode() ?: 0
        result = 31 * result + (bikeRates?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A null list writes only 0. Otherwise it writes 1, the size, then each Rate's full
            // field sequence, so two rates write 1, 2 and two complete Rate records.
            if (zaeRates == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(zaeRates.size)
                zaeRates.forEach {
                    it.writeToParcel(this, flags)
                }


            }
            if (bikeRates == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(bikeRates.size)
                bikeRates.forEach {
                    it.writeToParcel(this, flags)
                }


            }
        }
    }


    companion object CREATOR : Parcelable.Creator<RateGroups> {
        override fun createFromParcel(parcel: Parcel): RateGroups {
            // elements are written without per-item null markers
            return RateGroups(
                if (parcel.readInt() == 0) null else {
                    // Reads exactly size Rate records through Rate.CREATOR, mirroring the write
                    // loop for the same list.
                    val size = parcel.readInt()
                    val list = ArrayList<Rate>(size)
                    repeat(size) { list.add(Rate.CREATOR.createFromParcel(parcel)) }
                    list
                }, if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Rate>(size)
                    repeat(size) { list.add(Rate.CREATOR.createFromParcel(parcel)) }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<RateGroups?> {
            return arrayOfNulls(size)
        }
    }

    /** The parking rates, as the map screen reads them. */
    val rates: ArrayList<Rate>? get() = zaeRates
}
