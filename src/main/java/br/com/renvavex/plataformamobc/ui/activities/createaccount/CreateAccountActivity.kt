/*
 * Runs the sign-up screen: it collects the user's details, checks them as they are typed, and
 * sends a RegisterRequest through the login presenter. onCreate wires dependencies, field watchers
 * and click listeners. Each watcher updates one of the flags below and calls onRefresh, which
 * recomputes formValid and turns the create button on or off. The presenter reports back through
 * showLoading, showError and showResponse. A response that needs a check opens
 * ValidateTokenDialogFragment, which ends in onValidated or onDismissed. Camera photos and the
 * chosen country come back through onActivityResult, which refreshes the image, the phone mask and
 * the document fields.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.android.synthetic.main.activity_create_account.*
import app.response.LoginResponse
import app.model2.Country
import app.model2.ErrorMessage
import app.model2.Token
import app.login4.LoginPresenter2
import app.login4.LoginView2
import app.parse.PreferenceStore
import app.request4.RegisterRequest
import app.util.AppHelper
import app.util.PermissionHelper
import support.PathUtils as FileUtils
import app.payment.HtmlUtils
import app.payment.MaskTextWatcher
import app.payment.MaskUtils
import app.payment.MaskUtils.ValidatingMaskWatcher
import app.payment.UiHelpers
import extensions.ativado
import extensions.createPresenter
import app.ui.BookmarkTint
import views.FocusIconListener
import app.messaging.MessagingTaskListener as FirebaseTokenListener
import app.dialog.ValidateTokenDialogFragment
import session.SessionPresenter
import app.di.component.AppComponent
import context.ContextModule
import ui.base.BaseActivity
import dialog.AlertDialogHelper
import com.squareup.picasso.Picasso
import listeners.ActionClickListener as CreateAccountClickListener
import listeners.CreateAccountClickListener as ActionClickListener
import listeners.PhotoButtonClickListener
import listeners.BottomSheetToggleListener
import listeners.TermsCheckedListener
import listeners.PasswordVisibilityListener
import listeners.DocumentTypeListener
import navigation.navigateTo
import permissions.PermissionRequest
import app.city.FlavorHelper as ProjectHelper
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Screen where a new user creates an account.
 */
class CreateAccountActivity : BaseActivity(), LoginView2, TextView.OnEditorActionListener, PermissionRequest.ValidationCallback, MaskUtils.RefreshCallback, AdapterView.OnItemSelectedListener, ValidateTokenDialogFragment.TokenCallback {
    /**
     * Second gate for the create button: onRefresh enables the button only when this and formValid
     * are both true, and it starts false.
     */
    var readyToSubmit = false
    var formValid = false
    var personTypeSelected = false
    var nameFilled = false
    var emailValid = false
    var passwordFilled = false
    var addressFilled = false
    /**
     * Starts true, so the document term in the non-mobfacil rule of onRefresh passes before the
     * passport field is ever touched.
     */
    var passportFilled = true
    /**
     * The AtomicBoolean flags are handed by reference to the mask watchers, which write into them.
     * Reassigning these fields would leave the watchers updating the old objects, so only call set
     * on them.
     */
    var passportValid = AtomicBoolean(false)
    var documentValid = AtomicBoolean(false)
    var birthDateValid = AtomicBoolean(false)
    var phoneValid = AtomicBoolean(false)
    var cnpjValid = AtomicBoolean(false)
    @JvmField val permissionRequestCode = 4

    /**
     * Sent unchanged as advertiseAgreement in submitRegistration.
     */
    var personCode: String = "N"
    /**
     * Replaced by onItemSelected when the enterprise spinner changes; otherwise its default Token
     * supplies enterpriseToken.
     */
    var enterprise : Token = Token()
    val maxImageSize = 100
    /**
     * Absolute path of the temp file made by createImageFile. onActivityResult reads the captured
     * photo from this path, because the camera writes to the file rather than returning it.
     */
    var pictureFilePath: String = ""
    /**
     * JPEG bytes of the chosen photo in Base64, sent as picture. onActivityResult resets it to
     * empty when decoding fails.
     */
    var pictureBase64: String = ""

