/*
 * Holds buttonLabel, buttonLabelTryAgain, description, title and a list of Options from JSON, and
 * carries them as a Parcelable. writeToParcel writes three strings, then the options block (flag,
 * size, elements), then title, and createFromParcel reads in that same order. Because title sits
 * after the list, it can be read only once every Options element has been consumed. equals and
 * hashCode cover all five fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScLayout constructor(

    @Expose @SerializedName("buttonLabel") val buttonLabel: String?,
    @Expose @SerializedName("buttonLabelTryAgain") private val buttonLabelTryAgain: String?,
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("options") val options: ArrayList<Options>?,
    @Expose @SerializedName("title") val title: String?

) : Parcelable {

    /**
     * The primary constructor has no defaults, so this is the only no-argument form. It sets every
     * string to empty and options to an empty list rather than null.
     */
    constructor() : this("", "", "", ArrayList(), "")

    override fun toString(): String {
        return "LayoutSC(buttonLabel=$buttonLabel, buttonLabelTryAgain=$buttonLabelTryAgain, description=$description, options=$options, title=$title)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScLayout) return false

        if (buttonLabel != other.buttonLabel) return false
        if (buttonLabelTryAgain != other.buttonLabelTryAgain) return false
        if (description != other.description) return false
        if (options != other.options) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buttonLabel?.hashCode() ?: 0
        result = 31 * result + (buttonLabelTryAgain?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(buttonLabel)
            writeString(buttonLabelTryAgain)
            writeString(description)
            // A null list writes only 0 and an empty one writes 1 then 0, so null and empty come
            // back as different values.
            if (options == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(options.size)
                options.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            writeString(title)
        }
    }

    companion object CREATOR : Parcelable.Creator<ScLayout> {
        override fun createFromParcel(parcel: Parcel): ScLayout {
            return ScLayout(
                parcel.readString(), parcel.readString(),
                parcel.readString(),
                // elements are written without per-item null markers
                if (parcel.readInt() == 0) null else {
                    // The loop reads exactly size Options records through Options.CREATOR,
                    // matching the elements written after the size.
                    val size = parcel.readInt()
                    val list = ArrayList<Options>(size)
                    repeat(size) { list.add(Options.CREATOR.createFromParcel(parcel)) }
                    list
                },
                parcel.readString()

            )
        }

        override fun newArray(size: Int): Array<ScLayout?> {
            return arrayOfNulls(size)
        }
    }


}
