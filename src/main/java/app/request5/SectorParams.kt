/*
 * Builds the form fields of a sector request as a map keyed by its delegated property names.
 */
package app.request5

class SectorParams(userToken: String, globalId: String, sectorToken: String, vehicleToken: String) {

    var values: Map<String, String> = HashMap<String, String>()

    private val userToken: String by values
    private val globalId: String by values
    private val sectorToken: String by values
    private val vehicleToken: String by values

    // Each request field is keyed by the name of its delegated property.
    init {
        // The cast relies on values still holding the HashMap created above; the keys become
        // userToken, globalId, sectorToken and vehicleToken.
        val params = values as HashMap<String, String>
        params[this::userToken.name] = userToken
        params[this::globalId.name] = globalId
        params[this::sectorToken.name] = sectorToken
        params[this::vehicleToken.name] = vehicleToken
    }
}
