/*
 * Screen contract for the wallet: a loading toggle, display of a TicketsEnvelope, and two error
 * paths.
 */
package app.login

import app.model2.ErrorMessage
import app.response.TicketsEnvelope

interface WalletView {
    fun showLoading(show: Boolean)
    fun showWallet(envelope: TicketsEnvelope)
    fun showError(error: ErrorMessage)
    fun onError(error: ErrorMessage)
}
