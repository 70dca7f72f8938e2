/*
 * newInstance puts the rate, vehicle, payment option and text into the arguments under the four
 * keys. onCreateView reads them back and builds the sheet in code: a vertical layout with one text
 * line each for plate, rate, card and text, skipping empty ones, then the confirm button.
 * Confirming dismisses the sheet and calls requestParking only when the host is a
 * ConfirmNewBuyZaeActivity; on any other host it just closes.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.model2.PaymentOption
import app.model2.Rate
import app.model2.Vehicle
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/**
 * The new purchase screen's last step once the card's security code is typed: the plate, the rate
 * and the card; confirming sends the activation (the screen's requestParking, which carries the code).
 */
class BottomSheetHost : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws when the sheet was made without arguments; newInstance always sets them.
        val args = requireArguments()
        val vehicle = args.getParcelable<Vehicle>(VEHICLE)
        val rate = args.getParcelable<Rate>(RATE)
        val payment = args.getParcelable<PaymentOption>(PAYMENT)
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        // The rate line joins the present title and price with " - ": title "Day" with a null
        // price gives "Day". If both are null the line is empty, and the filter drops it just as
        // it drops a null plate or card.
        listOf(vehicle?.licensePlate, listOfNotNull(rate?.title, rate?.price).joinToString(" - "), payment?.title, args.getString(TEXT))
            .filter { !it.isNullOrEmpty() }
            .forEach { layout.addView(TextView(requireContext()).apply { text = it }) }
        layout.addView(MaterialButton(requireContext()).apply {
            text = getString(R.string.confirm_activate)
            setOnClickListener {
                dismiss()
                (activity as? ConfirmNewBuyZaeActivity)?.requestParking()
            }
        })
        return layout
    }

    companion object {
        private const val RATE = "rate"
        private const val VEHICLE = "vehicle"
        private const val PAYMENT = "payment"
        private const val TEXT = "text"
        val KEYS = listOf(RATE, VEHICLE, PAYMENT, TEXT)

        fun newInstance(rate: Rate?, vehicle: Vehicle?, payment: PaymentOption?, text: String) = BottomSheetHost().apply {
            arguments = Bundle().apply {
                putParcelable(RATE, rate)
                putParcelable(VEHICLE, vehicle)
                putParcelable(PAYMENT, payment)
                putString(TEXT, text)
            }
        }
    }
}
