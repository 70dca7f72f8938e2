/*
 * Pairs a description and a sector token with a Google Maps LatLng coordinate, and makes the trio
 * Parcelable. Every field is nullable, so equality, hashing and parceling all tolerate null.
 * writeToParcel and CREATOR.createFromParcel agree on the order description, sectorToken, latLng.
 * Read-only aliases at the end expose the first two fields under other names.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import android.os.Parcelable.Creator

data class ItemPolyline(
        var description: String? = "",
        var sectorToken: String? = "",
        var latLng: LatLng? = null,
) : Parcelable {

        override fun toString(): String {
                return "ItemPolyline(description=$description, sectorToken=$sectorToken, latLng=$latLng)"
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ItemPolyline) return false

                // Null equals null here, so two instances with the same missing fields compare
                // equal.
                if (description != other.description) return false
                if (sectorToken != other.sectorToken) return false
                if (latLng != other.latLng) return false

                return true
        }

        override fun hashCode(): Int {
                // Null fields hash as 0, which keeps the hash consistent with equals for instances
                // with missing values.
                var result = description?.hashCode() ?: 0
                result = 31 * result + (sectorToken?.hashCode() ?: 0)
                result = 31 * result + (latLng?.hashCode() ?: 0)
                return result
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(description)
                out.writeString(sectorToken)
                // writeParcelable records the LatLng class name with its fields, or a null marker,
                // so a missing coordinate comes back as null.
                out.writeParcelable(latLng, flags)
        }

        companion object {
                @JvmField
                val CREATOR: Creator<ItemPolyline> = object : Creator<ItemPolyline> {
                        override fun newArray(size: Int): Array<ItemPolyline?> {
                                return arrayOfNulls(size)
                        }

                        override fun createFromParcel(parcel: Parcel): ItemPolyline {
                                return ItemPolyline(
                                    parcel.readString(),
                                    parcel.readString(),
                                    parcel.readParcelable<LatLng>(ItemPolyline::class.java.getClassLoader())
                                )
                        }
                }
        }

        /** The zone's name and token, as the map screen reads them. */
        val name: String? get() = description
        val id: String? get() = sectorToken
}
