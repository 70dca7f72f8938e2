/*
 * Holds an irregularity record that Gson fills from the JSON keys named in @SerializedName and
 * that Android passes between components as a Parcel. writeToParcel and
 * IrregularityCreator.createFromParcel share one layout: values are written and read back in the
 * same order. The nested Layout2, PaymentOption and Vehicle values are written by their own
 * writeToParcel and rebuilt by their own CREATOR, so a change to either side, or to a nested
 * type's layout, must be matched on the other side.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IrregularityNew(
        @SerializedName("TotalQuantity")  @Expose  val totalQuantity: Int? = 0,
        @SerializedName("irregularityToken")  @Expose  val irregularityToken: String? = "",
        @SerializedName("layout")  @Expose  val layout: Layout2? = Layout2(),
        @SerializedName("paymentOption")  @Expose  val paymentOption:ArrayList<PaymentOption>? = ArrayList(),
        @SerializedName("valueString")  @Expose  val valueString: String? = "",
        @SerializedName("vehicle")  @Expose  val vehicle: Vehicle? = Vehicle()
) : Parcelable {

    //####################(Parcelable)####################

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable value with no null form of its own is preceded by a flag int: 0 means null
        // and nothing follows, and 1 means the value comes next.
        if (totalQuantity == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalQuantity)
        }
        // writeString accepts null, so the token and valueString need no flag.
        parcel.writeString(irregularityToken)
        if (layout == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            layout.writeToParcel(parcel, flags)
        }
        if (paymentOption == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A list is written as flag, count, then each element, so two options give 1, 2,
            // option, option.
            parcel.writeInt(paymentOption.size)
            paymentOption.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(valueString)
        if (vehicle != null) {
            parcel.writeInt(1)
            vehicle.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrregularityNew> = IrregularityCreator()
    }

    class IrregularityCreator : Parcelable.Creator<IrregularityNew> {
        override fun createFromParcel(parcel: Parcel): IrregularityNew {

            val totalQuantity: Int? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val irregularityToken: String? = parcel.readString()
            val layout:Layout2? = if (parcel.readInt() == 0) {
                null
            } else {
                Layout2.CREATOR.createFromParcel(parcel)
            }
            val paymentOption: ArrayList<PaymentOption>? = if (parcel.readInt() == 0) {
                null
            } else {
                // This count sizes the list and bounds the loop, so it must be the size that was
                // written before the elements.
                val size = parcel.readInt()
                val list = ArrayList<PaymentOption>(size)
                for (i in 0 until size) {
                    list.add(PaymentOption.CREATOR.createFromParcel(parcel))
                }
                list
            }

            val valueString: String? = parcel.readString()


            // This is the same flag as the other fields, tested the other way round: a nonzero
            // value means a Vehicle follows.
            val vehicle: Vehicle? = if (parcel.readInt() != 0) {
                Vehicle.CREATOR.createFromParcel(parcel)
            } else {
                null
            }


            return IrregularityNew(
                    totalQuantity,
                    irregularityToken,
                    layout,
                    paymentOption,
                    valueString,
                    vehicle
            )
        }

        override fun newArray(size: Int): Array<IrregularityNew?> = arrayOfNulls(size)
    }

}
