package app.ble

/** The lock's shared Bluetooth client (getInstance, initialize), as the map's unlock names it. */
typealias BleService = BleManager
