package extensions

/** The screens' button helpers: one class, app.codec.ViewUtils. */
typealias ViewUtils = app.codec.ViewUtils
