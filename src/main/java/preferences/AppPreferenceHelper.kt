package preferences

import android.content.Context
import app.model2.PaymentOption
import app.model2.PaymentSlip
import app.model2.RateGroups
import app.model2.ScreenLanguages
import app.model2.Sector
import app.model2.User2
import app.model2.Vehicle
import app.parse.PreferenceStore
import app.payment.Constants.TicketInfo
import br.com.renvavex.bikevitoria.R
import com.google.android.gms.maps.model.LatLng
import response.BilletResponse

/**
 * The stored session as the map purchase screen names it, kept in the app's PreferenceStore:
 * the map settings and zones are the home's parking sector (ws4), the Places key is the app's
 * maps key, the user's tokens, rates, payment options, vehicles and alarms are the ones the other
 * screens store.
 */
class AppPreferenceHelper(private val context: Context) {

    val store = PreferenceStore(context)

    class Google(val placesApiKey: String?)

    class Data(val google: Google?, val map: Sector?)

    class Config(val data: Data?)

    val config: Config?
        get() = Config(Data(Google(context.getString(R.string.google_maps_key)), store.getCurrentInfo()?.infoResponse?.sector))

    val infoMessages: ArrayList<ScreenLanguages>? get() = store.getScreenLanguages()

    var userInfo: User2?
        get() = store.getUser()
        set(value) = store.setUser(value)

    /** The user token, and the access token when there is none (the request's userToken). */
    val document: String get() = store.userToken
    val login: String get() = store.accessToken

    val sessionToken: String get() = store.getUser()?.sessionToken ?: ""

    var rateOptions: RateGroups?
        get() = store.getRate()
        set(value) = store.setRate(value)

    var parkingOptions: ArrayList<PaymentOption>?
        get() = store.getPayOptions()
        set(value) = store.setPayOptions(value)

    var billets: PaymentSlip? = null

    var billetResponse: BilletResponse?
        get() = store.boletoResponse?.let { BilletResponse(it) }
        set(value) { store.boletoResponse = value?.envelope }

    var vehicles: ArrayList<Vehicle>
        get() = store.getVehicles()
        set(value) = store.setVehicles(value)

    val alarms: HashMap<String, TicketInfo> get() = store.getAlarms()

    /** Where the map opens without a known position: the first parking zone. */
    val defaultLocation: LatLng
        get() = config?.data?.map?.zones?.firstOrNull()?.let { LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0) } ?: LatLng(0.0, 0.0)
}
