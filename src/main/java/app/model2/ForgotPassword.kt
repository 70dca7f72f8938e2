/*
 * Holds the forgot-password screen texts read from JSON through Gson's SerializedName keys, and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep one field order: seven strings, the types list, then inputLabel. CREATOR
 * hands the constructor the parcel to read back in that order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForgotPassword(
    @Expose @SerializedName("ForgetPasswordLabel") val forgotPasswordLabel: String?,
    @Expose @SerializedName("ForgetPasswordLabelColor") val forgotPasswordLabelColor: String?,
    @Expose @SerializedName("backButtonLabel") val backButtonLabel: String?,
    @Expose @SerializedName("buttonLabel") val buttonLabel: String?,
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("subtitle") val subtitle: String?,
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("types") val types: ArrayList<ForgotPasswordType>?,
    @Expose @SerializedName("inputLabel") val inputLabel: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // presence flag, then the item count and the items
            if (parcel.readInt() == 0) {
                null
            } else {
                // Example: two types are written as 1, 2, then each type's three strings. This
                // reads the 2 and calls ForgotPasswordType's creator twice; a count of 0 gives an
                // empty list rather than null.
                val count = parcel.readInt()
                ArrayList<ForgotPasswordType>(count).apply {
                    repeat(count) {
                        add(ForgotPasswordType.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(forgotPasswordLabel)
        parcel.writeString(forgotPasswordLabelColor)
        parcel.writeString(backButtonLabel)
        parcel.writeString(buttonLabel)
        parcel.writeString(description)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        // A null list writes only the 0 flag, so the constructor returns null without reading a
        // count; an empty list writes 1 and then 0.
        if (types == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(types.size)
            for (type in types) {
                type.writeToParcel(parcel, flags)
            }
        }
        // inputLabel goes last, after every type, to match the constructor's final readString.
        parcel.writeString(inputLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForgotPassword> {
            override fun createFromParcel(parcel: Parcel): ForgotPassword {
                return ForgotPassword(parcel)
            }

            override fun newArray(size: Int): Array<ForgotPassword?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gives every string but inputLabel an empty value and types an empty list; inputLabel keeps
     * its null default.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ArrayList()
    )
}
