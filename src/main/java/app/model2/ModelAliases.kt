package app.model2

// Names the callers use for model classes that stand in this package under another name.

typealias MapMarker = Pino

typealias MapMarker3 = Pino

typealias Irregularity2 = IrregularityNew

typealias AccountInfo = User2
