/*
 * Holds labels, a screen flag and a request token read from JSON by Gson under their serialized
 * names, and carries them between Android components as a Parcelable. writeToParcel and the nested
 * creator must handle the six fields in the same positional order, with the boolean carried as an
 * int, or values land in the wrong properties. equals and hashCode both draw on all six fields,
 * including the private hasScreen.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.parse.AppUtils
import app.network.ParamsFactory
import app.util.HashUtil
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LayoutEnterPassword(
    @Expose
    @SerializedName("backButtonLabel")
    var backButtonLabel: String = "",
    @Expose
    @SerializedName("buttonLabel")
    var buttonLabel: String = "",
    @Expose
    @SerializedName("hasScreen")
    private var hasScreen: Boolean = false,
    @Expose
    @SerializedName("requestToken")
    var requestToken: String = "",
    @Expose
    @SerializedName("subtitle")
    var subtitle: String = "",
    @Expose
    @SerializedName("title")
    var title: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in constructor order so createFromParcel can read positionally; hasScreen goes out as
     * 1 for true and 0 for false.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(backButtonLabel)
        out.writeString(buttonLabel)
        out.writeInt(if (hasScreen) 1 else 0)
        out.writeString(requestToken)
        out.writeString(subtitle)
        out.writeString(title)
    }

    /**
     * Folds each field into a running value scaled by 31, and Int overflow wraps silently; for
     * example, with hasScreen true and b equal to 10, i1 becomes (10 + 1) * 31 = 341, while false
     * would give 310.
     */
    override fun hashCode(): Int {
        val i = backButtonLabel.hashCode() * 31
        val b = HashUtil.combine(buttonLabel, i, 31)
        val s = if (hasScreen) 1 else 0
        val i1 = (b + (if (s != 0) 1 else s)) * 31
        val b1 = HashUtil.combine(requestToken, i1, 31)
        val b2 = HashUtil.combine(subtitle, b1, 31)
        return title.hashCode() + b2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only instances of this class can compare equal; every field must then match, with
        // Strings compared by value.
        if (other !is LayoutEnterPassword) {
            return false
        }
        if (backButtonLabel != other.backButtonLabel) {
            return false
        }
        if (buttonLabel != other.buttonLabel) {
            return false
        }
        if (hasScreen != other.hasScreen) {
            return false
        }
        if (requestToken != other.requestToken) {
            return false
        }
        if (subtitle != other.subtitle) {
            return false
        }
        if (title != other.title) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return AppUtils.appendFour(
            ParamsFactory.startBuilder(
                "LayoutEnterPassword(backButtonLabel=", backButtonLabel,
                ", buttonLabel=", buttonLabel, ", hasScreen="
            ).append(hasScreen).append(", requestToken=").append(requestToken).append(", subtitle="), subtitle, ", title=", title, ")"
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutEnterPassword> =
            LayoutEnterPasswordCreator()
    }

    class LayoutEnterPasswordCreator : Parcelable.Creator<LayoutEnterPassword> {
        /**
         * Reads the six values in the order writeToParcel wrote them, relying on Kotlin evaluating
         * arguments left to right; a null string read throws a NullPointerException through !!,
         * and any nonzero int becomes true for hasScreen.
         */
        override fun createFromParcel(parcel: Parcel): LayoutEnterPassword {
            return LayoutEnterPassword(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LayoutEnterPassword?> {
            return arrayOfNulls(size)
        }
    }
}
