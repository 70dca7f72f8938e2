/*
 * Handles a click on the new purchase screen by opening one of two dialogs, chosen by mode. Mode 0
 * rebuilds the alarm option list kept in ConfirmNewBuyZaeActivity.savedCards and shows it as a
 * single-choice dialog handled by DialogClickListener. Any other mode shows the user's wallet help
 * text. The mode mapping is the reverse of BuyZaeClickListener2.
 */
package app.interactor

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.adapter.DialogListeners
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class NewBuyZaeClickListener(private val activity: ConfirmNewBuyZaeActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(button: View?) {

        when (mode) {

            0 -> {

                val alarmSelectedValues = arrayListOf("5", "10", "15", "20", "25", "0")
                // With six values, the loop labels indices 0 to 4 (5 to 25 minutes), and "0" is
                // left for the never entry.
                val alarmSelectedValuesSize = alarmSelectedValues.size - 1
                // savedCards is shared on the activity class, so it is cleared before refilling to
                // avoid stacking duplicates on repeated clicks.
                ConfirmNewBuyZaeActivity.savedCards.clear()
                for (i in 0 until alarmSelectedValuesSize) {
                    ConfirmNewBuyZaeActivity.savedCards.add(activity.resources.getString(R.string.alarm_with, alarmSelectedValues[i]))
                }

                // The list ends with six rows and has no custom entry, unlike the list in
                // BuyZaeClickListener2.
                ConfirmNewBuyZaeActivity.savedCards.add(activity.resources.getString(R.string.never_alarm))

                val builder = MaterialAlertDialogBuilder(activity, 0)
                builder.setTitle(activity.getString(R.string.alarm_title))
                builder.setNegativeButton(activity.getString(R.string.cancel), null)
                builder.setPositiveButton(activity.getString(R.string.ok), null)
                // installmentCount supplies the preselected row index for this dialog.
                builder.setSingleChoiceItems(ConfirmNewBuyZaeActivity.savedCards.toTypedArray(), ConfirmNewBuyZaeActivity.installmentCount.toInt(), DialogClickListener(alarmSelectedValues, activity))
                builder.show()
            }

            else -> {

                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.ajuda))
                builder.setMessage(activity.appPreferenceHelper.user?.walletMobility?.help)
                builder.setPositiveButton(activity.getString(R.string.ok), DialogListeners.okListener)
                builder.show()
            }
        }
    }
}
