package app.response

// Names the callers use for response classes that stand in this package under another name.

/** ws11 as app.request.RequestService declares it; its observer reads a RegisterEnvelope. */
typealias RequestResponse = RegisterEnvelope

/** ws11 as the credits screen reads it (body.accountInfo). */
typealias UserResponseEnvelope = RegisterEnvelope
