package app.payment

/** The screens' shared view model, as MainActivity and the fragments it hosts name it. */
typealias SharedViewModel = PassViewModel
