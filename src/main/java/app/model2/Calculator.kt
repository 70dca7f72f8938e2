/*
 * Holds a set of values, limits, texts and a list of PaymentValue entries that Gson fills from the
 * JSON keys named in the annotations, and carries them between Android components as a Parcelable.
 * A parcel stores no field names, so the Parcel constructor must read the fields in exactly the
 * order writeToParcel writes them. Each nullable number and the list are written with a leading
 * 0/1 presence flag.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Calculator(
    @Expose @SerializedName("value")
    val value:String? = "",

    @Expose @SerializedName("cadValue")
    val cadValue:Int? = 0,

    @Expose @SerializedName("buttonText")
    val buttonText:String? = "",

    @Expose @SerializedName("currency")
    val currency:String? = "",

    @Expose @SerializedName("cadCurrency")
    val cadCurrency:String? = "",

    @Expose @SerializedName("maxValue")
    val maxValue:Int? = 0,

    @Expose @SerializedName("minValue")
    val minValue:Int? = 0,

    @Expose @SerializedName("title")
    val title:String? = "",

    @Expose @SerializedName("values")
    val values:ArrayList<PaymentValue>? = ArrayList()
):Parcelable {
    /**
     * Each nullable Int is read as a flag and then, only when the flag is nonzero, as the value. A
     * null consumes just one int, so dropping the flag check would shift every later read.
     */
    constructor(parcel: Parcel) : this(
        value = parcel.readString(),
        cadValue = if(parcel.readInt() == 0) null else parcel.readInt(),
        buttonText = parcel.readString(),
        currency = parcel.readString(),
        cadCurrency = parcel.readString(),
        maxValue = if(parcel.readInt() == 0) null else parcel.readInt(),
        minValue = if(parcel.readInt() == 0) null else parcel.readInt(),
        title = parcel.readString(),
        values = parcel.readInt().let { notNull -> if(notNull == 0) null else {
            // The list is rebuilt from a count followed by that many PaymentValue records read
            // back to back from this parcel. PaymentValue's own reads must therefore consume
            // exactly what its writeToParcel wrote.
            val size = parcel.readInt()
            val list = ArrayList<PaymentValue>(size)
            repeat(size) { list.add(PaymentValue.CREATOR.createFromParcel(parcel)) }
            list
        } })

    override fun writeToParcel(writer: Parcel, flags: Int) {
        writer.writeString(value)
        // For example, a cadValue of 5 writes 1 and then 5, while null writes only 0.
        if(cadValue == null)writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(cadValue)
        }
        writer.writeString(buttonText)
        writer.writeString(currency)
        writer.writeString(cadCurrency)
        if(maxValue == null)writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(maxValue)
        }
        if(minValue == null)writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(minValue)
        }
        writer.writeString(title)
        if(values == null)(writer.writeInt(0))
        else {
            writer.writeInt(1)
            writer.writeInt(values.size)
            for (l in values) {
                l.writeToParcel(writer, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return  0
    }

    companion object CREATOR : Parcelable.Creator<Calculator> {
        override fun createFromParcel(parcel: Parcel): Calculator {
            return Calculator(parcel)
        }

        override fun newArray(size: Int): Array<Calculator?> {
            return arrayOfNulls(size)
        }
    }


}
