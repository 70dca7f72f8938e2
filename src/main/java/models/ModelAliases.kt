package models

/** The vehicle of the rate and map screens is app.model2.Vehicle. */
typealias Vehicle = app.model2.Vehicle
