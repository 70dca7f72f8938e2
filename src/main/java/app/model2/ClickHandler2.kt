/*
 * Routes clicks from many screens through one listener. Each ClickHandler2 pairs a target (an
 * activity, fragment, dialog or view) with an integer action id, and onClick casts the target to
 * the type that id expects and runs that screen's action. Many branches just close the screen or
 * open another activity. The request branches share one order: disable the button (some also block
 * touches on the window), take the user token or fall back to the access token, check
 * PermissionHelper.isGranted, then hand a request object to one of the target's presenters,
 * logging any exception and showing a generic error. The caller must pair id and target correctly,
 * because a mismatch only surfaces as a ClassCastException when the click arrives.
 */
package app.model2

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.SendReportProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.NoDocumentActivity
import br.com.renvavex.plataformamobc.ui.activities.walkthrough.WalkthroughActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity

import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.codec.ViewUtils
import app.city.FlavorHelper as AppHelper
import androidx.core.content.ContextCompat as ThemeColors
import app.util.PermissionHelper
import app.payment.Constants
import app.payment.UrlUtils
import app.model.PaymentMethod
import app.model.ParkingAction
import app.request4.AddressRequest
import app.request4.VerifyCodeRequest
import app.auth3.Credentials
import app.auth2.TokenStore
import app.session3.PaymentSession
import credits.CreditsRequest
import api.request.ParkingPaymentRequest
import api.request.ProductRequest
import app.valvono.config.CaptureMode
import app.valvono.config.CaptureSettings
import app.valvono.config.CaptureSettings2
import app.valvono.config.DetectionSettings
import app.valvono.config.DocumentStep
import app.valvono.config.DocumentType
import app.valvono.config.MaskType
import app.valvono.config.PreviewSettings
import app.valvono.config.ThresholdSettings
import app.ui.listeners.CreditCardsFragment
import app.ui.listeners.GeneralTabFragment
import app.about.AboutAppFragment
import app.about.ProjectInfoFragment
import app.dialog.DismissibleDialogA
import app.dialog.DismissibleDialogB
import dialogs.InfoDialog
import app.dialog.NewPasswordCodeFragment
import app.dialog.ProblemsDialogFragment
import app.dialog.ReportProblemsDialog
import app.map.MapsFragment
import document.ChooseDocumentFragment

/**
 * Holds the screen object a click belongs to and the integer that picks its action. Because target
 * is typed Any and is only cast inside onClick, building a handler never fails, even when the pair
 * doesn't match. Ids 0 to 28 each have their own branch, and every other value falls to the
 * GeneralTabFragment branch.
 */
class ClickHandler2(val target: Any, val actionId: Int) : View.OnClickListener {

