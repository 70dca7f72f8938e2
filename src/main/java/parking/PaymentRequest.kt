/*
 * Builds the form fields for a payment request. Each property is delegated to params, so the
 * assignments in init store every value in the map under the property's name, ready to be passed
 * as a FieldMap.
 */
package parking

// Values are stored in params under their property names
class PaymentRequest(
        userToken: String?,
        globalId: String?,
        rateToken: String?,
        vehicleToken: String?,
        latitude: String?,
        longitude: String?,
        parkingType: String,
        usageToken: String?,
        paymentToken: String?,
        securityCodeDynamic: String) {

    var params: MutableMap<String, String?> = HashMap()
        private set

    var userToken: String? by params
    /**
     * The map key is globalid in lower case, not the constructor's globalId, because map
     * delegation takes the key from the property name.
     */
    var globalid: String? by params
    var rateToken: String? by params
    var vehicleToken: String? by params
    var latitude: String? by params
    var longitude: String? by params
    var parkingType: String? by params
    var usageToken: String? by params
    var paymentToken: String? by params
    var securityCodeDynamic: String? by params

    init {
        this.userToken = userToken
        this.globalid = globalId
        this.rateToken = rateToken
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
        this.parkingType = parkingType
        this.usageToken = usageToken
        this.paymentToken = paymentToken
        this.securityCodeDynamic = securityCodeDynamic
    }
}
