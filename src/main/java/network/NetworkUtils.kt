package network

/** The connection check and its errors (isConnected, noConnectionError, genericError). */
typealias NetworkUtils = app.util.PermissionHelper
