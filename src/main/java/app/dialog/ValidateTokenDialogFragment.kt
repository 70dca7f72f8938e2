/*
 * Shows a full-screen dialog that asks for a token, filling its texts and image from the stored
 * user's checkTokenPopup. onCreateView builds the preference store and presenter from the
 * component and fills the views. onViewCreated then wires the input watcher, the keyboard action
 * and the two buttons. Pressing accept or the keyboard's done action builds a
 * ValidationTokenRequest from the user id, the stored token and the typed value, and hands it to
 * the presenter. The presenter reports back through showResult, showError and showLoading. The
 * host activity hears of validation or dismissal only if it implements TokenCallback.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.payment.UiHelpers as ViewUtils
import app.di.component.AppComponent as DaggerAppComponent
import context.ContextModule
import app.image.ImageLoader
import app.login4.PasswordPresenter
import app.login4.ProfileContract
import app.login4.ProfileInteractorImpl2
import app.login4.ProfileView
import app.model2.CheckTokenPopup
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import extensions.setEnabledAlpha as applyEnabled
import app.request4.ValidationTokenRequest
import app.response.ValidateTokenEnvelope
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ValidateTokenDialogFragment : DialogFragment(),
                                    TextView.OnEditorActionListener,
                                    ProfileView {

    /**
     * Set in onCreateView, so reading it earlier throws an uninitialized-property error.
     */
    lateinit var presenterValidateToken : ProfileContract
    lateinit var appPreferenceHelper : PreferenceStore



    /**
     * The host activity implements this to learn the outcome. Activities that don't implement it
     * get no notification, and the dialog still closes.
     */
    interface TokenCallback {
        fun onValidated()
        fun onDismissed()
    }

    override fun showResult(response: ValidateTokenEnvelope) {
        // Presenter callbacks can arrive after the fragment has been detached, when
        // requireActivity would throw, so the call is ignored then.
        if (!isAdded) return

        // Notifies the host first, then closes the dialog.
        if(activity is TokenCallback){
            (activity as TokenCallback).onValidated()
        }

        dialog?.dismiss()
    }

    override fun showError(error: ErrorMessage) {
        if (!isAdded) return

        val act = requireActivity()
        ViewUtils.buildErrorDialog(act, error).show()
    }

    override fun showLoading(show: Boolean) {
        if (!isAdded) return

        // Any failure here is swallowed, such as requireView throwing once the view is gone, so a
        // late loading update never crashes the app.
        try {
            if (show) {
                requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE

            }
        } catch (_: Exception) { }
    }

    /**
     * Sets clickable, enabled and the alpha effect together so they never disagree. Because it
     * uses requireView, it may only be called once the view exists.
     */
    fun setAcceptEnabled(enabled: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.btn_accepted).isClickable = enabled
        requireView().findViewById<MaterialButton>(R.id.btn_accepted).isEnabled = enabled
        requireView().findViewById<MaterialButton>(R.id.btn_accepted).applyEnabled(enabled)
    }

    fun submitToken(){
        val user = appPreferenceHelper.user
        // A missing user still produces a request, with an empty user id.
        var userId = user?.userId ?: ""
        // userToken takes priority, and accessToken is sent only when userToken equals the empty
        // string.
        var token  = if(appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }

        var input = requireView().findViewById<TextInputLayout>(R.id.til_token).editText
        var tokenValue = input?.text.toString()

        val request = ValidationTokenRequest(
            userId,
            token,
            tokenValue
        )

        // Any exception from the permission check or the presenter is logged and turned into the
        // default error dialog.
        try{
            if (PermissionHelper.hasRequiredPermissions(requireContext())) {
                presenterValidateToken.submit(request)
            } else {
                showError(PermissionHelper.getPermissionError(requireContext()))
            }

        } catch (e: Exception){
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.getDefaultError(requireContext()))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val dialogView = inflater.inflate(R.layout.fragment_dialog_validate_token, container)

        // A new component is built on every view creation, and both fields below are taken from
        // it.
        val component = DaggerAppComponent.builder().contextModule(ContextModule(context)).build()
        appPreferenceHelper = component.preferenceStore()
        presenterValidateToken = PasswordPresenter()
        presenterValidateToken = component.passwordModule.providePresenter(
                ProfileInteractorImpl2()
        )
        // Passes this fragment, as the ProfileView that receives results, to the presenter along
        // with its context.
        presenterValidateToken.render(this)
        presenterValidateToken.attachContext(requireContext())

        val user = appPreferenceHelper.user
        val checkTokenPopup : CheckTokenPopup? = user?.checkTokenPopup

        // Fails fast when the fragment is not attached to a context
        requireContext()

        // Without popup data, every text below falls back to an empty string and no image is
        // loaded.
        val urlImage = checkTokenPopup?.urlImage ?: ""

        val imageView = dialogView.findViewById<ImageView>(R.id.iv_url)
        // Image loading errors are swallowed so the dialog still opens without the picture.
        if(urlImage.isNotEmpty()){
            try {
                ImageLoader.getInstance().load(urlImage).into(imageView, null)
            } catch (_: Exception) { }
        }

        dialogView.findViewById<TextView>(R.id.tv_title).text = checkTokenPopup?.title ?: ""
        dialogView.findViewById<TextView>(R.id.tv_subtitle).text = checkTokenPopup?.subtitle ?: ""
        dialogView.findViewById<TextView>(R.id.tv_body).text = checkTokenPopup?.description ?: ""
        dialogView.findViewById<TextView>(R.id.tv_link).text = checkTokenPopup?.urlText ?: ""
        dialogView.findViewById<MaterialButton>(R.id.btn_accepted).text = checkTokenPopup?.buttonAccepted ?: ""
        dialogView.findViewById<MaterialButton>(R.id.btn_denied).text = checkTokenPopup?.buttonDenied ?: ""

        // Opens the popup's url with ACTION_VIEW in whichever app handles it.
        dialogView.findViewById<TextView>(R.id.tv_link).setOnClickListener {
            val action = checkTokenPopup!!
            Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).apply { startActivity(this) }
        }

        dialogView.findViewById<TextInputEditText>(R.id.tie_token).setOnClickListener {
            it.requestFocus()
        }

        // Done here, before DialogFragment places this view in the dialog, since a window feature
        // must be requested before its content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setOnKeyListener(DialogKeyListener(this))

        return dialogView
    }

    /**
     * Only the done action is handled. The token is submitted if it is non-blank, and the keyboard
     * is hidden either way.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            var input = requireView().findViewById<TextInputEditText>(R.id.tie_token)
            if(!input.text.isNullOrBlank()){
                submitToken()
            }

            val ctx = requireContext()
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().findViewById<TextInputEditText>(R.id.tie_token).getWindowToken(), 0)

            // Returning true consumes the done action. Other actions return false so the default
            // handling still runs.
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()

        // Stretches the window to the full screen in both directions. Together with the
        // transparent background set in onViewCreated, only the inflated layout is visible.
        if(dialog != null) {
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var context: Context? = null
        if (dialog != null) {
            context = dialog!!.context
        }

        // Fazer o background do dialog transparente
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val input = requireView().findViewById<TextInputEditText>(R.id.tie_token)

        // Keeps accept in step with the input: for example, typing "abc" enables it, while
        // clearing the field or typing only spaces disables it.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && !s.isBlank()) {
                    setAcceptEnabled(true)
                } else {
                    setAcceptEnabled(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        input.setOnEditorActionListener( this )

        // Accept starts disabled until the watcher sees non-blank text.
        setAcceptEnabled(false)

        requireView().findViewById<MaterialButton>(R.id.btn_accepted).setOnClickListener {
            submitToken()
        }

        // Closes the dialog first and then tells the host, if it implements TokenCallback, that
        // the user declined.
        requireView().findViewById<MaterialButton>(R.id.btn_denied).setOnClickListener {
            dialog?.dismiss()

            if(activity is TokenCallback){
                (activity as TokenCallback?)?.onDismissed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Returns null before the view exists or after it is destroyed, unlike requireView, which
     * throws.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
