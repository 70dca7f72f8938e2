package zone

/** The rates of a zone (ws63): userToken, globalId, sectorToken, vehicleToken. */
typealias ZoneRequest = app.request5.SectorParams
