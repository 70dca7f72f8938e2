/*
 * Carries a screen's text labels, media URLs and three nested sections. Gson fills it from JSON,
 * and it moves between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must visit the 28 fields in the same order: 25 plain strings, plus three nested
 * objects that each come after an int presence flag. CREATOR is typed through the Layout alias for
 * this class, and Android uses it to rebuild instances from a parcel.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.Layout2 as Layout
import kotlinx.parcelize.parcelableCreator

/**
 * When the constructor leaves them out, string fields default to an empty string and nested
 * objects to null. The JSON key forgetPassword fills the property forgotPassword.
 */
data class Layout2(
    @Expose  @SerializedName("address") val address: String? = "" ,
    @Expose  @SerializedName("addressText") val addressText: String? = "" ,
    @Expose  @SerializedName("buttonAccepted") val buttonAccepted: String? = "" ,
    @Expose  @SerializedName("buttonDenied") val buttonDenied: String? = "" ,
    @Expose  @SerializedName("buyPopupScreen") val buyPopupScreen: BuyPopupScreen? = null,
    @Expose  @SerializedName("cancelButtonLabel") val cancelButtonLabel: String? = "" ,
    @Expose  @SerializedName("date") val date: String? = "" ,
    @Expose  @SerializedName("dateText") val dateText: String? = "" ,
    @Expose  @SerializedName("deleteAccount") val deleteAccount: DeleteAccount? = null,
    @Expose  @SerializedName("description") val description: String? = "" ,
    @Expose  @SerializedName("detailText") val detailText: String? = "" ,
    @Expose  @SerializedName("expiration") val expiration: String? = "" ,
    @Expose  @SerializedName("expirationText") val expirationText: String? = "" ,
    @Expose  @SerializedName("forgetPassword") val forgotPassword: ForgotPassword? = null,
    @Expose  @SerializedName("help") val help: String? = "" ,
    @Expose  @SerializedName("irregularityText") val irregularityText: String? = "" ,
    @Expose  @SerializedName("licensePlateText") val licensePlateText: String? = "" ,
    @Expose  @SerializedName("number") val number: String? = "" ,
    @Expose  @SerializedName("numberText") val numberText: String? = "" ,
    @Expose  @SerializedName("payButtonText") val payButtonText: String? = "" ,
    @Expose  @SerializedName("status") val status: String? = "" ,
    @Expose  @SerializedName("statusText") val statusText: String? = "" ,
    @Expose  @SerializedName("subtitle") val subtitle: String? = "" ,
    @Expose  @SerializedName("title") val title: String? = "" ,
    @Expose  @SerializedName("totalValue") val totalValue: String? = "" ,
    @Expose  @SerializedName("totalValueByVehicle") val totalValueByVehicle: String? = "" ,
    @Expose  @SerializedName("urlImage") val urlImage: String? = "" ,
    @Expose  @SerializedName("urlVideo") val urlVideo: String? = ""
) : Parcelable {
    // A parcel carries no field names, so this reads fields back in exactly the order
    // writeToParcel wrote them. For each nested object it reads an int first: 0 gives null, and
    // any other value means the object's data follows. Changing the field order here without the
    // same change in writeToParcel shifts every later read.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<BuyPopupScreen>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else DeleteAccount.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ForgotPassword.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in declaration order. Example: with buyPopupScreen null and the other two
    // present, the stream is four strings, int 0, three strings, int 1 with the DeleteAccount
    // data, four strings, int 1 with the ForgotPassword data, then fourteen strings.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(addressText)
        parcel.writeString(buttonAccepted)
        parcel.writeString(buttonDenied)
        // The 0 or 1 flag lets the reader tell an absent section from one whose data follows.
        // Because the property is a val, the smart cast lets the call below compile.
        if (buyPopupScreen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Passes the same flags on, so the nested object writes itself inline in this parcel.
            // The constructor later reads it back through the BuyPopupScreen creator.
            buyPopupScreen.writeToParcel(parcel, flags)
        }
        parcel.writeString(cancelButtonLabel)
        parcel.writeString(date)
        parcel.writeString(dateText)
        if (deleteAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deleteAccount.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        parcel.writeString(detailText)
        parcel.writeString(expiration)
        parcel.writeString(expirationText)
        if (forgotPassword == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            forgotPassword.writeToParcel(parcel, flags)
        }
        parcel.writeString(help)
        parcel.writeString(irregularityText)
        parcel.writeString(licensePlateText)
        parcel.writeString(number)
        parcel.writeString(numberText)
        parcel.writeString(payButtonText)
        parcel.writeString(status)
        parcel.writeString(statusText)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeString(totalValue)
        parcel.writeString(totalValueByVehicle)
        parcel.writeString(urlImage)
        parcel.writeString(urlVideo)
    }

    // Android looks up this static CREATOR to rebuild instances. newArray returns an array of
    // nulls for the framework to fill.
    companion object CREATOR : Parcelable.Creator<Layout> {
        override fun createFromParcel(parcel: Parcel): Layout {
            return Layout(parcel)
        }

        override fun newArray(size: Int): Array<Layout?> {
            return arrayOfNulls(size)
        }
    }
}
