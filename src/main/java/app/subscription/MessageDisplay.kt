package app.subscription

interface MessageDisplay {

    /**
     * Shows a plain text message to the user.
     */
    fun showMessage(message: String)

}
