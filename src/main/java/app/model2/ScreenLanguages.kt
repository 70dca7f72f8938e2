/*
 * Holds one screen text entry from JSON, made of a title, a name and a description. The three
 * strings are parcelled in that order, and createFromParcel reads them back in the same order,
 * with nulls kept as null.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScreenLanguages(

	@SerializedName("title")
	@Expose
	val title: String? = "",

	@SerializedName("name")
	@Expose
	val name: String? = "",

	@SerializedName("description")
	@Expose
	val description: String? = ""

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(title)
		writeString(name)
		writeString(description)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ScreenLanguages> = object : Parcelable.Creator<ScreenLanguages> {
			override fun createFromParcel(source: Parcel): ScreenLanguages = with(source) {
				ScreenLanguages(
						readString(),
						readString(),
						readString()
				)
			}

			override fun newArray(size: Int): Array<ScreenLanguages?> = arrayOfNulls(size)
		}
	}

	/** The map screen reads a screen text by key, with its title and message. */
	val key: String? get() = name
	/**
	 * key and message return the stored name and description exactly as they are, null included.
	 */
	val message: String? get() = description
}
