package app.model

enum class PaymentType(val code: String) {
    /**
     * Each code is one letter except DEFAULT's, which is empty.
     */
    DEFAULT(""),
    CREDIT("A"),
    BONUS("B"),
    CARD("C"),
    BILLET("D"),
    PICPAY("P"),
    PIX("X"),
    TARIFF("T"),
    WALLET_RENVAVEX("E");

    companion object {
        /** The tariff ticket ("T") under the name the pass screen uses. */
        @JvmField val TICKET = TARIFF
        /** No method chosen yet, under the name the pass screen uses. */
        @JvmField val MOBILE_PAYMENT = DEFAULT
    }
}
