package app.map

import app.adapter.VehiclePagerAdapter
import app.login5.LoginPresenter
import app.model2.ApiError
import app.model2.User2
import app.model2.Vehicle
import app.parse.PreferenceStore
import app.request6.SessionData
import app.session.params.CallbackParams
import app.vehicle2.ActivedVehiclePresenter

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

// The bike tab's listeners (ConfirmClickListener, DismissListener, TicketObserver) name these this way.

/** The stored user; its globalId is the id the bike requests send (globalid). */
fun PreferenceStore.getSession(): User2? = getUser()

fun User2.getDevice(): String? = globalId

/** The IMEI, as the usage start sends it first. */
fun PreferenceStore.getRefreshToken(): String = getImei()

/** The user token, sent when no access token is kept (after a login the access token is emptied). */
fun PreferenceStore.getDefaultToken(): String = getUserToken()

/** The bike's lock address, 12 hex digits (Vehicle.mac), that the Bluetooth scan looks for. */
val Vehicle.deviceAddress: String? get() = mac

/** The bike lock's version. */
val Vehicle.componentIndex: Int? get() = lockerVersion

/** The action message's callback token, sent back when the message is closed (ws44). */
val ApiError.show: String? get() = callbackToken

/** ws26: starts the usage of the bike being unlocked. */
fun LoginPresenter.startUsage(data: SessionData?) = register(data)

/** ws44: tells the server the action message was seen. */
fun ActivedVehiclePresenter.sendCallback(params: CallbackParams) = requestByQrCode(params)

/** The page of a vehicle or ticket in the card pager (the first page when it has none). */
fun VehiclePagerAdapter.positionOf(item: Any?): Int = findItemPosition(item as Any)
