/*
 * Holds the texts, link and flag of a legal agreement from JSON and parcels them field by field.
 * hasLegal sits third, between the two button texts and the remaining strings. Its presence int
 * must be read before its value, or every later string shifts.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LegalAgreement(

	@SerializedName("buttonAccepted")
	@Expose
	val buttonAccepted: String? = "",

	@SerializedName("buttonDenied")
	@Expose
	val buttonDenied: String? = "",

	@SerializedName("hasLegal")
	@Expose
	val hasLegal: Boolean? = false,

	@SerializedName("subtitle")
	@Expose
	val subtitle: String? = "",

	@SerializedName("title")
	@Expose
	val title: String? = "",

	@SerializedName("url")
	@Expose
	val url: String? = "",

	@SerializedName("urlText")
	@Expose
	val urlText: String? = ""

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(buttonAccepted)
		writeString(buttonDenied)
		writeInt((if (hasLegal == null) 0 else 1))
		// false writes 1 then 0, true writes 1 then 1, and null writes only 0. The reader's
		// readInt() == 0 check mirrors this.
		if (hasLegal != null) out.writeInt((if (hasLegal) 1 else 0))
		writeString(subtitle)
		writeString(title)
		writeString(url)
		writeString(urlText)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<LegalAgreement> = object : Parcelable.Creator<LegalAgreement> {
			override fun createFromParcel(source: Parcel): LegalAgreement = with(source) {
				LegalAgreement(
						readString(),
						readString(),
						if (readInt() == 0) null else readInt() != 0,
						readString(),
						readString(),
						readString(),
						readString()
				)
			}

			override fun newArray(size: Int): Array<LegalAgreement?> = arrayOfNulls(size)
		}
	}
}
