package app.vehicle

/** The vehicle form knows the plate presenter and its request factory under these names. */
typealias PlatePresenterImpl = VehiclePresenter

typealias PlateInteractorImpl = RequestFactoryImpl
