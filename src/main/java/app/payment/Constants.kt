package app.payment

import android.os.CountDownTimer

/**
 * The mutable members here are process-wide, so a change made by one screen is seen by every other
 * caller until the process ends.
 */
object Constants {


    /**
     * Starts below MAX_RETRY_COUNT. It is a var, so callers can change it at runtime.
     */
    var retryAttempts: Int = 2

    const val MAX_RETRY_COUNT = 4

    /**
     * LinkedHashMap keeps insertion order. Keys and values are untyped, so readers must cast.
     */
    internal var requestCache = LinkedHashMap<String?, ParkingTimer>()

    @JvmField
    internal var timerCache = LinkedHashMap<String?, FlagHolder>()

    const val PLATE_LENGTH = 7
    const val PIN_LENGTH = 6

    const val EDIT_CPF_TAG = "edit_cpf"

    const val TYPE_TWO = 2
    const val CPF_LENGTH = 11
    const val MIN_CODE_LENGTH = 3

    const val DIGIT_LIMIT = 10
    const val CODE_SEVEN = 7
    const val CODE_EIGHT = 8
    const val CODE_NINE = 9

    const val REQUEST_CODE_PAY = 101
    const val REQUEST_CODE_ALT = 2122
    /** The bank's debit page opened from the buy-credits screen; its RESULT_OK closes that screen too. */
    const val PAYMENT_CODE_SINGLE_TICKET = 3

    /**
     * Key strings are matched exactly, case included. Renaming one stops values stored under the
     * old string from being found.
     */
    const val VEHICLE_KEY = "vehicle"

    const val SINGLE_PASS_KEY = "singlePass"
    const val TICKET_KEY = "ticket"

    const val ZAE_RATE_KEY = "ZaeRate"

    const val OPEN_RATE_KEY = "openRate"

    const val RATES_KEY = "Rates"

    const val UNLOCK_SUCCESS_KEY = "unlock_success"

    const val BUY_PASS_KEY = "buy_pass"
    const val CREDIT_CARD_KEY = "creditCard"
    const val BILLET_KEY = "billet"
    const val PIC_PAY_KEY = "picPay"
    const val PIX_KEY = "pix"

    const val CARD_TYPE_KEY = "cardType"

    const val EXTRA_PAYMENT_KEY = "EXTRA_PAYMENT"
    /** The rate handed to the card screen and read back from its result (ConfirmBuyZae screens). */
    const val EXTRA_RATE = "EXTRA_RATE"

    const val SENIOR_BONUS_KEY = "idosoBonus"

    const val CARD_DEFAULT_KEY = "cardDefault"
    const val VEHICLE_ENUM_KEY = "VehicleEnum"

    const val LOCATION_KEY = "location"

    const val LOCATION_VEHICLE_KEY = "location_vehicle"

    const val USAGE_HISTORY_KEY = "UsageHistory"

    const val DAYS_COUNT_KEY = "quantidadeDias"
    /** The ride list's period as the ride detail reads it (the list puts it under DAYS_COUNT_KEY). */
    const val EXTRA_COUNT_DAYS = DAYS_COUNT_KEY
    const val POSITION_KEY = "position"
    const val FORM_PAYMENT_KEY = "form_payment"
    const val SELECTED_CARD_TYPE_KEY = "selectedCardType"

    class ParkingTimer(baseTimer: Long, var remainingMillis: Long, plate: String) {

        var durationMillis = baseTimer
        var licensePlate = plate

        var sessionState = VehicleTimer()
        /**
         * A new instance reports running as true while countDownTimer is still null.
         */
        var running: Boolean = true

        var countDownTimer: CountDownTimer? = null

        var elapsedMillis = 0L
    }

    /**
     * Defaults are disabled, zero quantity and a limit of 15.
     */
    class TicketInfo(var label: String, @JvmField var enabled: Boolean = false,
        var quantity:Int = 0, var limit:Int = 15) {


        @JvmField var lastUpdated: Long = 0

        // The plate and the minutes of warning, under the names the screens read them by.
        val licencePlate: String get() = label
        val ticketToken: String get() = label
        val alarmOffset: Int get() = limit
        val minutes: Int get() = limit
        val plate: String get() = label
        var active: Boolean get() = enabled; set(value) { enabled = value }

    }

    /**
     * A mutable box, so a Boolean can be changed through a shared reference.
     */
    class FlagHolder(var flag:Boolean = false)

    // The map screen's names for the extras and request codes it shares with the screens it opens.
    const val EXTRA_VEHICLE = VEHICLE_KEY
    const val EXTRA_LAST_LOCATION = LOCATION_KEY
    const val EXTRA_LOCATION = LOCATION_VEHICLE_KEY
    const val REQUEST_PAYMENT_METHOD = REQUEST_CODE_PAY
    const val EXTRA_PAYMENT_METHOD = FORM_PAYMENT_KEY
    const val EXTRA_CARD = CREDIT_CARD_KEY
    const val EXTRA_TYPE_PAYMENT = SELECTED_CARD_TYPE_KEY
    const val EXTRA_BONUS_NAME = SENIOR_BONUS_KEY
    const val REQUEST_BROWSER = 3002
    const val REQUEST_RATE = 3003
}
