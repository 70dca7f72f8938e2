package app.payment

// Names the callers use for classes of this package that stand under another name.

/** The parking timer's display driver (chronometer or countdown). */
typealias SessionState = VehicleTimer
