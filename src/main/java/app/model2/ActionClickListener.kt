/*
 * Routes a click to one of many screen-specific handlers, chosen by an integer action index fixed
 * at construction. onClick casts target to the type that index expects. It then reads that
 * screen's fields, starts activities, triggers presenters or animates views on it. Most
 * request-sending branches share one pattern: build a request from the stored user's cpf and email
 * (falling back to login), check connectivity, then call a presenter or show an offline or generic
 * error message. Any index without its own branch is treated as a DocumentDetectorActivity click.
 */
package app.model2

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.picpay.PicPayActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import extensions.setButtonEnabled
import extensions.setButtonEnabled as setButtonState
import app.model.PaymentMethod
import app.model.ParkingAction
import app.util.PermissionHelper
import app.auth3.Credentials
import auth.Credentials as UserCredentials
import api.request.ParkingPaymentRequest
import api.request.ProductRequest
import app.session3.PaymentSession
import app.request4.UserGlobalIdRequest
import app.dialog.DialogFactory
import app.dialog.DescriptionFragment
import app.dialog.PopupDialogFragment
import app.dialog.RemovePlateDialog
import app.dialog.TermsDialog
import app.video.VideoFragment
import app.about.ProjectInfoFragment
import app.vehicle.NewVehicleFragment
import app.main.MainMenuFragment
import app.map.MapsFragment
import app.payment.PassViewModel
import document.ChooseDocumentFragment
import app.ui.listeners.GeneralTabFragment
import deleteaccount.ProfileFragment
import app.city.FlavorHelper as AppHelper
import java.util.Locale

