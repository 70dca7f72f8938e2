/*
 * Wraps one optional Plot read from JSON by Gson so it can pass between components as a
 * Parcelable; equality, hash and parcel form all defer to that Plot.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MapPlot(
        @Expose
        @SerializedName("plot")
        val plot: Plot? = Plot()
) : Parcelable {

    class Creator : Parcelable.Creator<MapPlot> {
        override fun createFromParcel(parcel: Parcel): MapPlot {
            // A 0 flag gives null; otherwise Plot.CREATOR must read exactly what
            // plot.writeToParcel wrote, or anything read after it from the same parcel shifts.
            return MapPlot(
                    if (parcel.readInt() == 0) null else Plot.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(i: Int): Array<MapPlot?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapPlot> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MapPlot) {
            return false
        }
        return if (this.plot != other.plot) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // A null plot hashes to 0.
        return this.plot?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MapPlot(plot=$plot)"
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Writes 0 for a null plot, else 1 and the plot's own parcel form. Because the default
        // constructor supplies a fresh Plot, null appears only when passed explicitly.
        if (this.plot == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        this.plot.writeToParcel(parcel, i)
    }
}
