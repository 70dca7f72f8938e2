package app.login

import app.api.ticket.FirebaseParams
import app.api.ticket.PositionTicketParams
import app.api.ticket.RenewParams
import app.api.ticket.StationTicketParams
import app.api.ticket.TicketParams
import ui.base.ScreenView

/**
 * Each method takes a params type used by a PaymentFactory fetch; FirebaseParams here matches
 * fetchCardOptions.
 */
interface RateView : ScreenView<WalletView> {
    fun showLimits(params: TicketParams)

    fun showFees(params: PositionTicketParams)

    fun showRates(params: PositionTicketParams)

    fun showStatement(params: FirebaseParams)

    fun showTariffs(params: RenewParams)

    fun showCards(params: StationTicketParams)

    // The ticket screens' names for the same calls: list (ws29), cancel a reservation (ws30), renew
    // on/off (ws40) and take the reserved bike (ws52).
    fun loadTicket(params: FirebaseParams) = showStatement(params)
    fun cancelReservation(params: TicketParams) = showLimits(params)
    fun renewTicket(params: RenewParams) = showTariffs(params)
    fun submit(params: PositionTicketParams) = showRates(params)
    // The bike screen's confirmation (app.cytador.DialogClickListener): reserve at a position (ws31), take at the station (ws53).
    fun reservePosition(params: PositionTicketParams) = showFees(params)
    fun reserveStation(params: StationTicketParams) = showCards(params)
}