    /**
     * Sent as safetynetToken in the request.
     */
    var extraData = ""
    /**
     * The textSize setter uses sp, so the name field switches between 24sp and 20sp.
     */
    var defaultTextSize = 24f
    var reducedTextSize = 20f
    /**
     * Overwritten in onCreate with the first active stored country, and again by the country
     * picker result.
     */
    var selectedCountry = Country()
    /**
     * Kept in a field so the country result can detach this watcher before attaching one built
     * from the new mask.
     */
    internal var phoneMaskWatcher: MaskTextWatcher? = null

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: LoginPresenter2
    var sessionPresenter: SessionPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_account)
        dispatchAppPresenter()
        dispatchPresenter()
        try {
            // Asks Firebase Messaging for the device token, with the listener notified on
            // completion. Any exception is swallowed so the screen still opens without it.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(FirebaseTokenListener(this, 5))
        } catch (e: Exception) {

        }

        // Each input gets a FocusIconListener built from that field and its own drawable.
        tie_name.onFocusChangeListener = FocusIconListener(tie_name, R.drawable.ic_cadastro_cpf_copy)
        tie_email.onFocusChangeListener = FocusIconListener(tie_email, R.drawable.ic_cadastro_email_copy)
        tie_senha.onFocusChangeListener = FocusIconListener(tie_senha, R.drawable.ic_login_senha_copy)
        tie_telefone.onFocusChangeListener = FocusIconListener(tie_telefone, R.drawable.ic_celular_copy)
        tie_cpf.onFocusChangeListener = FocusIconListener(tie_cpf, R.drawable.ic_register_cpf_user_copy)
        tie_cnpj.onFocusChangeListener = FocusIconListener(tie_cnpj, R.drawable.ic_register_cpf_user_copy)
        tie_passaport.onFocusChangeListener = FocusIconListener(tie_passaport, R.drawable.ic_register_cpf_user_copy)
        tie_dob.onFocusChangeListener = FocusIconListener(tie_dob, R.drawable.ic_register_date_of_birth_copy)
        tie_rua.onFocusChangeListener = FocusIconListener(tie_rua, R.drawable.ic_home_copy)
        // getColor returns ARGB. The mask drops the alpha byte and %06x pads to six hex digits, so
        // 0xFF1A2B3C becomes "#1a2b3c", which the HTML strings can embed.
        val color = String.format("#%06x", ContextCompat.getColor(this, R.color.term_button_color) and 0xffffff)
        var doCreate = getString(R.string.criar_conta, color)
        tv_do_create.text = HtmlUtils.fromHtmlText(doCreate)
        tv_term.text = HtmlUtils.fromHtmlText(getString(R.string.termo, color))
        val agreeCollectData = appPreferenceHelper.configuration.agreeCollectData
        // With no consent text in the stored configuration, the whole consent block is hidden.
        if (agreeCollectData.isNullOrEmpty()) {
            cl_agree.visibility = View.GONE
        } else {
            cl_agree.visibility = View.VISIBLE
            tv_agree_collect_data.text = agreeCollectData
        }

        // First pass with every typed flag false, so the button starts disabled.
        onRefresh()

        val countries = appPreferenceHelper.countries

        val firstOrNull = countries?.filter { it.active == true }.orEmpty().firstOrNull()
        // Requires at least one country with active == true in the store; with none, the !! throws
        // and onCreate fails.
        selectedCountry = firstOrNull!!

        // Despite its name, this holds the country's flag value, which Picasso loads into iv_flag.
        // Load errors are ignored and leave the view as it was.
        val countryCode = selectedCountry.flag
        if (countryCode != null) {
            if (countryCode.isNotEmpty()) {
                try {
                    Picasso.get().load(countryCode).into(iv_flag, null)
                } catch (e: Exception) {

                }
            }
        }

        val phoneMask = selectedCountry.mask
        // A phone mask watcher exists only when the country has a mask; without one, nothing ever
        // sets phoneValid.
        phoneMaskWatcher = if(phoneMask!= null) {
            MaskTextWatcher(mask = phoneMask, editText = tie_telefone,
                    validFlag = phoneValid, refresh = this)
        } else null
        phoneMaskWatcher?.let { tie_telefone.addTextChangedListener(it) }

        // The imports swap two listener names, so CreateAccountClickListener here is
        // listeners.ActionClickListener, and ActionClickListener further down is
        // listeners.CreateAccountClickListener.
        iv_flag.setOnClickListener(CreateAccountClickListener(this, 0))

        // Re-validate the form as the user types.
        tie_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A name made only of spaces counts as empty.
                nameFilled = !(s == null || s.isBlank())
                onRefresh()
                // Names longer than 18 characters shrink the text. At 19 characters the size
                // becomes 20sp; deleting back to 18 restores 24sp.
                if(s!!.length > 18) {
                    tie_name.textSize = reducedTextSize
                } else {
                    tie_name.textSize = defaultTextSize
                }
            }
        })

        tie_dob.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onRefresh()
            }
        })

        tie_passaport.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Matters only for countries shown with the passport field; the non-mobfacil rule
                // accepts it in place of a valid CPF.
                passportFilled = !(s == null || s.isBlank())
                onRefresh()
            }
        })

        tie_cpf.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onRefresh()
            }
        })

        tie_rua.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Read only by the mobfacil rule in onRefresh.
                addressFilled = !(s == null || s.isBlank())
                onRefresh()
            }
        })

        tie_email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text and text that fails Android's EMAIL_ADDRESS pattern both set the
                // field error; a match only sets emailValid.
                when {
                    s == null || s.isBlank() -> {
                        emailValid = false
                        tie_email.error = getString(R.string.email_invalido)
                    }
                    Patterns.EMAIL_ADDRESS.matcher(tie_email.text.toString()).matches() -> emailValid = true
                    else -> {
                        emailValid = false
                        tie_email.error = getString(R.string.email_invalido)
                    }
                }
                onRefresh()
            }
        })

        tie_telefone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onRefresh()
            }
        })

        tie_senha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                passwordFilled = !(s == null || s.isBlank())
                onRefresh()
            }

        })

        // The date mask watcher writes its verdict into birthDateValid and gets this activity as
        // its refresh callback.
        val dobMaskWatcher = ValidatingMaskWatcher(
                mask = "##/##/####",
                editText = tie_dob,
                validFlag = birthDateValid,
                refresh = this,
                context = this)
        tie_dob.addTextChangedListener(dobMaskWatcher)

        bt_back.setOnClickListener(ActionClickListener(this, 0))

        cb_agree.setOnCheckedChangeListener(TermsCheckedListener(this))

        tv_mostrar_senha.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        cb_term.setOnClickListener(PhotoButtonClickListener(this, 1))

        tv_term.setOnClickListener(ActionClickListener(this, 1))

        // The primary-colour tint on the background applies only when none of these ProjectHelper
        // checks is true.
        if (!ProjectHelper.isRecife() &&
                !ProjectHelper.isFortaleza() &&
                !ProjectHelper.isZaeSaoJoseDosCampos() &&
                !ProjectHelper.isZaePelotas() &&
                !ProjectHelper.isZaeFozDoIguacu() &&
                !ProjectHelper.isCrato() &&
                !ProjectHelper.isZaeBarbalha()) {
            BookmarkTint.applyColorFilter(iv_background, ContextCompat.getColor(this, R.color.colorPrimary))
        }

        // The CPF mask watcher owns documentValid the same way the date watcher owns
        // birthDateValid.
        val cpfMaskWatcher = ValidatingMaskWatcher(
                mask = "###.###.###-##",
                editText = tie_cpf,
                validFlag = documentValid,
                refresh = this,
                context = this)

        tie_cpf.addTextChangedListener(cpfMaskWatcher)

        rg_pessoas.setOnCheckedChangeListener(DocumentTypeListener(this))

        // In the mobfacil build the enterprise spinner and street field appear and the image block
        // is hidden. The spinner's items come from the stored bike project's enterprises.
        if (ProjectHelper.isMobFacil()) {
            cl_empreendimento.isVisible = true
            textInputLayout_rua.isVisible = true
            cl_image.isVisible = false
            sp_empreendimento.onItemSelectedListener = this
            val adapter = ArrayAdapter(this, R.layout.spinner_item, appPreferenceHelper.bikeProject.enterprises)

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            sp_empreendimento.adapter = adapter

            // Both listeners get the same BottomSheetBehavior, differing only by the integer they
            // carry.
            val bottomSheet = BottomSheetBehavior.from(layoutBottomSheet)

            cl_image.setOnClickListener(BottomSheetToggleListener(this, bottomSheet, 1))
            ib_close.setOnClickListener(BottomSheetToggleListener(this, bottomSheet, 0))
        }

        bt_add_photo.setOnClickListener(PhotoButtonClickListener(this, 0))
        bt_create_account.setOnClickListener(CreateAccountClickListener(this, 1))

        if(ProjectHelper.isZaeSaoJoseDosCampos()) {
            tv_do_create.setTextColor(ContextCompat.getColor(this, R.color.color_project))
        }
    }

    /**
     * Shows the person-type radio group only in the "curitiba" build flavor and hides it in every
     * other flavor.
     */
    fun dispatchPresenter() {
        if(BuildConfig.FLAVOR == "curitiba") {
            rg_pessoas.visibility = View.VISIBLE
        } else {
            rg_pessoas.visibility = View.GONE
        }
    }

    /**
     * Builds the app component with this activity as its context and pulls the session presenter,
     * the preference store and the login presenter from it. The presenter is attached to this view
     * and context, so its callbacks land in the LoginView2 methods here.
     */
    fun dispatchAppPresenter() {
        val appModuleBuilder = AppComponent.AppComponentBuilder()
        appModuleBuilder.contextModule(ContextModule(this))
        val appModule = appModuleBuilder.build() as AppComponent.AppComponentImpl
        sessionPresenter = AppHelper.createEncoder(appModule.sessionPresenterProvider)
        presenter = createPresenter(appModule.presenterProvider)
        appPreferenceHelper = appModule.preferenceStore()
        presenter = appModule.presenter()
        presenter.attachView(this)
        presenter.attachContext(this)
    }

    /**
     * Disables the button before anything else so repeated taps cannot send a second request.
     * showError and showLoading(false) re-enable it.
     */
    fun submitRegistration() {
        bt_create_account.isEnabled = false
        bt_create_account.ativado = false

        hideKeyboard()

        // Phone, CPF, CNPJ and passport go through MaskUtils.stripPunctuation before sending.
        // iscnpj is the Boolean as text, "true" or "false", and countryCode comes from
        // selectedCountry.
        val request = RegisterRequest(
                name = tie_name.text.toString(),
                email = tie_email.text.toString(),
                cellphone = MaskUtils.stripPunctuation("${tie_telefone.text}"),
                cpf = MaskUtils.stripPunctuation("${tie_cpf.text}"),
                cnpj = MaskUtils.stripPunctuation("${tie_cnpj.text}"),
                elderly = "0",
                password = tie_senha.text.toString(),
                dob = tie_dob.text.toString(),
                advertiseAgreement = personCode,
                enterpriseToken = enterprise.token.toString(),
                street = tie_rua.text.toString(),
                block = tie_quadra.text.toString(),
                lot = tie_lote.text.toString(),
                picture = pictureBase64,
                safetynetToken = extraData,
                iscnpj = personTypeSelected.toString(),
                countryCode = selectedCountry.countryCode.toString(),
                passaport = MaskUtils.stripPunctuation(tie_passaport.text.toString()))
        try {
            // The request is sent only when PermissionHelper reports permission; otherwise its
            // permission error goes to showError, which restores the button.
            if (PermissionHelper.instance.hasPermission(this)) {
                presenter.doLoginWithToken(
                        request = request)
            } else {
                showError(PermissionHelper.instance.getPermissionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.instance.genericError(this))
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        var timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "EXAMPLECO_" + timeStamp
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        )

        // Remember the path so the photo can be read back in onActivityResult
        pictureFilePath = image.absolutePath
        return image
    }

    var errorDialog : AlertDialogHelper.CustomDialogBuilderParams? = null
    /**
     * The dialog is stored in errorDialog and shown only while the window has focus, so an error
     * arriving with the window unfocused is built but not shown. The button is restored either
     * way.
     */
    override fun showError(error: ErrorMessage) {
        bt_create_account.isEnabled = true
        bt_create_account.ativado = true
        errorDialog = UiHelpers.helper.buildErrorDialog(this, error)
        if (hasWindowFocus()) errorDialog?.show()
        bt_create_account.text = getString(R.string.prosseguir)
    }

    /**
     * While loading, the button label is cleared so only the progress bar shows inside it; when
     * loading ends, the label returns.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            bt_create_account.text = ""
        } else {
            progressBar.visibility = View.GONE
            bt_create_account.text = getString(R.string.prosseguir)
            bt_create_account.ativado = true
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(perms: List<String>) {
        showToast2(getString(R.string.problemas_enviar_imagem), Toast.LENGTH_SHORT)
    }

    /**
     * If the response carries an access token, it ends up stored as the user token and the access
     * token is reset to empty. If not, the access token is saved as null.
     */
    override fun showResponse(loginResponse: LoginResponse) {
        appPreferenceHelper.saveCurrentLogin(loginResponse)
        appPreferenceHelper.setAccessToken(loginResponse.loginResponse?.user?.accessToken)
        loginResponse.loginResponse?.user?.accessToken?.let {
            appPreferenceHelper.setUserToken(it)
            appPreferenceHelper.setAccessToken("")
        }
        val hasCheckToken = loginResponse.loginResponse?.user?.checkTokenPopup?.hasCheck ?: false

        // The token dialog reports back through the TokenCallback methods onValidated and
        // onDismissed. Without a check, the user goes straight to MainActivity and finishAffinity
        // closes this activity and those below it in the task.
        if (hasCheckToken) {
            navigateTo(context = this, fragment = ValidateTokenDialogFragment())
        } else {
            startActivityChecked(MainActivity::class.java)
            finishAffinity()
        }

    }

    /**
     * The window token only identifies the window, so the password field stands in for any view on
     * this screen.
     */
    fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(tie_senha.windowToken, 0)
    }

    /**
     * Play Services is checked on every resume; a failing check builds the dialog and shows it
     * only when the window is focused.
     */
    override fun onResume() {
        super.onResume()
        val hasPlayServices = UiHelpers.helper.checkPlayServices(this)
        if (!hasPlayServices) {
            errorDialog = UiHelpers.helper.buildPlayServicesDialog(this)
            if (hasWindowFocus()) errorDialog?.show()
        }
    }

    /**
     * If no app can handle image capture, resolveActivity returns null and nothing happens.
     */
    @Throws(IOException::class) fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show()
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority string must match the FileProvider declared in the manifest,
                    // or getUriForFile throws IllegalArgumentException.
                    val photoURI: Uri = FileProvider.getUriForFile(
                            this,
                            getString(R.string.content_provider),
                            it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                    // The grant flags let the camera app write the photo through the content URI.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    /**
     * Only the Done IME action submits and consumes the event; any other action returns false so
     * default handling continues.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitRegistration()
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_IMAGE_CAPTURE) {
                val file = File(pictureFilePath)
                val fileUri = if (file.exists()) Uri.fromFile(file) else null
                val iv = iv_document
                var path: String? = pictureFilePath
                try {
                    val selectedImage = data?.data
                    // A capture result keeps pictureFilePath, because the camera wrote to that
                    // file. For REQUEST_TAKE_PHOTO the path is instead resolved from the returned
                    // data URI.
                    if (requestCode != REQUEST_IMAGE_CAPTURE) {
                        path = FileUtils.getPath(this, selectedImage)
                    }
                    val bitmap = path?.let {
                        FileUtils.decodeBitmap(it)
                    }
                    pictureBase64 = if (bitmap != null) {
                        iv.clearColorFilter()
                        iv.setImageBitmap(bitmap)

                        // JPEG quality runs from 0 to 100, so 10 trades image quality for a small
                        // payload. Base64.DEFAULT also inserts line breaks every 76 characters.
                        val compressQuality = 10
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, byteArrayOutputStream)
                        val byteArray = byteArrayOutputStream.toByteArray()
                        Base64.encodeToString(byteArray, Base64.DEFAULT)
                    } else {
                        ""
                    }
                } catch (e: IOException) {
                    pictureBase64 = ""
                    Toast.makeText(this, getString(R.string.falha_image), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    pictureBase64 = ""
                    Toast.makeText(this, getString(R.string.falha_image), Toast.LENGTH_SHORT).show()
                }
                // The button and label switch to the change-image text even when decoding failed.
                bt_add_photo.text = getString(R.string.trocar_imagem)
                tv_image.text = getString(R.string.trocar_imagem)
                onRefresh()
            }
            if (requestCode == REQUEST_CODE_COUNTRY) {
                data?.getParcelableExtra<Country>("country")?.let { country ->
                    selectedCountry = country

                    country.flag?.let {
                        if (it.isNotEmpty()) {
                            try {
                                Picasso.get().load(it).into(iv_flag, null)
                            } catch (e: Exception) {

                            }
                        }
                    }

                    // An active country shows the CPF field and counts the passport as filled. Any
                    // other country shows the passport field and marks the document as valid, so
                    // both cases pass the document term of the non-mobfacil rule.
                    country.active?.let {
                        if(it) {
                            passportFilled = true
                            textInputLayout_passaport.isVisible = false
                            textInputLayout_cpf.isVisible = true
                        } else {
                            documentValid.set(true)
                            textInputLayout_passaport.isVisible = true
                            textInputLayout_cpf.isVisible = false
                        }
                    }

                    // The text is cleared while the old mask watcher is still attached, so that
                    // watcher sees the clearing edit. The new watcher is added afterwards and
                    // starts from an empty field. A country without a mask leaves the phone
                    // unmasked.
                    tie_telefone.setText("")

                    tie_telefone.removeTextChangedListener(phoneMaskWatcher)

                    phoneMaskWatcher = country.mask?.let{ countryMask ->
                        MaskTextWatcher(mask = countryMask, editText = tie_telefone,
                                validFlag = phoneValid, refresh = this)
                    }

                    phoneMaskWatcher?.let { tie_telefone.addTextChangedListener(it) }
                }
            }
        }
    }

    /**
     * Called when the token dialog reports success.
     */
    override fun onValidated() {
        startActivityChecked(MainActivity::class.java)
        finishAffinity()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Request codes that tell onActivityResult which result arrived: 2 for the camera, 1 for a
         * picked photo, 3 for the country picker.
         */
        private const val REQUEST_IMAGE_CAPTURE = 2

        private val REQUEST_TAKE_PHOTO = 1

        private const val REQUEST_CODE_COUNTRY = 3

        /** Opens the sign-up screen from the intro's "Cadastrar", on top of it. */
        fun start(context: Context) = context.startActivity(Intent(context, CreateAccountActivity::class.java))
    }

    override fun onRefresh() {
        // The mobfacil rule requires a valid CPF and a filled address. The other rule accepts a
        // valid passport, a filled passport field or a valid CPF, and needs no address. Both need
        // a valid date, email and phone, plus a name and password that are not blank.
        formValid = if (BuildConfig.FLAVOR == "mobfacil") {
            (documentValid.get()) && birthDateValid.get() && emailValid && nameFilled && addressFilled && passwordFilled && phoneValid.get()
        } else {
            (passportValid.get() || passportFilled || documentValid.get()) && birthDateValid.get() && emailValid && nameFilled && passwordFilled && phoneValid.get()
        }

        // Sets isClickable, isEnabled and ativado together to keep them in step.
        if (formValid && readyToSubmit) {
            bt_create_account.isClickable = true
            bt_create_account.isEnabled = true
            bt_create_account.ativado = true
        } else {
            bt_create_account.isClickable = false
            bt_create_account.isEnabled = false
            bt_create_account.ativado = false
        }
    }

    /**
     * Dismissing the token dialog clears the stored login, tokens, cards and vehicles. The intro
     * then starts in a fresh task, because CLEAR_TASK drops every activity in the old one.
     */
    override fun onDismissed() {
        appPreferenceHelper.setUserToken("")
        appPreferenceHelper.saveCurrentLogin(null)
        appPreferenceHelper.setAccessToken("")
        appPreferenceHelper.setCreditCards(ArrayList())
        appPreferenceHelper.setVehicles(ArrayList())

        val intent = Intent(this, IntroductionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * The cast assumes every spinner item is a Token, which holds for the enterprises list given
     * to the adapter in onCreate.
     */
    override fun onItemSelected(parant: AdapterView<*>, arg1: View?, position: Int, id: Long) {
        enterprise = (parant.getItemAtPosition(position) as Token)
    }

    override fun onNothingSelected(arg0: AdapterView<*>) {

    }
}
