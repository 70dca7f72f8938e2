package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the server sends it (login, home and purchase responses) and as the app
 * keeps it in its preferences.
 */
class User2(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("userId") var userId: String? = null,
    @Expose @SerializedName("globalId") var globalId: String? = null,
    @Expose @SerializedName("identifier") var identifier: String? = null,
    @Expose @SerializedName("token") var token: String? = null,
    @Expose @SerializedName("accessToken") var accessToken: String? = null,
    @Expose @SerializedName("sessionToken") var sessionToken: String? = null,
    @Expose @SerializedName("userToken") var userToken: String? = null,
    @Expose @SerializedName("cpf") var cpf: String? = null,
    @Expose @SerializedName("document") var document: String? = null,
    @Expose @SerializedName("login") var login: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("userName") var userName: String? = null,
    @Expose @SerializedName("email") var email: String? = null,
    @Expose @SerializedName("photo") var photo: String? = null,
    @Expose @SerializedName("imageBase64") var imageBase64: String? = null,
    @Expose @SerializedName("userType") var userType: String? = null,
    @Expose @SerializedName("accountType") var accountType: Int? = null,
    @Expose @SerializedName("notificationCount") var notificationCount: Int? = null,
    @Expose @SerializedName("balance") var balance: String? = null,
    @Expose @SerializedName("creditBalance") var creditBalance: String? = null,
    @Expose @SerializedName("credits") var credits: String? = null,
    @Expose @SerializedName("walletMobility") var walletMobility: WalletMobility? = null,
    @Expose @SerializedName("legalAgreement") var legalAgreement: LegalAgreement? = null,
    @Expose @SerializedName("checkTokenPopup") var checkTokenPopup: CheckTokenPopup? = null,
    @Expose @SerializedName("irregularityPopup") var irregularityPopup: IrregularityPopup? = null,
    @Expose @SerializedName("selfie") var selfie: Selfie? = null,
    @Expose @SerializedName("selfieCaf") var selfieCaf: SelfieCaf? = null,
    @Expose @SerializedName("caf") var caf: SelfieCaf? = null,
    @Expose @SerializedName("selfieValidation") var selfieValidation: SelfieValidation? = null,
    @Expose @SerializedName("accountStatus") var accountStatus: AccountStatus? = null,
    @Expose @SerializedName("contract") var contract: Contract? = null,
    @Expose @SerializedName("status") var status: Int? = null,
    @Expose @SerializedName("videoPopup") var videoPopup: VideoPopup? = null,
    @Expose @SerializedName("address") var address: Address? = null,
    @Expose @SerializedName("phone") var phone: String? = null,
    @Expose @SerializedName("birthDate") var birthDate: String? = null,
    @Expose @SerializedName("cnpj") var cnpj: String? = null,
    @Expose @SerializedName("isCompany") var isCompany: Boolean? = null,
    @Expose @SerializedName("isFirstLogin") var isFirstLogin: Boolean? = null,
    @Expose @SerializedName("isSocialAccount") var isSocialAccount: Boolean? = null,
    /** The senior (idoso) bonus the card pick screen offers as a payment when above zero, and its label. */
    @Expose @SerializedName("bonusValue") var bonusValue: Double? = null,
    @Expose @SerializedName("bonusText") var bonusText: String? = null
) : java.io.Serializable {

    /** The balance text as the card pick screen names it. */
    val formattedBalance: String? get() = balance

    /** The mobility wallet as the card pick screen's help button names it. */
    val wallet: WalletMobility? get() = walletMobility

    class SelfieValidation(@Expose @SerializedName("required") val required: Boolean? = null)

    /** The account's pending irregularity, when it has one. */
    class AccountStatus(@Expose @SerializedName("irregularity") val irregularity: IrregularityNew? = null)

    class Contract(@Expose @SerializedName("detail") val detail: Detail? = null) {
        class Detail(@Expose @SerializedName("value") val value: String? = null)
    }

    /** The home address the profile's address screen shows and edits (ws49). */
    class Address(
        @Expose @SerializedName("address") val address: String? = null,
        @Expose @SerializedName("number") val number: String? = null,
        @Expose @SerializedName("district") val district: String? = null,
        @Expose @SerializedName("zipcode") val zipcode: String? = null,
        @Expose @SerializedName("city") val city: String? = null,
        @Expose @SerializedName("state") val state: String? = null,
        @Expose @SerializedName("additionalInformation") val additionalInformation: String? = null
    )

    /** The user's id, as the map screen sends it (globalId). */
    val code: String? get() = id
}
