/*
 * One selectable forgot-password option, mapped from JSON by Gson and made Parcelable so
 * ForgotPassword can write it inline as three strings per item.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForgotPasswordType(
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("text") val text: String?,
    @Expose @SerializedName("type") val type: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * The write order description, text, type must match the three readString calls in the Parcel
     * constructor; each may be null, since writeString and readString carry null through.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(text)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForgotPasswordType> {
            override fun createFromParcel(parcel: Parcel): ForgotPasswordType {
                return ForgotPasswordType(parcel)
            }

            override fun newArray(size: Int): Array<ForgotPasswordType?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fills all three strings with empty values.
     */
    constructor() : this(
        "",
        "",
        ""
    )
}
