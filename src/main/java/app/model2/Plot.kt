/*
 * Bundles one Station3 and six Bike values under the JSON keys station, bike, pos, agent, meters,
 * sensor and kml, and makes the set Parcelable. Each of the seven slots is nullable. Each slot is
 * written as an int flag: 0 for null, or 1 followed by the nested object's own parcel data. On
 * reading, getStation handles the first slot and getBike handles the other six. Because all six
 * Bike slots share one reader, only the order of the calls ties each value back to its property.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcelable.Creator

data class Plot(
        @SerializedName("station")@Expose val station: Station3? = Station3(),
        @SerializedName("bike")@Expose val bike: Bike? = Bike(),
        @SerializedName("pos")@Expose val pos: Bike? = Bike(),
        @SerializedName("agent")@Expose val agent: Bike? = Bike(),
        @SerializedName("meters")@Expose val meters: Bike? = Bike(),
        @SerializedName("sensor")@Expose val sensor: Bike? = Bike(),
        @SerializedName("kml")@Expose val kml: Bike? = Bike()
) : Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Plot) return false

                if (station != other.station) return false
                if (bike != other.bike) return false
                if (pos != other.pos) return false
                if (agent != other.agent) return false
                if (meters != other.meters) return false
                if (sensor != other.sensor) return false
                if (kml != other.kml) return false

                return true
        }

        override fun hashCode(): Int {
                // Null slots hash as 0. Each later slot multiplies the running value by 31 before
                // adding its own hash, so the result depends on slot position as well as content.
                var result = station?.hashCode() ?: 0
                result = 31 * result + (bike?.hashCode() ?: 0)
                result = 31 * result + (pos?.hashCode() ?: 0)
                result = 31 * result + (agent?.hashCode() ?: 0)
                result = 31 * result + (meters?.hashCode() ?: 0)
                result = 31 * result + (sensor?.hashCode() ?: 0)
                result = 31 * result + (kml?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "Plot(station=$station, bike=$bike, pos=$pos, agent=$agent, meters=$meters, sensor=$sensor, kml=$kml)"
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                // The flag comes before each slot so the reader knows whether nested data follows.
                // Without it, a null slot could not be told apart from an object.
                if (station == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        station.writeToParcel(out, flags)
                }
                if (bike == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        bike.writeToParcel(out, flags)
                }
                if (pos == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        pos.writeToParcel(out, flags)
                }
                if (agent == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        agent.writeToParcel(out, flags)
                }
                if (meters == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        meters.writeToParcel(out, flags)
                }
                if (sensor == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        sensor.writeToParcel(out, flags)
                }
                if (kml == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // The kml slot is written last, so the reader's final getBike call must be
                        // the one that fills kml.
                        kml.writeToParcel(out , flags)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Creator<Plot> = object : Creator<Plot> {
                        override fun newArray(size: Int): Array<Plot?> {
                                return arrayOfNulls(size)
                        }

                        override fun createFromParcel(parcel: Parcel): Plot {
                                // Each local helper consumes one flag int and, when it is
                                // non-zero, the nested object's data. This leaves the parcel
                                // positioned at the next slot.
                                fun getStation(parcel: Parcel): Station3? {
                                        return if (parcel.readInt() == 0) null else Station3.CREATOR.createFromParcel(
                                                parcel
                                        )
                                }

                                fun getBike(parcel: Parcel): Bike? {
                                        return if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(
                                                parcel
                                        )
                                }

                                // Kotlin evaluates these arguments left to right, so the six
                                // getBike calls read bike, pos, agent, meters, sensor and kml in
                                // the order writeToParcel wrote them. Example: with pos null, the
                                // parcel holds 1 and the station data, 1 and the bike data, then
                                // 0. The third call reads just that 0 and returns null, and the
                                // fourth call starts at the agent flag.
                                return Plot(
                                        getStation(parcel),
                                        getBike(parcel),
                                        getBike(parcel),
                                        getBike(parcel),
                                        getBike(parcel),
                                        getBike(parcel),
                                        getBike(parcel)
                                )
                        }
                }
        }
}
