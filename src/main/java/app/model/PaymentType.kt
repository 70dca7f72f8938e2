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
    WALLET_RENVAVEX("E")
}
