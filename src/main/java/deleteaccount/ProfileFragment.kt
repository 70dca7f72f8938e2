/*
 * Shows the stored user's profile and drives three server actions from it: account deletion, photo
 * upload, and the phone and e-mail validations started by its click listeners. onCreateView builds
 * the preference store and both presenters and binds each to this fragment, so it must run before
 * anything reads them. onViewCreated then caches globalId and wires the buttons. Results come back
 * through the DeleteAccountView and LoginView2 callbacks, which refresh the fields, show the
 * server's message, or, after deletion, wipe the session and restart at the introduction screen.
 * onDestroyView unbinds both presenters.
 */
package deleteaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.component.AppComponent
import app.login4.LoginInteractorImpl2
import app.login4.LoginPresenter2
import app.login4.LoginPresenterImpl2
import app.login4.LoginView2
import app.model2.ErrorMessage
import app.model2.ClickHandler
import app.model2.User2
import app.parse.PreferenceStore
import app.request4.UpdateProfilePictureRequest
import app.request4.ValidateEmailRequest
import app.request4.ValidateSmsRequest
import app.response.DeleteAccountEnvelope
import app.response.LoginResponse
import app.session.UserSession
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import context.ContextModule
import de.hdodenhof.circleimageview.CircleImageView
import dialog.AlertDialogHelper
import logging.BaseFragment

/**
 * The menu's profile page: the user's photo and data, the way to edit them, and the deletion of the
 * account. The validation dialogs of the dispatchers read globalId, the presenters and the requests
 * kept here.
 */
