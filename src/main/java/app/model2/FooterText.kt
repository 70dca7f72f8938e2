/*
 * Holds three nullable strings for a footer (text, description and url), filled by Gson and passed
 * through Parcels as three strings in that order. The no-argument constructor leaves all three
 * null. equals and hashCode treat two nulls as equal.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FooterText(

    @Expose
    @SerializedName("text")
    var text: String?,

    @Expose
    @SerializedName("description")
    var description: String?,

    @Expose
    @SerializedName("url")
    var url: String?


): Parcelable {

    /**
     * readString returns null where null was written, so each nullable property round-trips
     * unchanged, provided the reads keep the order text, description, url.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(description)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FooterText) return false

        if (text != other.text) return false
        if (description != other.description) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. For example, all three null give a hash of 0, the same as the
        // no-argument instance.
        var result = text?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FooterText(text=$text, description=$description, url=$url)"
    }

    /**
     * Builds an empty footer with every field null, for code that needs an instance before data
     * arrives.
     */
    constructor(): this (null,
            null,
            null)

    companion object CREATOR : Parcelable.Creator<FooterText> {
        override fun createFromParcel(parcel: Parcel): FooterText {
            return FooterText(parcel)
        }

        override fun newArray(size: Int): Array<FooterText?> {
            return arrayOfNulls(size)
        }
    }

}
