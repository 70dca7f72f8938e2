package app.map

import app.model2.ApiError
import app.model2.Vehicle

// The map's interactor names the vehicle card flags and the error text this way.

/** A placeholder card: no vehicle registered yet (Vehicle.semCadastro). */
var Vehicle.isRegistered: Boolean
    get() = semCadastro
    set(value) {
        semCadastro = value
    }

/** A placeholder card that stands for the user's bike ticket (Vehicle.ticket). */
var Vehicle.isTicket: Boolean
    get() = ticket == true
    set(value) {
        ticket = value
    }

fun ApiError.setUserMessage(text: String?) {
    userMessage = text
}

/** The vehicle card's names for the same flags: a placeholder card (semCadastro), and one that offers no registration (cadastrado). */
val Vehicle.registered: Boolean get() = semCadastro
val Vehicle.unregistered: Boolean get() = cadastrado
