package app.callback

import app.model2.CreditCard as PaymentCard

/**
 * Receives a payment card as a result; the card may be null.
 */
interface ResultCallback{
    fun onResult(paymentCard: PaymentCard?)
}
