/*
 * Builds the form fields of a payment-related profile request as a map keyed by its delegated
 * property names.
 */
package app.request5

class ProfileParams(userToken: String, globalId: String, cardToken: String, formPayment: String, openRatesToken: String) {

    var values: Map<String, String> = HashMap<String, String>()

    private val userToken: String by values
    private val globalid: String by values
    private val cardToken: String by values
    private val formPayment: String by values
    private val openRatesToken: String by values

    // Each request field is keyed by the name of its delegated property.
    init {
        // The cast relies on values still holding the HashMap created above, which the delegates
        // also read.
        val params = values as HashMap<String, String>
        params[this::userToken.name] = userToken
        // The key is globalid, taken from the property name, while the argument is named globalId.
        params[this::globalid.name] = globalId
        params[this::cardToken.name] = cardToken
        params[this::formPayment.name] = formPayment
        params[this::openRatesToken.name] = openRatesToken
    }
}
