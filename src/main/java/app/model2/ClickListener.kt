/*
 * Handles clicks for several unrelated screens through one View.OnClickListener, picking the
 * action by the discriminator fixed at construction. Each branch casts target and payload to the
 * types that branch expects. A listener built with a mismatched pair is accepted when created and
 * fails with a cast exception only when clicked. The two-argument constructor is shorthand for
 * branch 5, which returns a vehicle from the remove-plate dialog.
 */
package app.model2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.adapter.DialogListeners
import app.adapter.PaymentOptionAdapter
import app.adapters.PurchaseAdapter
import app.dialog.RemovePlateDialog
import app.dialog.TermsDialog
import app.model.ParkingAction
import app.payment.Constants
import app.payment.UiHelpers
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.picpay.PicPayActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class ClickListener : View.OnClickListener {
    // Selects which of the click actions in onClick this listener runs.
    val discriminator: Int
    /**
     * Data the chosen action works on, cast per branch; only branch 5 and the final branch accept
     * a null payload.
     */
    val payload: Any?
    val target: Any?

    constructor(target: Any?, payload: Any?, discriminator: Int) : super() {
        this.discriminator = discriminator
        this.target = target
        this.payload = payload
    }

    constructor(payload: Vehicle?, target: RemovePlateDialog?) : super() {
        this.discriminator = 5
        this.payload = payload
        this.target = target
    }

    override fun onClick(view: View) {
        when (this.discriminator) {
            0 -> {
                val fragment = this.target as BikeFragment
                val payload = this.payload as Vehicle
                // Asks the fragment's presenter to run the FINISH parking action for this vehicle.
                fragment.presenter.handleAction(payload, ParkingAction.FINISH)
            }
            1 -> {
                val adapter = this.target as PaymentOptionAdapter
                val paymentOption = this.payload as PaymentOption
                val VIEW_TYPE = PaymentOptionAdapter.PaymentOptionViewHolder.VIEW_TYPE
                // Builds a help dialog from the adapter's context, showing the option's help text
                // with an OK button wired to the shared positive listener.
                val ad = AlertDialog.Builder(adapter.context)
                ad.setTitle(adapter.context.getString(R.string.ajuda))
                ad.setMessage(paymentOption.help)
                ad.setPositiveButton(adapter.context.getString(R.string.ok), DialogListeners.positive)
                ad.show()
            }
            2 -> {
                val activity = this.target as PicPayActivity
                val bitmap = this.payload as Bitmap
                val PIX_HISTORY_KEY = PicPayActivity.paymentHistoryId
                val shareIntent = Intent()
                shareIntent.action = "android.intent.action.SEND"
                // Saves the bitmap through UiHelpers and attaches whatever that call returns as
                // the stream extra of the send intent.
                shareIntent.putExtra(
                        "android.intent.extra.STREAM",
                        UiHelpers.helper.saveImageForSharing(view.context, bitmap)
                )
                shareIntent.addFlags(1)
                shareIntent.type = "image/png"
                // Wraps the send intent in a chooser titled with the send_to string, so the user
                // picks the receiving app.
                activity.startActivity(Intent.createChooser(
                        shareIntent,
                        activity.resources.getText(R.string.send_to)
                ))
            }
            3 -> {
                val activity = this.target as PixActivity
                val str = this.payload as String
                val PIX_HISTORY_KEY = PixActivity.paymentHistoryId
                // Copies the code to the system clipboard as plain text, then confirms it with a
                // short toast.
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Código copiado!", str))
                Toast.makeText(activity, "Código copiado!", Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val adapter = this.target as PurchaseAdapter
                val payload = this.payload as Purchase
                val viewType = PurchaseAdapter.PurchaseViewHolder.viewType
                // Passes the clicked purchase straight to the adapter's listener, which handles
                // the selection.
                adapter.listener.onPurchaseSelected(payload)
            }
            5 -> {
                val payload = this.payload as Vehicle?
                val dialog = this.target as RemovePlateDialog
                val defaultCode = RemovePlateDialog.defaultCode
                // Returns the chosen vehicle, which may be null, under Constants.VEHICLE_KEY by
                // calling the target fragment's onActivityResult directly with RESULT_OK.
                val returnIntent = Intent()
                returnIntent.putExtra(Constants.VEHICLE_KEY, payload)
                // The !! throws if the dialog has no target fragment, so one must be set before
                // this listener can fire.
                dialog.targetFragment!!.onActivityResult(
                        dialog.targetRequestCode,
                        Activity.RESULT_OK,
                        returnIntent
                )
                // Dismisses only after the result is delivered, so the fragment receives the
                // vehicle before the dialog goes away.
                dialog.dismissDialog(false, false)
            }
            else -> {
                val dialog = this.target as TermsDialog
                val legalAgreement = this.payload as LegalAgreement?
                val defaultCode = TermsDialog.defaultCode
                val intent = Intent(dialog.context, BrowserActivity::class.java)
                intent.putExtra("title", "")
                // A null agreement puts a null url extra into the intent.
                intent.putExtra("url", legalAgreement?.url)
                dialog.startActivity(intent)
            }
        }
    }
}
