package dialog

/** Host of a [SecurityCodeDialog]: gets the security code (CVV) the user typed. */
fun interface DialogCallback {
    fun onResult(cvv: String)
}
