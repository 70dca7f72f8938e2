package app.login2

/**
 * Single-method view contract; the message passed in may be null.
 */
interface MessageView {
	fun showMessage(message: String?)
}
