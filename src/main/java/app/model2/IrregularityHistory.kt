/*
 * Groups the labelled pieces of one past irregularity, such as its address, dates, plate, payment
 * status and value, each held as a LayoutModel read from JSON by Gson. It is a Parcelable so it
 * can cross Android component boundaries. writeToParcel writes the nine fields in declaration
 * order, each as a 0/1 presence int followed, when 1, by the LayoutModel's own parcel data. The
 * Parcel constructor reads them back in that same order through LayoutModel.CREATOR, so the two
 * lists must stay aligned field for field.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IrregularityHistory(

    @Expose
    @SerializedName("address")
    var address: LayoutModel? = null,

    @Expose
    @SerializedName("date")
    var date: LayoutModel? = null,

    @Expose
    @SerializedName("expirationDate")
    var expirationDate: LayoutModel? = null,

    @Expose
    @SerializedName("help")
    var help: LayoutModel? = null,

    @Expose
    @SerializedName("licensePlate")
    var licensePlate: LayoutModel? = null,

    @Expose
    @SerializedName("number")
    var number: LayoutModel? = null,

    @Expose
    @SerializedName("paymentStatus")
    var paymentStatus: LayoutModel? = null,

    @Expose
    @SerializedName("status")
    var status: LayoutModel? = null,

    @Expose
    @SerializedName("valueString")
    var valueString: LayoutModel? = null,

) : Parcelable
{
    override fun describeContents() = 0

    // Each field consumes its presence int first and only then, if it is non-zero, hands the
    // parcel to LayoutModel.CREATOR. For example, a parcel starting 0, 1 and then one LayoutModel
    // yields a null address and a set date, with the cursor left at expirationDate's presence int.
    constructor(parcel: Parcel) : this(
        address = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
        date = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
        expirationDate = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
        help = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
        licensePlate = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
        number = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
        paymentStatus = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
        status = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel),
        valueString = if (parcel.readInt() == 0) null else LayoutModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    // Every field follows the same null-or-flag pattern, so adding, removing or reordering a
    // property here without doing the same in the Parcel constructor makes every later field read
    // from the wrong offset.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {

            // Copying the mutable property into a local lets the null check smart-cast it, because
            // a var property itself cannot be smart-cast after the check.
            val address = address
            if (address == null) {
                writeInt(0)
            } else {
                writeInt(1)
                address.writeToParcel(this, flags)
            }

            val date = date
            if (date == null) {
                writeInt(0)
            } else {
                writeInt(1)
                date.writeToParcel(this, flags)
            }

            val expirationDate = expirationDate
            if (expirationDate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                expirationDate.writeToParcel(this, flags)
            }

            val help = help
            if (help == null) {
                writeInt(0)
            } else {
                writeInt(1)
                help.writeToParcel(this, flags)
            }

            val licensePlate = licensePlate
            if (licensePlate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                licensePlate.writeToParcel(this, flags)
            }

            val number = number
            if (number == null) {
                writeInt(0)
            } else {
                writeInt(1)
                number.writeToParcel(this, flags)
            }

            val paymentStatus = paymentStatus
            if (paymentStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                paymentStatus.writeToParcel(this, flags)
            }

            val status = status
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                status.writeToParcel(this, flags)
            }

            val valueString = valueString
            if (valueString == null) {
                writeInt(0)
            } else {
                writeInt(1)
                valueString.writeToParcel(this, flags)
            }
        }
    }

    companion object {

        /**
         * Android finds the creator through this static CREATOR field, which JvmField exposes as a
         * plain Java field rather than a getter.
         */
        @JvmField
        val CREATOR = IrregularityHistoryCreator().creator()
    }

    private class IrregularityHistoryCreator {

        internal fun creator(): Parcelable.Creator<IrregularityHistory> {
            return object : Parcelable.Creator<IrregularityHistory> {
                override fun createFromParcel(parcel: Parcel): IrregularityHistory = IrregularityHistory(parcel)
                override fun newArray(size: Int): Array<IrregularityHistory?> = arrayOfNulls(size)
            }
        }
    }

    // Lists the nine properties in declaration order, each shown through the LayoutModel's own
    // toString or as null.
    override fun toString(): String {
        return "IrregularityHistory(address=$address, date=$date, expirationDate=$expirationDate, help=$help, licensePlate=$licensePlate, number=$number, paymentStatus=$paymentStatus, status=$status, valueString=$valueString)"
    }
}
