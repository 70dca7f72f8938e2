package helpers

/** The connection check and its errors, under the name the promo code screen uses. */
typealias ConnectionHelper = app.util.PermissionHelper
