/*
 * Wraps a caller's map, and reading a property whose key is absent throws.
 */
package app.api.usage

class UsageTokenParams(val params: Map<String, String>) {
    val usageToken: String by params
    val imei: String by params
}
