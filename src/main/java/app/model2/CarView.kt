/*
 * Builds the list item view for one vehicle and wires its click handlers, countdown or
 * chronometer, and alarm label. `createView` chooses a layout from the vehicle's registration
 * flags, `usage.isActived`, `journeyStatus` and city flags. For active vehicles it reuses or
 * creates a `ParkingTimer` in `Constants.requestCache`, keyed by plate, so ticking continues
 * across rebinds. `bindAlarm` runs inside `createView`: it loads or creates the plate's
 * `TicketInfo` from the preferences and labels the alarm toggle. `observeWorkByTag` ties
 * WorkManager jobs tagged with the plate to the fragment's lifecycle.
 */
package app.model2

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.WorkManager
import refs.Holder
import refs.BooleanHolder
import app.city.FlavorHelper as AppHelper
import logging.Callback
import app.map.MapsFragment
import app.map.registered
import app.map.unregistered
import app.model.ParkingAction
import app.parse.PreferenceStore
import app.parse.AppUtils as ScreenKeys
import app.payment.Constants
import app.payment.HtmlUtils
import util.Checks
import app.camera4.CallbackDispatcher
import br.com.renvavex.bikevitoria.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import alarm.AlarmRepository

/**
 * As a data class, equality and hashing cover only the six constructor properties, so the
 * animation, `ready` and `context` fields never affect `equals`.
 */
