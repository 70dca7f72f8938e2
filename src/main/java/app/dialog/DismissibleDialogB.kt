/*
 * Confirms an action on a credit card passed in through the arguments, showing the card's number,
 * a title chosen by the caller and, when available, the brand image. The bundle carries the card
 * under "card", the title under "title" and an int under "resultCode". Only when that int equals
 * Activity.RESULT_OK does Yes hand the card to the host's ResultCallback and to any target
 * fragment before dismissing. Otherwise Yes, like No, just closes the dialog.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import br.com.renvavex.bikevitoria.R

import com.google.android.material.button.MaterialButton

import app.callback.ResultCallback
import app.image.ImageLoader
import app.model2.CreditCard

class DismissibleDialogB : DialogFragment() {

    var listener: ResultCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ResultCallback) {
            this.listener = context
        }
    }

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val receivedCard = arguments?.getParcelable<CreditCard>("card")
        val title = arguments?.getString("title")
        // A bundle without this key yields the default -1, which equals Activity.RESULT_OK, so Yes
        // still delivers the card. Only a missing bundle (null) or another stored value, such as
        // 0, turns Yes into a plain dismiss.
        val resultCode = arguments?.getInt("resultCode", -1)

        requireView().findViewById<TextView>(R.id.tv_number_card).text = receivedCard?.number

        requireView().findViewById<TextView>(R.id.tv_label_confirmacao_remocao).text = title

        // The image loads only when the card is non-null, its image value is non-empty and the
        // fragment has a context.
        if (receivedCard != null && receivedCard.image.isNotEmpty() && context != null) {
            ImageLoader.get().load(receivedCard.image).into(requireView().findViewById<ImageView>(R.id.iv_card_brand), null)
        }
        requireView().findViewById<MaterialButton>(R.id.btn_yes).setOnClickListener {
            if (resultCode == Activity.RESULT_OK) {
                listener?.onResult(receivedCard)
                // A list fragment that opened the dialog (setTargetFragment) gets the card back under
                // its request code, in an Intent's "card" extra, as its onActivityResult reads it.
                targetFragment?.onActivityResult(targetRequestCode, resultCode, Intent().putExtra("card", receivedCard))
            }
            this.dismiss()
        }
        requireView().findViewById<MaterialButton>(R.id.btn_no).setOnClickListener {
            this.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_remove_card, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
