/*
 * Describes one payment choice, with its rate options, card details and flags, as Gson reads it
 * from JSON and as it is passed through a Parcel. writeToParcel and the Parcel constructor walk
 * the same sequence: the twelve constructor fields first, then the two body properties lastNumbers
 * and lastUseDebit. Any added field must go in the same place on both sides. Nullable Booleans and
 * the rates list use a leading 0/1 presence flag. Getters at the end expose several fields under
 * other names without storing anything extra.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentOption(
    @Expose @SerializedName("token")
    val token:String? = null,
    @Expose @SerializedName("type")
    val type:String? = null,
    @Expose @SerializedName("title")
    val title:String? = null,
    @Expose @SerializedName("ratesOption")
    val ratesOption:List<RatesOption>? = null,
    @Expose @SerializedName("isCard")
    val isCard:Boolean = false,
    @Expose @SerializedName("icon")
    val icon:String? = null,
    @Expose @SerializedName("help")
    val help:String? = null,
    @Expose @SerializedName("description")
    var description:String? = null,
    @Expose @SerializedName("defaultOption")
    val defaultOption:Boolean? = null,
    @Expose @SerializedName("isLastUseCreditCard")
    val isLastUseCreditCard:Boolean? = null,
    @Expose @SerializedName("isSecurityCodeDynamic")
    val isSecurityCodeDynamic:Boolean? = null,
    @Expose @SerializedName("CardsAccepted")
    val cardsAccepted:List<String>? = null
):Parcelable{
    /** The card's last digits, shown beside a card option. */
    @Expose @SerializedName("lastNumbers")
    var lastNumbers: String? = null
    /** Whether the debit function was the last used with this card. */
    @Expose @SerializedName("isLastUseDebit")
    var lastUseDebit: Boolean? = null
    /** isLastUseCreditCard as the screens read it. */
    val lastUseCreditCard get() = isLastUseCreditCard

    constructor(parcel: Parcel) : this(
            token= parcel.readString(),
            type= parcel.readString(),
            title= parcel.readString(),
            ratesOption= parcel.readInt().let { notNull -> if(notNull == 0) null else {
                // The rates list is a count followed by that many RatesOption records decoded in
                // sequence from this parcel. For example, two options write 1, then 2, then both
                // records.
                val size = parcel.readInt()
                val list = ArrayList<RatesOption>(size)
                repeat(size) { list.add(RatesOption.CREATOR.createFromParcel(parcel)) }
                list
            } },
            isCard= parcel.readInt() != 0,
            icon= parcel.readString(),
            help= parcel.readString(),
            description= parcel.readString(),
            defaultOption= if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            isLastUseCreditCard= if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            isSecurityCodeDynamic= if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            cardsAccepted= parcel.createStringArrayList()) {
        // These two are body properties rather than constructor parameters, so they are filled
        // only after the delegated constructor has consumed the first twelve fields. Because they
        // sit outside the primary constructor, they also take no part in equals, hashCode, copy or
        // toString.
        lastNumbers = parcel.readString()
        lastUseDebit = if(parcel.readInt() == 0) null else parcel.readInt() != 0
    }

    override fun writeToParcel(writer: Parcel, flags: Int) {
        writer.writeString(token)
        writer.writeString(type)
        writer.writeString(title)
        if(ratesOption == null)writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(ratesOption.size)
            for (l in ratesOption) {
                l.writeToParcel(writer, flags)
            }
        }
        // isCard cannot be null, so it takes a single int with no presence flag, and the reader
        // treats any nonzero value as true.
        writer.writeInt(if(isCard)1 else 0)
        writer.writeString(icon)
        writer.writeString(help)
        writer.writeString(description)
        if(defaultOption == null)writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(if(defaultOption)1 else 0)
        }
        if(isLastUseCreditCard == null)writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(if(isLastUseCreditCard)1 else 0)
        }
        if(isSecurityCodeDynamic == null)writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(if(isSecurityCodeDynamic)1 else 0)
        }
        // The accepted-card list uses Parcel's own string-list encoding, which
        // createStringArrayList reads back, null included.
        writer.writeStringList(cardsAccepted)
        writer.writeString(lastNumbers)
        if(lastUseDebit == null)writer.writeInt(0)
        else {
            writer.writeInt(1)
            // lastUseDebit is a var, so it is compared with true instead of being smart-cast.
            // Because it is written last, it matches the final read in the constructor.
            writer.writeInt(if(lastUseDebit == true)1 else 0)
        }
    }

    override fun describeContents(): Int {
        return   0
    }

    companion object CREATOR : Parcelable.Creator<PaymentOption> {
        override fun createFromParcel(parcel: Parcel): PaymentOption {
            return PaymentOption(parcel)
        }

        override fun newArray(size: Int): Array<PaymentOption?> {
            return arrayOfNulls(size)
        }
    }

    /** The map screen's names for the option's title, icon, accepted card types, debit default, preselection and rate groups. */
    val name: String? get() = title
    /**
     * These getters have no backing fields, so neither Gson nor the parcel code stores them, and
     * each one reads the current value of its source field.
     */
    val imageUrl: String? get() = icon
    val paymentTypes: List<String>? get() = cardsAccepted
    val debitDefault: Boolean? get() = lastUseDebit
    val selected: Boolean? get() = defaultOption
    val rateGroups: List<RatesOption>? get() = ratesOption
}
