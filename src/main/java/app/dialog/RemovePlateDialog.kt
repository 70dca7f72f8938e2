/*
 * Asks the user to confirm removing one vehicle, identified by its plate. onViewCreated reads the
 * Vehicle from the arguments and shows an icon and the licence plate. The yes button gets a
 * ClickListener carrying the vehicle and this dialog, and the no button gets an
 * ActionClickListener with code 21. dismissDialog lets those listeners close the dialog, with or
 * without state loss.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import app.model2.ActionClickListener
import app.model2.ClickListener
import app.model2.Vehicle
import app.payment.Constants
import br.com.renvavex.bikevitoria.R

class RemovePlateDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_dialog_remove_plate,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both !! require the dialog to be created with arguments that hold a Vehicle under
        // VEHICLE_KEY, and the icon choice below requires a non-null type; any of these missing
        // throws NullPointerException. For example, type "F" gets the same truck icon as "D", and
        // an unknown code such as "X" falls back to the car icon.
        val vehicle = arguments!!.getParcelable<Vehicle>(Constants.VEHICLE_KEY)!!

        // icon chosen by the vehicle's type code
        view.findViewById<AppCompatImageView>(R.id.iv_vehicle).setImageResource(
            when (vehicle.type!!) {
                "C" -> R.drawable.ic_veiculo_carro_copy
                "M" -> R.drawable.ic_veiculo_moto_copy
                "B" -> R.drawable.ic_nav_bike
                "D", "F" -> R.drawable.ic_veiculo_caminhao_copy
                else -> R.drawable.ic_veiculo_carro_copy
            }
        )
        // The plate is shown as stored; a null plate leaves the text empty.
        view.findViewById<TextView>(R.id.tv_plate).text = vehicle.licensePlate
        // Confirming passes the Vehicle itself to the listener, so the removal works on the same
        // object that was shown.
        view.findViewById<Button>(R.id.btn_yes).setOnClickListener(ClickListener(vehicle, this))
        view.findViewById<Button>(R.id.btn_no).setOnClickListener(ActionClickListener(this, 21))
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    /** Closes the dialog (app.model2.ClickListener case 5 after handing the vehicle back). */
    fun dismissDialog(allowStateLoss: Boolean, fromOnDismiss: Boolean) =
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()

    companion object {
        const val defaultCode = 0
    }
}
