/*
 * Collects four request arguments into a field map keyed by property name for posting as form
 * fields.
 */
package app.request2

/**
 * Request params, each stored in [values] under its property name.
 */
class FilterParams(imei: String?, userToken: String?, globalId: String?, filter: String) {
    var values: MutableMap<String, String?> = HashMap()

    /**
     * Each delegated write puts this value into values under the key "imei".
     */
    private var imei: String? by values
    private var userToken: String? by values
    private var globalId: String? by values
    private var filter: String? by values

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.filter = filter
    }
}
