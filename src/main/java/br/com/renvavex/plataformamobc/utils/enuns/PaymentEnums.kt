package br.com.renvavex.plataformamobc.utils.enuns

// The payment enum as the callers of this package name it.

/** Card/payment types by word code (credit, debit, pix ...). */
typealias TypePaymentEnum = app.model.PaymentMethod
