package app.dialog

/** A screen that sends its payment once the card's security code (and, where asked, a password) is typed. */
interface DialogView {
    fun confirmPayment(password: String = "", cvv: String)
}
