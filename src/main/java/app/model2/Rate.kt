/*
 * Maps one rate's JSON keys onto properties through Gson's Expose and SerializedName annotations,
 * and carries the result between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel are a matched pair. Parcel data is positional, so the reads must follow
 * the writes field by field, and nested PaymentOption lists reuse that class's own write and
 * CREATOR read. equals and hashCode cover all twenty constructor fields, private ones included.
 * The trailing getters expose some fields under second names without storing anything.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so on the JVM Kotlin also emits a no-argument constructor that
 * uses these defaults. The JSON key for id is the capitalised "Id", and paymentOptions comes from
 * the singular "paymentOption".
 */
class Rate constructor(
    @Expose @SerializedName("type") val rateType: String? = "",
    @Expose @SerializedName("title") val title: String? = "",
    @Expose @SerializedName("subtitle") private val subtitle: String? = "",
    @Expose @SerializedName("rateToken") val rateToken: String? = "",
    @Expose @SerializedName("priceValue") private val priceValue: Double? = 0.0,
    @Expose @SerializedName("priceCZAD") private val priceCZAD: String? = "",
    @Expose @SerializedName("price") val price: String? = "",
    @Expose @SerializedName("description") val description: String? = "",
    @Expose @SerializedName("isTransportationCard") val isTransportationCard: Boolean? = false,
    @Expose @SerializedName("childrenTicket") val childrenTicket: Boolean? = false,
    @Expose @SerializedName("defaultValue") private val defaultValue: Boolean? = false,
    @Expose @SerializedName("defaultRate") val defaultRate: Boolean? = false,
    @Expose @SerializedName("Id") val id: Int? = 0,
    @Expose @SerializedName("help") val help: String? = "",
    @Expose @SerializedName("discountLabel") val discountLabel: String? = "",
    @Expose @SerializedName("timeLabel") val timeLabel: String? = "",
    @Expose @SerializedName("totalLabel") val totalLabel: String? = "",
    @Expose @SerializedName("obs") val obs: String? = "",
    @Expose @SerializedName("tachado") val tachado: Boolean? = false,
    @Expose @SerializedName("paymentOption") val paymentOptions: ArrayList<PaymentOption>? = null


) : Parcelable {
    // Kotlin callers use type, while Java callers see getVehicleType. rateType keeps its own
    // getRateType, so both getters return the same value.
    @get:JvmName("getVehicleType") // the Java rate toggle's name
    val type: String? get() = rateType

    // Includes the private fields, so logs show subtitle, priceValue, priceCZAD and defaultValue
    // even though they have no public getter.
    override fun toString(): String {
        return "Rate(type=$rateType, title=$title, subtitle=$subtitle, rateToken=$rateToken, priceValue=$priceValue, priceCZAD=$priceCZAD, price=$price, description=$description, isTransportationCard=$isTransportationCard, childrenTicket=$childrenTicket, defaultValue=$defaultValue, defaultRate=$defaultRate, id=$id, help=$help, discountLabel=$discountLabel, timeLabel=$timeLabel, totalLabel=$totalLabel, obs=$obs, tachado=$tachado, paymentOptions=$paymentOptions)"
    }

    // Writes in constructor order. Nullable Strings go straight through writeString, while each
    // nullable Double, Int or Boolean is preceded by a presence flag: 1 when set, and 0 alone when
    // null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(rateType)
            writeString(title)
            writeString(subtitle)
            writeString(rateToken)
            if (priceValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(priceValue)
            }
            writeString(priceCZAD)
            writeString(price)
            writeString(description)
            // A Boolean takes two ints: true writes 1 then 1, false writes 1 then 0, and null
            // writes a single 0.
            if (isTransportationCard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isTransportationCard) 1 else 0)
            }
            if (childrenTicket == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (childrenTicket) 1 else 0)
            }

            if (defaultValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (defaultValue) 1 else 0)
            }
            if (defaultRate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (defaultRate) 1 else 0)
            }

            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(help)
            writeString(discountLabel)
            writeString(timeLabel)
            writeString(totalLabel)
            writeString(obs)
            if (tachado == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (tachado) 1 else 0)
            }

            // A null list writes just 0, while an empty list writes 1 then size 0, so the two stay
            // distinct after a round trip. A list of three writes 1, 3, then three element records
            // back to back.
            if (paymentOptions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(paymentOptions.size)
                paymentOptions.forEach {
                    // Each element appends its own fields with the caller's flags, so the reader
                    // must call PaymentOption.CREATOR exactly size times.
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    // Zero tells the framework that the parcel carries no file descriptors or other special
    // objects.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable fields match when both are null, and paymentOptions is compared as lists, element
    // by element in order.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rate) return false

        if (rateType != other.rateType) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (rateToken != other.rateToken) return false
        if (priceValue != other.priceValue) return false
        if (priceCZAD != other.priceCZAD) return false
        if (price != other.price) return false
        if (description != other.description) return false
        if (isTransportationCard != other.isTransportationCard) return false
        if (childrenTicket != other.childrenTicket) return false
        if (defaultValue != other.defaultValue) return false
        if (defaultRate != other.defaultRate) return false
        if (id != other.id) return false
        if (help != other.help) return false
        if (discountLabel != other.discountLabel) return false
        if (timeLabel != other.timeLabel) return false
        if (totalLabel != other.totalLabel) return false
        if (obs != other.obs) return false
        if (tachado != other.tachado) return false
        if (paymentOptions != other.paymentOptions) return false

        return true
    }

    // Mixes in every field that equals compares, in the same order, with multiplier 31 and 0 for
    // null.
    override fun hashCode(): Int {
        var result = rateType?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (rateToken?.hashCode() ?: 0)
        result = 31 * result + (priceValue?.hashCode() ?: 0)
        result = 31 * result + (priceCZAD?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (isTransportationCard?.hashCode() ?: 0)
        result = 31 * result + (childrenTicket?.hashCode() ?: 0)
        result = 31 * result + (defaultValue?.hashCode() ?: 0)
        result = 31 * result + (defaultRate?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (help?.hashCode() ?: 0)
        result = 31 * result + (discountLabel?.hashCode() ?: 0)
        result = 31 * result + (timeLabel?.hashCode() ?: 0)
        result = 31 * result + (totalLabel?.hashCode() ?: 0)
        result = 31 * result + (obs?.hashCode() ?: 0)
        result = 31 * result + (tachado?.hashCode() ?: 0)
        result = 31 * result + (paymentOptions?.hashCode() ?: 0)
        return result
    }

    // Naming the companion CREATOR gives Rate a static CREATOR field, which is where the Android
    // framework looks for the Parcelable factory.
    companion object CREATOR : Parcelable.Creator<Rate> {
        override fun createFromParcel(parcel: Parcel): Rate {
            // Arguments are evaluated left to right, so each read consumes the value written at
            // the same position. A flag of 0 yields null without reading a value, and for booleans
            // any non-zero second int reads as true.
            return Rate(
                parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(), parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else (if ((parcel).readInt() == 0) false else true),
                if (parcel.readInt() == 0) null else (if ((parcel).readInt() == 0) false else true),
                if (parcel.readInt() == 0) null else (if ((parcel).readInt() == 0) false else true),
                if (parcel.readInt() == 0) null else (if ((parcel).readInt() == 0) false else true),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else (if ((parcel).readInt() == 0) false else true),
                // elements are written without per-item null markers
                if (parcel.readInt() == 0) null else {
                    // The size read here becomes the initial capacity, and exactly that many
                    // entries follow.
                    val size = parcel.readInt()
                    val list = ArrayList<PaymentOption>(size)
                    repeat(size) { list.add(PaymentOption.CREATOR.createFromParcel(parcel)) }
                    list
                }

            )
        }

        /**
         * Used by the framework when unparcelling arrays of Rate; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Rate?> {
            return arrayOfNulls(size)
        }
    }

    /** The map screen's names: the price in credits, the struck-through total, the preselected rate and its payment options. */
    val creditPrice: String? get() = priceCZAD
    val hasDiscount: Boolean? get() = tachado
    val selected: Boolean? get() = defaultRate
    val parkingOptions: ArrayList<PaymentOption>? get() = paymentOptions
}
