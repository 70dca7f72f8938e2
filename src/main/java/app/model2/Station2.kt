/*
 * Holds a station's address, spot and bike counts, flags, coordinates, name, a list of Position
 * values, capacity, id and BikeStatus, filled by Gson and passed through Parcels. Nullable
 * numbers, flags and the status each carry a 0/1 presence marker before their value. Strings go in
 * directly. The position list is written as a count followed by each item's fields. The Parcel
 * constructor must read every value in exactly the order writeToParcel writes it. No equals or
 * hashCode is defined, so instances compare by identity.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class Station2(

    @Expose
    @SerializedName("address")
    var address: String?,

    @Expose
    @SerializedName("availableSpot")
    var availableSpot: Long?,

    @Expose
    @SerializedName("bikeMaintenanceQuantity")
    var bikeMaintenanceQuantity: Int?,

    @Expose
    @SerializedName("bikeQuantity")
    var bikeQuantity: Int?,

    @Expose
    @SerializedName("childrensStation")
    var childrensStation: Boolean?,

    @Expose
    @SerializedName("distance")
    var distance: String?,

    @Expose
    @SerializedName("isFavoriteStation")
    var isFavoriteStation: Boolean?,

    @Expose
    @SerializedName("latitude")
    var latitude: Double?,

    @Expose
    @SerializedName("longitude")
    var longitude: Double?,

    @Expose
    @SerializedName("name")
    var name: String?,

    @Expose
    @SerializedName("position")
    var position: ArrayList<Position>,

    @Expose
    @SerializedName("stationCapacity")
    var stationCapacity: Long?,

    @Expose
    @SerializedName("stationId")
    var stationId: Long?,

    @Expose
    @SerializedName("stationStatus")
    var stationStatus: BikeStatus?

): Parcelable {

    /**
     * Each `readInt() == 0` check consumes the presence marker before the value. For example,
     * markers 1 then 7 give availableSpot 7 as a Long, while a single 0 gives null. Booleans read
     * a second int, where nonzero means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) null else { parcel.readLong() },
        if(parcel.readInt() == 0) null else {parcel.readInt()},
        if(parcel.readInt() == 0) null else {parcel.readInt()},
        if(parcel.readInt() == 0) null else { parcel.readInt() != 0},
        parcel.readString(),
        if(parcel.readInt() == 0) null else {parcel.readInt() != 0},
        if(parcel.readInt() == 0) null else {parcel.readDouble()},
        if(parcel.readInt() == 0) null else {parcel.readDouble()},
        parcel.readString(),
        parcel.readInt().let { size ->
            // the count is followed by each position written without a class name
            val list = ArrayList<Position>(size)
            // For example, a count of 2 makes two createFromParcel calls. Each consumes one
            // Position's fields, and then the capacity marker is read.
            for (index in 0 until size) {
                list.add(Position.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if(parcel.readInt() == 0) null else {parcel.readLong()},
        if(parcel.readInt() == 0) null else {parcel.readLong()},
        if(parcel.readInt() == 0) null else {BikeStatus.CREATOR.createFromParcel(parcel)})

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(address)

        if(availableSpot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The properties are vars, so each value is re-asserted with !! after its null check
            // instead of being smart-cast. availableSpot is a Long here, while the two quantities
            // use writeInt.
            parcel.writeLong(availableSpot!!)
        }

        if(bikeMaintenanceQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bikeMaintenanceQuantity!!)
        }

        if(bikeQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bikeQuantity!!)
        }

        if(childrensStation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (childrensStation!!) 1 else 0)
        }

        parcel.writeString(distance)

        if(isFavoriteStation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFavoriteStation!!) 1 else 0)
        }

        if(latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude!!)
        }

        if(longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        }

        parcel.writeString(name)
        // The count is always written, even when it is 0, because the reader reads it
        // unconditionally before its loop.
        parcel.writeInt(position.size)

        // An empty list writes nothing after the count 0. The reader's loop then runs zero times
        // and continues at stationCapacity.
        if(position.size <= 0) { }
        else {
            for(item in position) {
                // Items go in without class names or per-item markers, matching the
                // Position.CREATOR calls in the reader.
                item.writeToParcel(parcel, flags)
            }
        }

        if(stationCapacity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stationCapacity!!)
        }

        if(stationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stationId!!)
        }

        if(stationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The status is the final value, so it is the last read in the Parcel constructor.
            stationStatus!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Fills numbers with 0, flags with false, strings with "", the list with an empty ArrayList
     * and the status with null. A Parcel of it therefore marks every number and flag present and
     * writes the status marker 0.
     */
    constructor(): this("",
        0,
        0,
        0,
        false,
        "",
        false,
        0.0,
        0.0,
        "",
        arrayListOf(),
        0,
        0,
        null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds a Station2 by running the Parcel constructor. newArray gives an array of nulls of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Station2> {
        override fun createFromParcel(parcel: Parcel): Station2 {
            return Station2(parcel)
        }

        override fun newArray(size: Int): Array<Station2?> {
            return arrayOfNulls(size)
        }
    }
}
