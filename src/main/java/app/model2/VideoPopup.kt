/*
 * Wraps an optional popup flag and an optional Layout2 so they can be read from JSON by Gson and
 * parceled. Both fields may be null, so the parcel marks a null with a single 0 int, and equals,
 * hashCode and toString all accept nulls.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.parse.AppUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VideoPopup(
    @Expose
    @SerializedName("hasPopup")
    var hasPopup: Boolean? = false,
    @Expose
    @SerializedName("layout")
    var layout: Layout2? = Layout2()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        val bool = hasPopup
        if (bool == null) {
            out.writeInt(0)
        } else {
            AppUtils.writeBoolean(out, 1, bool)
        }
        val layout2 = layout
        if (layout2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            layout2.writeToParcel(out, i)
        }
    }

    /**
     * Null fields count as 0; with hasPopup true and layout null, the result is Boolean true's
     * hash of 1231 times 31, that is 38,161.
     */
    override fun hashCode(): Int {
        val hasPopup = hasPopup
        val i = (hasPopup?.hashCode() ?: 0) * 31
        val layout = layout
        return i + (layout?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoPopup) {
            return false
        }
        if (hasPopup != other.hasPopup) {
            return false
        }
        if (layout != other.layout) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "VideoPopup(hasPopup=" + hasPopup + ", layout=" + layout + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPopup> =
            VideoPopupCreator()
    }

    class VideoPopupCreator : Parcelable.Creator<VideoPopup> {
        /**
         * Argument order matters here: for hasPopup a 0 int gives null, otherwise a second int
         * gives the value; then a nonzero int means Layout2's creator reads its own fields next.
         */
        override fun createFromParcel(parcel: Parcel): VideoPopup {
            return VideoPopup(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) Layout2.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<VideoPopup?> {
            return arrayOfNulls(size)
        }
    }
}
