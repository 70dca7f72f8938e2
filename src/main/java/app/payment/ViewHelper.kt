package app.payment

// `import app.payment.ViewHelper` names the shared view helper instance of UiHelpers.

/** The process-wide [UiHelpers.ViewHelper] (error dialogs, chronometers ...). */
val ViewHelper: UiHelpers.ViewHelper get() = UiHelpers.helper
