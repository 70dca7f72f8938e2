/*
 * Describes a station with its status, capacity, bike and spot counts, coordinates, flags, a list
 * of positions, an address and a colour, parsed from JSON by Gson and passed as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must agree field by field on order and encoding.
 * Strings go in directly, and nullable numbers and booleans go in as a presence int followed by
 * the value. The position list goes in as a count followed by each Position's own data, and
 * stationColor as a presence int followed by its own data. Position and StationColor do their own
 * parceling, so a change to their layout also changes this one.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * position is the only non-nullable property, and writeToParcel, equals and hashCode use it with
 * no null check.
 */
data class CytaDor(
        @Expose
        @SerializedName("stationStatus")
        val stationStatus: String?,
        @Expose
        @SerializedName("stationId")
        val stationId: Int?,
        @Expose
        @SerializedName("stationCapacity")
        val stationCapacity: Int?,
        @Expose
        @SerializedName("name")
        val name: String?,
        @Expose
        @SerializedName("distance")
        val distance: String?,
        @Expose
        @SerializedName("longitude")
        val longitude: Double?,
        @Expose
        @SerializedName("latitude")
        val latitude: Double?,
        @Expose
        @SerializedName("isFavoriteStation")
        val favoriteStation: Boolean?,
        @Expose
        @SerializedName("childrensStation")
        val childrensStation: Boolean?,
        @Expose
        @SerializedName("bikeQuantity")
        val bikeQuantity: Int?,
        @Expose
        @SerializedName("bikeMaintenanceQuantity")
        val bikeMaintenanceQuantity: Int?,
        @Expose
        @SerializedName("availableSpot")
        val availableSpot: Int?,
        @Expose
        @SerializedName("position")
        val position: ArrayList<Position>,
        @Expose
        @SerializedName("address")
        val address: String?,
        @Expose
        @SerializedName("stationColor")
        val stationColor: StationColor?
) : Parcelable {

    /**
     * Builds a placeholder station filled with empty strings, zeros, false, an empty position list
     * and no colour.
     */
    constructor() : this(
            "",
            0,
            0,
            "",
            "",
            0.0,
            0.0,
            false,
            false,
            0,
            0,
            0,
            arrayListOf(),
            "",
            null
    )

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(stationStatus)
        // stationId = 42 writes 1 then 42; null writes only 0, and the reader then skips the value
        // read.
        if (stationId == null) writeInt(0) else { writeInt(1); writeInt(stationId) }
        if (stationCapacity == null) writeInt(0) else { writeInt(1); writeInt(stationCapacity) }
        writeString(name)
        writeString(distance)
        // Coordinates follow the same flag scheme but are written as doubles, and the reader must
        // use readDouble to match.
        if (longitude == null) writeInt(0) else { writeInt(1); writeDouble(longitude) }
        if (latitude == null) writeInt(0) else { writeInt(1); writeDouble(latitude) }
        if (favoriteStation == null) writeInt(0) else { writeInt(1); writeInt(if (favoriteStation) 1 else 0) }
        if (childrensStation == null) writeInt(0) else { writeInt(1); writeInt(if (childrensStation) 1 else 0) }
        if (bikeQuantity == null) writeInt(0) else { writeInt(1); writeInt(bikeQuantity) }
        if (bikeMaintenanceQuantity == null) writeInt(0) else { writeInt(1); writeInt(bikeMaintenanceQuantity) }
        if (availableSpot == null) writeInt(0) else { writeInt(1); writeInt(availableSpot) }
        // The count goes first so the reader knows how many Position entries follow; an empty list
        // writes just 0.
        writeInt(position.size)
        for (item in position) {
            // Each Position writes its fields inline with no type marker, so the reader must use
            // Position.CREATOR directly rather than a generic read.
            item.writeToParcel(this, flags)
        }
        writeString(address)
        // A 1 flag means the StationColor's own fields follow immediately; 0 means nothing
        // follows.
        if (stationColor == null) {
            writeInt(0)
        } else {
            writeInt(1)
            stationColor.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CytaDor) return false

        if (stationStatus != other.stationStatus) return false
        if (stationId != other.stationId) return false
        if (stationCapacity != other.stationCapacity) return false
        if (name != other.name) return false
        if (distance != other.distance) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false
        if (favoriteStation != other.favoriteStation) return false
        if (childrensStation != other.childrensStation) return false
        if (bikeQuantity != other.bikeQuantity) return false
        if (bikeMaintenanceQuantity != other.bikeMaintenanceQuantity) return false
        if (availableSpot != other.availableSpot) return false
        // The lists compare element by element and in order, using Position.equals for each entry.
        if (position != other.position) return false
        if (address != other.address) return false
        if (stationColor != other.stationColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stationStatus?.hashCode() ?: 0
        result = 31 * result + (stationId?.hashCode() ?: 0)
        result = 31 * result + (stationCapacity?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (favoriteStation?.hashCode() ?: 0)
        result = 31 * result + (childrensStation?.hashCode() ?: 0)
        result = 31 * result + (bikeQuantity?.hashCode() ?: 0)
        result = 31 * result + (bikeMaintenanceQuantity?.hashCode() ?: 0)
        result = 31 * result + (availableSpot?.hashCode() ?: 0)
        // position always contributes its list hash, while null fields add 0.
        result = 31 * result + position.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (stationColor?.hashCode() ?: 0)
        return result
    }

    /**
     * favoriteStation is labelled isFavoriteStation here, the same as its JSON key.
     */
    override fun toString(): String {
        return "CytaDor(stationStatus=$stationStatus, stationId=$stationId, stationCapacity=$stationCapacity, name=$name" +
                ", distance=$distance, longitude=$longitude, latitude=$latitude, isFavoriteStation=$favoriteStation" +
                ", childrensStation=$childrensStation, bikeQuantity=$bikeQuantity, bikeMaintenanceQuantity=$bikeMaintenanceQuantity" +
                ", availableSpot=$availableSpot, position=$position, address=$address, stationColor=$stationColor" +
                ")"
    }

    companion object CREATOR : Parcelable.Creator<CytaDor> {
        /**
         * Each flagged argument reads its presence int first and its value only when the flag is
         * non-zero, keeping every later read aligned with what writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            CytaDor(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt().let { count ->
                        ArrayList<Position>(count).apply {
                            // The count read from the parcel sizes the list, and each pass reads
                            // one Position; a count of 3 means three consecutive reads before
                            // address.
                            repeat(count) { add(Position.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else StationColor.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Allocates a typed array of nulls for the Parcelable framework.
         */
        override fun newArray(size: Int) = arrayOfNulls<CytaDor?>(size)
    }
}
