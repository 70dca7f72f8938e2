package app.dialog

import android.content.Context
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity

/**
 * The pass purchase's card payment when the card's security code is kept with it (not asked each time): the purchase
 * is confirmed at once, with the password given and no code.
 */
object DialogFactory {
    @JvmStatic
    fun show(context: Context, password: String, cvv: String?) = (context as ConfirmBuyActivity).confirmPayment(password, cvv ?: "")
}
