/*
 * Puts four arguments into a HashMap through property delegation, so the keys match the property
 * names.
 */
package app.request2

/**
 * Request params, each stored in [values] under its property name.
 */
class FilteredParams(imei: String?, userToken: String?, globalId: String?, filter: String) {

    var values: MutableMap<String, String?> = HashMap()

    private var imei: String? by values

    private var userToken: String? by values

    private var globalId: String? by values

    private var filter: String? by values

    /**
     * Nothing reaches values until these assignments run; a null argument is stored as a null
     * value.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.filter = filter
    }

}
