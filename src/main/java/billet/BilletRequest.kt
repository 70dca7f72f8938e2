package billet

/** A boleto for a product (ws36): userToken, globalId, productToken. */
typealias BilletRequest = auth.Credentials
