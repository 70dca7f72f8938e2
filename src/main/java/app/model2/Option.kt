/*
 * Holds one selectable option: an int image, an int id, a title, a subtitle and a mutable badge.
 * Gson reads these from JSON and the object travels as a Parcelable. selectedID sits outside the
 * primary constructor and is set only by the secondary constructor or by later assignment. It goes
 * into and out of the parcel, but equals, hashCode and toString ignore it, so two options that
 * differ only in selectedID compare equal. writeToParcel and OptionCreator must keep the same
 * field order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Option (@Expose
              @SerializedName("image")
              val image: Int = 0,
              @Expose
              @SerializedName("Id")
              val optionId: Int = 0,
              @Expose
              @SerializedName("title")
              val title: String = "",
              @Expose
              @SerializedName("subTitle")
              val subTitle: String = "",
              @Expose
              @SerializedName("badge")
              var badge: String = "") : Parcelable {

    /** The menu marks its selfie entry with a selection id. */
    var selectedID: String = ""

    /**
     * Chains to the primary constructor for the five JSON fields and then sets selectedID.
     * createFromParcel reaches this overload because it passes six values.
     */
    constructor(image: Int, optionId: Int, title: String, subTitle: String, badge: String = "", selectedID: String) :
            this(image, optionId, title, subTitle, badge) {
        this.selectedID = selectedID
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Two ints then four strings, the same order createFromParcel reads them.
        out.writeInt(image)
        out.writeInt(optionId)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeString(badge)
        out.writeString(selectedID)
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Option) {
            return false
        }
        if (image != obj.image) {
            return false
        }
        if (optionId != obj.optionId) {
            return false
        }
        if (title != obj.title) {
            return false
        }
        if (subTitle != obj.subTitle) {
            return false
        }
        if (badge != obj.badge) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Worked example: the default values (0, 0 and three empty strings, each with a string
        // hash of 0) fold to 0.
        return (((image * 31 + optionId) * 31 + title.hashCode()) * 31 + subTitle.hashCode()) * 31 + badge.hashCode()
    }

    override fun toString(): String {
        return "Option(image=" + image + ", id=" + optionId + ", title=" + title + ", subTitle=" + subTitle + ", badge=" + badge + ")"
    }

    class OptionCreator : Parcelable.Creator<Option> {
        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): Option {
            // The two readInt calls match the two writeInt calls. Any string that comes back null
            // becomes an empty string, so the non-null properties always get a value.
            return Option(source.readInt(), source.readInt(), source.readString() ?: "", source.readString() ?: "", source.readString() ?: "", source.readString() ?: "")
        }

    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator by the name CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = OptionCreator()
    }
}
