/*
 * Lets the user pick a credit value from a two-column grid of cards built from the calculator
 * settings stored in PreferenceStore. onCreate turns each configured value into a ValueTag and
 * hands that same list to a ValueCardAdapter, with this activity as the click listener. It then
 * wraps the list and the adapter in the inner Calculator, whose construction clears every
 * selection and the display. A card click sets Calculator.total, enables only the tags whose value
 * equals it, redraws the grid, shows that card's labels and keeps the card in selectedItem. The
 * result for request code 2 decides whether the screen closes.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ValueCardAdapter
import app.clicks.ClickDispatcher
import app.di.component.AppComponent
import context.ContextModule
import app.model2.ActionClickListener
import app.model2.ClickHandler2
import app.model2.ValueMaxMin
import app.model2.ValueTag
import app.parse.PreferenceStore
import app.payment.UiHelpers
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import java.text.NumberFormat
import java.util.Locale
import ui.base.BaseActivity

class BuyCreditsActivity : BaseActivity(), ValueCardAdapter.ValueCardClickListener {

    /**
     * The same list instance is passed to the adapter and to Calculator.valueTags, so enable flags
     * set through the calculator show up once the adapter is notified.
     */
    private var valueItems: ArrayList<ValueTag> = ArrayList()
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Holds an empty ValueTag until the first card click.
     */
    var selectedItem = ValueTag()
    /**
     * Only ever appended to. onCreate adds every item, and each recalculate and each card click
     * adds every tag again, so one tag can appear many times.
     */
    private val selectedTags = ArrayList<ValueTag>()
    lateinit var calculator: Calculator

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request or result code is ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A missing intent or missing extras give null, and a missing "VOLTAR" key gives
            // getInt's default of 0. Either way the activity finishes; only VOLTAR == 2 keeps it
            // open.
            val value = data?.extras?.getInt("VOLTAR")
            if (value == null || value != 2) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(br.com.renvavex.bikevitoria.R.layout.activity_buy_credits)
        val appComponent = AppComponent.builder().appModule(ContextModule(this)).build()
        appPreferenceHelper = appComponent.createContextHelper()

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(
            ActionClickListener(this, 3))
        val calc = appPreferenceHelper.calculator
        findViewById<MaterialButton>(R.id.bt_confirm_buy).text = calc.buttonText
        findViewById<TextView>(R.id.tv_title).text = calc.title
        // The non-null assertion throws if the stored calculator has no values list.
        for (currentValue in calc.values!!) {
            // Currency fields come from the calculator, while labels, payment-slip, PicPay, Pix
            // and discount data come from each configured value; strikethrough is stored as
            // tachado.
            valueItems.add(
                ValueTag(
                    currentValue.value,
                    false,
                    calc.currency,
                    calc.cadCurrency,
                    valueLabel = currentValue.valueLabel,
                    currencyText = currentValue.currencyText,
                    cadValue = calc.cadValue,
                    paymentSlip = currentValue.paymentSlip,
                    creditToken = currentValue.creditToken,
                    paymentSlipText = currentValue.paymentSlipText,
                    paymentSlipValue = currentValue.paymentSlipValue,
                    tachado = currentValue.strikethrough,
                    discountLabel = currentValue.discountLabel,
                    totalLabel = currentValue.totalLabel,
                    picPayText = currentValue.picPayText,
                    pixText = currentValue.pixText,
                )
            )
        }
        val maxMinVal = ValueMaxMin(calc.minValue, calc.maxValue)
        // A span count of 2 lays the cards out in two columns.
        findViewById<RecyclerView>(R.id.recyclerid).layoutManager = GridLayoutManager(this, 2)
        val adapter = ValueCardAdapter(
            valueItems,
            this,
            this
        )
        findViewById<RecyclerView>(R.id.recyclerid).adapter = adapter

        // This must come after the adapter is attached, because Calculator's init calls
        // recalculate, which notifies that adapter and writes the display views. Null currencies
        // become empty strings.
        calculator = Calculator(
            appPreferenceHelper.calculator.cadCurrency ?: "",
            appPreferenceHelper.calculator.currency ?: "",
            maxMinVal,
            valueItems,
            adapter
        )
        findViewById<ImageView>(R.id.iv_clearButton).setOnClickListener(
            ClickDispatcher(this, 2)
        )
        findViewById<MaterialButton>(R.id.bt_confirm_buy).setOnClickListener(
            ClickHandler2(
                this,
                4
            )
        )
        // Calculator's init has already appended every item once, so each item now appears twice
        // in selectedTags.
        selectedTags.addAll(valueItems)
    }

    /**
     * Example: with tags of 10.0, 20.0 and 50.0, clicking the 20.0 card sets total to 20.0 and
     * enables only tags exactly equal to 20.0. A null value counts as 0.0, so a card without a
     * value enables every null or zero tag.
     */
    override fun onValueCardClick(itemvalueTag: ValueTag, itemView: View) {
        calculator.total = itemvalueTag.value ?: 0.0
        for (valueTag in calculator.valueTags) {
            valueTag.enable = (valueTag.value ?: 0.0) == calculator.total
            selectedTags.add(valueTag)
        }
        // Passes false here, while Calculator's init and recalculate pass true for the same
        // button.
        UiHelpers.helper.setButtonState(this, findViewById(R.id.bt_confirm_buy), false)
        // Every card is redrawn because any tag's enable flag may have changed.
        calculator.adapter.notifyDataSetChanged()

        findViewById<android.widget.TextView>(R.id.tv_display).text = itemvalueTag.valueLabel
        findViewById<android.widget.TextView>(R.id.tv_subdisplay).text = itemvalueTag.currencyText

        // Both displays are made visible because recalculate can leave the sub-display GONE.
        findViewById<android.widget.TextView>(R.id.tv_subdisplay).visibility =
            android.view.View.VISIBLE
        findViewById<android.widget.TextView>(R.id.tv_display).visibility =
            android.view.View.VISIBLE

        selectedItem = itemvalueTag
    }

    /**
     * Holds the running total and currency unit and operates on the activity's own tag list and
     * adapter. The allowable range and cadCurrency are accepted but do not affect the total.
     */
    inner class Calculator(
        cadCurrency: String,
        currency: String,
        allowableRange: ValueMaxMin,
        var valueTags: ArrayList<ValueTag>,
        var adapter: ValueCardAdapter
    ) {
        var total: Double = 0.0
        var unit: String = ""

        init {
            // These bounds are read from the range but are not used afterwards.
            val upper = allowableRange.maxVal?.toInt() ?: 0
            val lower = allowableRange.minVal?.toInt() ?: 0
            total = 0.0
            unit = currency
            UiHelpers.helper.setButtonState(
                this@BuyCreditsActivity, findViewById<MaterialButton>(
                    R.id.bt_confirm_buy
                ), true)
            // Runs on construction, so the grid and display start cleared.
            recalculate()
        }

        /**
         * Resets total to 0.0, disables every tag and refreshes the grid before the display text
         * is set.
         */
        fun recalculate() {
            this.total = 0.0
            UiHelpers.helper.setButtonState(
                this@BuyCreditsActivity, findViewById<MaterialButton>(
                    R.id.bt_confirm_buy
                ), true)
            for (valueTag in valueTags) {
                valueTag.enable = false
                selectedTags.add(valueTag)
            }
            // The when compares a fixed literal, so only its else branch runs. tv_display gets
            // result_value filled with unit and the total in Brazilian currency format with "R$"
            // removed (0.0 gives "0,00" with leading whitespace), and tv_subdisplay is hidden.
            adapter.notifyDataSetChanged()
            // The empty total is shown differently depending on the city build
            when ("bikevitoria") {
                "santos" -> {
                    (findViewById<View>(R.id.tv_display) as TextView).text = "0 h"
                    (findViewById<View>(R.id.tv_subdisplay) as TextView).text = String.format(
                        getString(R.string.result_value),
                        unit,
                        NumberFormat.getCurrencyInstance(Locale("pt", "br")).format(total)
                            .replace("R$", "")
                    )
                }
                "saopaulo", "fortaleza" -> {
                    (findViewById<View>(R.id.tv_display) as TextView).text = "0 CAD"
                    (findViewById<View>(R.id.tv_subdisplay) as TextView).visibility =
                        android.view.View.GONE
                }
                else -> {
                    (findViewById<View>(R.id.tv_display) as TextView).text = String.format(
                        getString(R.string.result_value),
                        unit,
                        NumberFormat.getCurrencyInstance(Locale("pt", "br")).format(total)
                            .replace("R$", "")
                    )
                    (findViewById<View>(R.id.tv_subdisplay) as TextView).visibility =
                        android.view.View.GONE
                }
            }
        }

        /**
         * Returns just the total as text, for example 20.0 becomes "20.0".
         */
        override fun toString(): String {
            return "" + total
        }
    }
}
