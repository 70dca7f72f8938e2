package utils

/** The payment screens' shared view model. */
typealias SharedViewModel = app.payment.PassViewModel
