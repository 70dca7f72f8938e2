/*
 * Routes one View click to one of many screen actions: the integer given at construction picks a
 * branch, and that branch casts the stored object to the screen type it expects and calls into it.
 * Branches close a screen or go back from it, start another activity (several of them for a result
 * with a request code), show a confirmation dialog, or check and submit form input. Any kind with
 * no branch of its own falls to the document-detector branch. The cast happens at click time, so a
 * target that does not match its kind fails with ClassCastException only when the view is clicked.
 */
package app.model2

import dialog.AlertDialogHelper
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.about.AboutAppFragment
import app.adapter.NoOpDialogListener
import app.camera4.CallbackDispatcher
import app.dialog.BikeReturnSuccessDialog
import app.dialog.ConfirmDialogFragment
import app.dialog.DescriptionFragment
import app.dialog.NewPasswordFragment
import app.dialog.ValidateTokenDialogFragment
import app.map.MapsFragment
import app.model.ParkingAction
import app.payment.Constants
import app.request4.PasswordRequest
import app.ui.listeners.GeneralTabFragment
import app.util.PermissionHelper
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import br.com.renvavex.plataformamobc.ui.activities.picpay.PicPayActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import br.com.renvavex.plataformamobc.ui.fragments.dialog.ImageBUActivity
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import deleteaccount.DialogClickListener
import deleteaccount.ProfileFragment
import listeners.DialogDismissListener
import bottomsheet.BottomSheetHost
import tracking.BikeRideTracker