class ProfileFragment : BaseFragment(), DeleteAccountView, LoginView2 {

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Request code shared by the gallery chooser and the camera intent; onActivityResult
         * handles only results carrying it.
         */
        const val PICK_IMAGE = 40
    }

    /**
     * Set in onCreateView; reading these lateinit fields earlier, for example through getSession
     * or getUser, throws.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenterLogin: LoginPresenter2
    lateinit var presenterDelete: DeleteAccountContract

    /**
     * The stored user's global id, sent with the delete and photo calls; empty when the stored
     * user has none.
     */
    @JvmField
    var globalId: String = ""
    @JvmField
    var profileImage: CircleImageView? = null
    @JvmField
    var presenterLoading: ValidateSmsRequest? = null
    @JvmField
    var validateEmailRequest: ValidateEmailRequest? = null

    fun getSession(): PreferenceStore = appPreferenceHelper

    fun getPresenter(): LoginPresenter2 = presenterLogin

    /**
     * Falls back to an empty User2 when nothing is stored, so callers never get null.
     */
    fun getUser(): User2 = appPreferenceHelper.getUser() ?: User2()

    fun findViewCached(id: Int): View? = view?.findViewById(id)

    fun openActivity(activityClass: Class<out Activity>) = launchActivity(activityClass)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val component = AppComponent.builder().contextModule(ContextModule(requireContext())).build()
        appPreferenceHelper = component.preferenceStore()
        presenterLogin = LoginPresenterImpl2(LoginInteractorImpl2())
        // Each presenter gets this fragment as its view and the context before any call, and is
        // unbound again in onDestroyView.
        presenterLogin.render(this)
        presenterLogin.attachContext(requireContext())
        presenterDelete = DeleteAccountPresenter(DeleteAccountInteractorImpl())
        presenterDelete.render(this)
        presenterDelete.attachContext(requireContext())
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once here; a user stored later by showResponse does not change it.
        globalId = getUser().globalId ?: ""
        profileImage = view.findViewById(R.id.profile_image)
        showUser(getUser())
        profileImage?.setOnClickListener(ActionClickListener(this, 0))
        // The phone's validation link: its dialog asks for the SMS code, then the photo is shown.
        view.findViewById<View>(R.id.tv_validate_phone).setOnClickListener(ProfileImageClickListener(this, 0))
        // The e-mail's validation link: its dialog confirms, then the server mails the link (ws17).
        view.findViewById<View>(R.id.tv_validate_email).setOnClickListener(ClickHandler(this, 25))
        view.findViewById<View>(R.id.bt_delete_account).setOnClickListener(ButtonClickListener(this, 1))
        view.findViewById<View>(R.id.bt_edit_profile).setOnClickListener(ProfileOptionsClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Back from the edit screens, the stored user may have changed.
        view?.let { showUser(getUser()) }
    }

    private fun showUser(user: User2) {
        // requireView throws once the view is gone, which is why onResume and showResponse call
        // this only inside view?.let. Null fields show as empty text.
        val root = requireView()
        root.findViewById<TextView>(R.id.tv_profile_name).text = user.name ?: ""
        root.findViewById<TextView>(R.id.tv_profile_email).text = user.email ?: ""
        root.findViewById<TextView>(R.id.tv_profile_phone).text = user.login ?: ""
        root.findViewById<TextView>(R.id.tv_profile_cpf).text = user.cpf ?: ""
    }

    /** The token the calls carry: the kept-connected user token, else the session's access token. */
    private fun token(): String {
        val userToken = appPreferenceHelper.userToken
        // A non-empty user token wins; an empty or null one falls back to the access token, and a
        // missing access token gives an empty string.
        return if (userToken.isNullOrEmpty()) appPreferenceHelper.accessToken ?: "" else userToken
    }

    fun showDeleteAccountDialog() {
        val builder = AlertDialogHelper.Builder(requireContext())
        builder.title = getString(R.string.acct_delete_title)
        builder.message = getString(R.string.acct_delete_message)
        builder.positiveText = getString(R.string.text_button_yes)
        builder.negativeText = getString(R.string.cancel)
        builder.positiveListener = AlertDialogHelper.DialogListener { dialog, _ ->
            dialog.dismiss()
            // The dialog closes before the delete call; the outcome arrives in
            // showResponse(DeleteAccountEnvelope) or showError.
            presenterDelete.deleteAccount(UserSession(token(), globalId))
        }
        builder.negativeListener = AlertDialogHelper.DialogListener { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    fun showImagePickerDialog() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        // Picks among apps handling image content; the chosen uri returns to onActivityResult
        // under PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.acct_change_photo)), PICK_IMAGE)
    }

    /** The photo dialog's camera choice (PhotoDialogClickListener); the picture comes back to onActivityResult. */
    @Throws(java.io.IOException::class)
    fun dispatchTakePictureIntent() = startActivityForResult(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), PICK_IMAGE)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, a cancelled pick and a result without a uri.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || uri == null) return
        // Reads the whole image into memory and closes the stream; a null stream ends here with no
        // call.
        val bytes = requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the value sent.
        val picture = Base64.encodeToString(bytes, Base64.NO_WRAP)
        // The upload goes through the login presenter, so its answer comes back through
        // showResponse(LoginResponse), as the validations do.
        presenterLogin.doLoginWithSocial(
            UpdateProfilePictureRequest(
                mapOf("userToken" to token(), "globalid" to globalId, "profilePicture" to picture,
                    "imei" to (appPreferenceHelper.imei ?: ""))
            )
        )
    }

    override fun showLoading(isLoading: Boolean) {
        view?.findViewById<View>(R.id.progressBar)?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /** The account is gone: the stored session is dropped and the app starts over at the intro. */
    override fun showResponse(response: DeleteAccountEnvelope) {
        // Tokens and user are cleared before leaving, so token() and getUser() find no session
        // afterwards.
        appPreferenceHelper.setUserToken("")
        appPreferenceHelper.setAccessToken("")
        appPreferenceHelper.setUser(null)
        val intent = Intent(requireContext(), IntroductionActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops every activity of the task, so back cannot return to the
        // deleted account's screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /** A validation or photo call went through: the server's user is kept and shown. */
    override fun showResponse(response: LoginResponse) {
        // Only a user with a globalId replaces the stored one; a response without a user leaves
        // storage as it was.
        response.loginResponse?.user?.let { user ->
            if (user.globalId != null) appPreferenceHelper.setUser(user)
        }
        view?.let { showUser(getUser()) }
        response.loginResponse?.error?.let { showMessage(it) }
    }

    override fun showError(message: ErrorMessage) {
        // showMessage needs a context; once detached, requireContext would throw, so late errors
        // are dropped.
        if (!isAdded) return
        showMessage(message)
    }

    /** The server's title and text of an outcome, with an OK button. */
    private fun showMessage(error: ErrorMessage) {
        val builder = AlertDialogHelper.Builder(requireContext())
        builder.title = error.message.userTitle
        builder.message = error.message.userMessage
        builder.setDefaultPositiveButton()
        builder.positiveListener = AlertDialogHelper.DialogListener { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    override fun onDestroyView() {
        // Both presenters drop this view here, before the fragment's own view teardown.
        presenterLogin.clearView()
        presenterDelete.clearView()
        super.onDestroyView()
    }
}
