package util

/** The icon of a vehicle type ([Checks.vehicleIcon]), as the purchase screens call it on the type. */
fun String.getIcon(): Int = Checks.vehicleIcon(this)
