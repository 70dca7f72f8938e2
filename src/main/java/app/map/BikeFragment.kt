package app.map

/** The bike tab's map: MapsFragment in bike mode (vehicleMode 1, the tab nav_bike). */
typealias BikeFragment = MapsFragment
