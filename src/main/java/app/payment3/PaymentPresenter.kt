/*
 * A presenter that attaches to a PaymentView and fetches payment history.
 */
package app.payment3

import app.request2.UserRequestParams as RequestUserParams
import ui.base.ScreenView

interface PaymentPresenter : ScreenView<PaymentView> {
    fun fetchPayments(request: RequestUserParams)
}
