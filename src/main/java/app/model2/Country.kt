/*
 * Holds one country entry parsed from JSON by Gson under the serialized names, and carries it
 * between Android components as a Parcelable. A Parcel stores no field names, so writeToParcel and
 * CREATOR.createFromParcel must move the fields in exactly the same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Country(

	@SerializedName("active")
	@Expose
	val active: Boolean? = false,

	@SerializedName("flag")
	@Expose
	val flag: String? = "",

	@SerializedName("countryCode")
	@Expose
	val countryCode: String? = "",

	@SerializedName("mask")
	@Expose
	val mask: String? = "",

	@SerializedName("name")
	@Expose
	val name: String? = "",

	@SerializedName("shortName")
	@Expose
	val shortName: String? = ""

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		// The nullable flag is written as a presence int and then, only when present, as its
		// value: true writes 1, 1 and null writes a lone 0.
		writeInt((if (active == null) 0 else 1))
		if (active != null) out.writeInt((if (active) 1 else 0))
		out.writeString(flag)
		out.writeString(countryCode)
		out.writeString(mask)
		out.writeString(name)
		out.writeString(shortName)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
			override fun createFromParcel(source: Parcel): Country = with(source) {
				Country(
						if (readInt() == 0) null else readInt() != 0,
						readString(),
						readString(),
						readString(),
						readString(),
						readString()
				)
			}

			override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
		}
	}
}
