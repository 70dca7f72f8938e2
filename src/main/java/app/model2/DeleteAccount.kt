/*
 * Holds accept and deny button labels, a color, description, popup label, type and two nullable
 * flags, enabled and hasRequest, read from JSON by Gson. It crosses component boundaries as a
 * Parcelable. The read side must consume fields in exactly the order writeToParcel emits them:
 * four strings, two flag pairs, then two strings. equals and hashCode cover all eight fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteAccount(
        @Expose
        @SerializedName("buttonAcceptLabel")
        val buttonAcceptLabel: String?,
        @Expose
        @SerializedName("buttonDenyLabel")
        val buttonDenyLabel: String?,
        @Expose
        @SerializedName("color")
        val color: String?,
        @Expose
        @SerializedName("description")
        val description: String?,
        @Expose
        @SerializedName("enabled")
        val enabled: Boolean?,
        @Expose
        @SerializedName("hasRequest")
        val hasRequest: Boolean?,
        @Expose
        @SerializedName("popupStringLabel")
        val popupStringLabel: String?,
        @Expose
        @SerializedName("type")
        val type: String?
) : Parcelable {

    /**
     * The no-argument form sets every string to empty and both flags to false, leaving no field
     * null.
     */
    constructor() : this("", "", "", "", false, false, "", "")

    class Creator : Parcelable.Creator<DeleteAccount> {
        override fun createFromParcel(parcel: Parcel): DeleteAccount {
            val readString = parcel.readString()
            val readString2 = parcel.readString()
            val readString3 = parcel.readString()
            val readString4 = parcel.readString()
            // Kotlin evaluates arguments left to right, so the two Boolean reads and the last two
            // strings come off the parcel in constructor order. Each Boolean is a 0 for null, or a
            // 1 followed by an int where nonzero means true.
            return DeleteAccount(readString, readString2, readString3, readString4, if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString())
        }

        override fun newArray(i: Int): Array<DeleteAccount?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteAccount> = Creator()
    }

    override fun toString(): String {
        return "DeleteAccount(buttonAcceptLabel=" + this.buttonAcceptLabel + ", buttonDenyLabel=" + this.buttonDenyLabel +
                ", color=" + this.color + ", description=" + this.description + ", enabled=" + this.enabled +
                ", hasRequest=" + this.hasRequest + ", popupStringLabel=" + this.popupStringLabel + ", type=" + this.type + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.buttonAcceptLabel)
        parcel.writeString(this.buttonDenyLabel)
        parcel.writeString(this.color)
        parcel.writeString(this.description)
        // Each Boolean is written as a presence flag and then 1 or 0, so enabled = true becomes
        // the ints 1, 1 and null becomes a single 0.
        if (this.enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.enabled) 1 else 0)
        }
        if (this.hasRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.hasRequest) 1 else 0)
        }
        parcel.writeString(this.popupStringLabel)
        parcel.writeString(this.type)
    }

    /**
     * Compares all eight fields in declaration order; a null field equals only a null field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DeleteAccount) {
            return false
        }
        if (this.buttonAcceptLabel != other.buttonAcceptLabel) {
            return false
        }
        if (this.buttonDenyLabel != other.buttonDenyLabel) {
            return false
        }
        if (this.color != other.color) {
            return false
        }
        if (this.description != other.description) {
            return false
        }
        if (this.enabled != other.enabled) {
            return false
        }
        if (this.hasRequest != other.hasRequest) {
            return false
        }
        if (this.popupStringLabel != other.popupStringLabel) {
            return false
        }
        return if (this.type != other.type) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // The same 31-based fold runs over all eight fields in order, with null counted as 0.
        // Boolean hashCode contributes 1231 for true and 1237 for false.
        val result = (this.buttonAcceptLabel?.hashCode() ?: 0) * 31
        val result2 = (result + (this.buttonDenyLabel?.hashCode() ?: 0)) * 31
        val result3 = (result2 + (this.color?.hashCode() ?: 0)) * 31
        val result4 = (result3 + (this.description?.hashCode() ?: 0)) * 31
        val result5 = (result4 + (this.enabled?.hashCode() ?: 0)) * 31
        val result6 = (result5 + (this.hasRequest?.hashCode() ?: 0)) * 31
        val result7 = (result6 + (this.popupStringLabel?.hashCode() ?: 0)) * 31
        return result7 + (this.type?.hashCode() ?: 0)
    }
}
