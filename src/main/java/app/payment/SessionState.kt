package app.payment

/**
 * Run state of one [Constants.ParkingTimer]: each timer gets its own when it is created.
 */
class SessionState
