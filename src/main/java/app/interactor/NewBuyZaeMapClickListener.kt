/*
 * Handles clicks on the map-based purchase screen. Mode 0 collapses the map and reveals the rate
 * option and rate list panels, turning the two arrow buttons in opposite directions. Any other
 * mode rebuilds the alarm option list in ConfirmNewBuyZaeMapActivity.savedCards and shows it as a
 * single-choice dialog handled by DialogChoiceListener.
 */
package app.interactor

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class NewBuyZaeMapClickListener(private val activity: ConfirmNewBuyZaeMapActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when (mode) {

            0 -> {

                // The map is hidden with GONE, so it gives its space to the rate panels shown
                // below.
                activity.findViewById<ConstraintLayout>(R.id.cl_map).visibility = View.GONE

                val down = activity.findViewById<AppCompatImageButton>(R.id.tv_arrow_down_map)
                // The flags are opposite, so one arrow turns one way and the other the reverse,
                // matching the switch from map to list.
                activity.animateArrow(true, down)

                val up = activity.findViewById<AppCompatImageButton>(R.id.iv_select_option)
                activity.animateArrow(false, up)

                activity.findViewById<ConstraintLayout>(R.id.cl_option_rate).visibility = View.VISIBLE
                activity.findViewById<ConstraintLayout>(R.id.cl_rate_list).visibility = View.VISIBLE
            }

            else -> {

                val alarmSelectedValues = arrayListOf("5", "10", "15", "20", "25", "0")
                // Five labels come from the loop (5 to 25), and the final "0" pairs with the never
                // row at index 5.
                val alarmSelectedValuesSize = alarmSelectedValues.size - 1
                // savedCards is shared on the activity class and is refilled from empty on each
                // click.
                ConfirmNewBuyZaeMapActivity.savedCards.clear()
                for (i in 0 until alarmSelectedValuesSize) {
                    ConfirmNewBuyZaeMapActivity.savedCards.add(activity.resources.getString(R.string.alarm_with, alarmSelectedValues[i]))
                }

                ConfirmNewBuyZaeMapActivity.savedCards.add(activity.resources.getString(R.string.never_alarm))

                val builder = MaterialAlertDialogBuilder(activity, 0)
                builder.setTitle(activity.getString(R.string.alarm_title))
                builder.setNegativeButton(activity.getString(R.string.cancel), null)
                builder.setPositiveButton(activity.getString(R.string.ok), null)
                // lastCardId supplies the preselected row index.
                builder.setSingleChoiceItems(ConfirmNewBuyZaeMapActivity.savedCards.toTypedArray(), ConfirmNewBuyZaeMapActivity.lastCardId.toInt(), DialogChoiceListener(alarmSelectedValues, activity, 0))
                builder.show()
            }
        }
    }
}