data class CarView(
    @JvmField val inflater: LayoutInflater,
    @JvmField val vehicle: Vehicle,
    val viewGroup: ViewGroup,
    @JvmField val buttonCallback: Callback,
    @JvmField val mapsFragment: MapsFragment,
    @JvmField val appPreferenceHelper: PreferenceStore
) {

    /**
     * The animation is loaded once per instance from the inflater's context when the object is
     * constructed.
     */
    @JvmField val cardFlipAnimation: Animation = AnimationUtils.loadAnimation(
        this.inflater.context,
        R.anim.card_flip
    )

    @JvmField var ready = true

    @JvmField var context = inflater.context

    /**
     * Any exception inside the try, including a failed `!!` on a null usage field or a missing
     * view id, ends in a hidden `item_never_car` view. Callers therefore get an invisible
     * placeholder rather than a crash for those cases.
     */
    fun createView(): View {

        // The holder, not the view itself, is handed to the more-options listeners, so they read
        // whatever view it holds when clicked.
        var carView = Holder<View>()

        var screenLanguages = appPreferenceHelper.screenLanguages
        var user = appPreferenceHelper.user

        try {
            // Registered vehicles show a no-car item. Account type 2 gets a disabled one, an
            // unregistered vehicle gets a no-op listener, and all others get a clickable one.
            if (vehicle.registered == true) {

                val isPerson = user?.accountType == 2
                if (isPerson) {
                    carView.value = inflater.inflate(R.layout.item_never_car, viewGroup, false) as ViewGroup
                    carView.value!!.findViewById<ConstraintLayout>(R.id.ll_no_car).run {
                        isClickable = false
                        isEnabled = false
                    }
                } else if (vehicle.unregistered == true) {
                    carView.value = inflater.inflate(R.layout.item_never_car, viewGroup, false) as ViewGroup
                    carView.value!!.findViewById<ConstraintLayout>(R.id.ll_no_car).setOnClickListener(NoOpClickListener.instance)
                } else {
                    carView.value = inflater.inflate(R.layout.item_no_car, viewGroup, false) as ViewGroup
                    carView.value!!.findViewById<ConstraintLayout>(R.id.ll_no_car).setOnClickListener(ActionClickListener4(this, 0))
                }
            } else if (vehicle.usage?.isActived == true) {
                // Server-supplied screen titles override the bundled strings. When no entry
                // matches or the list is null, the `?:` fallbacks at the labels use resources.
                val disableLang = screenLanguages?.firstOrNull { it.name == ScreenKeys.toScreenName(18) }
                val renewLang = screenLanguages?.firstOrNull { it.name == ScreenKeys.toScreenName(17) }
                val plate = vehicle.licensePlate

                // Status 0 is the running-session case. Status 5 is handled below as irregular,
                // and any other status leaves the holder empty.
                if (vehicle.usage?.journeyStatus == 0) {
                    // These four city flags share the renew/disable layout, Recife has its own,
                    // and every other city uses the flip card with a single action button.
                    if (AppHelper.isPesqueira || AppHelper.isCuritiba || AppHelper.isBraganca || AppHelper.isFortaleza) {
                        // Inflate the actions layout
                        carView.value = inflater.inflate(R.layout.active_car_renovar_desativar, viewGroup, false) as ViewGroup

                        // Set timer subtitle
                        val tvTitleTime = carView.value!!.findViewById<TextView>(R.id.tv_title_time)
                        tvTitleTime.text = vehicle.usage?.timerSubtitle

                        val disableVehicle = carView.value!!.findViewById<TextView>(R.id.tv_desative_vehicle)
                        disableVehicle.text = disableLang?.title ?: disableVehicle.context.getString(R.string.desativar)
                        disableVehicle.setOnClickListener(ToggleClickListener(this, 1))

                        val renewVehicle = carView.value!!.findViewById<TextView>(R.id.tv_renew_vehicle)
                        renewVehicle.text = renewLang?.title ?: renewVehicle.context.getString(R.string.renovar)
                        renewVehicle.setOnClickListener(StreetViewClickListener(this, 1))

                        // The disable link stays visible only when `isEnableDisable` is true. If
                        // usage is null, the run block is skipped and the layout's default
                        // visibility remains.
                        vehicle.usage?.run {
                            carView.value?.findViewById<TextView>(R.id.tv_desative_vehicle)?.visibility =
                                if (isEnableDisable) View.VISIBLE else View.GONE
                        }
                    } else if (AppHelper.isRecife) {
                        carView.value = inflater.inflate(R.layout.active_car_recife, viewGroup, false) as ViewGroup

                        val disableRecife = carView.value!!.findViewById<TextView>(R.id.tv_desativa_time_vehicle)
                        disableRecife.text = disableLang?.title ?: disableRecife.context.getString(R.string.disable_time)
                        disableRecife.setOnClickListener(ClickHandler2(this, 0))

                        // A null `isRenewal` throws here and the item falls back to the hidden
                        // placeholder. True and false differ only in which listener the add-time
                        // button gets.
                        if (vehicle.usage?.isRenewal!! == false) {
                            val addTimeRecife = carView.value!!.findViewById<TextView>(R.id.tv_add_time_vehicle)
                            addTimeRecife.text = renewLang?.title ?: addTimeRecife.context.getString(R.string.renover_time)
                            addTimeRecife.setOnClickListener(ActivationClickListener(this, 1))
                        } else {
                            val addTimeRecife = carView.value!!.findViewById<TextView>(R.id.tv_add_time_vehicle)
                            addTimeRecife.text = renewLang?.title ?: addTimeRecife.context.getString(R.string.renover_time)
                            addTimeRecife.setOnClickListener(ActionClickListener4(this, 1))
                        }
                    } else {
                        // Inflate the actions layout
                        carView.value = (inflater.inflate(R.layout.active_car, viewGroup, false) as ViewGroup).also {
                            val carViewFront = it.findViewById<View>(R.id.layout_active_car_front)

                            // The holder is filled while the label is chosen and then passed to
                            // the listener, so the button text and its action come from the same
                            // branch.
                            var dynamicAction = Holder<ParkingAction>()
                            dynamicAction.value = ParkingAction.ATIVAR

                            // For example, `isEnableDisable` true gives "disable_time" with
                            // DESATIVAR. False gives "add_time" with ATIVAR in São José dos Campos
                            // and RENOVAR elsewhere.
                            carViewFront.findViewById<TextView>(R.id.tv_add_time_vehicle)
                                .text = if (vehicle.usage?.isEnableDisable!!) {
                                dynamicAction.value = ParkingAction.DESATIVAR
                                context.getString(R.string.disable_time)
                            } else {
                                if (AppHelper.isZaeSaoJoseDosCampos) {
                                    dynamicAction.value = ParkingAction.ATIVAR
                                } else {
                                    dynamicAction.value = ParkingAction.RENOVAR
                                }
                                context.getString(R.string.add_time)
                            }

                            carViewFront.findViewById<TextView>(R.id.tv_add_time_vehicle)
                                .setOnClickListener(ActionClickListener3(this, dynamicAction, 1))
                        }
                    }

                    // Handle more options
                    carView.value?.run {
                        val moreFrontVehicle = carView.value!!.findViewById<ImageView>(R.id.img_more_front_vehicle)
                        moreFrontVehicle.setOnClickListener(SwitchClickListener(this@CarView, carView, plate, 0))

                        val moreBackVehicle = carView.value!!.findViewById<ImageView>(R.id.img_more_back_vehicle)
                        moreBackVehicle.setOnClickListener(PanelClickListener(this@CarView, carView, plate, 0))

                        val routeText = carView.value!!.findViewById<TextView>(R.id.tv_route_vehicle)
                        routeText.setOnClickListener(ToggleClickListener(this@CarView, 0))

                        val remainingTime = carView.value!!.findViewById<TextView>(R.id.tv_remaining_time)
                        // The format string receives the description and the parking type as its
                        // two arguments, and the result is rendered as HTML so markup in the
                        // resource shows as styling.
                        val parkingDescription = this@CarView.context.getString(
                            R.string.tempo_restante,
                            vehicle.usage?.parkingDescription,
                            vehicle.usage?.parkingType
                        )
                        remainingTime.text = HtmlUtils.fromHtmlText(parkingDescription)

                        // Alarm binding needs `tv_active_alarm` in the inflated layout and a
                        // non-null `usage.timer`, since it reads both.
                        bindAlarm(carView.value as ViewGroup)

                        val streetView = carView.value!!.findViewById<TextView>(R.id.tv_street_view)
                        streetView.setOnClickListener(StreetViewClickListener(this@CarView, 0))
                    }
                } else if (vehicle.usage?.journeyStatus == 5) {

                    // The irregular action is fixed, so the holder is only used to share the
                    // listener parameter type with the other action listeners.
                    var dynamicAction = Holder<ParkingAction>()
                    dynamicAction.value = ParkingAction.IRREGULAR

                    carView.value = inflater.inflate(R.layout.active_car_irregular, viewGroup, false) as ViewGroup
                    carView.value!!.findViewById<TextView>(R.id.tv_add_time_vehicle).text = context.getString(R.string.regularizar)
                    carView.value!!.findViewById<TextView>(R.id.tv_add_time_vehicle)
                        .setOnClickListener(DialogClickListener(this, dynamicAction, 1))
                }

                // Shared finishing steps for the status 0 and 5 layouts: icon, plate, timer and
                // front/back face. When no layout was inflated, the block is skipped.
                carView.value?.run {

                    if (vehicle.usage?.journeyStatus == 5) {
                        // A null vehicle type is passed as an empty string, so the icon helpers
                        // always receive a non-null value.
                        findViewById<ImageView>(R.id.img_car)
                            .setImageResource(Checks.carIconIrregular(vehicle.type ?: ""))
                    } else {
                        findViewById<ImageView>(R.id.img_car)
                            .setImageResource(Checks.carIcon(vehicle.type ?: ""))
                    }

                    findViewById<TextView>(R.id.tv_plate).text = plate

                    Log.d("TIMER", "timer 3 -> ${vehicle.usage?.timer}")

                    // Initialize timer variables
                    var timer = Constants.timerCache.get(plate)
                    // `timerCache` only decides which card face is shown below. `requestCache`
                    // holds the live `ParkingTimer` that is restarted or updated here.
                    var pTimer: Constants.ParkingTimer? = Constants.requestCache.get(plate)

                    // Increasing usage counts up with a chronometer, otherwise a countdown runs.
                    // In both branches `usage.timer` is read as seconds and multiplied by 1000.
                    if (vehicle.usage?.isIncreasing!!) {

                        val localTimer = vehicle.usage?.timer!!

                        // A new chronometer is created only when none is cached or the cached one
                        // has stopped. A running one just gets its millis refreshed and is
                        // restarted with this view, so the ticking moves to the new item.
                        if (pTimer == null || pTimer.running == false) {

                            val vehicleChronometer = Constants.ParkingTimer(
                                baseTimer = localTimer,
                                remainingMillis = localTimer * 1000L,
                                plate = vehicle.licensePlate ?: ""
                            )

                            // The timer is stored before starting, so a later rebind for the same
                            // plate finds it running and takes the reuse branch.
                            Constants.requestCache[vehicle.licensePlate ?: ""] = vehicleChronometer
                            Constants.requestCache[vehicle.licensePlate ?: ""]!!.sessionState!!.startChronometerWithTick(this, vehicleChronometer)
                        } else {
                            pTimer.remainingMillis = localTimer * 1000L
                            pTimer.sessionState!!.startChronometerWithTick(this, pTimer)
                        }
                    } else {

                        val localTimer = vehicle.usage?.timer!!
                        val incomingMillis = localTimer * 1000L

                        if (pTimer != null && pTimer.running == true) {

                            // When the server value differs from the stored duration, the numbers
                            // decide which field changes. For example, 600 s gives 600000 ms; with
                            // 700000 ms remaining, 630000 < 700000 updates `elapsedMillis`, while
                            // with 620000 ms remaining `durationMillis` is updated instead.
                            if (incomingMillis != pTimer.durationMillis) {

                                if ((incomingMillis + 30_000L) < pTimer.remainingMillis) {
                                    pTimer.elapsedMillis = incomingMillis
                                } else {
                                    pTimer.durationMillis = incomingMillis
                                }

                                pTimer.remainingMillis = incomingMillis
                            } else {
                                // With an unchanged duration, the remaining time is recomputed
                                // from `elapsedMillis` against the current wall-clock time instead
                                // of the server value.
                                pTimer.remainingMillis = pTimer.elapsedMillis - System.currentTimeMillis()
                            }

                            pTimer.sessionState!!.startCountdown(this, pTimer)
                            Log.d("TIMER", "vehicleChronometer.count 1 -> ${pTimer.remainingMillis}")

                        } else {

                            val vehicleChronometer = Constants.ParkingTimer(
                                baseTimer = localTimer,
                                remainingMillis = incomingMillis,
                                plate = plate ?: ""
                            )

                            Constants.requestCache[plate ?: ""] = vehicleChronometer
                            Constants.requestCache.get(plate)!!.sessionState!!.startCountdown(this, vehicleChronometer)
                        }
                    }

                    // Toggle between front and back views
                    val carViewFront = findViewById<View>(R.id.layout_active_car_front)
                    val carViewBack = findViewById<View>(R.id.layout_active_car_back)


                    // A cached timer with `flag` set shows the back face. A missing timer or a
                    // false flag shows the front.
                    if (timer?.flag == true) {
                        carViewFront.visibility = View.GONE
                        carViewBack.visibility = View.VISIBLE
                    } else {
                        carViewFront.visibility = View.VISIBLE
                        carViewBack.visibility = View.GONE
                    }
                }

            } else if (vehicle.usage?.isActived == false) {

                Log.d("JorneyStatus", "jorneyStatus 2 -> ${vehicle.usage?.journeyStatus}")

                // An inactive usage shows the plate item, whose container starts activation
                // through the listener.
                carView.value = (inflater.inflate(R.layout.item_plate, viewGroup, false) as ViewGroup).also {
                    it.findViewById<TextView>(R.id.tv_board).text = vehicle.licensePlate

                    it.findViewById<ConstraintLayout>(R.id.ll_car_wait_active)
                        .setOnClickListener(ActivationClickListener(this, 0))

                    it.findViewById<ImageView>(R.id.iv_vehicle_wait_active)
                        .setImageResource(Checks.carIcon(vehicle.type ?: ""))
                }

            } else {

                // Hidden placeholder when there is no usage to show
                carView.value = (inflater.inflate(R.layout.item_never_car, viewGroup, false) as ViewGroup).apply {
                    visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            carView.value = (inflater.inflate(R.layout.item_never_car, viewGroup, false) as ViewGroup).apply {
                visibility = View.GONE
            }
        }

        // Return the fully configured view
        return carView.value!!
    }

    /**
     * `AlarmRepository` is initialised with the preferences before anything is saved, so the
     * default ticket below is written through that store.
     */
    fun bindAlarm(group: ViewGroup) {

        // Initialize the alarm repository with the preferences
        AlarmRepository.init(appPreferenceHelper)

        // Get the vehicle's license plate
        val vehiclePlate = vehicle?.licensePlate

        var timerForVehicle = Holder<Constants.TicketInfo>()

        // Retrieve the stored alarm for the vehicle's plate
        timerForVehicle.value = appPreferenceHelper.alarms.get(vehiclePlate)

        // The first bind for a plate stores a disabled ticket labelled with the plate, so later
        // binds and the toggle listener always find a stored entry.
        if (timerForVehicle.value == null) {

            timerForVehicle.value = Constants.TicketInfo(
                label = vehiclePlate ?: "",
                enabled = false
            )

            AlarmRepository.save(timerForVehicle.value!!)
        }

        // Logging only: `lastUpdated` is read as epoch milliseconds and formatted as a pt-BR
        // "HH:mm" time.
        with(timerForVehicle.value!!) {

            val isActive = enabled
            val alarmPlate = label
            val premiumCode = quantity
            val timeToAlarm = lastUpdated

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeToAlarm
            val arrivedAlarm = calendar.time

            val timeFormat = SimpleDateFormat("HH:mm", Locale("pt", "BR"))
            val formattedTime = timeFormat.format(arrivedAlarm)

            Log.d("AlarmActive", "IsActive: $isActive -> Plate: $alarmPlate -> Code: $premiumCode -> TimeToAlarm: $formattedTime")
        }

        // Hide the alarm toggle when less than 15 minutes remain
        group.findViewById<TextView>(R.id.tv_active_alarm).run {
            // `usage.timer` is in seconds and integer-divided to minutes. For example, 840 s gives
            // 14 and hides the toggle, while 900 s gives 15 and shows it. A null usage or timer
            // throws to `createView`'s catch.
            visibility = if ((vehicle?.usage!!.timer!!.toInt() / 60) < 15) View.GONE else View.VISIBLE
        }

        // Whether the alarm time has already passed
        val alarmActiveTime = BooleanHolder()
        // A stored time earlier than now counts as passed. The "active" label needs the ticket
        // enabled and the time not passed, otherwise the deactivate text is shown.
        alarmActiveTime.value = timerForVehicle.value!!.lastUpdated < System.currentTimeMillis()

        // Update the UI based on the alarm's configuration for the vehicle
        group.findViewById<TextView>(R.id.tv_active_alarm).text =
            if (timerForVehicle.value!!.enabled && !alarmActiveTime.value) context.getString(R.string.active_alarm)
            else context.getString(R.string.deactivate_alarm)

        // Observe ongoing operations related to the vehicle's alarm
        try {
            // Failures while registering the observer are swallowed, so the click listener below
            // is still attached.
            this.observeWorkByTag(vehiclePlate)
        } catch (ignored: Exception) {
        }

        group.findViewById<TextView>(R.id.tv_active_alarm).run {
            // The listener receives the ticket and passed-time holders rather than their values,
            // so it reads and can update the same holders used for the label.
            setOnClickListener(AlarmToggleClickListener(timerForVehicle, this@CarView, vehiclePlate, group, alarmActiveTime))
        }
    }

    /**
     * A null tag registers nothing. Each call adds a new observer bound to the fragment's
     * lifecycle, so LiveData stops delivering to it once that lifecycle is destroyed.
     */
    fun observeWorkByTag(tag: String?) {

        if (tag != null) {

            WorkManager.getInstance(context)
                .getWorkInfosByTagLiveData(tag)
                .observe(mapsFragment, CallbackDispatcher(tag, 7))
        }
    }

    // The deactivate label's dispatcher (ClickHandler2 case 0) names the callback and the vehicle so.
    val handler: Callback get() = buttonCallback
    val station: Vehicle get() = vehicle
}
