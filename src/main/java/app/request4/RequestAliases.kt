package app.request4

/** The login presenter and interactor name ValidateSMSRequest this way. */
typealias ValidateSmsRequest = ValidateSMSRequest
