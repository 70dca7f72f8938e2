/*
 * Holds two optional string options from JSON and parcels them as two strings in field order.
 * createFromParcel reads them back in that order, and a null option comes back as null.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LayoutSCOption(

	@SerializedName("Option1")
	@Expose
	val option1: String? = "",

	@SerializedName("Option2")
	@Expose
	val option2: String? = ""

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(option1)
		writeString(option2)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<LayoutSCOption> = object : Parcelable.Creator<LayoutSCOption> {
			override fun createFromParcel(source: Parcel): LayoutSCOption = with(source) {
				LayoutSCOption(
						readString(),
						readString()
				)
			}

			// Returns an array of the requested size filled with nulls.
			override fun newArray(size: Int): Array<LayoutSCOption?> = arrayOfNulls(size)
		}
	}
}
