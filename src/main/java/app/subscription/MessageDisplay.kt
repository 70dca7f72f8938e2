package app.subscription

interface MessageDisplay {

    /**
     * Shows a plain text message to the user.
     */
    fun showMessage(message: String)

    /** A dialog's result for the host (DescriptionFragment: request code, result code, an optional tag). */
    fun onMessageDisplay(requestCode: Int, resultCode: Int, tag: String? = null) {}

}
