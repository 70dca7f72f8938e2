package enuns

// The payment enums as the callers of this package name them.

/** Payment methods by letter code (balance, card, boleto, bonus ...). */
typealias PaymentMethodsEnum = app.model.PaymentType

/** Card/payment types by word code (credit, debit, pix ...). */
typealias TypePaymentEnum = app.model.PaymentMethod

/** Activate or renew a parking ticket (letter code). */
typealias ActivationTypeEnum = app.model.TicketAction
