/*
 * A single callback that hands a description string to a view.
 */
package app.login2

interface MessageView {
	fun sendDescription(description: String)
}
