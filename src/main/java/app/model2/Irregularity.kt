/*
 * Carries one irregularity result between the JSON layer, through Gson keys such as the
 * capitalized TotalQuantity, and Android components as a Parcelable. Its Parcel constructor and
 * writeToParcel share one fixed field order: the nullable flag, valueString, totalQuantity,
 * irregularityToken, then the vehicle list. Non-string fields get a leading 0/1 presence int so
 * that null survives the trip, while strings rely on writeString and readString keeping null.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Irregularity(

    @Expose
    @SerializedName("hasIrregularity")
    var hasIrregularity: Boolean? = false,

    @Expose
    @SerializedName("valueString")
    var valueString: String? = "",

    @Expose
    @SerializedName("TotalQuantity")
    var totalQuantity: String? = "",

    @Expose
    @SerializedName("irregularityToken")
    var irregularityToken: String? = "",

    @Expose
    @SerializedName("vehicles")
    var vehicles: ArrayList<Vehicle>? = arrayListOf(),

) : Parcelable {

    override fun describeContents() = 0
    /**
     * Reads a presence int and, when it is 1, a second int in which non-zero means true. Vehicles
     * are read as a presence int, a count, then that many items through Vehicle.CREATOR, so the
     * ints 1 and 2 followed by two vehicles give a list of two.
     */
    constructor(parcel: Parcel) : this(
        hasIrregularity = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        valueString = parcel.readString(),
        totalQuantity = parcel.readString(),
        irregularityToken = parcel.readString(),
        vehicles = if (parcel.readInt() == 0) null else parcel.readInt().let { count -> ArrayList<Vehicle>(count).apply { for (index in 0 until count) add(Vehicle.CREATOR.createFromParcel(parcel)) } }
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            val hasIrregularity = hasIrregularity
            if (hasIrregularity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasIrregularity) 1 else 0)
            }

            writeString(valueString)

            writeString(totalQuantity)

            writeString(irregularityToken)

            val vehicles = vehicles
            if (vehicles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(vehicles.size)
                // Each Vehicle writes itself inline with the same flags, and the constructor's
                // count loop depends on that to find where the next item starts.
                vehicles.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = IrregularityCreator().creator()
    }

    private class IrregularityCreator {

        internal fun creator(): Parcelable.Creator<Irregularity> {
            return object : Parcelable.Creator<Irregularity> {
                override fun createFromParcel(parcel: Parcel): Irregularity = Irregularity(parcel)
                override fun newArray(size: Int): Array<Irregularity?> = arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "Irregularity(hasIrregularity=$hasIrregularity, valueString=$valueString, totalQuantity=$totalQuantity, irregularityToken=$irregularityToken, vehicles=$vehicles)"
    }

}