// The action index selects which click handler runs; target is the screen or view that owns the click.
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {

  /**
   * The clicked view v is ignored, so all input comes from target and action.
   */
  override fun onClick(v: View?) {

    // Each branch uses an unchecked cast, so pairing an index with a target of another type throws
    // ClassCastException on the first click, not at construction. For example, action 3 with a
    // LoginActivity target fails here.
    when (action) {
      0 -> {
        // The vehicle passed on is built fresh with type "B" and singlePass set, not taken from
        // the view, so every click reports the same kind of vehicle with
        // ParkingAction.SINGLE_PASS.
        val result = target as BikeView
        result.buttonCallback.onError(
          Vehicle().apply { type = "B"; singlePass = true },
          ParkingAction.SINGLE_PASS
        )
      }
      1 -> {
        // Unlike action 0, this forwards the view's own item, so the callback receives whatever
        // the view currently holds.
        val result = target as StationView
        result.buttonCallback.onError(
          result.item,
          ParkingAction.RESERVAR_STATION_BIKE
        )
      }
      2 -> {
        val activity = target as BarcodeActivity
        // A null payment number is shared as empty text instead of failing.
        val text = activity.barcodeData.paymentNumber ?: ""
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        // createChooser wraps the send intent so the user picks the receiving app on each click;
        // the chooser title is empty.
        activity.startActivity(Intent.createChooser(sharingIntent, ""))
      }
      3 -> {
        (target as BuyCreditsActivity).finish()
      }
      4 -> {
        val activity = target as ConfirmBuyActivity

        // A bike rate or a ticket must be present before any payment step runs; with neither, the
        // else branch only flashes the cl_buy area.
        if (activity.bikeRate != null || activity.ticket != null) {

          // paymentType is read from ConfirmBuyActivity's companion, not from this instance. An
          // empty value means no payment option has been chosen, so the option area flashes
          // instead of buying.
          if (ConfirmBuyActivity.paymentType.isEmpty()) {
            // ofInt with three colors animates white to the primary color and back to white within
            // one run, so the area flashes once. ArgbEvaluator below makes the values interpolate
            // as colors rather than as plain integers.
            val colorAnim: ObjectAnimator = ObjectAnimator.ofInt(
              activity.findViewById<ConstraintLayout>(R.id.cl_option_pay),
              "backgroundColor",
              Color.WHITE,
              ContextCompat.getColor(activity, R.color.colorPrimary),
              Color.WHITE
            )
            // The 1500 ms covers the whole white-to-primary-to-white run, so each half takes about
            // 750 ms.
            colorAnim.setDuration(1500)
            colorAnim.setEvaluator(ArgbEvaluator())
            colorAnim.repeatMode = ValueAnimator.REVERSE
            colorAnim.start()

          } else {
            // Blocks touches on the whole window once a payment type is set, so repeated taps
            // cannot start a second request; nothing in this listener clears the flag again.
            activity.window.setFlags(
              WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
              WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            val paymentType = ConfirmBuyActivity.paymentType

            when {
              paymentType == "C" -> {
                // Within "C", a debit card goes straight to a presenter request; otherwise the
                // ticket, security code or dialog paths below decide.
                if (ConfirmBuyActivity.selectedCardType == PaymentMethod.DEBIT) {
                  // The buy button is disabled before the network call, so a second tap cannot
                  // submit again.
                  activity.findViewById<MaterialButton>(R.id.bt_buy_assinature).setButtonEnabled(false)

                  val cpf = activity.appPreferenceHelper.user?.cpf ?: ""

                  // Hides the keyboard only when a view has focus; with no focused view this step
                  // is skipped.
                  activity.currentFocus?.let { activity.hideKeyboard(it) }

                  try {
                    if (PermissionHelper.isOnline(activity)) {
                      // Only when all six flavor checks are false does the ParkingPaymentRequest
                      // path run; any matching flavor uses the ProductRequest path instead.
                      if (!AppHelper.isAlphaFlavor() && !AppHelper.isBravoFlavor() && !AppHelper.isCharlieFlavor() && !AppHelper.isDeltaFlavor() && !AppHelper.isEchoFlavor() && !AppHelper.isFoxtrotFlavor()) {
                        val paymentIo = activity.pendingCode.toString()
                        // Falls back to the login when the stored email is empty. Email "" with
                        // login "user1" gives "user1", while a non-empty email is used as is.
                        val email = activity.appPreferenceHelper.email.ifEmpty { activity.appPreferenceHelper.login }
                        val registerCard = activity.cardInfo?.cardToken.toString()
                        // Without a bike rate, the plate field is sent as an empty string.
                        val plate = activity.bikeRate?.let { it.rateToken.toString() } ?: ""
                        val payment = ConfirmBuyActivity.paymentType
                        activity.debitPresenter.updateProfile(
                          ParkingPaymentRequest(paymentIo, registerCard, email, cpf, plate, "", "", "", "", "", payment, "", "", "")
                        )
                      } else {
                        // This path sends only email, cpf, card token and plate, through
                        // fetchProfile rather than updateProfile.
                        val email = activity.appPreferenceHelper.email.ifEmpty { activity.appPreferenceHelper.login }
                        val registerCard = activity.cardInfo?.cardToken.toString()
                        // Prefers the bike rate token and uses the ticket's open rates token only
                        // when there is no bike rate or its token is null.
                        val plate = activity.bikeRate?.rateToken?.toString()
                          ?: activity.ticket?.openRatesToken.toString()
                        activity.debitPresenter.fetchProfile(ProductRequest(email, cpf, registerCard, plate))
                      }
                    } else {
                      // Connectivity is checked before any request; when offline, no presenter is
                      // called and the buy button stays disabled.
                      activity.showError(PermissionHelper.offlineMessage(activity))
                    }
                  } catch (ex: Exception) {
                    // Any exception from building or sending the request is logged and shown as
                    // the generic error message instead of crashing the click.
                    Log.e("Plataforma", "Error: ", ex)
                    activity.showError(PermissionHelper.errorMessage(activity))
                  }
                } else if (activity.ticket != null) {
                  activity.confirmRatePurchase()
                } else if (activity.cardInfo?.securityCodeDynamic != false) {
                  activity.showSecurityCodeDialog()
                } else {
                  DialogFactory.show(activity, "", null)
                }
              }

              paymentType == "D" -> {
                activity.window.setFlags(
                  WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                  WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                activity.findViewById<MaterialButton>(R.id.bt_buy_assinature).setButtonEnabled(false)

                // For "D", the buyer's cpf, email and rate token are wrapped in UserCredentials
                // and sent through boletoPresenter.login.
                val cpf = activity.appPreferenceHelper.user?.cpf ?: ""
                val email = activity.appPreferenceHelper.email.ifEmpty { activity.appPreferenceHelper.login }
                // This uses the same token choice as the debit path: bike rate token first, then
                // the ticket's open rates token.
                val rate = activity.bikeRate?.rateToken?.toString() ?: activity.ticket?.openRatesToken.toString()
                val userCredentials = UserCredentials(email, cpf, rate)

                try {
                  if (PermissionHelper.isOnline(activity)) {
                    activity.boletoPresenter.login(userCredentials)
                  } else {
                    activity.showError(PermissionHelper.offlineMessage(activity))
                  }
                } catch (ex: Exception) {
                  Log.e("Plataforma", "Error: ", ex)
                  activity.showError(PermissionHelper.errorMessage(activity))
                }
              }

              // For "T", the purchase is confirmed directly, with no card or security code step.
              paymentType == "T" -> activity.confirmRatePurchase()
              // Any other non-empty paymentType reaches this check. The same null-or-true rule as
              // in the "C" branch chooses between the security code dialog and DialogFactory.
              activity.cardInfo?.securityCodeDynamic != false -> {
                activity.showSecurityCodeDialog()
              }
              else -> {
                DialogFactory.show(activity, "", null)
              }
            }
          }
        } else {
          // The same one-flash animation as above, here on cl_buy because neither a bike rate nor
          // a ticket is set.
          val cl = ObjectAnimator.ofInt(
            activity.findViewById<ConstraintLayout>(R.id.cl_buy),
            "backgroundColor",
            Color.WHITE,
            ContextCompat.getColor(activity, R.color.colorPrimary),
            Color.WHITE
          )
          cl.setDuration(1500)
          cl.setEvaluator(ArgbEvaluator())
          cl.repeatMode = ValueAnimator.REVERSE
          cl.start()

        }
      }
      5 -> {
        val activity = target as ConfirmNewBuyZaeActivity
        // isFinished flips on each click, so successive taps alternate between opening and closing
        // the rate list.
        activity.isFinished = !activity.isFinished
        activity.rateOption ?: activity.setBuyButtonVisible(false)
        if (activity.isFinished) {
          // The list is made visible before its slide-up animation starts, because an animation on
          // a GONE view is not drawn.
          activity.findViewById<ConstraintLayout>(R.id.cl_rate_list).visibility = View.VISIBLE
          // Opening rotates the select icon anticlockwise and hides the buy button while the list
          // is shown.
          activity.rotate_AntiClockwise(activity.findViewById<AppCompatImageButton>(R.id.iv_select_option))
          activity.findViewById<ConstraintLayout>(R.id.cl_rate_list).startAnimation(activity.slideUpAnimation)
          activity.setBuyButtonVisible(false)

        } else {
          // Closing reverses each step: the icon rotates clockwise, the list slides down and is
          // hidden, and the buy button is shown again.
          activity.rotate_Clockwise(activity.findViewById<AppCompatImageButton>(R.id.iv_select_option))
          activity.findViewById<ConstraintLayout>(R.id.cl_rate_list).startAnimation(activity.slideDownAnimation)
          activity.findViewById<ConstraintLayout>(R.id.cl_rate_list).visibility = View.GONE
          activity.setBuyButtonVisible(true)

        }
      }
      6 -> {
        val activity = target as DetailHistoricActivity
        val bundleContrato = Bundle()
        // A null receiptUrl is still put into the bundle, so BrowserActivity receives a null "url"
        // extra.
        bundleContrato.putString("url", activity.historicItem?.receiptUrl)
        activity.startActivityWithExtras(
          BrowserActivity::class.java,
          bundleContrato
        )
      }
      7 -> {
        (target as PaymentHistoryActivity).finish()
      }
      8 -> {
        val activity = target as IrregularityNewDetailActivity

        // Chooses one of three payment flows by the screen's payment method. Debit and PIX have
        // their own presenters; every other method goes through generalPaymentPresenter.
        when {
          activity.paymentMethod == PaymentMethod.DEBIT -> {

            val cpf = activity.appPreferenceHelper.user?.cpf ?: ""
            val irregularity =
              activity.appPreferenceHelper.user?.accountStatus?.irregularity?.irregularityToken.toString()
            val email = activity.appPreferenceHelper.email.ifEmpty { activity.appPreferenceHelper.login }
            val cardToken = activity.paymentOption?.token ?: ""
            // The request is stored on the activity, not only passed to the presenter; the !!
            // below reads the value assigned here.
            activity.productRequest = ProductRequest(
              email,
              cpf,
              cardToken,
              irregularity
            )

            try {
              if (PermissionHelper.isOnline(activity)) {
                activity.debitPresenter.fetchProfile(activity.productRequest!!)
              } else {
                activity.showError(PermissionHelper.offlineMessage(activity))
              }
            } catch (ex: Exception) {
              Log.e("Plataforma", "Error: ", ex)
              activity.showError(PermissionHelper.errorMessage(activity))
            }
          }
          activity.paymentMethod == PaymentMethod.PIX -> {
            val irregularity =
              activity.appPreferenceHelper.user?.accountStatus?.irregularity?.irregularityToken.toString()

            // The regularize button is disabled before the PIX request, so a second tap cannot
            // submit again.
            activity.findViewById<MaterialButton>(R.id.bt_resume_regularize_now).setButtonState(false)

            val cpf = activity.appPreferenceHelper.user?.cpf ?: ""
            val email = activity.appPreferenceHelper.email.ifEmpty { activity.appPreferenceHelper.login }
            val userCredentials = Credentials(
              email, cpf, irregularity
            )

            try {
              if (PermissionHelper.isOnline(activity)) {
                activity.pixPresenter.submit(userCredentials)
              } else {
                activity.showError(PermissionHelper.offlineMessage(activity))
              }
            } catch (ex: Exception) {
              Log.e("Plataforma", "Error: ", ex)
              activity.showError(PermissionHelper.errorMessage(activity))
              // Only this PIX failure path also turns the loading state off; the other failure
              // paths in action 8 leave it as is.
              activity.showLoading(false)
            }
          }
          else -> {
            val irregularity =
              activity.appPreferenceHelper.user?.accountStatus?.irregularity?.irregularityToken.toString()

            activity.findViewById<MaterialButton>(R.id.bt_resume_regularize_now).setButtonState(false)

            val cpf = activity.appPreferenceHelper.user?.cpf ?: ""
            val email = activity.appPreferenceHelper.email.ifEmpty { activity.appPreferenceHelper.login }
            val paymentOp = activity.paymentOption?.token ?: ""
            // paymentMethod.code carries the chosen method into the session, so this one branch
            // serves every method other than debit and PIX.
            val paymentIO = activity.paymentMethod.code
            val payment = PaymentSession(
              email,
              cpf,
              "",
              paymentOp,
              irregularity,
              paymentIO,
              ""
            )
            try {
              if (PermissionHelper.isOnline(activity)) {
                activity.generalPaymentPresenter.login(payment)
              } else {
                activity.showError(PermissionHelper.offlineMessage(activity))
              }
            } catch (ex: Exception) {
              Log.e("Plataforma", "Error: ", ex)
              activity.showError(PermissionHelper.errorMessage(activity))
            }
          }
        }
      }
      9 -> {
        val activity = target as IrregularityPopupActivity

        when {
          // Mirrors action 8 for the popup screen, with the same email fallback and online checks,
          // but the debit request is stored in paymentHelper.
          activity.paymentType == PaymentMethod.DEBIT -> {

            val cpf = activity.appPreferenceHelper.user?.cpf ?: ""
            val irregularity =
              activity.appPreferenceHelper.user?.accountStatus?.irregularity?.irregularityToken.toString()
            val email = activity.appPreferenceHelper.email.ifEmpty { activity.appPreferenceHelper.login }
            val cardToken = activity.selectedPaymentOption?.token ?: ""
            activity.paymentHelper = ProductRequest(
              email,
              cpf,
              cardToken,
              irregularity
            )

            try {
              if (PermissionHelper.isOnline(activity)) {
                activity.debitPresenter.fetchProfile(activity.paymentHelper!!)
              } else {
                activity.showError(PermissionHelper.offlineMessage(activity))
              }
            } catch (ex: Exception) {
              Log.e("Plataforma", "Error: ", ex)
              activity.showError(PermissionHelper.errorMessage(activity))
            }
          }
          activity.paymentType == PaymentMethod.PIX -> {
            val irregularity =
              activity.appPreferenceHelper.user?.accountStatus?.irregularity?.irregularityToken.toString()

            activity.findViewById<MaterialButton>(R.id.bt_resume_regularize_now).setButtonState(false)

            val cpf = activity.appPreferenceHelper.user?.cpf ?: ""
            val email = activity.appPreferenceHelper.email.ifEmpty { activity.appPreferenceHelper.login }
            val userCredentials = Credentials(
              email, cpf, irregularity
            )

            try {
              if (PermissionHelper.isOnline(activity)) {
                activity.pixPresenter.submit(userCredentials)
              } else {
                activity.showError(PermissionHelper.offlineMessage(activity))
              }
            } catch (ex: Exception) {
              Log.e("Plataforma", "Error: ", ex)
              activity.showError(PermissionHelper.errorMessage(activity))
            }
          }
          else -> {
            val irregularity =
              activity.appPreferenceHelper.user?.accountStatus?.irregularity?.irregularityToken.toString()
            // For methods other than debit and PIX, the popup sends no payment. It passes the
            // irregularity token to bindPaymentOptions instead.
            activity.bindPaymentOptions(irregularity)
          }
        }
      }
      10 -> {
        val activity = target as LoginActivity
        // Request code 3 tags the FlagActivity result, so LoginActivity's result handling can tell
        // it apart from other requests.
        activity.startActivityForResult(Intent(activity, FlagActivity::class.java), 3)
      }
      11 -> {
        (target as PicPayActivity).startActivityChecked(PaymentHistoryActivity::class.java)
      }
      12 -> {
        (target as ProblemsActivity).finish()
      }
      13 -> {
        val activity = target as PromotionalCodeActivity
        // The code is sent exactly as typed, without trimming or case changes.
        val code = activity.findViewById<TextInputEditText>(R.id.tie_code).text.toString()
        activity.sendCode(code)
      }
      14 -> {
        (target as RegisterCardActivity).submitCard()
      }
      // The fragment's host activity is finished; if the fragment is detached, activity is null
      // and nothing happens.
      15 -> {
        (target as VideoFragment).activity?.finish()
      }
      16 -> {
        (target as BrowserActivity).onBackPressed()
      }
      17 -> {
        val fragment = target as ProjectInfoFragment
        val bundleContrato = Bundle()
        // The project URL comes from the stored configuration and is handed to BrowserActivity
        // under the "url" key.
        bundleContrato.putString("url", fragment.appPreferenceHelper.configuration.projectUrl)
        fragment.launchImplicitActivity(
          BrowserActivity::class.java,
          bundleContrato
        )
      }
      18 -> {
        val fragment = target as ChooseDocumentFragment
        // Marks the mcv_cnh choice: documentSelected becomes false, mcv_rg is reset to white,
        // mcv_cnh gets the selected color, and bt_next is enabled.
        fragment.documentSelected = false
        fragment.requireView().findViewById<MaterialCardView>(R.id.mcv_rg)
          .setCardBackgroundColor(
            ContextCompat.getColor(fragment.requireContext(), R.color.white)
          )
        fragment.requireView().findViewById<MaterialCardView>(R.id.mcv_cnh)
          .setCardBackgroundColor(
            ContextCompat.getColor(fragment.requireContext(), R.color.dorleMexButtonSelected)
          )

        fragment.requireView().findViewById<MaterialButton>(R.id.bt_next).isEnabled = true
      }
      19 -> {
        (target as DescriptionFragment).dismiss()
      }
      20 -> {
        val dialog = target as PopupDialogFragment
        // A null popup or urlRedirect is treated as an empty link. An empty link
        // opens nothing.
        val link = dialog.getAppPreferenceHelper().getPopUp()?.urlRedirect ?: ""

        // The check uses this first read, while the extra below reads urlRedirect from the
        // preferences again.
        if (link.isNotEmpty()) {
          val intent = Intent(dialog.context, BrowserActivity::class.java)
          intent.putExtra("title", "")
          intent.putExtra("url", dialog.getAppPreferenceHelper().getPopUp()?.urlRedirect)
          dialog.startActivity(intent)
        }
      }
      21 -> {
        (target as RemovePlateDialog).dismiss()
      }
      22 -> {
        val dialog = target as TermsDialog
        // The request holds the cpf, or empty when no user is stored, and the email with the same
        // login fallback.
        val rateRequest = UserGlobalIdRequest(
          dialog.preferences.user?.cpf ?: "",
          dialog.preferences.email.ifEmpty { dialog.preferences.login }
        )
        try {
          // This follows the same online-then-presenter pattern as the payment branches, using the
          // dialog's context for the connectivity check and messages.
          if (PermissionHelper.isOnline(dialog.requireContext())) {
            dialog.presenter.fetchUserGlobalId(rateRequest)
          } else {
            dialog.showError(PermissionHelper.offlineMessage(dialog.requireContext()))
          }
        } catch (ex: Exception) {
          Log.e("Plataforma", "Error: ", ex)
          dialog.showError(PermissionHelper.errorMessage(dialog.requireContext()))
        }
      }
      23 -> {
        (target as MapsFragment).launchActivity(BuyCreditsActivity::class.java)
      }
      // Each click replaces the menu's content with a new ProfileFragment instance.
      24 -> {
        (target as MainMenuFragment).replaceFragment(ProfileFragment())
      }
      25 -> {
        (target as ProfileEditActivity).onBackPressed()
      }
      26 -> {
        val fragment = target as NewVehicleFragment
        // hide keyboard
        fragment.activity?.let { activity ->
            activity.currentFocus?.let { view ->
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        // Both entries are uppercased with the device locale and trimmed before comparing. "
        // abc1234" and "ABC1234 " match, while "ABC1234" and "ABD1234" do not.
        val plateConfirm = fragment.requireView().findViewById<TextInputEditText>(R.id.editTextPlacaLetras_confirm)
            .text.toString().uppercase(Locale.getDefault()).trim()
        val plate = fragment.requireView().findViewById<TextInputEditText>(R.id.editTextPlacaLetras)
            .text.toString().uppercase(Locale.getDefault()).trim()
        if(plateConfirm == plate) {
            fragment.submitForm()
        } else {
            // On a mismatch, both fields get the same error text and a short toast is shown;
            // submitForm is not called.
            fragment.requireView().findViewById<TextInputEditText>(R.id.editTextPlacaLetras_confirm).error = fragment.getString(R.string.placa_diferentes)
            fragment.requireView().findViewById<TextInputEditText>(R.id.editTextPlacaLetras).error = fragment.getString(R.string.placa_diferentes)
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.favor_verificar_a_placa),
                Toast.LENGTH_SHORT).show()
        }
      }
      27 -> {
        val fragment = target as GeneralTabFragment
        // The view model is scoped to the host activity, so every fragment of that activity asking
        // for PassViewModel gets this instance and sees the value. Setting value directly requires
        // the main thread, where clicks are delivered.
        val viewModel = ViewModelProvider(fragment.requireActivity()).get(PassViewModel::class.java)
        viewModel.stateLiveData.value = "OK"
      }
      else -> {
        // Every index not listed above, including negative ones, lands here, so the target must be
        // a DocumentDetectorActivity.
        val activity = target as DocumentDetectorActivity
        // The alert dialog is closed first, and then the activity finishes.
        activity.alertDialog.dismiss()
        activity.finish()
      }
    }
  }
}
