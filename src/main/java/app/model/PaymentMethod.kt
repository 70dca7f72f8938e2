package app.model

enum class PaymentMethod(@JvmField val code: String) {
    /**
     * Codes are lower camel case words, unlike the letter codes in PaymentType.
     */
    BOLETO("boleto"),
    PICPAY("picPay"),
    PIX("pix"),
    CREDIT("credit"),
    BALANCE("balance"),
    DEBIT("debit"),
    DEFAULT("default");

    /** The word code, as the map screen looks up its labels. */
    val value: String get() = code
}
