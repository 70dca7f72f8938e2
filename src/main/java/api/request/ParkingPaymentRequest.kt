/*
 * Builds the form fields for a parking payment call. Constructor arguments are copied into a
 * mutable map under fixed keys, and the delegated properties read and write that same map. Changes
 * made through either view therefore stay in step, and the map can be handed straight to a
 * @FieldMap service method.
 */
package api.request

import java.util.HashMap

class ParkingPaymentRequest(value: String = "",cardToken:String = "",userToken:String = "",globalid:String = "",
                            rateToken:String = "",latitude:String = "",longitude:String = "",vehicleToken:String = "",
                            usageToken:String = "",parkingType:String = "",formPayment:String = "",ticket:String = "",
                            creditToken:String = "", sectorToken:String=""){

    /**
     * Must be declared before the delegated properties, because each "by params" captures the map
     * when it is initialized. A read of a key missing from the map throws NoSuchElementException.
     */
    var params: MutableMap<String, String> = HashMap()

    // Each property reads and writes the params entry named after it
    var value: String by params
    var cardToken: String by params
    var userToken: String by params
    var globalid: String by params
    var rateToken: String by params
    var latitude: String by params
    var longitude: String by params
    var vehicleToken: String by params
    var usageToken: String by params
    var parkingType: String by params
    var formPayment: String by params
    var ticket: String by params
    var creditToken: String by params
    var sectorToken: String by params

    /**
     * Seeds all fourteen keys, so every property read succeeds and every key is sent even when an
     * argument was omitted and took its default. Inside init the bare names are the constructor
     * parameters, not the delegated properties.
     */
    init {
        params["value"] = value.toString()
        params["cardToken"] = cardToken.toString()
        params["userToken"] = userToken.toString()
        params["globalid"] = globalid.toString()
        params["rateToken"] = rateToken.toString()
        params["latitude"] = latitude.toString()
        params["longitude"] = longitude.toString()
        params["vehicleToken"] = vehicleToken.toString()
        params["usageToken"] = usageToken.toString()
        params["parkingType"] = parkingType.toString()
        params["formPayment"] =  formPayment.toString()
        params["ticket"] = ticket.toString()
        params["creditToken"] = creditToken.toString()
        params["sectorToken"] = sectorToken.toString()
    }
}
