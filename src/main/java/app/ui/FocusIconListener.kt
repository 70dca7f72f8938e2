package app.ui

/** The focus listener that tints a field's icon, under the name the card form uses. */
typealias FocusIconListener = IconFocusListener
