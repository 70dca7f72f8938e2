package views

/** The sign-up screen's name for the field icon focus listener. */
typealias FocusIconListener = app.ui.IconFocusListener