// Shared click listener; [kind] selects which screen action runs on [target].
class ClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * The clicked view v is never read, so the outcome depends only on kind and target, and one
     * instance can be attached to several views with the same effect.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val o = target as StationView
                // Passes the station's item and ParkingAction.RETIRAR_STATION_BIKE to the button
                // callback's onError, so the handling of that action lives in the callback and not
                // here.
                o.buttonCallback.onError(o.item, ParkingAction.RETIRAR_STATION_BIKE)
            }
            1 -> {
                val o = target as ChooseBikeActivity
                val companion = ChooseBikeActivity.Companion
                // Acts on the list position the activity has selected when the click happens, not
                // when the listener was built.
                o.onAction(o.selectedPosition)
            }
            2 -> {
                val o = target as ConfirmBuyActivity
                val paymentType = ConfirmBuyActivity.paymentType
                val bundle = Bundle()
                val constants = Constants
                // The card info goes in as a Parcelable under CREDIT_CARD_KEY and BILLET_KEY is
                // set to 1. TurnCardActivity is then started for a result with CODE_SEVEN, so its
                // outcome returns to ConfirmBuyActivity's result handling.
                bundle.putParcelable(Constants.CREDIT_CARD_KEY, o.cardInfo)
                bundle.putInt(Constants.BILLET_KEY, 1)
                o.startActivityForResultWithExtras(TurnCardActivity::class.java, Constants.CODE_SEVEN, bundle)
            }
            3 -> {
                val o = target as ConfirmBuyZaeActivity
                val tag = ConfirmBuyZaeActivity.TAG
                // Uses back navigation instead of finish(), so any back handling the activity
                // overrides still runs.
                o.onBackPressed()
            }
            4 -> {
                val o = target as ZaeRateActivity
                val requestCode = ZaeRateActivity.REQUEST_CODE
                // finish() closes the activity directly, without going through back handling.
                o.finish()
            }
            5 -> {
                val o = target as DetailHistoricBikeActivity
                val initialValue = DetailHistoricBikeActivity.initialValue
                o.finish()
            }
            6 -> {
                val o = target as ElderlyActivity
                val initialState = ElderlyActivity.INITIAL_STATE
                val constants = Constants
                // Starts the coupon QR scanner for a result under REQUEST_CODE_PAY, so its outcome
                // returns to ElderlyActivity's result handling.
                o.startActivityForResultSafely(QrCodeCupomActivity::class.java, Constants.REQUEST_CODE_PAY)
            }
            7 -> {
                val o = target as IntroductionActivity
                val requestCode = IntroductionActivity.REQUEST_CODE
                // Opens account creation through the activity's new-task helper instead of a plain
                // startActivity.
                o.startActivityInNewTask(CreateAccountActivity::class.java)
            }
            8 -> {
                val o = target as IrregularityPopupActivity
                val requestCode = IrregularityPopupActivity.REQUEST_CODE
                val intent = Intent(o, PaymentsActivity::class.java)
                val constants = Constants
                // The payments screen is started for a result with CODE_NINE, so the popup
                // activity receives what happens there.
                o.startActivityForResult(intent, Constants.CODE_NINE)
            }
            9 -> {
                val o = target as PicPayActivity
                val paymentHistoryId = PicPayActivity.paymentHistoryId
                o.onBackPressed()
            }
            10 -> {
                val o = target as PixActivity
                val paymentHistoryId = PixActivity.paymentHistoryId
                o.onBackPressed()
            }
            11 -> {
                val o = target as ReportProblemsActivity
                val defaultValue = ReportProblemsActivity.DEFAULT_VALUE
                o.finish()
            }
            12 -> {
                val o = target as QrCodeActivity
                val lockerCode = QrCodeActivity.extraLockerCode
                // The scanner state lives in static companion fields that last as long as the
                // process. It is reset before leaving so the locker code, the scanned code and
                // avulsoMode do not carry over into the next QrCodeActivity launch.
                QrCodeActivity.extraLockerCode = ""
                QrCodeActivity.scannedCode = ""
                QrCodeActivity.avulsoMode = false
                o.onBackPressed()
            }
            13 -> {
                val o = target as QrCodeCupomActivity
                val initialFlag = QrCodeCupomActivity.initialFlag
                o.onBackPressed()
            }
            14 -> {
                val o = target as SelfieActivity
                val requestCode = SelfieActivity.REQUEST_CODE
                // The result comes back to SelfieActivity tagged with request code 112.
                o.startActivityForResultSafely(DorleMexActivity::class.java, 112)
            }
            15 -> {
                val o = target as RegistrationInstructionsVideoActivity
                val requestCode = RegistrationInstructionsVideoActivity.REQUEST_CODE
                val intent2 = Intent(o, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK discards the current task, so MainActivity
                // becomes the only screen and Back does not return to the video.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                o.startActivity(intent2)
                val trackerCount = BikeRideTracker.count
                // startActivity only queues the launch, so the video activity is still the context
                // handed to the tracker dispatcher here.
                BikeRideTracker.Dispatcher.dispatch(o)
            }
            16 -> {
                val o = target as SaldoRenvavexActivity
                val requestCode = SaldoRenvavexActivity.REQUEST_CODE
                o.finish()
            }
            17 -> {
                val o = target as AboutAppFragment
                val zero = AboutAppFragment.ZERO
                val phone = o.appPreferenceHelper.configuration.supportPhone
                // ACTION_DIAL with a tel: URI built from the configured support phone opens the
                // dialer with the number filled in. It does not place the call, so no call
                // permission is needed.
                val intent3 = Intent("android.intent.action.DIAL")
                intent3.data = Uri.parse("tel:$phone")
                o.startActivity(intent3)
            }
            18 -> {
                val o = target as BottomSheetHost
                val keys = BottomSheetHost.KEYS
                o.dismiss()
            }
            19 -> {
                val o = target as DescriptionFragment
                val requestCode = DescriptionFragment.REQUEST_CODE
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                o.startActivity(Intent(o.requireContext(), ImageBUActivity::class.java))
            }
            20 -> {
                val o = target as NewPasswordFragment
                val requestCode = NewPasswordFragment.REQUEST_CODE
                val password = o.requireView().findViewById<TextInputLayout>(R.id.ti_new_password).editText?.text.toString()
                val confirm = o.requireView().findViewById<TextInputLayout>(R.id.ti_confirm_password).editText?.text.toString()
                // The two fields are compared as plain strings. If they differ, a long toast is
                // shown and no request is made.
                if (password == confirm) {
                    // Any null link in this chain gives null, and toString turns it into the text
                    // "null", which is the token sent in the request.
                    val token = o.appPreferenceHelper.validateCodeResponse?.validateCodeResponse?.layoutEnterPassword?.requestToken.toString()
                    // Reads the same field as password, so pass equals password at this point.
                    val pass = o.requireView().findViewById<TextInputLayout>(R.id.ti_new_password).editText?.text.toString()
                    val loginActivity = o.activity
                    // Only a NewPasswordActivity host sends the request. In any other host,
                    // matching passwords do nothing.
                    if (loginActivity is NewPasswordActivity) {
                        loginActivity?.let { activity ->
                            try {
                                // The request goes to the presenter only when hasPermissions
                                // passes. Otherwise the error built by createError is shown.
                                if (PermissionHelper.hasPermissions(activity)) {
                                    val request = PasswordRequest(token, pass)
                                    activity.presenterNewPassword.requestPassword(request)
                                } else {
                                    activity.showErrorMessage(PermissionHelper.createError(activity))
                                }
                            } catch (e: Exception) {
                                // An exception from the check or the request is logged under the
                                // tag "Plataforma" and shown as the fallback error, so it does not
                                // propagate out of onClick.
                                Log.e("Plataforma", "Error: ", e)
                                activity.showErrorMessage(PermissionHelper.createFallbackError(activity))
                            }
                        }
                    }
                } else {
                    Toast.makeText(o.activity, o.getString(R.string.passwords_doesnt_match), Toast.LENGTH_LONG).show()
                }
            }
            21 -> {
                val o = target as ConfirmDialogFragment
                val requestCode = ConfirmDialogFragment.REQUEST_CODE
                o.dismiss()
            }
            22 -> {
                val o = target as BikeReturnSuccessDialog
                val placeholder = BikeReturnSuccessDialog.placeholder
                // The host activity is told of the dismissal only if it implements
                // DismissListener. The safe calls skip each step when the listener or the dialog
                // is absent.
                val act = o.activity as? BikeReturnSuccessDialog.DismissListener
                act?.onDismiss()
                o.dialog?.dismiss()
            }
            23 -> {
                val o = target as ValidateTokenDialogFragment
                val defaultIndex = ValidateTokenDialogFragment.DEFAULT_INDEX
                val ctx = o.requireContext()
                val token = o.requireView().findViewById<TextInputEditText>(R.id.tie_token)
                val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard through the token field's window token before submitting, so
                // the soft input closes as the token is sent.
                imm.hideSoftInputFromWindow(token.windowToken, 0)
                o.submitToken()
            }
            24 -> {
                val o = target as MapsFragment
                val factory = MapsFragment.FACTORY
                // Starts the trajectory request from the map fragment.
                o.sendTrajectoryRequest()
            }
            25 -> {
                val o = target as ProfileFragment
                val defaultIndex = ProfileFragment.DEFAULT_INDEX
                val u = o.appPreferenceHelper.user
                // globalId is overwritten only when both the stored user and its globalId are
                // non-null. Otherwise the fragment keeps its previous value.
                u?.globalId?.let { o.globalId = it }
                // Without a context (fragment detached), the elvis branch throws
                // IllegalArgumentException instead of showing the dialog.
                o.context?.let { ctx ->
                    val title = o.getString(R.string.valited_title)
                    val description = o.getString(R.string.text_dialog_valited_email)
                    val positiveText = o.getString(R.string.text_button_yes)
                    val negativeText = o.getString(R.string.cancel)
                    AlertDialogHelper.CustomDialogBuilderParams(ctx).apply {
                        reset()
                        prepare()
                        this.title = title
                        // Html.fromHtml parses the description string so its markup renders in the
                        // dialog message.
                        message = Html.fromHtml(description)
                        this.positiveText = positiveText
                        this.negativeText = negativeText
                        buildButtons()
                        buildContent()
                        // A positive click goes to CallbackDispatcher with this fragment and kind
                        // 10. Because cancelable and canceledOnTouchOutside are false, neither
                        // Back nor an outside touch closes the dialog, so the user must choose a
                        // button.
                        positiveListener = CallbackDispatcher(o, 10)
                        dismissListener = DialogDismissListener
                        cancelable = false
                        canceledOnTouchOutside = false
                        show()
                    }
                } ?: throw IllegalArgumentException("The context cannot be null.")
            }
            26 -> {
                val o = target as GeneralTabFragment
                val companion = GeneralTabFragment.Companion
                val constants = Constants
                // Starts BuyCreditsActivity for a result, using Constants.DIGIT_LIMIT as the
                // request code.
                o.launchActivityForResult(BuyCreditsActivity::class.java, Constants.DIGIT_LIMIT)
            }
            27 -> {
                val o = target as SubTabTicketActivity
                val defaultIndex = SubTabTicketActivity.DEFAULT_INDEX
                val builder = AlertDialog.Builder(o)
                // Title and message come from renewTicket and are null if it is null. Yes goes to
                // DialogClickListener with kind 1, No goes to a listener that does nothing, and
                // the dialog cannot be cancelled.
                builder.setTitle(o.renewTicket?.title)
                    .setCancelable(false)
                    .setMessage(o.renewTicket?.description)
                    .setPositiveButton(o.getString(R.string.yes), DialogClickListener(o, 1))
                    .setNegativeButton(o.getText(R.string.no), NoOpDialogListener)
                builder.show()
            }
            else -> {
                // Every kind not matched above, including negative values, lands here and needs a
                // DocumentDetectorActivity target, or the cast throws ClassCastException.
                val o = target as DocumentDetectorActivity
                val code = DocumentDetectorActivity.C
                // The permission request is made before the activity's alertDialog is dismissed.
                o.requestPermission()
                o.alertDialog.dismiss()
            }
        }
    }
}
