/*
 * Holds the texts, link and image addresses and a check flag for a popup, mapped from JSON by Gson
 * through the SerializedName keys and passed between Android components as a Parcelable.
 * writeToParcel writes the nine fields in declaration order, and CREATOR.createFromParcel reads
 * them back in that same order, so the two must be changed together. hasCheck, the only non-string
 * field, is written as a presence int followed by its value, so a null survives the round trip.
 * equals and hashCode both cover all nine fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The defaults ("" and false) apply only when a caller leaves an argument out; createFromParcel
 * passes all nine, so values read from the parcel, including nulls, replace them.
 */
data class CheckTokenPopup (
        @Expose
        @SerializedName("buttonAccepted")
        var buttonAccepted: String? = "",
        @Expose
        @SerializedName("buttonDenied")
        var buttonDenied: String? = "",
        @Expose
        @SerializedName("description")
        var description: String? = "",
        @Expose
        @SerializedName("hasCheck")
        var hasCheck: Boolean? = false,
        @Expose
        @SerializedName("subtitle")
        var subtitle: String? = "",
        @Expose
        @SerializedName("title")
        var title: String? = "",
        @Expose
        @SerializedName("url")
        var url: String? = "",
        @Expose
        @SerializedName("urlImage")
        var urlImage: String? = "",
        @Expose
        @SerializedName("urlText")
        var urlText: String? = ""
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckTokenPopup> {
        override fun createFromParcel(parcel: Parcel): CheckTokenPopup {
            // The arguments are read in the order writeToParcel wrote them; for hasCheck a leading
            // 0 gives null, otherwise the next int is decoded, so 1 then 0 gives false.
            return CheckTokenPopup(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Used by the Parcelable framework to allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<CheckTokenPopup?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckTokenPopup) return false

        if (buttonAccepted != other.buttonAccepted) return false
        if (buttonDenied != other.buttonDenied) return false
        if (description != other.description) return false
        if (hasCheck != other.hasCheck) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (urlImage != other.urlImage) return false
        if (urlText != other.urlText) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field into the result with the usual 31 multiplier, and a null field adds 0;
        // e.g. with only buttonAccepted set, every later step multiplies its hash by 31.
        var result = buttonAccepted?.hashCode() ?: 0
        result = 31 * result + (buttonDenied?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (hasCheck?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (urlImage?.hashCode() ?: 0)
        result = 31 * result + (urlText?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(buttonAccepted)
        writeString(buttonDenied)
        writeString(description)
        // Presence flag (0/1), followed by the value when present
        val check = hasCheck
        if (check == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // true is written as 1, 1, false as 1, 0, and null as a single 0.
            writeInt(if (check) 1 else 0)
        }
        writeString(subtitle)
        writeString(title)
        writeString(url)
        writeString(urlImage)
        writeString(urlText)
    }
}
