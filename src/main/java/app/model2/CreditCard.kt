/*
 * Holds a card parsed from JSON and passes it between Android components as a Parcelable.
 * writeToParcel and createFromParcel walk all nine fields in one order. Each of the three nullable
 * flags goes as a presence int, followed by its value only when present. Changing one side without
 * the other shifts every later read.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreditCard(

	@SerializedName("isCorporative")
	@Expose
	val corporative: Boolean? = false,

	@SerializedName("label")
	@Expose
	val label: String? = "",

	@SerializedName("number")
	@Expose
	val number: String? = "",

	@SerializedName("defaultCard")
	@Expose
	val defaultCard: Boolean? = false,

	@SerializedName("cardtoken")
	@Expose
	val cardToken: String? = "",

	@SerializedName("brand")
	@Expose
	val brand: String? = "",

	@SerializedName("image")
	@Expose
	val image: String = "",

	@SerializedName("isSecurityCodeDynamic")
	@Expose
	val securityCodeDynamic: Boolean? = false,

	@SerializedName("cvv")
	@Expose
	val cvv: String = ""

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeInt((if (corporative == null) 0 else 1))
		// corporative = false writes 1 then 0, while null writes only 0, so the reader takes no
		// second int.
		if (corporative != null) writeInt((if (corporative) 1 else 0))
		writeString(label)
		writeString(number)
		writeInt((if (defaultCard == null) 0 else 1))
		if (defaultCard != null) writeInt((if (defaultCard) 1 else 0))
		writeString(cardToken)
		writeString(brand)
		writeString(image)
		writeInt((if (securityCodeDynamic == null) 0 else 1))
		if (securityCodeDynamic != null) writeInt((if (securityCodeDynamic) 1 else 0))
		writeString(cvv)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<CreditCard> = object : Parcelable.Creator<CreditCard> {
			override fun createFromParcel(source: Parcel): CreditCard = with(source) {
				// image and cvv are non-null, so writeToParcel always writes a string for them and
				// the !! reads here expect one. A parcel built another way with null in those
				// slots would throw.
				CreditCard(
						if (readInt() == 0) null else readInt() != 0,
						readString(),
						readString(),
						if (readInt() == 0) null else readInt() != 0,
						readString(),
						readString(),
						readString()!!,
						if (readInt() == 0) null else readInt() != 0,
						readString()!!
				)
			}

			override fun newArray(size: Int): Array<CreditCard?> = arrayOfNulls(size)
		}
	}

	/** The brand's image, as the map screen shows it. */
	val brandImage: String get() = image
}
