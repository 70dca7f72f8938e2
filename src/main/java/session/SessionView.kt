/*
 * Callbacks through which the session presenter sets progress state and shows errors.
 */
package session

interface SessionView {
    fun setProgress(active: Boolean)

    fun showError(message: String)
}
