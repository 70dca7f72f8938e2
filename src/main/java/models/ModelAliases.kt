package models

/** The vehicle of the rate and map screens is app.model2.Vehicle. */
typealias Vehicle = app.model2.Vehicle

/** The map screen's error (title and text in detail) is app.model2.ErrorMessage. */
typealias ApiError = app.model2.ErrorMessage

/** A zone's tag on the map (name and token). */
typealias ItemPolyline = app.model2.ItemPolyline

/** The zone map settings (colours, width, zoom, zones) are the home's parking sector. */
typealias MapConfig = app.model2.Sector

/** The screen texts the map screen reads by key. */
typealias InfoMessage = app.model2.ScreenLanguages

/** The chosen card. */
typealias Card = app.model2.CreditCard
