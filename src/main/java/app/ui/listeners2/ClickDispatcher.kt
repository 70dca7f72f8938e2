package app.ui.listeners2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.about.AboutAppFragment
import app.dialog.NewPasswordCpfFragment
import app.dialog.PopupDialogFragment
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import app.payment.Constants

/**
 * One click listener for several screens; kind picks the case, and each case casts target to its
 * screen.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            15 -> {
                // The e-mail of the about screen: the button shows the configured address, the mail
                // app opens with it as the recipient.
                val fragment = target as AboutAppFragment
                val email = (view as TextView).text.toString()
                fragment.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
            }
            6 -> {
                // The log-in button, enabled only while the phone and password are valid.
                (target as LoginActivity).submitLogin()
            }
            19 -> {
                // The country flag of the password recovery: the picker answers with request code 3.
                val fragment = target as NewPasswordCpfFragment
                fragment.startActivityForResult(Intent(fragment.requireContext(), FlagActivity::class.java), 3)
            }
            20 -> {
                // The close button of the home popup.
                (target as PopupDialogFragment).dismiss()
            }
            4 -> {
                // The payment option of an irregularity's detail: the payment list answers with the
                // chosen option (request code 9; DIGIT_LIMIT is the debit page's, which closes the screen).
                val activity = target as IrregularityNewDetailActivity
                activity.startActivityForResult(Intent(activity, PaymentsActivity::class.java), Constants.CODE_NINE)
            }
            13 -> {
                // The identity check's next button. First step: the document choice opens over the steps with the
                // server's layout (LayoutCAF); a document result pops it again (DorleMexActivity.onActivityResult).
                // Second: the selfie capture (the liveness SDK) with the user's caf token. Last: the pictures are sent;
                // the button and the screen's touch wait for the answer (showError gives them back).
                val activity = target as br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
                if (activity.currentStep == 0) {
                    val choice = document.ChooseDocumentFragment()
                    choice.arguments = android.os.Bundle().apply { putParcelable("LayoutCAF", activity.flowConfig) }
                    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, choice).addToBackStack(null).commit()
                } else if (activity.currentStep == 1) {
                    activity.sdkListener = app.config.LivenessConfig(app.config.LivenessConfig.LivenessConfigBuilder(activity.sessionId))
                    val intent = android.content.Intent(activity, com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity::class.java)
                    activity.startActivityForResult(intent.putExtra("PassiveFaceLiveness", activity.sdkListener), activity.LIVENESS_REQUEST_CODE)
                } else {
                    activity.window.setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    view.isEnabled = false
                    val preferences = activity.appPreferenceHelper
                    val captures = activity.documentResult?.captures
                    activity.presenter.checkoutCard(userrequest.UserVerificationParams(preferences.userToken.ifEmpty { preferences.accessToken },
                        preferences.getUser()?.globalId ?: "", activity.livenessResult?.imageUrl ?: "",
                        captures?.getOrNull(0)?.imageUrl ?: "", captures?.getOrNull(1)?.imageUrl ?: ""))
                }
            }
            16 -> {
                // The RG card of the document choice, as ActionClickListener 18 does for the CNH: RG front and back.
                val fragment = target as document.ChooseDocumentFragment
                fragment.documentSelected = true
                fragment.requireView().findViewById<com.google.android.material.card.MaterialCardView>(br.com.renvavex.bikevitoria.R.id.mcv_cnh)
                    .setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), br.com.renvavex.bikevitoria.R.color.white))
                fragment.requireView().findViewById<com.google.android.material.card.MaterialCardView>(br.com.renvavex.bikevitoria.R.id.mcv_rg)
                    .setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), br.com.renvavex.bikevitoria.R.color.dorleMexButtonSelected))
                fragment.requireView().findViewById<android.view.View>(br.com.renvavex.bikevitoria.R.id.bt_next).isEnabled = true
            }
            25 -> {
                // The wallet's "no card" card: the card registration, as the cards tab's new-card button opens it.
                val fragment = target as app.ui.listeners.GeneralTabFragment
                fragment.startActivity(Intent(fragment.requireContext(), br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity::class.java))
            }
            1 -> {
                // The credit purchase's back arrow.
                (target as br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity).onBackPressed()
            }
            14 -> {
                // The selfie prompt's "not now": the screen closes unanswered, so the caller gets RESULT_CANCELED.
                (target as br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity).finish()
            }
            26 -> {
                // The document detector's permission popup (upload mode): allow asks for the permission again.
                val activity = target as com.dorlemex.documentdetector.DocumentDetectorActivity
                activity.requestPermission()
                activity.alertDialog.dismiss()
            }
        }
    }
}
