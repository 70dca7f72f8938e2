/*
 * Screen callbacks the subscription presenter drives: a loading toggle, then an error or the
 * BuySubscriptionEnvelope.
 */
package app.subscription

import app.model2.ErrorMessage
import app.response.BuySubscriptionEnvelope

interface SubscriptionView {
    fun showLoading(b: Boolean)
    fun showError(error: ErrorMessage)
    fun showSubscription(response : BuySubscriptionEnvelope)

}
