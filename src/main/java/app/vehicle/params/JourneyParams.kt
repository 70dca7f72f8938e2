/*
 * Reads three fields from a given map, and reading a key that is absent throws
 * NoSuchElementException.
 */
package app.vehicle.params

class JourneyParams(val params: Map<String, String>) {
    val jorneyToken: String by params
    val userToken: String by params
    val globalid: String by params
}
