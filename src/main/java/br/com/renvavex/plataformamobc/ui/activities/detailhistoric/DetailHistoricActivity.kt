/*
 * Shows the details of one recorded ride passed in through the intent. onCreate reads a BikeRide
 * parcelable under Constants.USAGE_HISTORY_KEY and copies its plate, date, hour, price and usage
 * time into text views. For each optional field it then shows the field's row when the value is
 * non-empty and hides it when the value is empty. A string comparison decides which code fills the
 * authentication row, and a receipt button appears only for rides flagged with a valid receipt.
 * The back button handler is attached whether or not the extra was present.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.clicks.ClickDispatcher
import util.Checks
import app.model2.ActionClickListener
import app.model2.BikeRide
import app.payment.Constants

class DetailHistoricActivity : BaseActivity() {
    var historicItem: BikeRide? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_historic)

        val extras = intent.extras
        // Both checks are needed: with no extras or no ride under this key, every view keeps its
        // layout default and only the back button is wired.
        if (extras != null && intent.hasExtra(Constants.USAGE_HISTORY_KEY)) {
            historicItem = extras.getParcelable(Constants.USAGE_HISTORY_KEY)

            // These direct assignments can set null text, and the blocks below change visibility
            // only for non-null values.
            findViewById<TextView>(R.id.tv_plate).text = historicItem?.plate
            findViewById<TextView>(R.id.tv_date).text = historicItem?.date
            findViewById<TextView>(R.id.tv_hour).text = historicItem?.time
            findViewById<TextView>(R.id.tv_price).text = historicItem?.price
            findViewById<TextView>(R.id.tv_temp).text = historicItem?.usageTime

            // The icon is looked up from the vehicle type, and a null type leaves the image as the
            // layout has it.
            historicItem?.vehicleType?.let { findViewById<ImageView>(R.id.iv_vehicle).setImageResource(Checks.getVehicleIcon(it)) }
            // Each optional row follows the same rule: null leaves the row as the layout defines
            // it, an empty string hides it with GONE so it takes no space, and any other value
            // shows the row and sets its text; for example usageTime "" hides cl_tempo, while
            // "00:15" shows it with that text.
            historicItem?.usageTime?.let {
                if (it.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.cl_tempo).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_tempo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_temp).text = it
                }
            }

            historicItem?.time?.let {
                if (it.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.cl_horario).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_horario).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_hour).text = it
                }
            }

            historicItem?.startTime?.let {
                if (it.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.cl_inicio).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_inicio).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_inicio).text = it
                }
            }

            historicItem?.endTime?.let {
                if (it.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.cl_termino).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_termino).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_fim).text = it
                }
            }

            historicItem?.cadQty?.let {
                if (it.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.cl_cad).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_cad).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_quantidade_cad).text = it
                }
            }

            // The build flavor decides which code is shown in the authentication row
            if ("bikevitoria" == "saojosedoscampos") {
                // In this branch the label changes to the ticket-number string and the row shows
                // ticketNumber.
                findViewById<TextView>(R.id.tv_label_autentication).text =
                    getString(R.string.num_tiquete)
                historicItem?.ticketNumber?.let {
                    if (it.isEmpty()) {
                        findViewById<ConstraintLayout>(R.id.cl_cod_autentication).visibility =
                            View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_cod_autentication).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_code).text = it
                    }
                }
            } else if ("bikevitoria" == "saopaulo" ||
                "bikevitoria" == "fortaleza" ||
                "bikevitoria" == "curitiba"
            ) {
                // This branch and the last one keep the layout's label and differ only in which
                // field they show: code here, activationCode below.
                historicItem?.code?.let {
                    if (it.isEmpty()) {
                        findViewById<ConstraintLayout>(R.id.cl_cod_autentication).visibility =
                            View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_cod_autentication).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_code).text = it
                    }
                }
            } else {
                // Any other comparison result falls through to here, where the row shows
                // activationCode.
                historicItem?.activationCode?.let {
                    if (it.isEmpty()) {
                        findViewById<ConstraintLayout>(R.id.cl_cod_autentication).visibility =
                            View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_cod_autentication).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_code).text = it
                    }
                }
            }
            // The description row follows the same null, empty and non-empty rule as the rows
            // above.
            historicItem?.description?.let {
                if (it.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.cl_cad_desc).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_cad_desc).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_descricao).text = it
                }
            }

            // Comparing with true treats a null flag like false, so the receipt row shows only
            // when validReceipt is exactly true, with receiptButtonLabel as its text.
            if (historicItem?.validReceipt == true) {
                findViewById<ConstraintLayout>(R.id.cl_show_receipt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_show_receipt).text =
                    historicItem?.receiptButtonLabel
                findViewById<TextView>(R.id.tv_show_receipt).setOnClickListener(
                    ActionClickListener(
                        this,
                        6
                    )
                )
            } else {
                findViewById<ConstraintLayout>(R.id.cl_show_receipt).visibility = View.GONE
            }

        }

        // This is attached outside the extras check, so the back button works even when no ride
        // was passed.
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(
            ClickDispatcher(
                this,
                6
            )
        )
    }
}
