/*
 * Gives each vehicle kind a one-letter code. TRUCK's code is "D", not "T".
 */
package app.model

enum class VehicleType(val code: String) {
    CAR("C"),
    BIKE("B"),
    MOTO("M"),
    TRUCK("D"),
    STATION("S"),
    FRINGED("F")
}
