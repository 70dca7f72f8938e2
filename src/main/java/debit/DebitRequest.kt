package debit

import api.request.ParkingPaymentRequest

/**
 * A parking paid by debit card (ws25), in the map screen's order: the zone goes in
 * objectIdentification and is sent as the sectorToken.
 */
class DebitRequest(
    val value: String?,
    val cardToken: String?,
    val userToken: String?,
    val globalid: String?,
    val rateToken: String?,
    val latitude: String?,
    val longitude: String?,
    val vehicleToken: String?,
    val usageToken: String?,
    val parkingType: String?,
    val formPayment: String?,
    val ticket: String?,
    val creditToken: String? = "",
    val objectIdentification: String? = ""
) {
    fun toPaymentRequest() = ParkingPaymentRequest(
        value ?: "", cardToken ?: "", userToken ?: "", globalid ?: "", rateToken ?: "", latitude ?: "", longitude ?: "",
        vehicleToken ?: "", usageToken ?: "", parkingType ?: "", formPayment ?: "", ticket ?: "", creditToken ?: "",
        objectIdentification ?: ""
    )
}
