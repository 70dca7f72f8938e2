package app.ui.listeners

/** The shared click dispatcher (its case 22 is the password recovery's CPF step confirm) under the name that dialog uses. */
typealias IndexedClickListener = app.clicks.ClickDispatcher
