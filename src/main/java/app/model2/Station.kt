/*
 * Holds one station's data: an address, coordinates, counts, flags, a Position list and a
 * BikeStatus. Gson reads it from JSON and it travels as a Parcelable. Most fields are private, so
 * outside code reads only the address, coordinates, name and stationId. writeToParcel writes each
 * nullable non-string field behind an int presence flag, and StationCreator reads the same flags
 * in the same order, so the two sequences must change together. Booleans and doubles are written
 * through AppUtils.writeBoolean and ParamsFactory.writeDouble but read back inline. The output of
 * those helpers must therefore match what the reader expects.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.network.ParcelListReader
import app.network.ParamsFactory
import app.parse.AppUtils

class Station (@Expose
               @SerializedName("address")
               val address: String?,
               @Expose
               @SerializedName("availableSpot")
               private val availableSpot: Long?,
               @Expose
               @SerializedName("bikeMaintenanceQuantity")
               private val bikeMaintenanceQuantity: Int?,
               @Expose
               @SerializedName("bikeQuantity")
               private val bikeQuantity: Int?,
               @Expose
               @SerializedName("childrensStation")
               private val childrensStation: Boolean?,
               @Expose
               @SerializedName("distance")
               private val distance: String?,
               @Expose
               @SerializedName("isFavoriteStation")
               private val isFavoriteStation: Boolean?,
               @Expose
               @SerializedName("latitude")
               val latitude: Double?,
               @Expose
               @SerializedName("longitude")
               val longitude: Double?,
               @Expose
               @SerializedName("name")
               val name: String?,
               @Expose
               @SerializedName("position")
               private val position: ArrayList<Position>?,
               @Expose
               @SerializedName("stationCapacity")
               private val stationCapacity: Long?,
               @Expose
               @SerializedName("stationId")
               val stationId: Long?,
               @Expose
               @SerializedName("stationStatus")
               private val stationStatus: BikeStatus?) : Parcelable {

    // Fills every field except stationStatus with an empty or zero value. stationStatus stays
    // null, so parcelling such an instance ends with the flag 0 and no BikeStatus data.
    constructor() : this("", 0, 0, 0, false, "", false, 0.0, 0.0, "", ArrayList(), 0, 0, null)

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) {
        // address, distance and name are written with writeString and no flag, because writeString
        // accepts null itself.
        out.writeString(address)
        
        if (availableSpot == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, an availableSpot of 5 is written as int 1 then long 5, and a null
            // availableSpot is the single int 0.
            out.writeLong(availableSpot)
        }
        if (bikeMaintenanceQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bikeMaintenanceQuantity)
        }
        if (bikeQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bikeQuantity)
        }
        if (childrensStation == null) {
            out.writeInt(0)
        } else {
            // Passes 1 as the flag. After a nonzero flag, the reader reads one int and treats any
            // nonzero value as true.
            AppUtils.writeBoolean(out, 1, childrensStation)
        }
        out.writeString(distance)
        
        if (isFavoriteStation == null) {
            out.writeInt(0)
        } else {
            AppUtils.writeBoolean(out, 1, isFavoriteStation)
        }
        
        if (latitude == null) {
            out.writeInt(0)
        } else {
            // After a nonzero flag, the reader reads exactly one double. The helper must leave
            // that layout for both latitude and longitude.
            ParamsFactory.writeDouble(out, 1, latitude)
        }
        if (longitude == null) {
            out.writeInt(0)
        } else {
            ParamsFactory.writeDouble(out, 1, longitude)
        }
        out.writeString(name)
        
        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size comes before the elements so the reader knows how many Position entries to
            // rebuild.
            out.writeInt(position.size)
            for (value in position)
                value.writeToParcel(out, flags)
        }
        if (stationCapacity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(stationCapacity)
        }
        if (stationId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(stationId)
        }
        if (stationStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // After the flag, BikeStatus writes its own data, and the reader passes the parcel to
            // BikeStatus.CREATOR at the same point.
            stationStatus.writeToParcel(out, flags)
        }
    }

    class StationCreator : Parcelable.Creator<Station> {
        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): Station {

            return Station(source.readString(),
                    when (source.readInt()) {
                        // Any flag other than 0 means a long follows.
                        0 -> null
                        else -> source.readLong()
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readInt()
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readInt()
                    },
                    
                    when (source.readInt()) {
                        // Rebuilds the Boolean from the int that follows the flag: 0 gives false
                        // and any other value gives true.
                        0 -> null
                        else -> source.readInt() != 0
                    },
                    source.readString(),
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readInt() != 0
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readDouble()
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readDouble()
                    },
                    source.readString(),
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> {
                            // When the size is 0 the loop below is skipped and the result is an
                            // empty list, not null.
                            val size = source.readInt()
                            val destination = ArrayList<Position>(size)
                            var cursor = 0
                            while (cursor != size) {
                                // Stops only when readInto returns a cursor equal to the written
                                // size, one Position at a time.
                                cursor = ParcelListReader.readInto(Position.CREATOR, source, destination, cursor, 1)
                            }
                            destination
                        }
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readLong()
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readLong()
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> BikeStatus.CREATOR.createFromParcel(source)
                    })
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Station> = StationCreator()
    }
}
