/*
 * Holds one purchase record: QR code image and location, date, help, number, receipt link, status
 * and its colour, title, type, value and two validity flags. All fields are nullable, filled by
 * Gson from JSON and carried as a Parcelable. writeToParcel and PurchaseCreator must agree on one
 * order of thirteen fields: ten strings, the two Booleans each as a presence flag plus a value,
 * then value. equals, hashCode and toString walk the same fields in the same order, so a field
 * added to one of them must be added to each.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Purchase : Parcelable {

    /**
     * Every field is a nullable val assigned once in the constructor. Null can arrive from the
     * primary constructor or the parcel, while the no-arg constructor starts every field at "" or
     * false.
     */
    @Expose
    @SerializedName("QrCodeImage")
    val qrCodeImage: String?

    @Expose
    @SerializedName("QrCodeLocation")
    val qrCodeLocation: String?

    @Expose
    @SerializedName("date")
    val date: String?

    @Expose
    @SerializedName("help")
    val help: String?

    @Expose
    @SerializedName("number")
    val number: String?

    @Expose
    @SerializedName("receiptUrl")
    val receiptUrl: String?

    @Expose
    @SerializedName("status")
    val status: String?

    @Expose
    @SerializedName("statusColor")
    val statusColor: String?

    @Expose
    @SerializedName("title")
    val title: String?

    @Expose
    @SerializedName("type")
    val type: String?

    @Expose
    @SerializedName("valid")
    val valid: Boolean?

    @Expose
    @SerializedName("validReceipt")
    val validReceipt: Boolean?

    @Expose
    @SerializedName("value")
    val value: String?

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // A null field adds 0, while false adds Boolean false's own hash. So valid null and valid
        // false contribute different amounts to the result.
        var __result = qrCodeImage?.hashCode() ?: 0
        __result = 31 * __result + (qrCodeLocation?.hashCode() ?: 0)
        __result = 31 * __result + (date?.hashCode() ?: 0)
        __result = 31 * __result + (help?.hashCode() ?: 0)
        __result = 31 * __result + (number?.hashCode() ?: 0)
        __result = 31 * __result + (receiptUrl?.hashCode() ?: 0)
        __result = 31 * __result + (status?.hashCode() ?: 0)
        __result = 31 * __result + (statusColor?.hashCode() ?: 0)
        __result = 31 * __result + (title?.hashCode() ?: 0)
        __result = 31 * __result + (type?.hashCode() ?: 0)
        __result = 31 * __result + (valid?.hashCode() ?: 0)
        __result = 31 * __result + (validReceipt?.hashCode() ?: 0)
        __result = 31 * __result + (value?.hashCode() ?: 0)
        return __result
    }

    override fun toString(): String {
        return buildString {
            append("Purchase(")
            append("qrCodeImage=").append(qrCodeImage).append(", ")
            append("qrCodeLocation=").append(qrCodeLocation).append(", ")
            append("date=").append(date).append(", ")
            append("help=").append(help).append(", ")
            append("number=").append(number).append(", ")
            append("receiptUrl=").append(receiptUrl).append(", ")
            append("status=").append(status).append(", ")
            append("statusColor=").append(statusColor).append(", ")
            append("title=").append(title).append(", ")
            append("type=").append(type).append(", ")
            append("valid=").append(valid).append(", ")
            append("validReceipt=").append(validReceipt).append(", ")
            append("value=").append(value)
            append(")")
        }
    }

    /**
     * The String?.equals extension treats two nulls as equal but null and "" as different. An
     * instance built with "" defaults therefore does not equal one with nulls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Purchase) return false
        if (!qrCodeImage.equals(other.qrCodeImage)) return false
        if (!qrCodeLocation.equals(other.qrCodeLocation)) return false
        if (!date.equals(other.date)) return false
        if (!help.equals(other.help)) return false
        if (!number.equals(other.number)) return false
        if (!receiptUrl.equals(other.receiptUrl)) return false
        if (!status.equals(other.status)) return false
        if (!statusColor.equals(other.statusColor)) return false
        if (!title.equals(other.title)) return false
        if (!type.equals(other.type)) return false
        if (valid != other.valid) return false
        if (validReceipt != other.validReceipt) return false
        if (!value.equals(other.value)) return false
        return true
    }

    /**
     * writeString carries null by itself, so the strings need no flag. The two Booleans need
     * explicit flags because writeInt cannot express null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qrCodeImage)
        dest.writeString(qrCodeLocation)
        dest.writeString(date)
        dest.writeString(help)
        dest.writeString(number)
        dest.writeString(receiptUrl)
        dest.writeString(status)
        dest.writeString(statusColor)
        dest.writeString(title)
        dest.writeString(type)
        // Example: valid true writes 1, 1; false writes 1, 0; null writes only 0. The reader must
        // check the flag before reading a second int.
        dest.writeInt(if (valid != null) 1 else 0)
        valid?.let {
            dest.writeInt(if (it == true) 1 else 0)
        }
        dest.writeInt(if (validReceipt != null) 1 else 0)
        validReceipt?.let {
            dest.writeInt(if (it == true) 1 else 0)
        }
        dest.writeString(value)
    }

    constructor(
        qrCodeImage: String? = "",
        qrCodeLocation: String? = "",
        date: String? = "",
        help: String? = "",
        number: String? = "",
        receiptUrl: String? = "",
        status: String? = "",
        statusColor: String? = "",
        title: String? = "",
        type: String? = "",
        valid: Boolean? = false,
        validReceipt: Boolean? = false,
        value: String? = ""
    ) {
        this.qrCodeImage = qrCodeImage
        this.qrCodeLocation = qrCodeLocation
        this.date = date
        this.help = help
        this.number = number
        this.receiptUrl = receiptUrl
        this.status = status
        this.statusColor = statusColor
        this.title = title
        this.type = type
        this.valid = valid
        this.validReceipt = validReceipt
        this.value = value
    }

    /**
     * Defaults every string to "" and both flags to false, not null.
     */
    constructor() : this("", "", "", "", "", "", "", "", "", "", false, false, "")

    class PurchaseCreator : Parcelable.Creator<Purchase> {
        override fun createFromParcel(parcel: Parcel): Purchase {
            val p = parcel
            // Named arguments run in written order, mirroring the writer. Each Boolean reads its
            // flag, then reads a value int only when the flag is set, which keeps the final value
            // string aligned.
            val ret = Purchase(
                qrCodeImage = p.readString(),
                qrCodeLocation = p.readString(),
                date = p.readString(),
                help = p.readString(),
                number = p.readString(),
                receiptUrl = p.readString(),
                status = p.readString(),
                statusColor = p.readString(),
                title = p.readString(),
                type = p.readString(),
                valid = if (p.readInt() == 0) null else p.readInt() != 0,
                validReceipt = if (p.readInt() == 0) null else p.readInt() != 0,
                value = p.readString()
            )
            return ret
        }

        override fun newArray(p0: Int): Array<Purchase?> {
            val __ret = arrayOfNulls<Purchase>(p0)
            return __ret
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Purchase> = PurchaseCreator()

    }
}
