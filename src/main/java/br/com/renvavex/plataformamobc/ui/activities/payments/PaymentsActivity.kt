/*
 * Lists the payment options stored on the user's irregularity popup and turns a tap into an
 * activity result. The adapter calls onPaymentClick. Non-card options set selectedMethod and the
 * shared selectedOptionValue, store the result through returnResult and finish at once. Card
 * options build credit and debit choices and open a single-choice dialog whose listeners receive
 * the position, this activity and the option. selectedOptionValue and paymentLabels live in the
 * companion object, so their values are shared by every instance and outlive any one of them.
 */
package br.com.renvavex.plataformamobc.ui.activities.payments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PaymentAdapter
import app.di.component.AppComponent
import context.ContextModule
import app.interactor.DialogChoiceListener
import app.image.ImageLoader
import app.payment.Constants
import app.model.PaymentMethod
import app.model2.PaymentOption
import app.navigation.FragmentNavigator
import app.payments.PaymentOptionDialogListener
import app.parse.PreferenceStore
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ui.base.BaseActivity
import javax.inject.Inject

class PaymentsActivity : BaseActivity(), PaymentAdapter.OnPaymentClickListener {

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * This starts as CREDIT and keeps its current value when a card option lists neither credit
     * nor debit.
     */
    @JvmField var selectedMethod = PaymentMethod.CREDIT
    /**
     * onPaymentClick compares this against the tapped position to choose between updating this
     * screen in place and opening the card-type dialog.
     */
    private val requestCode = -2

    companion object {
        const val TAG = "PaymentsActivity"
        @JvmField var selectedOptionValue = "" //Variavel static.
        /**
         * This maps enum names such as "CREDIT" to their localized labels; it is filled as card
         * options are tapped.
         */
        @JvmField var paymentLabels = mutableMapOf<String, String>()
    }

    override fun onCreate(savedInstanceState:
                          Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payments)

        val mainComponent = AppComponent.builder()
                .fragmentNavigator(FragmentNavigator())
                .contextModule(ContextModule(this))
                .build()
        mainComponent.inject(this)

        val rvPaymentOption = findViewById<RecyclerView>(R.id.rv_list_payment)
        appPreferenceHelper.getScreenLanguages()?.find { screenLanguages ->
            screenLanguages.name == "IRREGULARITY_NOTICE"
        }?.let {
            findViewById<TextView>(R.id.tv_title).text = it.title
        }
        // The user's irregularityPopup.paymentOption list must be present, because the !! throws
        // when the user, the popup or the list is null.
        rvPaymentOption.adapter =
                PaymentAdapter(
                        appPreferenceHelper.getUser()?.irregularityPopup?.paymentOption!!,
                        this,
                        this
                )
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener { onBackPressed() }

        rvPaymentOption.itemAnimator =
                DefaultItemAnimator()
        rvPaymentOption.setHasFixedSize(true)
        rvPaymentOption.layoutManager =
                LinearLayoutManager(this)
    }

    /**
     * Only the result is set here; each caller finishes the activity itself afterwards.
     */
    fun returnResult(paymentOption:
                     PaymentOption, position: Int) {
        val intent = Intent()
        intent.putExtra(Constants.FORM_PAYMENT_KEY, selectedOptionValue)
        intent.putExtra(Constants.SELECTED_CARD_TYPE_KEY, this.selectedMethod)
        intent.putExtra(Constants.EXTRA_PAYMENT_KEY, paymentOption)
        intent.putExtra(Constants.POSITION_KEY, position)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onPaymentClick(position: Int, paymentOption: PaymentOption) {
        if (paymentOption.isCard) {
            val choiceItems = ArrayList<String>()
            val selectedCardType = ArrayList<PaymentMethod>()
            paymentOption.cardsAccepted?.forEach {
                // Both sides are lowercased, so "Credit" and "CREDIT" both match. An entry that
                // matches neither card type is skipped, and a repeated entry adds a second choice.
                if (it.lowercase() == PaymentMethod.CREDIT.toString().lowercase()) {
                    choiceItems.add(getString(R.string.credit))
                    selectedCardType.add(PaymentMethod.CREDIT)
                    paymentLabels[PaymentMethod.CREDIT.toString()] = getString(R.string.credit)
                }
                if (it.lowercase() == PaymentMethod.DEBIT.toString().lowercase()) {
                    choiceItems.add(getString(R.string.debit))
                    selectedCardType.add(PaymentMethod.DEBIT)
                    paymentLabels[PaymentMethod.DEBIT.toString()] = getString(R.string.debit)
                }
            }
            // The first accepted type wins. For example, cardsAccepted ["debit", "credit"] gives
            // the choices [debit, credit] and selectedMethod DEBIT. An empty list leaves
            // selectedMethod unchanged.
            this@PaymentsActivity.selectedMethod =
                    selectedCardType.getOrElse(0) { this@PaymentsActivity.selectedMethod }
            // This branch runs only when position equals requestCode (-2).
            if (requestCode == position) {
                // When lastUseCreditCard is true, index 1 is read, so selectedCardType must then
                // hold at least two entries.
                this@PaymentsActivity.selectedMethod =
                        selectedCardType[if (paymentOption.lastUseCreditCard == true) 1 else 0]
                selectedCardType[if (paymentOption.lastUseCreditCard == true) 1 else 0]
                selectedOptionValue = "C"
                // This appends the chosen label: description "Card" with CREDIT becomes "Card - "
                // followed by the credit string. A label not yet in the map renders as "null".
                paymentOption.description += " - ${paymentLabels[this.selectedMethod.toString()]}"
                val image = findViewById<ImageView>(R.id.iv_option_pay)
                paymentOption.icon?.let {
                    ImageLoader.getInstance().load(it).into(image, null)
                }
                paymentOption.ratesOption?.let {
                    val materialButton = findViewById<MaterialButtonToggleGroup>(R.id.toggleButton)
                    // Any existing buttons are removed first, so the group then holds exactly one
                    // button per rate option, with ids 0, 1, 2 and so on taken from the list
                    // index.
                    materialButton.removeAllViews()
                    materialButton.isSelectionRequired = true
                    for ((index, value) in it.withIndex()) {
                        val button = layoutInflater.inflate(R.layout.single_button_layout,
                                materialButton,
                                false) as MaterialButton
                        button.id = index
                        button.text = value.title
                        materialButton.addView(button)
                    }
                }
            } else {
                val dialog =
                        MaterialAlertDialogBuilder(this@PaymentsActivity, R.style.AlertDialogStyle)
                dialog.setTitle(getString(R.string.payment_option))
                dialog.setNegativeButton(getString(R.string.cancel), null)
                val listener = PaymentOptionDialogListener(position, this, paymentOption)
                dialog.setPositiveButton(getString(R.string.ok), listener)
                dialog.setSingleChoiceItems(
                        choiceItems.toTypedArray(),
                        -1,
                        DialogChoiceListener(selectedCardType, this, 1)
                )
                dialog.show()
            }
        } else {
            // A null type fails this comparison and falls to the else branch, where
            // type.toString() yields "null".
            if (paymentOption.type?.uppercase() == PaymentMethod.PIX.toString().uppercase()) {
                PaymentsActivity.selectedOptionValue = paymentOption.type.toString()
                this.selectedMethod = PaymentMethod.PIX
                returnResult(paymentOption, position)
                finish()
            } else {
                selectedOptionValue = paymentOption.type.toString()
                // Every non-card option that is not PIX is returned as BALANCE, whatever its type
                // string says.
                selectedMethod = PaymentMethod.BALANCE
                returnResult(paymentOption, position)
                finish()
            }
        }
    }
}
