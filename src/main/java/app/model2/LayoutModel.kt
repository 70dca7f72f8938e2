/*
 * Holds a text and a value together with a colour string for each, all nullable and defaulting to
 * null, mapped from JSON by Gson and passed as a Parcelable. writeToParcel writes the four strings
 * in declaration order, and CREATOR.createFromParcel reads them back in that same order, so
 * reordering either one misaligns the other. equals and hashCode cover all four fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LayoutModel(
        @Expose
        @SerializedName("text")
        var text: String? = null,
        @Expose
        @SerializedName("textColor")
        var textColor: String? = null,
        @Expose
        @SerializedName("value")
        var value: String? = null,
        @Expose
        @SerializedName("valueColor")
        var valueColor: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutModel) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (value != other.value) return false
        if (valueColor != other.valueColor) return false

        return true
    }

    /**
     * Null fields add 0, so a model with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (valueColor?.hashCode() ?: 0)
        return result
    }

    /**
     * Only writeString is used, so nulls pass through the parcel and come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeString(textColor)
        writeString(value)
        writeString(valueColor)
    }

    companion object CREATOR : Parcelable.Creator<LayoutModel> {
        override fun createFromParcel(parcel: Parcel): LayoutModel {
            return LayoutModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LayoutModel?> {
            return arrayOfNulls(size)
        }
    }
}
