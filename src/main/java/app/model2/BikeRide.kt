/*
 * Holds one ride record: Gson fills it from JSON using the key named on each property, and Android
 * passes it between components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and createFromParcel reads them back by position in that same order. Each nullable
 * non-String field (Boolean, Int, Long, Station, Station2) is written after an int presence flag,
 * so a null comes back as null rather than as a default. Strings rely on the Parcel's own null
 * handling. Adding, removing or reordering a field means changing both methods at the same spot,
 * or every later read is misaligned.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BikeRide(
    @Expose @SerializedName("activationCode") val activationCode: String? = "",
    @Expose @SerializedName("bikeNumber") val bikeNumber: String? = "",
    @Expose @SerializedName("cadQty") val cadQty: String? = "",
    @Expose @SerializedName("canRate") val canRate: Boolean? = false,
    @Expose @SerializedName("code") val code: String? = "",
    @Expose @SerializedName("date") val date: String? = "",
    @Expose @SerializedName("description") val description: String? = "",
    @Expose @SerializedName("destinationDate") val destinationDate: String? = "",
    @Expose @SerializedName("destinationStation") val destinationStation: Station? = null,
    @Expose @SerializedName("endTime") val endTime: String? = "",
    @Expose @SerializedName("id") val id: Long? = 0L,
    @Expose @SerializedName("latitude") val latitude: String? = "",
    @Expose @SerializedName("location") val location: String? = "",
    @Expose @SerializedName("longitude") val longitude: String? = "",
    @Expose @SerializedName("originDate") val originDate: String? = "",
    @Expose @SerializedName("originStation") val originStation: Station2? = null,
    @Expose @SerializedName("paymentOption") val paymentOption: String? = "",
    @Expose @SerializedName("plate") val plate: String? = "",
    @Expose @SerializedName("polyline") val polyline: String? = "",
    @Expose @SerializedName("price") val price: String? = "",
    @Expose @SerializedName("rating") val rating: Int? = 0,
    @Expose @SerializedName("receiptButtonLabel") val receiptButtonLabel: String? = "",
    @Expose @SerializedName("receiptUrl") val receiptUrl: String? = "",
    @Expose @SerializedName("startTime") val startTime: String? = "",
    @Expose @SerializedName("status") val status: String? = "",
    @Expose @SerializedName("ticketNumber") val ticketNumber: String? = "",
    @Expose @SerializedName("time") val time: String? = "",
    @Expose @SerializedName("tokenHistory") val tokenHistory: String? = "",
    @Expose @SerializedName("type") val type: Int? = 0,
    @Expose @SerializedName("usageTime") val usageTime: String? = "",
    @Expose @SerializedName("validReceipt") val validReceipt: Boolean? = false,
    @Expose @SerializedName("vehicleType") val vehicleType: String? = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(activationCode)
        out.writeString(bikeNumber)
        out.writeString(cadQty)
        // canRate is written as a flag and then 1 or 0. For example, true writes 1,1, false writes
        // 1,0, and null writes a single 0.
        if (canRate == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (canRate) 1 else 0)
        }
        out.writeString(code)
        out.writeString(date)
        out.writeString(description)
        out.writeString(destinationDate)
        // The Station is written inline through its own writeToParcel, with no class name, so the
        // reader must call Station.CREATOR directly at this position.
        if (destinationStation == null) out.writeInt(0) else {
            out.writeInt(1)
            destinationStation.writeToParcel(out, flags)
        }
        out.writeString(endTime)
        // A null id takes one int in the parcel, while a present id takes an int followed by a
        // long, so the reader checks the flag before calling readLong.
        if (id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(latitude)
        out.writeString(location)
        out.writeString(longitude)
        out.writeString(originDate)
        // Uses the same inline scheme as destinationStation but with Station2, which is why the
        // read side uses Station2.CREATOR here.
        if (originStation == null) out.writeInt(0) else {
            out.writeInt(1)
            originStation.writeToParcel(out, flags)
        }
        out.writeString(paymentOption)
        out.writeString(plate)
        out.writeString(polyline)
        out.writeString(price)
        // rating is guarded by a flag so that a null rating does not come back as 0.
        if (rating == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(rating)
        }
        out.writeString(receiptButtonLabel)
        out.writeString(receiptUrl)
        out.writeString(startTime)
        out.writeString(status)
        out.writeString(ticketNumber)
        out.writeString(time)
        out.writeString(tokenHistory)
        // type uses the same flag-then-int encoding as rating.
        if (type == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(type)
        }
        out.writeString(usageTime)
        // validReceipt is encoded like canRate, as a flag followed by 1 or 0 when present.
        if (validReceipt == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (validReceipt) 1 else 0)
        }
        out.writeString(vehicleType)
    }

    // Zero means no special contents such as file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up the static field named CREATOR on a Parcelable class, so the companion
    // object keeps that name.
    companion object CREATOR : Parcelable.Creator<BikeRide> {
        override fun createFromParcel(parcel: Parcel): BikeRide {
            // The arguments are positional in constructor order. Each "readInt() != 0" test
            // consumes the presence flag first and reads the value only when the flag was nonzero,
            // which mirrors writeToParcel exactly.
            return BikeRide(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) Station.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) Station2.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls that the framework fills when it unparcels lists of rides.
         */
        override fun newArray(size: Int): Array<BikeRide?> {
            return arrayOfNulls(size)
        }
    }
}
