/*
 * Holds one rate entry made of four strings. Gson fills it from JSON through the serialized names,
 * and Android passes it between components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and OpenRateCreator reads them back in that same order. A field added to one
 * side must therefore be added to the other at the same position. equals, hashCode and toString
 * all use the same four fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OpenRate (@Expose
                @SerializedName("date")
                val date: String,
                @Expose
                @SerializedName("description")
                val description: String,
                @Expose
                @SerializedName("openRatesToken")
                val openRatesToken: String,
                @Expose
                @SerializedName("value")
                val value: String) : Parcelable {

    /**
     * Sets every field to an empty string, so any two instances built this way compare equal and
     * hash alike.
     */
    constructor() : this("", "", "", "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(date)
        out.writeString(description)
        out.writeString(openRatesToken)
        out.writeString(value)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is OpenRate) {
            return false
        }
        if (date != obj.date) {
            return false
        }
        if (description != obj.description) {
            return false
        }
        if (openRatesToken != obj.openRatesToken) {
            return false
        }
        if (value != obj.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same four fields that equals compares, because equal objects must give equal
        // hashes. A field added to equals must be added here too.
        return ((date.hashCode() * 31 + description.hashCode()) * 31 + openRatesToken.hashCode()) * 31 + value.hashCode()
    }

    override fun toString(): String {
        return "OpenRate(date=" + date + ", description=" + description + ", openRatesToken=" + openRatesToken + ", value=" + value + ")"
    }

    class OpenRateCreator : Parcelable.Creator<OpenRate> {
        override fun newArray(size: Int): Array<OpenRate?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): OpenRate {
            // Each readString takes the next string in the order writeToParcel wrote them: date,
            // description, openRatesToken, value.
            return OpenRate(source.readString(), source.readString(), source.readString(), source.readString())
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenRate> = OpenRateCreator()
    }
}
