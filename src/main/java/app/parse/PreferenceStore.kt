/*
 * Persists app state in one private SharedPreferences file, each value under its own PREF_KEY_*
 * string: plain strings such as tokens, phone and IMEI are stored as they are, and model or
 * response objects are turned into JSON with one shared Gson instance. Each writer opens an
 * editor, puts one key and calls apply, so every write is its own asynchronous commit. Readers
 * fetch the string and let Gson rebuild the declared type, mostly with '{}' or '[]' defaults for
 * absent keys. saveCurrentInfo and saveCurrentLogin spread a server response over many of these
 * keys, then store the whole response under one more key. Most properties and aliases near the end
 * map onto these getters and setters, so each read deserializes afresh, and changing a returned
 * object stores nothing until it is passed back to a setter.
 */
package app.parse

import android.content.Context
import android.content.SharedPreferences
import app.payment.Constants.TicketInfo
import app.model2.Advertising
import app.model2.BikeProject
import app.model2.Calculator
import app.model2.Configuration2
import app.model2.Country
import app.model2.CreditCard
import app.model2.HeatPoint
import app.model2.InboxMessage
import app.model2.Kml
import app.model2.MapPlot
import app.model2.PaymentOption
import app.model2.Popup
import app.model2.Problems
import app.model2.RateGroups
import app.model2.ScreenLanguages
import app.model2.Ticket
import app.model2.User2
import app.model2.Vehicle
import app.response.BoletoEnvelope
import app.response.PicPayResponse
import app.model2.CreditCardBrand
import app.response.HistorialPaymentResponse
import app.response.HistoryEnvelope
import app.response.HomeResponse
import app.response.LoginResponse
import app.response.NewPasswordResponse
import app.response.PixResponseEnvelope
import app.response.StationEnvelope
import app.response.TicketsEnvelope
import app.response.ValidateCodeEnvelope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PreferenceStore(context: Context) {
    /**
     * Public, so other code can read or edit the same keys directly; every accessor here goes
     * through this one instance.
     */
    val mPrefs: SharedPreferences
    /**
     * A single Gson is reused by every reader and writer; Gson instances hold no per-call state,
     * so sharing one is fine.
     */
    val gson: Gson
    private var mPrefsName = "renvavex_pref"

    init {
        mPrefsName = "renvavex_pref"
        gson = Gson()
        // MODE_PRIVATE keeps the file to this app. Android caches preferences per file name within
        // a process, so several PreferenceStore objects see the same values.
        mPrefs = context.getSharedPreferences(
                mPrefsName, Context.MODE_PRIVATE
        )
    }

    /**
     * With nothing stored, the '{}' default parses to an envelope whose fields all have their
     * default values, not to null.
     */
    fun getTicketsResponse() : TicketsEnvelope {
        val tickets = mPrefs.getString("PREF_KEY_TICKETS", "{}")
        return gson.fromJson(tickets, TicketsEnvelope::class.java)
    }

    /**
     * Filled by saveCurrentInfo from info.topics. The anonymous TypeToken subclass keeps the
     * element type String, which a plain class argument would lose to erasure.
     */
    fun getTopics(): ArrayList<String> {
        val topicList = mPrefs.getString("PREF_KEY_TOPIC", "[]")
        val listType = object : TypeToken<ArrayList<String>>() {

        }.type
        return gson.fromJson(topicList, listType)
    }

    /**
     * setUser(null) stores the text "null", which is not empty. Gson turns that text back into
     * null, so an absent user and a cleared user both come back as null.
     */
    fun getUser(): User2? {
        val user: String?
        user = mPrefs.getString("PREF_KEY_USER", "")
        return if (user.isNullOrEmpty()) {
            null
        } else gson.fromJson(user, User2::class.java)
    }

    fun getValidateCodeResponse() : ValidateCodeEnvelope? {
        val validateCode = mPrefs.getString("PREF_KEY_VALIDATE_CODE", "{}")
        return gson.fromJson(validateCode, ValidateCodeEnvelope::class.java)
    }

    /**
     * The '[]' default yields an empty list when no vehicles have been saved yet.
     */
    fun getVehicles(): ArrayList<Vehicle> {
        val userVehicle = mPrefs.getString("PREF_KEY_VEHICLE", "[]")
        val listType = object : TypeToken<ArrayList<Vehicle>>() {

        }.type
        return gson.fromJson(userVehicle, listType)
    }

    /**
     * Android treats putString with a null value as a removal, so passing null clears the key and
     * accessToken then reads the default.
     */
    fun setAccessToken(accessToken: String?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_ACCESS_TOKEN", accessToken)
        editor.apply()
    }

    fun setAdvertising(advertising: Advertising?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_ADVERTISING", gson.toJson(advertising))
        editor.apply()
    }

    /**
     * The elements are typed Any, so Gson writes each element according to its runtime class.
     * saveCurrentInfo calls this with info.agents.
     */
    fun setAgents(agents: ArrayList<Any>?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_AGENT", gson.toJson(agents))
        editor.apply()
    }

    fun setBikeProject(bikeProject: BikeProject?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_BIKE_PROJECT", gson.toJson(bikeProject))
        editor.apply()
    }

    /**
     * Reads the key written by setBikeProject, the bikeProject property and both save methods. The
     * '{}' default yields an object with default fields.
     */
    fun getBikeProject() : BikeProject {
        val bikeProject = mPrefs.getString("PREF_KEY_BIKE_PROJECT", "{}")
        return gson.fromJson(bikeProject, BikeProject::class.java)
    }

    /**
     * The parameter is non-null, so the boletoResponse property setter forces its value with !!
     * before calling this.
     */
    fun setBoletoResponse(boleto: BoletoEnvelope) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_BOLETO", gson.toJson(boleto))
        editor.apply()
    }

    fun setCreditCards(creditCards: ArrayList<CreditCard>?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_CREDIT_CARD", gson.toJson(creditCards))
        editor.apply()
    }

    /**
     * PREF_KEY_CALCULATOR is filled inside saveCurrentInfo; the calculator property also reads
     * through here.
     */
    fun getCalculator(): Calculator {
        val calculator = mPrefs.getString("PREF_KEY_CALCULATOR", "{}")
        return gson.fromJson(calculator, Calculator::class.java)
    }
    /**
     * The key has a doubled underscore, and getMapPlot must use exactly the same text or it will
     * read only its '{}' default.
     */
    fun setMapPlot(mapPlot: MapPlot?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY__MAP_PLOT", gson.toJson(mapPlot))
        editor.apply()
    }

    fun setRate(rate: RateGroups?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_RATE", gson.toJson(rate))
        editor.apply()
    }

    fun setInboxMessages(inboxMessages: ArrayList<InboxMessage>?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_INBOX_MESSAGE", gson.toJson(inboxMessages))
        editor.apply()
    }

    fun setProblem(problems: Problems?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_PROBLEM", gson.toJson(problems))
        editor.apply()
    }

    fun setPopUp(popup: Popup?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_POP_UP", gson.toJson(popup))
        editor.apply()
    }

    fun saveCurrentInfo(homeResponse: HomeResponse?) {
        // This outer editor is used only at the very end, for the whole response. Each block below
        // opens its own editor, shadowing this one, and applies it at once.
        val editor = mPrefs.edit()
        // A null homeResponse or missing infoResponse skips every safe-call block below.
        // setProblem and setInboxMessages still run with null, and the last step stores "null"
        // under PREF_KEY_CURRENT_INFO.
        val info = homeResponse?.infoResponse
        // A field that is null leaves the value from an earlier save in place; only a field that
        // is present overwrites its key.
        info?.user?.let {
            setUser(it)
        }
        info?.configuration?.let {
            val editor = mPrefs.edit()
            editor.putString("PREF_KEY_CONFIGURATION", gson.toJson(it))
            editor.apply()
        }
        info?.calculator?.let {
            val editor = mPrefs.edit()
            editor.putString("PREF_KEY_CALCULATOR", gson.toJson(it))
            editor.apply()
        }
        info?.screenLanguages?.let {
            val editor = mPrefs.edit()
            editor.putString("PREF_KEY_SCREEN_LANGUAGES", gson.toJson(it))
            editor.apply()
        }
        info?.agents?.let{
            setAgents(it)
        }
        info?.parkingMeter?.let {
            val editor = mPrefs.edit()
            editor.putString("PREF_KEY_PARKINGMETER", gson.toJson(it))
            editor.apply()
        }
        info?.pos?.let {
            val editor = mPrefs.edit()
            editor.putString("PREF_KEY_POS", gson.toJson(it))
            editor.apply()
        }
        // A KML is stored only while it is not flagged as updated
        info?.kmlZae?.let {
            // The !! needs updated to be set. A null updated throws NullPointerException here,
            // which ends the save before the later keys and the full response are written.
            if (!it.updated!!){
                // created is copied into kmlDateZae before serialization, so the JSON that
                // getKmlParking later reads carries that date.
                it.kmlDateZae = it.created
                val editor = mPrefs.edit()
                editor.putString("PREF_KEY_KML_PARKING", gson.toJson(it))
                editor.apply()
            }
        }
        info?.kml?.let {
            // The same rule applies to the bike KML: a null updated throws. Otherwise created is
            // copied into kmlDate and the object is stored for getKmlBike.
            if (!it.updated!!){
                it.kmlDate = it.created
                val editor = mPrefs.edit()
                editor.putString("PREF_KEY_KML_BIKE", gson.toJson(it))
                editor.apply()
            }
        }
        info?.countries?.let {
            val editor = mPrefs.edit()
            editor.putString("PREF_KEY_COUNTRIES", gson.toJson(it))
            editor.apply()
        }
        info?.heatMap?.let {
            setHeatMap(it)
        }
        info?.bikeProject?.let {
            setBikeProject(it)
        }
        info?.map?.let {
            setMapPlot(it)
        }
        info?.rates?.let {
            setRate(it)
        }
        info?.creditCardBrands?.let {
            val editor = mPrefs.edit()
            editor.putString("PREF_KEY_CARD_BRANDS", gson.toJson(it))
            editor.apply()
        }
        info?.popup?.let {
            setPopUp(it)
        }
        info?.creditCards?.let {
            setCreditCards(it)
        }
        info?.vehicles?.let {
            setVehicles(it)
        }
        info?.rates?.let {
            setRate(it)
        }
        // Unlike the guarded blocks, these two run even when the field is missing, writing the
        // text "null". getInboxMessages then falls back to an empty list through its elvis.
        setProblem(info?.problems)
        setInboxMessages(info?.inboxMessages)
        info?.friends?.let {
            setFriends(it)
        }
        info?.tickets?.let {
            setTicketList(it)
        }
        info?.topics?.let {
            val editor = mPrefs.edit()
            editor.putString("PREF_KEY_TOPIC", gson.toJson(it))
            editor.apply()
        }
        info?.advertising?.let {
            setAdvertising(it)
        }
        // The full response, including the parts already stored under their own keys, is applied
        // last; getCurrentInfo reads it back.
        editor.putString("PREF_KEY_CURRENT_INFO", gson.toJson(homeResponse))
        editor.apply()
    }

    fun saveCurrentLogin(homeResponse: LoginResponse?) {
        val editor = mPrefs.edit()
        val info = homeResponse?.loginResponse
        info?.vehicles?.let {
            setVehicles(it)
        }
        // The token is also stored on its own, so userToken can read it without parsing the user.
        // A null token removes PREF_KEY_USER_TOKEN.
        info?.user?.also {
            setUser(it)
            setUserToken(it.token)
        }
        info?.rates?.let {
            setRate(it)
        }
        // Here problems and inboxMessages are guarded, so a login response without them keeps the
        // earlier stored values, unlike saveCurrentInfo.
        info?.problems?.let {
            setProblem(it)
        }
        info?.popup?.let {
            setPopUp(it)
        }
        info?.bikeProject?.let {
            setBikeProject(it)
        }
        info?.inboxMessages?.let {
            setInboxMessages(it)
        }
        info?.friends?.let {
            setFriends(it)
        }
        info?.creditCards?.let {
            setCreditCards(it)
        }
        info?.tickets?.let {
            setTicketList(it)
        }
        info?.advertising?.let {
            setAdvertising(it)
        }
        // The whole login response is kept for getCurrentLogin, which parses it with a '{}'
        // default.
        editor.putString("PREF_KEY_CURRENT_LOGIN", gson.toJson(homeResponse))
        editor.apply()
    }

    fun setFirebaseToken(firebaseToken: String?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_FIREBASE_TOKEN", firebaseToken)
        editor.apply()
    }

    fun setFriends(users: ArrayList<Any>?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_FRIEND", gson.toJson(users))
        editor.apply()
    }

    fun setHeatMap(heatPoints: ArrayList<HeatPoint>?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_HEAT_MAP", gson.toJson(heatPoints))
        editor.apply()
    }

    fun setHistory(history: HistoryEnvelope?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_HISTORY", gson.toJson(history))
        editor.apply()
    }

    /**
     * The image string is stored as given, with no Gson step; a null removes the key.
     */
    fun setImageProfile(imageBase64: String?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_IMAGE_PROFILE", imageBase64)
        editor.apply()
    }

    fun setPayOptions(payOption: ArrayList<PaymentOption>?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_PAY_OPTION", gson.toJson(payOption))
        editor.apply()
    }

    fun setPhone(phone: String?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_PHONE", phone)
        editor.apply()
    }

    fun setPix(pix: PixResponseEnvelope?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_PIX", gson.toJson(pix))
        editor.apply()
    }

    fun setStation(station: StationEnvelope?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_STATION", gson.toJson(station))
        editor.apply()
    }

    /** The station handed to the bike screen (read back by getStations), kept apart from the stations list (setStation). */
    fun setStations(station: StationEnvelope?) = mPrefs.edit().putString("PREF_KEY_STATIONS", gson.toJson(station)).apply()

    /**
     * PREF_KEY_TICKET holds the bare ticket list, while PREF_KEY_TICKETS (setTicketsResponse)
     * holds the whole envelope. These are separate values.
     */
    fun setTicketList(ticketList: ArrayList<Ticket>?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_TICKET", gson.toJson(ticketList))
        editor.apply()
    }

    fun setTicketsResponse(ticketsResponse: TicketsEnvelope?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_TICKETS", gson.toJson(ticketsResponse))
        editor.apply()
    }

    /**
     * A null user is written as the JSON text "null", and getUser maps that back to null.
     */
    fun setUser(user: User2?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_USER", gson.toJson(user))
        editor.apply()
    }

    fun setImei(imei: String?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_IMEI", imei)
        editor.apply()
    }

    fun setUserToken(userToken: String?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_USER_TOKEN", userToken)
        editor.apply()
    }
    fun setVehicles(vehicles: ArrayList<Vehicle>?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_VEHICLE", gson.toJson(vehicles))
        editor.apply()
    }

    /**
     * The whole map replaces the stored one, so a caller must pass every alarm it wants to keep,
     * not only the changed entry.
     */
    fun setAlarms(alarms: HashMap<String, TicketInfo>) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_ALARM", gson.toJson(alarms))
        editor.apply()
    }

    /**
     * With nothing stored, '{}' gives an empty map. The TypeToken keeps the String keys and
     * TicketInfo values for Gson.
     */
    fun getAlarms(): HashMap<String, TicketInfo> {
        val alarm = mPrefs.getString("PREF_KEY_ALARM", "{}")
        val listType = object : TypeToken<HashMap<String, TicketInfo>>() {

        }.type
        return gson.fromJson(alarm, listType)
    }

    /**
     * The value is filled by saveCurrentInfo from info.configuration; the '{}' default yields an
     * object with default fields.
     */
    fun getConfiguration(): Configuration2 {
        val info = mPrefs.getString("PREF_KEY_CONFIGURATION", "{}")
        return gson.fromJson(info, Configuration2::class.java)
    }

    fun getCountries(): ArrayList<Country> {
        val countries = mPrefs.getString("PREF_KEY_COUNTRIES", "[]")
        val listType = object : TypeToken<ArrayList<Country>>() {

        }.type
        return gson.fromJson(countries, listType)
    }

    /**
     * Reads the key written by setCreditCards, setCards, the creditCards property and both save
     * methods.
     */
    fun getCreditCards(): ArrayList<CreditCard> {
        val creditCards = mPrefs.getString("PREF_KEY_CREDIT_CARD", "")
        val listType = object : TypeToken<ArrayList<CreditCard>>() {

        }.type
        return gson.fromJson(creditCards, listType)
    }

    fun getCurrentInfo(): HomeResponse? {
        val homeResponse = mPrefs.getString("PREF_KEY_CURRENT_INFO", "")
        return gson.fromJson(homeResponse, HomeResponse::class.java)
    }

    /**
     * The value is stored by saveCurrentLogin; the '{}' default yields an empty LoginResponse
     * rather than null.
     */
    fun getCurrentLogin(): LoginResponse? {
        val homeResponse = mPrefs.getString("PREF_KEY_CURRENT_LOGIN", "{}")
        return gson.fromJson(homeResponse, LoginResponse::class.java)
    }

    /**
     * The value is filled by setHeatMap, which saveCurrentInfo calls with info.heatMap.
     */
    fun getHeatMap(): ArrayList<HeatPoint> {
        val heatMap = mPrefs.getString("PREF_KEY_HEAT_MAP", "[]")
        val listType = object : TypeToken<ArrayList<HeatPoint>>() {

        }.type
        return gson.fromJson(heatMap, listType)
    }

    fun getHistory(): HistoryEnvelope {
        val history = mPrefs.getString("PREF_KEY_HISTORY", "{}")
        return gson.fromJson(history, HistoryEnvelope::class.java)
    }

    fun getImages(): HashMap<String, String> {
        val images = mPrefs.getString("PREF_KEY_IMAGES", "{}")
        val listType = object : TypeToken<HashMap<String, String>>() {

        }.type
        return gson.fromJson(images, listType)
    }

    fun getInboxMessages(): ArrayList<InboxMessage> {
        val inboxMessages = mPrefs.getString("PREF_KEY_INBOX_MESSAGE", "[]")
        val listType = object : TypeToken<ArrayList<InboxMessage>>() {

        }.type
        // The elvis covers the stored text "null" (for example after saveCurrentInfo with no
        // messages), so callers get an empty list, never null.
        return gson.fromJson<ArrayList<InboxMessage>>(inboxMessages, listType) ?: ArrayList()
    }

    /**
     * Returns the bike KML saved by saveCurrentInfo, with kmlDate already copied from created.
     */
    fun getKmlBike(): Kml? {
        val kml = mPrefs.getString("PREF_KEY_KML_BIKE", "{}")
        return gson.fromJson(kml, Kml::class.java)
    }

    fun getKmlParking(): Kml? {
        val kml = mPrefs.getString("PREF_KEY_KML_PARKING", "{}")
        return gson.fromJson(kml, Kml::class.java)
    }

    fun getMapPlot(): MapPlot? {
        // The key must match setMapPlot exactly, doubled underscore included.
        val map = mPrefs.getString("PREF_KEY__MAP_PLOT", "{}")
        return gson.fromJson(map, MapPlot::class.java)
    }

    fun getNewPassword(): NewPasswordResponse? {
        val newPassword = mPrefs.getString("PREF_KEY_NEW_PASSWORD", "{}")
        return gson.fromJson(newPassword, NewPasswordResponse::class.java)
    }

    /**
     * This method and getPaymentHistory share PREF_KEY_PAYMENT_HISTORY; the paymentHistory
     * property reads through getPaymentHistory.
     */
    fun savePaymentHistory(paymentHistory: HistorialPaymentResponse?) {
        val editor = mPrefs.edit()
        editor.putString("PREF_KEY_PAYMENT_HISTORY", gson.toJson(paymentHistory))
        editor.apply()
    }

    fun getPaymentHistory(): HistorialPaymentResponse? {
        val paymentHistory = mPrefs.getString("PREF_KEY_PAYMENT_HISTORY", "{}")
        return gson.fromJson(paymentHistory, HistorialPaymentResponse::class.java)
    }

    /**
     * The value is written by setPayOptions and by the payOptions property setter.
     */
    fun getPayOptions(): ArrayList<PaymentOption> {
        val option = mPrefs.getString("PREF_KEY_PAY_OPTION", "")
        val listType = object : TypeToken<ArrayList<PaymentOption>>() {

        }.type
        return gson.fromJson(option, listType)
    }

    fun getPopUp(): Popup? {
        val popup = mPrefs.getString("PREF_KEY_POP_UP", "{}")
        return gson.fromJson(popup, Popup::class.java)
    }

    fun getRate(): RateGroups? {
        val rateGroups = mPrefs.getString("PREF_KEY_RATE", "{}")
        return gson.fromJson(rateGroups, RateGroups::class.java)
    }

    fun getScreenLanguages(): ArrayList<ScreenLanguages> {
        val screenLanguagesList = mPrefs.getString("PREF_KEY_SCREEN_LANGUAGES", "[]")
        val listType = object : TypeToken<ArrayList<ScreenLanguages>>() {

        }.type
        return gson.fromJson(screenLanguagesList, listType)
    }

    /**
     * PREF_KEY_STATION is separate from PREF_KEY_STATIONS, so setStations never changes what this
     * returns.
     */
    fun getStation(): StationEnvelope {
        val station = mPrefs.getString("PREF_KEY_STATION", "{}")
        return gson.fromJson(station, StationEnvelope::class.java)
    }

    /** The stored stations, as the map's station markers read them. */
    fun getStationLiveData() = androidx.lifecycle.MutableLiveData(getStation().stationResponse)

    /**
     * Reads only what setStations wrote; the '{}' default gives an envelope with default fields.
     */
    fun getStations(): StationEnvelope {
        val stations = mPrefs.getString("PREF_KEY_STATIONS", "{}")
        return gson.fromJson(stations, StationEnvelope::class.java)
    }

    fun getTicketList(): ArrayList<Ticket> {
        val ticketList = mPrefs.getString("PREF_KEY_TICKET", "[]")
        val listType = object : TypeToken<ArrayList<Ticket>>() {

        }.type
        return gson.fromJson(ticketList, listType)
    }

    /**
     * getString returns a nullable String, and the template turns it into a non-null String for
     * the property type.
     */
    @get:JvmName("imeiValue") val imei: String
        get() = "${mPrefs.getString("PREF_KEY_IMEI", "")}"

    @get:JvmName("userTokenValue") val userToken: String
        get() = "${mPrefs.getString("PREF_KEY_USER_TOKEN", "")}"

    @get:JvmName("accessTokenValue") val accessToken: String
        get() = "${mPrefs.getString("PREF_KEY_ACCESS_TOKEN", "")}"

    /** The token sent without a user token (the access token), and the park cards' running timers
     * (Constants.requestCache), as the card's deactivation (CallbackAdapter) reads them. */
    val defaultToken: String get() = accessToken
    /**
     * Read from Constants.requestCache on each access; this value is not kept in these
     * preferences.
     */
    val timers get() = app.payment.Constants.requestCache

    @get:JvmName("firebaseTokenValue") val firebaseToken: String
        get() = "${mPrefs.getString("PREF_KEY_FIREBASE_TOKEN", "")}"

    /** Keeps the push (FCM) token of this installation. */
    fun saveToken(token: String) = setFirebaseToken(token)

    // The screens read and write the stored values as properties too; each one maps onto the
    // get/set functions above (the JVM names keep them apart from those functions).
    val prefs: SharedPreferences get() = mPrefs
    /**
     * This is the same object as prefs and mPrefs, so a write through any of them is seen by every
     * getter here.
     */
    val preferences: SharedPreferences get() = mPrefs
    /**
     * Kotlin would name the imei getter getImei too; the JvmName on imei is what lets these plain
     * functions exist beside the properties.
     */
    fun getImei() = imei
    fun getUserToken() = userToken
    fun getAccessToken() = accessToken
    /** The PicPay charge the PicPay screen shows (PREF_KEY_PICPAY). */
    fun setPreferencePicPay(picPay: PicPayResponse?) = mPrefs.edit().putString("PREF_KEY_PICPAY", gson.toJson(picPay)).apply()
    /**
     * The null default means an absent key reaches Gson as null, and Gson returns null for null
     * input, so this gives null rather than an empty object.
     */
    @get:JvmName("pixValue") @set:JvmName("pixValue")
    var pix: PixResponseEnvelope?
        get() = gson.fromJson(mPrefs.getString("PREF_KEY_PIX", null), PixResponseEnvelope::class.java)
        set(value) = setPix(value)
    /**
     * setBoletoResponse takes a non-null value, so assigning null here throws NullPointerException
     * at the !!.
     */
    @get:JvmName("boletoResponseValue") @set:JvmName("boletoResponseValue")
    var boletoResponse: BoletoEnvelope?
        get() = gson.fromJson(mPrefs.getString("PREF_KEY_BOLETO", null), BoletoEnvelope::class.java)
        set(value) = setBoletoResponse(value!!)
    /**
     * The value is filled by saveCurrentInfo from info.creditCardBrands. The property is
     * read-only, and an absent key yields null.
     */
    val creditCardBrands: ArrayList<CreditCardBrand>?
        get() = gson.fromJson(mPrefs.getString("PREF_KEY_CARD_BRANDS", null), object : TypeToken<ArrayList<CreditCardBrand>>() {}.type)
    /**
     * These read-only properties call their getters on every access, so each read parses the
     * stored JSON again.
     */
    @get:JvmName("alarmsValue") val alarms get() = getAlarms()
    @get:JvmName("calculatorValue") val calculator get() = getCalculator()
    @get:JvmName("configurationValue") val configuration get() = getConfiguration()
    @get:JvmName("countriesValue") val countries get() = getCountries()
    @get:JvmName("currentInfoValue") val currentInfo get() = getCurrentInfo()
    @get:JvmName("kmlBikeValue") val kmlBike get() = getKmlBike()
    @get:JvmName("kmlParkingValue") val kmlParking get() = getKmlParking()
    @get:JvmName("newPasswordValue") val newPassword get() = getNewPassword()
    @get:JvmName("paymentHistoryValue") val paymentHistory get() = getPaymentHistory()
    @get:JvmName("screenLanguagesValue") val screenLanguages get() = getScreenLanguages()
    @get:JvmName("topicsValue") val topics get() = getTopics()
    @get:JvmName("validateCodeResponseValue") val validateCodeResponse get() = getValidateCodeResponse()
    /**
     * Each get parses a new User2, so changing a field on the returned object stores nothing until
     * it is assigned back or passed to setUser.
     */
    @get:JvmName("userValue") @set:JvmName("userValue")
    var user: User2? get() = getUser(); set(value) = setUser(value)
    @get:JvmName("vehiclesValue") @set:JvmName("vehiclesValue")
    var vehicles: ArrayList<Vehicle> get() = getVehicles(); set(value) = setVehicles(value)
    @get:JvmName("bikeProjectValue") @set:JvmName("bikeProjectValue")
    var bikeProject: BikeProject get() = getBikeProject(); set(value) = setBikeProject(value)
    @get:JvmName("creditCardsValue") @set:JvmName("creditCardsValue")
    var creditCards: ArrayList<CreditCard>? get() = getCreditCards(); set(value) = setCreditCards(value)
    @get:JvmName("inboxMessagesValue") @set:JvmName("inboxMessagesValue")
    var inboxMessages: ArrayList<InboxMessage>? get() = getInboxMessages(); set(value) = setInboxMessages(value)
    @get:JvmName("payOptionsValue") @set:JvmName("payOptionsValue")
    var payOptions: ArrayList<PaymentOption>? get() = getPayOptions(); set(value) = setPayOptions(value)
    @get:JvmName("rateValue") @set:JvmName("rateValue")
    var rate: RateGroups? get() = getRate(); set(value) = setRate(value)
    @get:JvmName("stationValue") @set:JvmName("stationValue")
    var station: StationEnvelope? get() = getStation(); set(value) = setStation(value)
    @get:JvmName("ticketListValue") @set:JvmName("ticketListValue")
    var ticketList: ArrayList<Ticket>? get() = getTicketList(); set(value) = setTicketList(value)
    @get:JvmName("ticketsResponseValue") @set:JvmName("ticketsResponseValue")
    var ticketsResponse: TicketsEnvelope get() = getTicketsResponse(); set(value) = setTicketsResponse(value)

    /** The stored user's e-mail and login, "" when missing (the debit purchases send them). */
    val email: String get() = user?.email ?: ""
    /**
     * The setter reads a fresh copy of the user, changes login and writes the whole user back. If
     * no user is stored, nothing is written and the new login is dropped.
     */
    var login: String
        get() = user?.login ?: ""
        set(value) { user?.let { it.login = value; setUser(it) } }

    /** What log out clears: the token, the saved cards and the favourite stations. */
    fun setToken(token: String) = setUserToken(token)
    /**
     * This is the same key as setCreditCards, so the creditCards property and getCreditCards see
     * what this writes.
     */
    fun setCards(cards: ArrayList<CreditCard>?) = setCreditCards(cards)
    /**
     * The favourites are written to PREF_KEY_FAVORITES as JSON, with each element serialized by
     * its runtime class.
     */
    fun setFavorites(favorites: ArrayList<Any>?) = mPrefs.edit().putString("PREF_KEY_FAVORITES", gson.toJson(favorites)).apply()
    /** The user token as the card pick screen calls it. */
    fun userToken() = userToken
    /** The user token as the pass purchase screen calls it; empty until a login stores one. */
    fun getTypeValue() = getUserToken()
    /** What the pass purchase screen sends when getTypeValue() is empty: the session's access token. */
    fun getDefault() = getAccessToken()

    /** The stored user's CPF ("" when missing) and the access token, as the identity check and the ticket renewal read them. */
    val cpf: String get() = user?.cpf ?: ""
    /**
     * Returns the access token, not the user token stored at login.
     */
    fun getAuthToken() = accessToken
    /** The push token as the ticket screens read it. */
    fun getFirebaseToken() = firebaseToken
    /** The ticket screens' station request: the user token (the access token when empty) and the IMEI. */
    fun getSelectedStationId() = getUserToken()
    /**
     * Returns the access token, for when getSelectedStationId gives an empty user token.
     */
    fun getDefaultStationId() = getAccessToken()
    /**
     * Returns the stored IMEI, or its empty default.
     */
    fun getStationSuffix() = getImei()
}
