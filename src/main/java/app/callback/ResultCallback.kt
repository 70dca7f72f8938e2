package app.callback

import model.PaymentCard

/**
 * Single-method callback that delivers one PaymentCard.
 */
interface ResultCallback{
    fun onResult(paymentCard: PaymentCard)
}
