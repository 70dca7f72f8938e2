/*
 * ValueTag carries the values and labels used for a payment: an amount, a currency symbol
 * defaulting to "R$", payment slip fields, a credit token, discount and total labels, and PicPay
 * and Pix flags with their texts. The fields are exposed as plain JVM fields, and all but value
 * are mutable, so other code can change them directly. writeToParcel and ValueTagCreator share one
 * order of 18 fields. Nullable numbers and enable carry a presence int, non-null Booleans are
 * single 0/1 ints, and strings are written as they are. equals, hashCode and toString cover all 18
 * fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.network.ParamsFactory
import app.parse.AppUtils

/**
 * Defaults: paymentSlip, picPay and pix start true and tachado starts false, while value and
 * paymentSlipValue start at 0.0.
 */
class ValueTag(
    @JvmField val value: Double? = 0.0,
    @JvmField var enable: Boolean? = false,
    @JvmField var cifrao: String? = "R$",
    @JvmField var cadCurrency: String? = "",
    @JvmField var currencyText: String? = "",
    @JvmField var valueLabel: String? = "",
    @JvmField var cadValue: Int? = 0,
    @JvmField var paymentSlipText: String? = "",
    @JvmField var paymentSlipValue: Double? = 0.0,
    @JvmField var paymentSlip: Boolean = true,
    @JvmField var creditToken: String? = "",
    @JvmField var tachado: Boolean = false,
    @JvmField var discountLabel: String? = "",
    @JvmField var totalLabel: String? = "",
    @JvmField var picPay: Boolean = true,
    @JvmField var picPayText: String? = "",
    @JvmField var pix: Boolean = true,
    @JvmField var pixText: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueTag> = ValueTagCreator()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ValueTag(value=").append(this.value).append(", enable=").append(this.enable)
            .append(", cifrao=").append(this.cifrao).append(", cadCurrency=").append(this.cadCurrency)
            .append(", currencyText=").append(this.currencyText).append(", valueLabel=")
            .append(this.valueLabel).append(", cadValue=").append(this.cadValue)
            .append(", paymentSlipText=").append(this.paymentSlipText)
            .append(", paymentSlipValue=").append(this.paymentSlipValue)
            .append(", paymentSlip=").append(this.paymentSlip).append(", creditToken=")
            .append(this.creditToken).append(", tachado=").append(this.tachado)
            .append(", discountLabel=").append(this.discountLabel).append(", totalLabel=").append(this.totalLabel)
            .append(", picPay=").append(this.picPay).append(", picPayText=")
            .append(this.picPayText).append(", pix=").append(this.pix).append(", pixText=")
            .append(this.pixText).append(")")
        return sb.toString()
    }

    /**
     * Each write here has a matching read in createFromParcel at the same position; adding a field
     * means adding it to both in the same place.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.value == null) {
            out.writeInt(0)
        } else {
            ParamsFactory.writeDouble(out, 1, this.value)
        }
        // The mutable property is copied to a local because Kotlin cannot smart-cast a var
        // property to non-null.
        val enable = this.enable
        if (enable == null) {
            out.writeInt(0)
        } else {
            AppUtils.writeBoolean(out, 1, enable)
        }
        out.writeString(this.cifrao)
        out.writeString(this.cadCurrency)
        out.writeString(this.currencyText)
        out.writeString(this.valueLabel)
        val cadValue = this.cadValue
        if (cadValue == null) {
            out.writeInt(0)
        } else {
            // A flag of 1 is followed by the int itself, which the reader boxes with
            // Integer.valueOf.
            out.writeInt(1); out.writeInt(cadValue)
        }
        out.writeString(this.paymentSlipText)
        val paymentSlipValue = this.paymentSlipValue
        if (paymentSlipValue == null) {
            out.writeInt(0)
        } else {
            ParamsFactory.writeDouble(out, 1, paymentSlipValue)
        }
        // Non-nullable Booleans need no presence flag: one int is written, 1 for true and 0 for
        // false.
        out.writeInt(if (this.paymentSlip) 1 else 0)
        out.writeString(this.creditToken)
        out.writeInt(if (this.tachado) 1 else 0)
        out.writeString(this.discountLabel)
        out.writeString(this.totalLabel)
        out.writeInt(if (this.picPay) 1 else 0)
        out.writeString(this.picPayText)
        out.writeInt(if (this.pix) 1 else 0)
        out.writeString(this.pixText)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValueTag) {
            return false
        }
        if (value != other.value) {
            return false
        }
        if (enable != other.enable) {
            return false
        }
        if (cifrao != other.cifrao) {
            return false
        }
        if (cadCurrency != other.cadCurrency) {
            return false
        }
        if (currencyText != other.currencyText) {
            return false
        }
        if (valueLabel != other.valueLabel) {
            return false
        }
        if (cadValue != other.cadValue) {
            return false
        }
        if (paymentSlipText != other.paymentSlipText) {
            return false
        }
        if (paymentSlipValue != other.paymentSlipValue) {
            return false
        }
        if (paymentSlip != other.paymentSlip) {
            return false
        }
        if (creditToken != other.creditToken) {
            return false
        }
        if (tachado != other.tachado) {
            return false
        }
        if (discountLabel != other.discountLabel) {
            return false
        }
        if (totalLabel != other.totalLabel) {
            return false
        }
        if (picPay != other.picPay) {
            return false
        }
        if (picPayText != other.picPayText) {
            return false
        }
        if (pix != other.pix) {
            return false
        }
        if (pixText != other.pixText) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // All 18 fields are folded in declaration order with factor 31; null counts as 0 and the
        // non-null Booleans add 1 or 0. If every field is null or false except pixText, the hash
        // equals pixText.hashCode().
        var result = value?.hashCode() ?: 0
        result = result * 31 + (enable?.hashCode() ?: 0)
        result = result * 31 + (cifrao?.hashCode() ?: 0)
        result = result * 31 + (cadCurrency?.hashCode() ?: 0)
        result = result * 31 + (currencyText?.hashCode() ?: 0)
        result = result * 31 + (valueLabel?.hashCode() ?: 0)
        result = result * 31 + (cadValue?.hashCode() ?: 0)
        result = result * 31 + (paymentSlipText?.hashCode() ?: 0)
        result = result * 31 + (paymentSlipValue?.hashCode() ?: 0)
        result = result * 31 + (if (paymentSlip) 1 else 0)
        result = result * 31 + (creditToken?.hashCode() ?: 0)
        result = result * 31 + (if (tachado) 1 else 0)
        result = result * 31 + (discountLabel?.hashCode() ?: 0)
        result = result * 31 + (totalLabel?.hashCode() ?: 0)
        result = result * 31 + (if (picPay) 1 else 0)
        result = result * 31 + (picPayText?.hashCode() ?: 0)
        result = result * 31 + (if (pix) 1 else 0)
        result = result * 31 + (pixText?.hashCode() ?: 0)
        return result
    }

    class ValueTagCreator : Parcelable.Creator<ValueTag> {
        override fun createFromParcel(parcel: Parcel): ValueTag {
            // A 0 presence int gives null; otherwise a double follows.
            val value = if (parcel.readInt() == 0) null else parcel.readDouble()
            var enable: Boolean? = null
            // enable stays null when the presence int is 0; otherwise the next int gives its
            // value, with nonzero meaning true.
            if (parcel.readInt() != 0) {
                enable = if (parcel.readInt() != 0) true else false
            }
            val cifrao = parcel.readString()
            val cadCurrency = parcel.readString()
            // The local names differ from the parameters they fill. By position, code becomes
            // currencyText, valueStatus becomes valueLabel, totalValue becomes cadValue,
            // currencyPaymentSlip becomes paymentSlipText, totalValuePaymentSlip becomes
            // paymentSlipValue and enabledPS becomes paymentSlip.
            val code = parcel.readString()
            val valueStatus = parcel.readString()
            val totalValue = if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())
            val currencyPaymentSlip = parcel.readString()
            val totalValuePaymentSlip = if (parcel.readInt() == 0) null else parcel.readDouble()
            val enabledPS = parcel.readInt() != 0
            // The last eight fields are read inside the argument list. Kotlin evaluates arguments
            // left to right, so they are read as creditToken, tachado, discountLabel, totalLabel,
            // picPay, picPayText, pix and pixText, which is the order they are written.
            return ValueTag(
                value, enable, cifrao, cadCurrency, code, valueStatus, totalValue, currencyPaymentSlip, totalValuePaymentSlip,
                enabledPS,
                parcel.readString(),
                if (parcel.readInt() != 0) true else false,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ValueTag?> = arrayOfNulls(size)
    }
}
