package app.response

/** A payment option of a parking rate (its token, title, icon, accepted card types and rate groups). */
typealias ParkingOption = app.model2.PaymentOption
