package app.request2

/**
 * Request params, each stored in [values] under its property name.
 */
class SearchParams(imei: String?, userToken: String?, globalId: String?, filter: String) {

    /**
     * Declared before the delegated properties so it exists when init writes them; keys are
     * property names.
     */
    var values: MutableMap<String, String?> = HashMap()

    private var imei: String? by values
    private var userToken: String? by values
    private var globalId: String? by values

    private var filter: String? by values

    /**
     * Null arguments still add their key, mapped to null.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.filter = filter
    }
}
