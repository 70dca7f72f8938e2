package app.ui.listeners

/** The shared click dispatcher (its cases 3 and 19 are the buy-credits pass card and the no-document link) under the name those screens use. */
typealias ViewClickListener = app.clicks.ClickDispatcher
