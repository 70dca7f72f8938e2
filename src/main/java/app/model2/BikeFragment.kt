package app.model2

/** The bike tab's map, as the card actions of this package name it. */
typealias BikeFragment = app.map.MapsFragment
