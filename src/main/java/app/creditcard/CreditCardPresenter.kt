/*
 * Presenter contract for the card screen: binds a CreditCardView and starts add or edit requests.
 */
package app.creditcard

import app.payment2.CardTokenRequest
import app.payment2.CreditCardRequest
import ui.base.ScreenView

interface CreditCardPresenter : ScreenView<CreditCardView> {

    fun onAddCard(request: CreditCardRequest)
    fun onEditCard(request: CardTokenRequest)

}
