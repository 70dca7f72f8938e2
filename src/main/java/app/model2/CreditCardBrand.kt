/*
 * Holds a card brand's image URL, description and code, read from JSON by Gson and passed between
 * components as a Parcelable. equals and hashCode use all three fields, so two instances with the
 * same values match in sets and maps.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreditCardBrand(
        imageUrl: String?,
        description: String?,
        brandCode: Int?
) : Parcelable {
    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = imageUrl
        private set

    @Expose
    @SerializedName("description")
    private var description: String? = description

    @Expose
    @SerializedName("brandCode")
    private var brandCode: Int? = brandCode

    /**
     * The no-argument form fills both strings with empty text and sets the brand code to 0.
     */
    constructor() : this("", "", 0)

    class Creator : Parcelable.Creator<CreditCardBrand> {
        override fun createFromParcel(parcel: Parcel): CreditCardBrand {
            return CreditCardBrand(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(i: Int): Array<CreditCardBrand?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardBrand> = Creator()
    }

    override fun toString(): String {
        return "CreditCardBrand(imageUrl=" + this.imageUrl + ", description=" + description + ", brandCode=" + this.brandCode + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CreditCardBrand) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        if (description != other.description) {
            return false
        }
        return if (this.brandCode != other.brandCode) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // Folds each field's hash with factor 31, treating null as 0; with both strings null and
        // brandCode 5 the result is (0 * 31 + 0) * 31 + 5 = 5.
        val result = (imageUrl?.hashCode() ?: 0) * 31
        val result2 = (result + (description?.hashCode() ?: 0)) * 31
        return result2 + (this.brandCode?.hashCode() ?: 0)
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.imageUrl)
        parcel.writeString(description)
        val brandCode = this.brandCode
        // A null code writes only the 0 flag and returns early, which is why createFromParcel
        // reads a second int only after a nonzero flag.
        if (brandCode == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(brandCode)
    }
}
