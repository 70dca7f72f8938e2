/*
 * Holds KML text along with its created, kmlDate and kmlDateZae strings and an updated flag, bound
 * by Gson from the keys of the same names, and lets it pass between Android components as a
 * Parcelable. The nullable Boolean updated needs a presence flag in the parcel. The four strings
 * rely on Parcel's own string encoding, which keeps null as null. createFromParcel reads exactly
 * the layout writeToParcel produces.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcelable.Creator

data class Kml(
        @SerializedName("updated")@Expose var updated: Boolean? = false,
        @SerializedName("kml")@Expose var kml: String? = "",
        @SerializedName("created")@Expose var created: String? = "",
        @SerializedName("kmlDate")@Expose var kmlDate: String? = "",
        @SerializedName("kmlDateZae")@Expose var kmlDateZae: String? = ""
) : Parcelable {

    override fun toString(): String {
        val updated = updated
        val kml = kml
        val created = created
        val kmlDate = kmlDate
        val kmlDateZae = kmlDateZae

        return buildString {
            append("Kml(updated=")
            // A null value is appended as the text null.
            append(updated)
            append(", kml=")
            append(kml)
            append(", created=")
            append(created)
            append(", kmlDate=")
            append(kmlDate)
            append(", kmlDateZae=")
            append(kmlDateZae)
            append(")")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Kml) return false
        val that = other

        if (updated != that.updated) return false
        if (kml != that.kml) return false
        if (created != that.created) return false
        if (kmlDate != that.kmlDate) return false
        if (kmlDateZae != that.kmlDateZae) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, while a true or false updated contributes the Boolean's own
        // hash.
        var x1 = updated?.hashCode() ?: 0
        x1 = 31 * x1 + (kml?.hashCode() ?: 0)
        x1 = 31 * x1 + (created?.hashCode() ?: 0)
        x1 = 31 * x1 + (kmlDate?.hashCode() ?: 0)
        x1 = 31 * x1 + (kmlDateZae?.hashCode() ?: 0)
        return x1
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val updated = updated
        // Presence flag, then the value
        val present = if (updated != null) 1 else 0
        // Example: updated=true writes 1 then 1, updated=false writes 1 then 0, and updated=null
        // writes only 0, so the parcel holds one int less.
        out.writeInt(present)
        if (updated != null) {
            out.writeInt(if (updated) 1 else 0)
        }
        out.writeString(kml)
        out.writeString(created)
        out.writeString(kmlDate)
        out.writeString(kmlDateZae)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<Kml> = object : Creator<Kml> {
            override fun newArray(size: Int): Array<Kml?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): Kml {
                // The first int is the presence flag. A second int is read only when the flag is
                // non-zero, so a null consumes one int and the strings start right after it.
                val updated = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                return Kml(
                    updated,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
        }
    }
}
