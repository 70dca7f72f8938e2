package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The app's configuration from the info load (ws4): contact data of the app and of the project,
 * the links the menu and about screens open, and the texts of a few screens.
 */
class Configuration2(
    @Expose @SerializedName("phone") var phone: String? = null,
    @Expose @SerializedName("phoneSaoJose") var phoneSaoJose: String? = null,
    @Expose @SerializedName("fallbackPhone") var fallbackPhone: String? = null,
    @Expose @SerializedName("supportPhone") var supportPhone: String? = null,
    @Expose @SerializedName("email") var email: String? = null,
    @Expose @SerializedName("facebook") var facebook: String? = null,
    @Expose @SerializedName("twitter") var twitter: String? = null,
    @Expose @SerializedName("url") var url: String? = null,
    @Expose @SerializedName("term") var term: String? = null,
    @Expose @SerializedName("logoUrl") var logoUrl: String? = null,
    @Expose @SerializedName("incident") var incident: String? = null,
    @Expose @SerializedName("agreeCollectData") var agreeCollectData: String? = null,
    @Expose @SerializedName("projectUrl") var projectUrl: String? = null,
    @Expose @SerializedName("projectTwitter") var projectTwitter: String? = null,
    @Expose @SerializedName("projectTerm") var projectTerm: String? = null,
    @Expose @SerializedName("projectPhone") var projectPhone: String? = null,
    @Expose @SerializedName("projectLogoUrl") var projectLogoUrl: String? = null,
    @Expose @SerializedName("projectFacebook") var projectFacebook: String? = null,
    @Expose @SerializedName("projectEmail") var projectEmail: String? = null,
    @Expose @SerializedName("layout") var layout: Layout? = null
) {
    /** Texts of the screens that the server sets. */
    class Layout(
        @Expose @SerializedName("forgetPassword") var forgetPassword: ForgotPassword? = null,
        @Expose @SerializedName("statusScreen") var statusScreen: StatusScreen? = null,
        /** Its footer link is the blocked screen's "regularize later" (DialogClickListener case 7). */
        @Expose @SerializedName("buyPopupScreen") var buyPopupScreen: BuyPopupScreen? = null
    )

    /** The account-blocked screen: its header, button, and the "not now" line whose <<link>> is coloured. */
    class StatusScreen(
        @Expose @SerializedName("title") var title: String? = null,
        @Expose @SerializedName("description") var description: String? = null,
        @Expose @SerializedName("urlImage") var urlImage: String? = null,
        @Expose @SerializedName("buttonText") var buttonText: String? = null,
        @Expose @SerializedName("notNowButton") var notNowButton: NotNowButton? = null
    )

    class NotNowButton(
        @Expose @SerializedName("message") var message: String? = null,
        @Expose @SerializedName("linkText") var linkText: String? = null
    )
}
