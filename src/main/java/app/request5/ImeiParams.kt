package app.request5

class ImeiParams(userToken: String, globalId: String) {

    /**
     * This map always holds three fields: imei, userToken and globalId.
     */
    var values: Map<String, String> = HashMap<String, String>()

    private val imei: String by values
    private val userToken: String by values
    private val globalId: String by values

    // Each request field is keyed by the name of its delegated property.
    init {
        val params = values as HashMap<String, String>
        // imei always gets a value here, and the caller cannot set it.
        params[this::imei.name] = ""
        params[this::userToken.name] = userToken
        params[this::globalId.name] = globalId
    }
}
