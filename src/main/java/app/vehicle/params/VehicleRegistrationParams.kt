/*
 * Reads four fields from a given map, and reading a key that is absent throws
 * NoSuchElementException.
 */
package app.vehicle.params

class VehicleRegistrationParams(val params: Map<String, String>) {
    val plate: String by params
    val vehicleToken: String by params
    val userToken: String by params
    val globalid: String by params
}
