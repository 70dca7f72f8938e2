/*
 * Reads eight vehicle and user fields by key from a supplied map. A property whose key is missing
 * throws NoSuchElementException when it is read.
 */
package app.vehicle.params

class VehicleParams(val params: Map<String, String>) {
    val plate: String by params
    val type: String by params
    val model: String by params
    val year: String by params
    val state: String by params
    val city: String by params
    val userToken: String by params
    val globalid: String by params
}
