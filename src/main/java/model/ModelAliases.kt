package model

// Names the callers use in this package for model classes of app.model2.

typealias User = app.model2.User2

typealias StationLayer = app.model2.Station3

typealias PaymentOption = app.model2.PaymentOption

typealias Position = app.model2.Position
