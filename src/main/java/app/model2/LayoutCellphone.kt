/*
 * Describes one screen's texts, a request token, a timer and a screen flag, read from JSON by Gson
 * and passed as a Parcelable. Every setter is private and hasScreen is private, so values come
 * only from the constructor or from Gson, which writes fields directly. writeToParcel and
 * LayoutCellphoneCreator share one order of nine values: strings go through writeString, and the
 * flag and timer go as ints. equals, hashCode and toString cover the same nine fields in
 * declaration order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LayoutCellphone : Parcelable {

    @Expose
    @SerializedName("backButtonLabel")
    var backButtonLabel: String = ""
        private set

    @Expose
    @SerializedName("buttonLabel")
    var buttonLabel: String = ""
        private set

    @Expose
    @SerializedName("description")
    var description: String = ""
        private set

    /**
     * Kept private. Outside this class it shows up only through equals, hashCode, toString and the
     * parcel.
     */
    @Expose
    @SerializedName("hasScreen")
    private var hasScreen: Boolean = false

    @Expose
    @SerializedName("requestToken")
    var requestToken: String = ""
        private set

    @Expose
    @SerializedName("sendButtonLabel")
    var sendButtonLabel: String = ""
        private set

    @Expose
    @SerializedName("subtitle")
    var subtitle: String = ""
        private set

    /**
     * A plain Int with no range check. It is added to the hash unchanged, so a timer of 0 adds
     * nothing beyond the multiply by 31.
     */
    @Expose
    @SerializedName("timer")
    var timer: Int = 0
        private set

    @Expose
    @SerializedName("title")
    var title: String = ""
        private set

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Folds fields in declaration order as 31 * running + next. For example, two values with
     * hashes a and b give 31 * a + b.
     */
    override fun hashCode(): Int {
        var __result = backButtonLabel.hashCode()
        __result = 31 * __result + buttonLabel.hashCode()
        __result = 31 * __result + description.hashCode()
        // the flag counts as 1 or 0
        __result = 31 * __result + (if (hasScreen) 1 else 0)
        __result = 31 * __result + requestToken.hashCode()
        __result = 31 * __result + sendButtonLabel.hashCode()
        __result = 31 * __result + subtitle.hashCode()
        __result = 31 * __result + timer
        __result = 31 * __result + title.hashCode()
        return __result
    }

    override fun toString(): String {
        return buildString {
            append("LayoutCellphone(")
            append("backButtonLabel=").append(backButtonLabel).append(", ")
            append("buttonLabel=").append(buttonLabel).append(", ")
            append("description=").append(description).append(", ")
            append("hasScreen=").append(hasScreen).append(", ")
            append("requestToken=").append(requestToken).append(", ")
            append("sendButtonLabel=").append(sendButtonLabel).append(", ")
            append("subtitle=").append(subtitle).append(", ")
            append("timer=").append(timer).append(", ")
            append("title=").append(title)
            append(")")
        }
    }

    /**
     * Compares all nine fields, including hasScreen and timer, so it agrees with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutCellphone) return false
        if (!backButtonLabel.equals(other.backButtonLabel)) return false
        if (!buttonLabel.equals(other.buttonLabel)) return false
        if (!description.equals(other.description)) return false
        if (!hasScreen.equals(other.hasScreen)) return false
        if (!requestToken.equals(other.requestToken)) return false
        if (!sendButtonLabel.equals(other.sendButtonLabel)) return false
        if (!subtitle.equals(other.subtitle)) return false
        if (timer != other.timer) return false
        if (!title.equals(other.title)) return false
        return true
    }

    /**
     * Every field is non-null, so no presence flags are written. hasScreen goes out as 1 or 0 and
     * timer as a raw int, placed between the strings in declaration order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backButtonLabel)
        dest.writeString(buttonLabel)
        dest.writeString(description)
        dest.writeInt(if (hasScreen) 1 else 0)
        dest.writeString(requestToken)
        dest.writeString(sendButtonLabel)
        dest.writeString(subtitle)
        dest.writeInt(timer)
        dest.writeString(title)
    }

    /**
     * All defaults are empty or zero, the same values the no-arg constructor passes.
     */
    constructor(
        backButtonLabel: String = "",
        buttonLabel: String = "",
        description: String = "",
        hasScreen: Boolean = false,
        requestToken: String = "",
        sendButtonLabel: String = "",
        subtitle: String = "",
        timer: Int = 0,
        title: String = ""
    ) {
        this.backButtonLabel = backButtonLabel
        this.buttonLabel = buttonLabel
        this.description = description
        this.hasScreen = hasScreen
        this.requestToken = requestToken
        this.sendButtonLabel = sendButtonLabel
        this.subtitle = subtitle
        this.timer = timer
        this.title = title
    }

    constructor() : this("", "", "", false, "", "", "", 0, "")

    class LayoutCellphoneCreator : Parcelable.Creator<LayoutCellphone> {
        override fun createFromParcel(parcel: Parcel): LayoutCellphone {
            val p = parcel
            // Values are read back in the writer's order because Kotlin evaluates named arguments
            // as written. Each !! turns a null string from the parcel into a NullPointerException
            // instead of storing null in a non-null field.
            val ret = LayoutCellphone(
                backButtonLabel = p.readString()!!,
                buttonLabel = p.readString()!!,
                description = p.readString()!!,
                hasScreen = p.readInt() != 0,
                requestToken = p.readString()!!,
                sendButtonLabel = p.readString()!!,
                subtitle = p.readString()!!,
                timer = p.readInt(),
                title = p.readString()!!
            )
            return ret
        }

        override fun newArray(p0: Int): Array<LayoutCellphone?> {
            val __ret = arrayOfNulls<LayoutCellphone>(p0)
            return __ret
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutCellphone> = LayoutCellphoneCreator()

    }
}
