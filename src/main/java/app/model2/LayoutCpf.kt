/*
 * Holds screen layout text, a screen flag and a nullable list of ForgotPasswordType entries, which
 * Gson fills from JSON keys and which can be passed between components as a Parcelable. equals and
 * hashCode cover all seven properties, so two instances with equal values match in sets and maps.
 * writeToParcel and CREATOR.createFromParcel share one fixed order: five strings with the boolean
 * stored as an int after description, then a list flag, the size and the items.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LayoutCpf(
    @field:Expose
    @field:SerializedName("backButtonLabel")
    val backButtonLabel: String = "",
    @field:Expose
    @field:SerializedName("buttonLabel")
    val buttonLabel: String = "",
    @field:Expose
    @field:SerializedName("description")
    private var description: String = "",
    @field:Expose
    @field:SerializedName("hasScreen")
    private var hasScreen: Boolean = false,
    @field:Expose
    @field:SerializedName("subtitle")
    val subtitle: String = "",
    @field:Expose
    @field:SerializedName("title")
    val title: String = "",
    @field:Expose
    @field:SerializedName("types")
    val types: ArrayList<ForgotPasswordType>? = arrayListOf()
) :
    Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutCpf) return false


        return backButtonLabel == other.backButtonLabel &&
                buttonLabel == other.buttonLabel &&
                description == other.description &&
                hasScreen == other.hasScreen &&
                subtitle == other.subtitle &&
                title == other.title &&
                types == other.types
    }

    /**
     * Folds each property in with the multiplier 31, counting hasScreen as 1 or 0 and a null types
     * list as 0, so it covers the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = backButtonLabel.hashCode()
        result = result * 31 + buttonLabel.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + (if (hasScreen) 1 else 0)
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + (types?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LayoutCPF(backButtonLabel=$backButtonLabel, " +
                "buttonLabel=$buttonLabel, " +
                "description=$description, " +
                "hasScreen=$hasScreen, " +
                "subtitle=$subtitle, " +
                "title=$title, " +
                "types=$types)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(backButtonLabel)
            writeString(buttonLabel)
            writeString(description)
            // Stored as 1 or 0; the read side treats any nonzero int as true.
            writeInt(if (hasScreen) 1 else 0)
            writeString(subtitle)
            writeString(title)
            if (types == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // writeInt returns Unit, which serves only as the fold's seed, so the size lands
                // before the items; the fold's result is discarded.
                types!!.fold(writeInt(types!!.size)) { _, item ->
                    item.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LayoutCpf> {
        /**
         * Reads in exactly the write order; each readString()!! throws if the parcel holds a null
         * string at that point.
         */
        override fun createFromParcel(parcel: Parcel): LayoutCpf = LayoutCpf(
            backButtonLabel = parcel.readString()!!,
            buttonLabel = parcel.readString()!!,
            description = parcel.readString()!!,
            hasScreen = parcel.readInt() != 0,
            subtitle = parcel.readString()!!,
            title = parcel.readString()!!,
            types = when(parcel.readInt() == 0) {
                // A flag of 0 means the list was null and no size follows.
                true -> null
                else -> {
                    val size = parcel.readInt()
                    val types = ArrayList<ForgotPasswordType>(size)
                    var count = 0
                    // Reads exactly size items, each through ForgotPasswordType.CREATOR, which
                    // must consume just what its writeToParcel wrote; a size of 0 gives an empty
                    // list, not null.
                    while(count != size) {
                        types.add(ForgotPasswordType.CREATOR.createFromParcel(parcel))
                        count++
                    }
                    types
                }
            }
        )

        override fun newArray(size: Int): Array<LayoutCpf?> = arrayOfNulls(size)
    }
}
