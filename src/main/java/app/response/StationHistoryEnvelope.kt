/*
 * Models the station usage history reply: a body with footer text and a BikeRide list beside the
 * shared status fields. The envelope is Parcelable: writeToParcel writes one int, and
 * createFromParcel reads that int and returns a new envelope, so a copy rebuilt from a Parcel
 * holds only the default erro and body.
 */
package app.response

import android.os.Parcel
import android.os.Parcelable
import app.model2.BikeRide
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StationHistoryEnvelope() : Parcelable {
    @Expose
    @SerializedName("erro")
    var erro: String? = null

    @Expose
    @SerializedName("StationHistoryResponse")
    var stationHistoryResponse: StationHistoryBody = StationHistoryBody()

    inner class StationHistoryBody : BaseResponse() {
        @Expose
        @SerializedName("footerText")
        var footerText: String = ""

        @Expose
        @SerializedName("usageHistory")
        var usageHistory: ArrayList<BikeRide> = ArrayList()
    }

    /**
     * Zero: the parcelled content has no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<StationHistoryEnvelope> {
        override fun createFromParcel(parcel: Parcel): StationHistoryEnvelope {
            // Reads the marker so the parcel's position advances past what writeToParcel wrote;
            // its value is not used.
            parcel.readInt()
            return StationHistoryEnvelope()
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * typed arrays.
         */
        override fun newArray(size: Int): Array<StationHistoryEnvelope?> {
            return arrayOfNulls(size)
        }
    }

}
