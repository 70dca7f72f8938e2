package response

import app.model2.PaymentOption
import app.model2.PaymentSlip
import app.model2.RateGroups
import app.response.ActivateParkingEnvelope
import app.response.BoletoEnvelope

// The map purchase screen's results, as its presenters hand them over from the app's envelopes.

/** The activation's user and vehicles (ws64). */
class ActivationResponse(val data: ActivateParkingEnvelope.ActivateParkingBody?)

/** The boleto generated (ws36); the whole envelope is what the boleto screen reads. */
class BilletResponse(val envelope: BoletoEnvelope) {
    val data: Data? get() = Data(envelope.boletoResponse.boleto)

    class Data(val billets: PaymentSlip?)
}

/** The payment options of the rate. */
class ParkingOptionsResponse(val data: Data?) {
    class Data(val parkingOptions: ArrayList<PaymentOption>?)
}

/** The bank page of a debit payment (ws25). */
class PaymentUrlResponse(val data: Data?) {
    class Data(val url: String)
}

/** The rates of the chosen zone (ws63). */
class RateOptionsResponse(val data: Data?) {
    class Data(val rateOptions: RateGroups?)
}

/** A session check's answer. */
class SessionResponse
