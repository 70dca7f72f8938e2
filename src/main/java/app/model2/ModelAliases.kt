package app.model2

// Names the callers use for model classes that stand in this package under another name.

typealias MapMarker = Pino

typealias MapMarker3 = Pino

typealias Irregularity2 = IrregularityNew

/** Bike status as the station models name it. */
typealias BikeStatus = app.model.BikeStatus

typealias AccountInfo = User2