    /**
     * The clicked view v is never read. Everything an action needs comes from target, either as
     * fields or through findViewById on the target's own layout, so the same handler works no
     * matter which view it is attached to.
     */
    override fun onClick(v: View?) {
        // The action id selects which screen the target is and what the click does there.
        when (actionId) {
            0 -> {
                val view = target as CarView
                // Passes the view's station with ParkingAction.DESATIVAR to the handler the view
                // already holds, so what that action does is decided by that handler.
                view.handler.perform(station = view.station, action = ParkingAction.DESATIVAR)
            }
            1 -> {
                val view = target as StationView
                // Reports the view's item with ParkingAction.LIST_STATION_BIKE through the onError
                // callback of buttonCallback, the route this view uses for this button.
                view.buttonCallback.onError(view.item, ParkingAction.LIST_STATION_BIKE)
            }
            2 -> {
                val activity = target as ProfileAddressActivity

                val editAddress = activity.findViewById<TextInputEditText>(R.id.ed_address_profile)
                val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is closed using the address field's window token. The token belongs
                // to the window, so it works whichever field has focus.
                mgr.hideSoftInputFromWindow(editAddress.windowToken, 0)

                val btUpdateEdit = activity.findViewById<MaterialButton>(R.id.bt_update_edit)
                // The update button is turned off before the request is built, so a second tap
                // can't send the address twice. Nothing in this branch turns it back on.
                ViewUtils.setButtonEnabled(btUpdateEdit, false)

                val user = activity.appPreferenceHelper.user
                // addressId is replaced only when both the stored user and its id are non-null.
                // Otherwise the value the activity already holds is sent as globalid.
                user?.let {
                    it.id?.let { id ->
                        activity.addressId = id
                    }
                }

                // The user token wins unless it equals the empty string, in which case the access
                // token is used. For example, userToken "" with accessToken "abc" gives at =
                // "abc". Every request branch below makes the same choice.
                val at = if (activity.appPreferenceHelper.userToken == "") activity.appPreferenceHelper.accessToken
                else activity.appPreferenceHelper.userToken
                // All seven fields are read as plain text, with no validation in this handler. An
                // empty field is sent as an empty string.
                val zip = activity.findViewById<TextInputEditText>(R.id.ed_zipcode_profile)
                val street = activity.findViewById<TextInputEditText>(R.id.ed_address_profile)
                val district = activity.findViewById<TextInputEditText>(R.id.ed_district_profile)
                val city = activity.findViewById<TextInputEditText>(R.id.ed_city_profile)
                val state = activity.findViewById<TextInputEditText>(R.id.ed_state_profile)
                val number = activity.findViewById<TextInputEditText>(R.id.ed_number_profile)
                val complement = activity.findViewById<TextInputEditText>(R.id.ed_addinfo_profile)

                val addressRequest = AddressRequest(
                    globalid = activity.addressId,
                    userToken = at,
                    zipcode = zip.text.toString(),
                    address = street.text.toString(),
                    district = district.text.toString(),
                    city = city.text.toString(),
                    state = state.text.toString(),
                    number = number.text.toString(),
                    addInfo = complement.text.toString()
                )
                try {
                    // Every submitting branch uses this guard. When PermissionHelper.isGranted is
                    // false, the user sees only the rationale text and no request is sent. Any
                    // exception from the check or the submit is logged under the tag Plataforma
                    // and shown as PermissionHelper's error message.
                    if (PermissionHelper.isGranted(activity)) {
                        activity.presenterUserUpdateAddress.submitUser(addressRequest)
                    } else {
                        activity.showError(PermissionHelper.getRationale(activity))
                    }

                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    activity.showError(PermissionHelper.getErrorMessage(activity))
                }
            }
            3 -> {
                val activity = target as ChooseBikeActivity
                // Closing the activity returns to whatever screen started it. No result is set
                // here.
                activity.finish()
            }
            4 -> {
                val activity = target as BuyCreditsActivity
                // The confirm screen gets three extras: the selected item as a Parcelable under
                // valueTag, and the calculator's text both as a String under ticket and as a
                // Double under value.
                val b = Bundle()
                b.putParcelable("valueTag", activity.selectedItem)
                b.putString("ticket", activity.calculator.toString())
                b.putDouble("value", activity.calculator.toString().toDouble())

                // Request code 2 marks this result when the confirm screen finishes and control
                // returns to BuyCreditsActivity.
                activity.startActivityForResultWithExtras(ConfirmBuyCreditsActivity::class.java, 2, b)
            }
            5 -> {
                val activity = target as ConfirmBuyCreditsActivity

                // With no payment code chosen yet, nothing is bought. Instead the payment options
                // panel's background is animated to draw attention to it, and the click returns
                // early.
                if (activity.paymentCode.isEmpty()) {
                    val clOptionsPayment = activity.findViewById<View>(R.id.cl_option_pay) as ConstraintLayout
                    // The animation runs from -1 to the theme's colorPrimary and back to -1. The
                    // values are packed ARGB ints read by the view's backgroundColor setter.
                    val colorAnim = ObjectAnimator.ofInt(
                        clOptionsPayment,
                        "backgroundColor",
                        -1,
                        ThemeColors.getColor(activity, R.color.colorPrimary),
                        -1
                    )
                    // The 1500 ms cover the whole out-and-back run through the three keyframes.
                    colorAnim.duration = 1500
                    // ArgbEvaluator blends each colour channel separately. Without it the packed
                    // ints would be interpolated as plain numbers and pass through unrelated
                    // colours.
                    colorAnim.setEvaluator(ArgbEvaluator())
                    colorAnim.repeatMode = ValueAnimator.REVERSE

                    colorAnim.start()
                    return
                }

                // Branches follow the declaration order of the payment methods.
                when (activity.paymentType.ordinal) {
                    // Ordinal 5 builds one of two request objects, depending on openRate, and then
                    // sends only the one the app flavour uses. No branch matches ordinal 4 or
                    // anything above 5, so such a payment type does nothing once the code check
                    // has passed.
                    5 -> {
                        val btBuyAssinature =
                            activity.findViewById<MaterialButton>(R.id.bt_buy_assinature)
                        // Unlike ordinals 0, 1 and 2, this branch disables the button but leaves
                        // the window accepting touches.
                        ViewUtils.setButtonEnabled(btBuyAssinature, false)
                        val idUser: String
                        val user = activity.appPreferenceHelper.user
                        // idUser falls back to an empty string when there is no stored user or the
                        // user's id is null.
                        idUser = user?.let {
                            it.id
                        } ?: ""

                        val currentFocus = activity.currentFocus
                        // The keyboard is hidden only when some view has focus, since that view
                        // supplies the window token.
                        if (currentFocus != null) {
                            val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                            mgr!!.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                        }

                        // With an open rate present, the purchase is described by a ProductRequest
                        // stored in cardForm. Without one, it is described by a
                        // ParkingPaymentRequest stored in cardFormState. Each click assigns only
                        // one of the two fields.
                        if (activity.openRate != null) {
                            // openRatesToken goes through toString, so a null token becomes the
                            // text "null" rather than an empty string.
                            val priceTable = activity.openRate?.openRatesToken.toString()

                            val contactInfo = if (activity.appPreferenceHelper.userToken == "")
                                activity.appPreferenceHelper.accessToken
                            else activity.appPreferenceHelper.userToken

                            // A null card, or a card without a token, gives the text "null" as the
                            // card token, because toString is called on the nullable result.
                            val cardToken = activity.card?.cardToken
                                .toString()

                            activity.cardForm = ProductRequest(
                                userToken = contactInfo,
                                globalId = idUser,
                                formPaymentToken = cardToken,
                                productToken = priceTable
                            )
                        } else {
                            // value and ticket are sent as their text forms, as held on the
                            // activity.
                            val priceTable = activity.value.toString()

                            val getFreeParkingTime = activity.ticket.toString()

                            val contactInfo = if (activity.appPreferenceHelper.userToken == "")
                                activity.appPreferenceHelper.accessToken
                            else activity.appPreferenceHelper.userToken

                            val getBreakevenTime = activity.card?.cardToken
                                .toString()

                            // creditToken falls back to an empty string when ticketInfo has none.
                            // The other fields reuse the token and id chosen above.
                            activity.cardFormState = ParkingPaymentRequest(
                                value = priceTable,
                                cardToken = getBreakevenTime,
                                userToken = contactInfo,
                                globalid = idUser,
                                ticket = getFreeParkingTime,
                                creditToken = activity.ticketInfo.creditToken ?: ""
                            )
                        }

                        try {
                            if (PermissionHelper.isGranted(activity)) {
                                // Six flavour checks on AppHelper decide which request goes out:
                                // if any of them holds, cardForm goes to fetchProfile; otherwise
                                // cardFormState goes to updateProfile. The !! expects the matching
                                // field to be set. A flavour match with openRate null leaves
                                // cardForm as it was before this click, and if that is null, the
                                // NullPointerException is caught below and shown as the generic
                                // error.
                                if (AppHelper.isBicicletar() ||
                                    AppHelper.isBikeBh() ||
                                    AppHelper.isBikeSantos() ||
                                    AppHelper.isBikeVitoria() ||
                                    AppHelper.isMarica() ||
                                    AppHelper.isUfjf()
                                ) {
                                    activity.debitPresenter.fetchProfile(activity.cardForm!!)
                                } else {
                                    activity.debitPresenter.updateProfile(activity.cardFormState!!)
                                }
                            } else {
                                activity.showError(PermissionHelper.getRationale(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            activity.showError(PermissionHelper.getErrorMessage(activity))
                        }
                    }
                    2 -> {
                        // Blocking touches on the whole window stops further taps while the
                        // request runs. Nothing in this handler clears the flag again.
                        activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        val btBuyAssinature =
                            activity.findViewById<MaterialButton>(R.id.bt_buy_assinature)
                        ViewUtils.setButtonEnabled(btBuyAssinature, false)
                        val idUser: String
                        val user = activity.appPreferenceHelper.user
                        idUser = user?.let {
                            it.id
                        } ?: ""

                        // The product token here is ticketInfo.creditToken, or an empty string
                        // when it is null. openRate is not consulted, unlike in ordinals 5 and 0.
                        val total = activity.ticketInfo.creditToken ?: ""

                        val accessToken = if (activity.appPreferenceHelper.userToken == "")
                            activity.appPreferenceHelper.accessToken
                        else activity.appPreferenceHelper.userToken

                        // Credentials carries the chosen token, the user id and the product token
                        // to pixPresenter.submit.
                        val params = Credentials(
                            userToken = accessToken,
                            globalId = idUser,
                            productToken = total,
                        )
                        try {
                            if (PermissionHelper.isGranted(activity)) {
                                activity.pixPresenter.submit(credential = params)
                            } else {
                                activity.showError(PermissionHelper.getRationale(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            activity.showError(PermissionHelper.getErrorMessage(activity))
                        }
                    }
                    1 -> {
                        // Same steps as ordinal 2, but the values are packed into TokenStore and
                        // handed to picPayPresenter.loadAction.
                        activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        val btBuyAssinature =
                            activity.findViewById<MaterialButton>(R.id.bt_buy_assinature)
                        ViewUtils.setButtonEnabled(btBuyAssinature, false)
                        val idUser: String
                        val user = activity.appPreferenceHelper.user
                        idUser = user?.let {
                            it.id
                        } ?: ""

                        val total = activity.ticketInfo.creditToken ?: ""

                        val accessToken = if (activity.appPreferenceHelper.userToken == "")
                            activity.appPreferenceHelper.accessToken
                        else activity.appPreferenceHelper.userToken

                        val params = TokenStore(
                            userToken = accessToken,
                            globalId = idUser,
                            productToken = total,
                        )
                        try {
                            if (PermissionHelper.isGranted(activity)) {
                                activity.picPayPresenter.loadAction(params)
                            } else {
                                activity.showError(PermissionHelper.getRationale(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            activity.showError(PermissionHelper.getErrorMessage(activity))
                        }
                    }
                    3 -> {
                        // This payment type starts no request here: the security code dialog
                        // hands the typed code to the screen, which buys with it.
                        activity.showSecurityCodeDialog()
                    }
                    0 -> {
                        // Ordinal 0 sends a CreditsRequest to boletoPresenter.login after the same
                        // touch blocking and button disabling as ordinals 1 and 2.
                        activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        val button = activity.findViewById<MaterialButton>(R.id.bt_buy_assinature)
                        ViewUtils.setButtonEnabled(button, false)
                        val idUserStr: String
                        val user = activity.appPreferenceHelper.user
                        idUserStr = user?.let {
                            it.id
                        } ?: ""

                        val contactInfo = if (activity.appPreferenceHelper.userToken == "")
                            activity.appPreferenceHelper.accessToken
                        else activity.appPreferenceHelper.userToken

                        // An open rate wins: its token is used, or an empty string when that token
                        // is null, even if ticketInfo holds a credit token. With no open rate,
                        // ticketInfo.creditToken is used, or an empty string.
                        val total = if (activity.openRate != null) activity.openRate?.openRatesToken ?: ""
                        else activity.ticketInfo.creditToken ?: ""

                        val params = CreditsRequest(
                            accessToken = contactInfo,
                            idUser = idUserStr,
                            total = total
                        )
                        try {
                            if (PermissionHelper.isGranted(activity)) {
                                activity.boletoPresenter.login(params)
                            } else {
                                activity.showError(PermissionHelper.getRationale(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            activity.showError(PermissionHelper.getErrorMessage(activity))
                        }
                    }
                }
            }
            6 -> {
                // All three paths open BuyPassActivity with an empty bundle. Only the request code
                // differs, so the result handler can tell them apart.
                val activity = target as ConfirmBuyActivity

                val b = Bundle()

                // BUY_PASS uses CODE_NINE. Otherwise a bikeRateRequestCode other than -1 is used
                // as given (12 gives request code 12), and -1 falls back to CODE_SEVEN.
                if (activity.buyAction == ParkingAction.BUY_PASS)
                    activity.startActivityForResultWithExtras(BuyPassActivity::class.java, Constants.CODE_NINE, b)
                else if (activity.bikeRateRequestCode != -1)
                    activity.startActivityForResultWithExtras(BuyPassActivity::class.java, activity.bikeRateRequestCode, b)
                else
                    activity.startActivityForResultWithExtras(BuyPassActivity::class.java, Constants.CODE_SEVEN, b)
            }
            7 -> {
                val activity = target as ConfirmBuyZaeActivity
                // Goes through the activity's back handling rather than calling finish directly,
                // so any override of onBackPressed applies.
                activity.onBackPressed()
            }
            8 -> {
                val activity = target as ChatBotActivity
                activity.finish()
            }
            9 -> {
                val activity = target as ElderlyActivity
                // The typed code is passed as it stands, with no trimming or length check, and
                // sendCode decides what to do with it.
                activity.sendCode(activity.findViewById<TextInputEditText>(R.id.tie_code).text.toString())
            }
            10 -> {
                val activity = target as IntroductionActivity
                activity.startActivityInNewTask(LoginActivity::class.java)
            }
            11 -> {
                // Three payment paths follow. DEBIT and PIX build a request here and give it to a
                // presenter, while any other method hands only the amount to sendRegularization.
                val activity = target as IrregularityActivity
                if (activity.paymentType == PaymentMethod.DEBIT) {
                    val idUser: String
                    val user = activity.appPreferenceHelper.user
                    idUser = user?.let {
                        it.id
                    } ?: ""

                    val total: String
                    val user1 = activity.appPreferenceHelper.user
                    // The amount is the stored user's contract detail value as text. If the user,
                    // contract, detail or value is null, the chain yields null and toString gives
                    // "null".
                    total = user1?.let {
                        it.contract?.detail?.value
                    }.toString()
                    val contactInfo = if (activity.appPreferenceHelper.userToken == "")
                        activity.appPreferenceHelper.accessToken
                    else activity.appPreferenceHelper.userToken
                    val card = activity.selectedCard
                    // cardToken is the selected card's token, or an empty string when no card is
                    // selected or the card has no token.
                    val cardToken = card?.let {
                        it.token
                    } ?: ""

                    // The request is stored in activity.extraHelper before sending, so the
                    // activity still holds it after the call returns.
                    activity.extraHelper = ProductRequest(
                        userToken = contactInfo, globalId = idUser, formPaymentToken = cardToken,
                        productToken = total
                    )
                    try {
                        if (PermissionHelper.isGranted(activity)) {
                            activity.debitPresenter.fetchProfile(
                                activity.extraHelper!!
                            )
                        } else {
                            activity.showError(PermissionHelper.getRationale(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(PermissionHelper.getErrorMessage(activity))
                    }
                } else if (activity.paymentType == PaymentMethod.PIX) {
                    val total =
                        activity.appPreferenceHelper.user?.contract?.detail?.value
                            .toString()
                    // The PIX path turns the regularize button off with setViewEnabled, while the
                    // DEBIT path leaves it enabled.
                    val button = activity.findViewById<MaterialButton>(R.id.bt_resume_regularize_now)
                    ViewUtils.setViewEnabled(button, false)

                    val idUser: String
                    val user = activity.appPreferenceHelper.user
                    idUser = user?.let {
                        it.id
                    } ?: ""

                    val accessToken = if (activity.appPreferenceHelper.userToken == "")
                        activity.appPreferenceHelper.accessToken
                    else activity.appPreferenceHelper.userToken
                    val params = Credentials(
                        userToken = accessToken,
                        globalId = idUser,
                        productToken = total,
                    )
                    try {
                        if (PermissionHelper.isGranted(activity)) {
                            activity.pixPresenter.submit(credential = params)
                        } else {
                            activity.showError(PermissionHelper.getRationale(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(PermissionHelper.getErrorMessage(activity))
                        // On failure the PIX path also turns the loading indicator off, which the
                        // DEBIT path's catch does not do.
                        activity.showLoading(false)
                    }

                } else {
                    val total =
                        activity.appPreferenceHelper.user?.contract?.detail?.value
                            .toString()
                    // For every other method the activity gets just the amount text and does the
                    // rest itself.
                    activity.sendRegularization(total)
                }
            }
            12 -> {
                val activity = target as IrregularityNewActivity
                // Follows case 11 step for step for DEBIT and PIX, except that the debit request
                // is kept in formatHelper. The last branch differs and builds a full
                // PaymentSession here.
                if (activity.paymentType == PaymentMethod.DEBIT) {
                    val idUser: String
                    val user = activity.appPreferenceHelper.user
                    idUser = user?.let {
                        it.id
                    } ?: ""

                    val total: String
                    val user1 = activity.appPreferenceHelper.user
                    total = user1?.let {
                        it.contract?.detail?.value
                    }.toString()
                    val contactInfo = if (activity.appPreferenceHelper.userToken == "")
                        activity.appPreferenceHelper.accessToken
                    else activity.appPreferenceHelper.userToken
                    val card = activity.selectedCard
                    val cardToken = card?.let {
                        it.token
                    } ?: ""

                    activity.formatHelper = ProductRequest(
                        userToken = contactInfo, globalId = idUser, formPaymentToken = cardToken,
                        productToken = total
                    )
                    try {
                        if (PermissionHelper.isGranted(activity)) {
                            activity.debitPresenter.fetchProfile(
                                activity.formatHelper!!
                            )
                        } else {
                            activity.showError(PermissionHelper.getRationale(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(PermissionHelper.getErrorMessage(activity))
                    }
                } else if (activity.paymentType == PaymentMethod.PIX) {
                    val total =
                        activity.appPreferenceHelper.user?.contract?.detail?.value
                            .toString()
                    val button = activity.findViewById<MaterialButton>(R.id.bt_resume_regularize_now)
                    ViewUtils.setViewEnabled(button, false)

                    val idUser: String
                    val user = activity.appPreferenceHelper.user
                    idUser = user?.let {
                        it.id
                    } ?: ""

                    val accessToken = if (activity.appPreferenceHelper.userToken == "")
                        activity.appPreferenceHelper.accessToken
                    else activity.appPreferenceHelper.userToken
                    val params = Credentials(
                        userToken = accessToken,
                        globalId = idUser,
                        productToken = total,
                    )
                    try {
                        if (PermissionHelper.isGranted(activity)) {
                            activity.pixPresenter.submit(credential = params)
                        } else {
                            activity.showError(PermissionHelper.getRationale(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(PermissionHelper.getErrorMessage(activity))
                        activity.showLoading(false)
                    }

                } else {
                    val total =
                        activity.appPreferenceHelper.user?.contract?.detail?.value
                            .toString()

                    // Unlike case 11, this path disables the regularize button and builds the
                    // request in the handler.
                    val button = activity.findViewById<MaterialButton>(R.id.bt_resume_regularize_now)
                    ViewUtils.setViewEnabled(button, false)

                    val idUser: String
                    val user = activity.appPreferenceHelper.user
                    idUser = user?.let {
                        it.id
                    } ?: ""

                    val token = if (activity.appPreferenceHelper.userToken == "")
                        activity.appPreferenceHelper.accessToken
                    else activity.appPreferenceHelper.userToken

                    val card = activity.selectedCard
                    val cardToken = card?.let {
                        it.token
                    } ?: ""

                    // selectedCardType carries the payment method's code. It is the only field
                    // here that says which method was picked, since all such methods share the one
                    // login call.
                    val params = PaymentSession(
                        userToken = token,
                        globalid = idUser,
                        formPaymentToken = cardToken,
                        productToken = total,
                        selectedCardType = activity.paymentType.code
                    )
                    try {
                        if (PermissionHelper.isGranted(activity)) {
                            activity.generalPaymentPresenter.login(params)
                        } else {
                            activity.showError(PermissionHelper.getRationale(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(PermissionHelper.getErrorMessage(activity))
                    }

                }
            }
            13 -> {
                val activity = target as LoginActivity
                activity.onBackPressed()
            }
            14 -> {
                val activity = target as SendReportProblemsActivity
                activity.finish()
            }
            15 -> {
                val view = target as QrCodeActivity
                // Flashlight state belongs to the activity; this handler only forwards the tap.
                view.toggleFlashlight()
            }
            16 -> {
                val view = target as NoDocumentActivity
                view.finish()
            }
            17 -> {
                val activity = target as WalkthroughActivity
                val viewPager = activity.findViewById<ViewPager>(R.id.view_pager)
                // Advances one page from the activity's currentPage, so 2 goes to 3. ViewPager
                // clamps an index past the last page to the last page, so a tap there leaves the
                // pager where it is.
                val newPage = activity.currentPage + 1
                viewPager.setCurrentItem(newPage)
            }
            18 -> {
                val fragment = target as AboutAppFragment
                // The configured URL is passed to BrowserActivity under the key url.
                val uri = fragment.appPreferenceHelper.configuration.url
                val bundle = Bundle()
                bundle.putString("url", uri)
                fragment.launchImplicitActivity(BrowserActivity::class.java, bundle)
            }
            19 -> {
                val fragment = target as ProjectInfoFragment
                val address = fragment.appPreferenceHelper.configuration.email
                val emailIntent = Intent(Intent.ACTION_SEND)
                // message/rfc822 limits the chooser to apps that accept mail. EXTRA_EMAIL must be
                // an array, even for a single address.
                emailIntent.type = "message/rfc822"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.atendimento))
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")

                try {
                    // If no app can take the intent, the ActivityNotFoundException is caught and a
                    // short toast is shown instead of crashing.
                    fragment.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        fragment.context,
                        "There are no email clients installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            20 -> {
                val chooseDocumentFragment = target as ChooseDocumentFragment
                // Capture starts only when the fragment is hosted by DorleMexActivity. Under
                // any other host the click does nothing.
                if (chooseDocumentFragment.activity is DorleMexActivity) {
                    val activity = chooseDocumentFragment.activity as DorleMexActivity?
                    activity?.let {
                        // documentSelected must be set before this click. true asks for RG front
                        // and back as two steps, false asks for one full CNH step, and null throws
                        // here, outside any try.
                        val documentRg = chooseDocumentFragment.documentSelected!!
                        val documentsSteps: Array<DocumentStep?> = if (documentRg)
                            arrayOf(DocumentStep(DocumentType.RG_FRONT), DocumentStep(DocumentType.RG_BACK))
                        else
                            arrayOf(DocumentStep(DocumentType.CNH_FULL))

                        // One ThresholdSettings and one DetectionSettings instance are shared by
                        // all the stages that take them.
                        val thresholdSettings = ThresholdSettings()
                        val detectionSettings = DetectionSettings(0.95)
                        val captureSetting1 = CaptureSettings(
                            800_000L,
                            true,
                            thresholdSettings,
                            detectionSettings,
                            CaptureMode.AUTOMATIC
                        )
                        val captureSetting2 = CaptureSettings(
                            600_000L,
                            false,
                            thresholdSettings,
                            detectionSettings,
                            CaptureMode.AUTOMATIC
                        )
                        val captureSetting3 = CaptureSettings(
                            400_000L,
                            false,
                            thresholdSettings,
                            detectionSettings,
                            CaptureMode.MANUAL
                        )
                        val captureSetting4 = CaptureSettings(
                            null,
                            false,
                            thresholdSettings,
                            null,
                            CaptureMode.MANUAL
                        )
                        // Stages go to the builder in this order. The first two use AUTOMATIC
                        // capture and the third MANUAL, while the fourth is MANUAL with null both
                        // for its first argument and for its detection settings.
                        val arrayOfCaptureSettings = arrayOf(
                            captureSetting1,
                            captureSetting2,
                            captureSetting3,
                            captureSetting4
                        )
                        // The built CaptureSettings2 is stored on the activity before launching
                        // and then sent in the intent under the DocumentDetector key.
                        activity.sdkClient = activity.sessionId.let { sessionID ->
                            CaptureSettings2(
                                CaptureSettings2.Builder(
                                    sessionID
                                ).apply {
                                    // These fields are set on the builder for sessionID inside
                                    // apply, and the finished builder is handed to
                                    // CaptureSettings2's constructor.
                                    this.documentSteps = documentsSteps
                                    this.captureStages = arrayOfCaptureSettings
                                    this.mask = MaskType.DEFAULT
                                    this.enableSound = true
                                    this.exposureActivated = true
                                    this.previewSettings = PreviewSettings(true)
                                }
                            )
                        }
                        val intentCamera = Intent(activity, DocumentDetectorActivity::class.java)
                        intentCamera.putExtra("DocumentDetector", activity.sdkClient)
                        // The activity, not the fragment, starts the capture screen, so the result
                        // returns to DorleMexActivity's onActivityResult under
                        // documentRequestCode.
                        activity.startActivityForResult(intentCamera, activity.documentRequestCode)
                    }
                }
            }
            21 -> {
                val dialog = target as DismissibleDialogA
                dialog.dismiss()
            }
            22 -> {
                val dialog = target as DismissibleDialogB
                dialog.dismiss()
            }
            23 -> {
                val newPasswordCodeFragment = target as NewPasswordCodeFragment
                val newPassword = newPasswordCodeFragment.appPreferenceHelper.newPassword
                // The request token from the stored new-password data is turned into text. A null
                // anywhere in the chain gives "null".
                val requestToken = newPassword?.newPasswordResponse?.layoutCellphone?.requestToken.toString()
                // requireView throws IllegalStateException if the fragment has no view. A null
                // editText gives "null" as the code.
                val code = newPasswordCodeFragment.requireView().findViewById<TextInputLayout>(R.id.ti_code).editText?.text.toString()

                // The code is verified only when the fragment sits in NewPasswordActivity. Under
                // any other host, the values read above are simply dropped.
                if (newPasswordCodeFragment.activity is NewPasswordActivity) {
                    val activity = newPasswordCodeFragment.activity as NewPasswordActivity?
                    activity?.let {
                        try {
                            if (PermissionHelper.isGranted(it)) {
                                // VerifyCodeRequest is built only after the permission check
                                // passes, and then handed to the activity's presenterNewPassword.
                                val params = VerifyCodeRequest(
                                    requestToken = requestToken,
                                    code = code
                                )

                                it.presenterNewPassword.verifyCode(params = params)
                            } else {
                                it.showError(PermissionHelper.getRationale(it))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            it.showError(PermissionHelper.getErrorMessage(it))
                        }
                    }
                }
            }
            24 -> {
                val view = target as ProblemsDialogFragment
                view.dismiss()
            }
            25 -> {
                val dialog = target as ReportProblemsDialog
                dialog.dismiss()
            }
            26 -> {
                val view = target as MapsFragment
                // Opens navigation with UrlUtils' walking travel mode constant; the fragment
                // decides the destination.
                view.openNavigation(UrlUtils.TRAVEL_MODE_WALKING)
            }
            27 -> {
                val activity = target as ProfileEditActivity
                activity.finish()
            }
            28 -> {
                val view = target as CreditCardsFragment
                // Started from the fragment, so the result with request code 2 reaches this
                // fragment's onActivityResult rather than the activity's.
                view.startActivityForResult(
                    Intent(view.context, RegisterCardActivity::class.java),
                    2
                )
            }
            else -> {
                // Any id outside 0 to 28 lands here, so the target must then be a
                // GeneralTabFragment or the cast throws ClassCastException.
                val fragment = target as GeneralTabFragment
                // BuyCreditsActivity is opened for a result, with Constants.DIGIT_LIMIT as its
                // request code.
                fragment.launchActivityForResult(BuyCreditsActivity::class.java, Constants.DIGIT_LIMIT)
            }
        }
    }
}
