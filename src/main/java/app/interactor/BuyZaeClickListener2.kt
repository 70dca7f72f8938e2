/*
 * Handles a click on the purchase confirmation screen by opening one of two dialogs, chosen by
 * mode. Mode 0 shows the user's wallet help text with an OK button. Any other mode rebuilds the
 * alarm option list that lives on ConfirmBuyZaeActivity and shows it as a single-choice dialog.
 * The picked row is handled by DialogClickListener, which receives the raw minute values.
 */
package app.interactor

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.adapter.DialogListeners as ClickListeners
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BuyZaeClickListener2(private val activity: ConfirmBuyZaeActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(button: View) {

        when (mode) {

            0 -> {

                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.ajuda))
                builder.setMessage(activity.appPreferenceHelper.user?.walletMobility?.help)
                builder.setPositiveButton(activity.getString(R.string.ok), ClickListeners.okListener)
                builder.show()
            }

            else -> {

                // alarmOptions is shared on the activity class, so it is cleared first; without
                // this, each click would append another full set of options.
                ConfirmBuyZaeActivity.alarmOptions.clear()

                val alarmSelectedValues = arrayListOf("5", "10", "15", "20", "25", "0")
                val alarmSelectedValuesSize = alarmSelectedValues.size - 1
                // The loop stops one short of the end, so it labels 5, 10, 15, 20 and 25 and
                // leaves the last value, "0", for the never entry added next.
                for (i in 0 until alarmSelectedValuesSize) {
                    ConfirmBuyZaeActivity.alarmOptions.add(activity.resources.getString(R.string.alarm_with, alarmSelectedValues[i]))
                }

                ConfirmBuyZaeActivity.alarmOptions.add(activity.resources.getString(R.string.never_alarm))
                ConfirmBuyZaeActivity.alarmOptions.add(activity.resources.getString(R.string.personalizavel))

                val builder = MaterialAlertDialogBuilder(activity, 0)
                builder.setTitle(activity.getString(R.string.alarm_title))
                builder.setNegativeButton(activity.getString(R.string.cancel), null)
                builder.setPositiveButton(activity.getString(R.string.ok), null)
                // selectedAlarm sets the preselected row, and the listener gets the value list, so
                // row 5 lines up with "0".
                builder.setSingleChoiceItems(ConfirmBuyZaeActivity.alarmOptions.toTypedArray(), ConfirmBuyZaeActivity.selectedAlarm.toInt(), DialogClickListener(activity, alarmSelectedValues, 0))
                builder.show()
            }
        }
    }
}
