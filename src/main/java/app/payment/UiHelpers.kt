/*
 * Helpers that fill a station row from a CytaDor, build alert dialogs from an ErrorMessage through
 * CustomDialogBuilderParams, route inbox message clicks to screens, measure distances between map
 * points, check Play services, flash a view's background, toggle a button's loading look, save a
 * bitmap for sharing and run a ticket chronometer. The UiHelpers companion creates one ViewHelper,
 * and both companions forward to that same instance, so static-style calls from any screen reach
 * identical code. Most dialog builders return configured but unshown params that the caller must
 * show; the TEXT inbox action is the exception and shows its dialog itself. ViewHelper has no
 * fields, so the only state kept between calls is the shared image file in the cache folder.
 */
package app.payment

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import dialog.AlertDialogHelper.CustomDialogBuilderParams
import app.camera2.DialogCallback
import app.camera2.DispatchingCallback
import app.camera2.NoOpCallbacks
import app.dialog.PopupDialogFragment
import app.listener.ErrorDialogListener
import app.model2.CytaDor
import app.model2.ErrorMessage
import app.model2.InboxMessage
import app.model2.ScreenLanguages
import app.parse.AppUtils
import app.parse.PreferenceStore

import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox

import java.io.IOException

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Holds no state of its own; the companion's helper is the one ViewHelper that every forwarding
 * call below uses.
 */
class UiHelpers {

    companion object {
        /**
         * ViewHelper declares no fields, so sharing this single instance carries no per-call state
         * between callers.
         */
        val helper = ViewHelper()

        /** The error dialog of [ViewHelper.buildErrorDialog], as most screens call it. */
        fun buildErrorDialog(activity: Activity, error: ErrorMessage): CustomDialogBuilderParams =
            helper.buildErrorDialog(activity, error)

        /** The shared helper's button state, as the vehicle form calls it. */
        fun setButtonState(context: Context, btn: MaterialButton, isLoading: Boolean) =
            helper.setButtonState(context, btn, isLoading)

        /** [ViewHelper.distanceBetween], as the bike screen calls it. */
        fun distanceBetween(latLng1: LatLng?, latLng2: LatLng?): Double = helper.distanceBetween(latLng1, latLng2)

        /** [ViewHelper.findLanguageElement], as the card pick screen calls it. */
        fun findLanguageElement(preferenceStore: PreferenceStore, screenLanguagesEnum: Int): ScreenLanguages? =
            helper.findLanguageElement(preferenceStore, screenLanguagesEnum)
        /** [ViewHelper.animateBackground], as the new purchase screen calls it. */
        fun animateBackground(context: Context, view: View) = helper.animateBackground(context, view)
    }

    /**
     * Carries the real implementations. Several methods look views up by id on each call, so the
     * passed view must contain those ids or the lookup yields null.
     */
    class ViewHelper {

        /**
         * Forwards to UiHelpers.helper, because a companion object has no ViewHelper instance of
         * its own to call.
         */
        companion object {
            /** The shared helper's error dialog, as the history screens call it (UiHelpers.ViewHelper.buildErrorDialog). */
            fun buildErrorDialog(activity: Activity, error: ErrorMessage): CustomDialogBuilderParams =
                helper.buildErrorDialog(activity, error)

            /** The shared helper's background flash, as the purchase screens call it. */
            fun animateBackground(context: Context, view: View) = helper.animateBackground(context, view)
        }

        /**
         * Fills a station row from a CytaDor. Only the status block is wrapped in try. A null
         * childrensStation or a colour string that Color.parseColor rejects throws straight out to
         * the caller.
         */
        fun bindStationView(context: Context, itemView: View, viewModel: CytaDor) {
            // Each view is found by id on every bind; if itemView lacks one of these ids,
            // findViewById returns null and setting text on it throws.
            itemView.findViewById<TextView>(R.id.text_view_name).text = viewModel.name
            itemView.findViewById<TextView>(R.id.text_view_number_station).text = viewModel.stationId.toString()
            itemView.findViewById<TextView>(R.id.text_view_number_maintenance).text = viewModel.bikeMaintenanceQuantity.toString()
            itemView.findViewById<TextView>(R.id.text_view_number_bikes).text = viewModel.bikeQuantity.toString()
            itemView.findViewById<TextView>(R.id.text_view_number_spots).text = viewModel.availableSpot.toString()
            itemView.findViewById<TextView>(R.id.text_view_station_address).text = viewModel.address
            itemView.findViewById<TextView>(R.id.text_view_distance).text = viewModel.distance

            // A null favoriteStation leaves the checkbox in whatever checked state it already had.
            viewModel.favoriteStation?.let { bool ->
                itemView.findViewById<MaterialCheckBox>(R.id.btn_favorite).isChecked = bool
            }

            // The mini-station block is shown only when childrensStation is true; false hides it
            // with GONE, so it takes no space in the layout.
            itemView.findViewById<ConstraintLayout>(R.id.linear_layout_station_mini).visibility = if(viewModel.childrensStation!!) View.VISIBLE else View.GONE


            // With no stationColor, the row keeps whatever backgrounds and label colours its views
            // already have.
            val stationColor = viewModel.stationColor

            if(stationColor != null){

                // An empty or missing borderColor falls back to the primary colour. It is parsed only when
                // iconColor or iconMiniColor is non-empty.
                val borderColor = stationColor.borderColor?.takeIf { it.isNotEmpty() } ?: String.format("#%08X", ContextCompat.getColor(context, R.color.colorPrimary))

                // The fill uses iconColor and the 4 px stroke uses borderColor; the empty string
                // skips the marker entirely, leaving its old background.
                val iconColor = stationColor.iconColor
                if(iconColor != "") {
                    val shapeDrawable =  itemView.findViewById<View>(R.id.view_station)
                    val color = Color.parseColor(iconColor)
                    // When borderColor fell back, %08X wrote the primary colour as eight hex
                    // digits, e.g. 0xFF3366CC becomes "#FF3366CC", an #AARRGGBB form that
                    // Color.parseColor reads back.
                    val colorBorder = Color.parseColor(borderColor)

                    // A new GradientDrawable is built on every bind, so rows never share one
                    // mutable drawable.
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.setColor(color)
                    gradientDrawable.setStroke(4, colorBorder)
                    shapeDrawable.background = gradientDrawable
                }


                val iconMiniColor = stationColor.iconMiniColor
                // The mini-station marker gets the same fill-and-stroke treatment with its own
                // drawable and its own colour.
                if(iconMiniColor != "") {
                    val shapeDrawableMiniStation =  itemView.findViewById<View>(R.id.view_station_mini)
                    val colorMini = Color.parseColor(iconMiniColor)
                    val colorBorder = Color.parseColor(borderColor)
                    val gradientDrawableStationMiniDrawable = GradientDrawable()
                    gradientDrawableStationMiniDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawableStationMiniDrawable.setColor(colorMini)
                    gradientDrawableStationMiniDrawable.setStroke(4, colorBorder)
                    shapeDrawableMiniStation.background = gradientDrawableStationMiniDrawable
                }

                val labelColor = stationColor.labelColor
                // labelColor tints both the station number and the mini-station text, and it is
                // parsed once for each of the two views.
                if(labelColor != "") {
                    itemView.findViewById<TextView>(R.id.text_view_number_station).setTextColor(Color.parseColor(labelColor))
                    itemView.findViewById<TextView>(R.id.text_view_mini_station).setTextColor(Color.parseColor(labelColor))
                }



            }

            // Exceptions from here on are logged and swallowed, so a missing status view leaves
            // the row partly bound instead of crashing the list.
            try {
                // Any status not listed leaves text_view_status_con unchanged; FULL, EMPTY and
                // AVAILABLE_BIKE show the same online text and primary colour as NORMAL.
                when (viewModel.stationStatus) {
                    "NORMAL" -> {
                        itemView.findViewById<TextView>(R.id.text_view_status_con).text = context.getString(R.string.online)
                        itemView.findViewById<TextView>(R.id.text_view_status_con).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    }
                    "OFFLINE" -> {
                        itemView.findViewById<TextView>(R.id.text_view_status_con).text = context.getString(R.string.offline)
                        itemView.findViewById<TextView>(R.id.text_view_status_con).setTextColor(ContextCompat.getColor(context, R.color.light_gray_nav))
                    }
                    "FULL" -> {
                        itemView.findViewById<TextView>(R.id.text_view_status_con).text = context.getString(R.string.online)
                        itemView.findViewById<TextView>(R.id.text_view_status_con).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    }
                    "EMPTY" -> {
                        itemView.findViewById<TextView>(R.id.text_view_status_con).text = context.getString(R.string.online)
                        itemView.findViewById<TextView>(R.id.text_view_status_con).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    }
                    "AVAILABLE_BIKE" -> {
                        itemView.findViewById<TextView>(R.id.text_view_status_con).text = context.getString(R.string.online)
                        itemView.findViewById<TextView>(R.id.text_view_status_con).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        // Only AVAILABLE_BIKE tints iv_station. No other branch clears the
                        // MULTIPLY filter, so it stays on the ImageView once set.
                        itemView.findViewById<ImageView>(R.id.iv_station).setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
                    }

                }

            }catch (e :java.lang.Exception){
                Log.d("Error", "Error: ", e)
            }


        }

        /**
         * Keeps only what follows the first comma, decodes it as Base64 and builds a Bitmap from
         * the bytes. With no comma, indexOf gives -1 and substring(0) keeps the whole string. For
         * "x,abc", indexOf gives 1, so "abc" is decoded. Base64.decode throws
         * IllegalArgumentException on malformed input.
         */
        fun decodeBase64Image(base64String: String): Bitmap {
            // Remove o cabeçalho Base64 (se existir)
            val base64Data = base64String.substring(base64String.indexOf(",") + 1)

            // Decodifica a string Base64 em um byte array
            val decodedBytes = Base64.decode(base64Data, Base64.DEFAULT)

            // Converte o byte array em um bitmap
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        }

        /**
         * Returns the great-circle distance in metres by the haversine formula on a sphere 12742
         * km across. Either point being null gives 0.0, the same result as two equal points. As an
         * example, points one degree of latitude apart on one meridian give about 111 195 m.
         */
        fun distanceBetween(latLng1: LatLng?, latLng2: LatLng?): Double {
            if (latLng1 == null || latLng2 == null) return 0.0

            val p = 0.017453292519943295 // Math.PI / 180

            val lat1 = latLng1.latitude
            val lat2 = latLng2.latitude
            val lng1 = latLng1.longitude
            val lng2 = latLng2.longitude

            // (1 − cos x) / 2 equals sin²(x/2), so a = sin²(Δlat/2) + cos lat1 · cos lat2 ·
            // sin²(Δlng/2). For the one-degree example, a ≈ 0.0000762, sqrt ≈ 0.0087266, and asin
            // is about the same value.
            val a = 0.5 - cos((lat2 - lat1) * p) / 2 + cos(lat1 * p) * cos(lat2 * p) * (1 - cos((lng2 - lng1) * p)) / 2

            // 12742 km is the Earth's diameter
            return 12742 * asin(sqrt(a)) * 1000
        }

        /**
         * Goes through the shared instance and passes a newly created Fragment that no
         * FragmentManager holds, rather than any fragment of the caller's.
         */
        fun buildErrorDialog(context: Activity, error: ErrorMessage): CustomDialogBuilderParams {
            return UiHelpers.helper.buildErrorDialogWithFragment(context, error, Fragment())
        }

        /**
         * Acts only when element.action is true; null or false does nothing. actionRedirect picks
         * the target: URI and WEB use element.url, VIDEO passes url as name_video, and TEXT shows
         * a dialog at once. Any other value does nothing.
         */
        fun handleElementClick(context: Activity, element: InboxMessage, fragment: Fragment) {
            //Redirect Action
            element.action?.let {
                if(it) {
                    when(element.actionRedirect) {
                        "URI" -> {
                            // Hands the url to any activity that handles ACTION_VIEW.
                            // If none does, the click is ignored.
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(element.url)
                            try {
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // No installed app handles this scheme.
                            }
                        }

                        "WEB" -> {
                            // Targets an in-app activity by class, so no ACTION_VIEW resolution is
                            // involved. BrowserActivity receives the address under the "url"
                            // extra.
                            val intent = Intent(context, BrowserActivity::class.java)
                            intent.putExtra("url", element.url)
                            context.startActivity(intent)
                        }
                        "POPUP" -> {
                            val popupDialog: DialogFragment = PopupDialogFragment()
                            // fragmentManager is null when the fragment is not attached, and then
                            // the popup is simply not shown. The popup receives nothing from
                            // element.
                            fragment.fragmentManager?.let {fm ->
                                popupDialog.show(fm.beginTransaction(), "dialog")
                            }
                        }
                        "ADD_CARD" ->{
                            val intent = Intent(context, RegisterCardActivity::class.java)
                            context.startActivity(intent)
                        }
                        "REPORT_PROBLEM" -> {
                            context.startActivity(Intent(context, ProblemsActivity::class.java))
                        }

                        "VIDEO" -> {
                            var intent = Intent(context, VideoActivity::class.java);
                            intent.putExtra("name_video", element.url)
                            context.startActivity(intent)
                        }

                        "TEXT" -> {
                            // Builds and shows the dialog at once with the message's own title and
                            // text. Because cancelable and outsideTouchCancelable are false, back
                            // presses and outside taps do not close it.
                            val buildParams = CustomDialogBuilderParams(context).apply {
                                setDefaultTextColor()
                                setDefaultErrorTitleColor()
                                title = element.title
                                message =  element.message
                                setDefaultPositiveButton()
                                setDefaultCornerRadius()
                                cancelable = false
                                outsideTouchCancelable = false
                            }
                            buildParams.show()
                        }
                        else -> { }
                    }
                }
            }


        }

        /**
         * Sets up the common error dialog: alert icon, title and body from error.message, an OK
         * button wired to ErrorDialogClickListener, and no cancel by back or outside tap. It
         * returns the params unshown, so nothing appears until the caller shows them.
         */
        fun buildErrorDialogWithFragment(activity: Activity, error: ErrorMessage, fragment: Fragment): CustomDialogBuilderParams {
            val icon = ContextCompat.getDrawable(activity, R.drawable.ic_alert_message)
            val title = error.message.title
            val message = error.message.body
            val positiveButtonText = activity.getString(R.string.ok)
            val errorListener = ErrorDialogClickListener(error, activity, fragment)

            return CustomDialogBuilderParams(activity).apply {
                setDefaultTextColor()
                setDefaultErrorTitleColor()
                this.icon = icon
                this.title = title
                // The body is parsed as HTML, so tags in it render as markup and a literal < must
                // arrive escaped.
                this.message = Html.fromHtml(message)
                this.positiveText = positiveButtonText
                setDefaultCornerRadius()
                setCustomPositiveButton()
                this.positiveListener = errorListener
                cancelable = false
                outsideTouchCancelable = false
            }
        }
        /**
         * Uses the same layout as the error dialog but with fixed title and text. OK runs a
         * DispatchingCallback built from context and 14.
         */
        fun buildPlayServicesDialog(context: Activity): CustomDialogBuilderParams {
            val icon =  ContextCompat.getDrawable(context, R.drawable.ic_alert_message)
            val title =  "Error Google Play Services"
            val message = "Atualize o seu google play service na play store"
            val positiveButtonText = context.getString(R.string.ok)
            val errorListener = DispatchingCallback(context, 14)

            return CustomDialogBuilderParams(context).apply {
                setDefaultTextColor()
                setDefaultErrorTitleColor()
                this.icon = icon
                this.title = title
                this.message = Html.fromHtml(message)
                this.positiveText = positiveButtonText
                setDefaultCornerRadius()
                setCustomPositiveButton()
                this.positiveListener = errorListener
                cancelable = false
                outsideTouchCancelable = false
            }
        }


        /**
         * The OK listener runs completionHandler first and only then dismisses the dialog, so the
         * handler runs while the dialog is still showing. A handler that throws skips the dismiss.
         */
        fun buildErrorDialogWithCallback(activity: Activity, error: ErrorMessage, completionHandler: () -> Unit): CustomDialogBuilderParams {
            val icon =  ContextCompat.getDrawable(activity, R.drawable.ic_alert_message)
            val title = error.message.title
            val message = error.message.body
            val positiveButtonText = activity.getString(R.string.ok)
            val errorListener = DialogCallback { completionHandler(); it.dismiss() }

            return CustomDialogBuilderParams(activity).apply {
                setDefaultTextColor()
                setDefaultErrorTitleColor()
                this.icon = icon
                this.title = title
                this.message = Html.fromHtml(message)
                this.positiveText = positiveButtonText
                setDefaultCornerRadius()
                setCustomPositiveButton()
                this.positiveListener = errorListener
                cancelable = false
                outsideTouchCancelable = false
            }
        }

        /**
         * Adds a Cancel button whose listener is NoOpCallbacks.INSTANCE. OK goes to
         * ErrorDialogListener with a newly created Fragment. Like the others, the dialog is
         * returned unshown.
         */
        fun buildConfirmDialog(context: Activity, error: ErrorMessage): CustomDialogBuilderParams {
            val fragment = Fragment()
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_alert_message)
            val title = error.message.title
            val message = error.message.body
            val positiveButtonText = context.getString(R.string.ok)
            val negativeText = context.getString(R.string.cancel)
            val negativelistener = NoOpCallbacks.INSTANCE
            val positiveListener = ErrorDialogListener(error, context, fragment)
            return CustomDialogBuilderParams(context).apply {
                setDefaultTextColor()
                setDefaultErrorTitleColor()
                this.icon = icon
                this.title = title
                this.message = Html.fromHtml(message)
                this.positiveText = positiveButtonText
                this.negativeText = negativeText
                setDefaultCornerRadius()
                setCustomPositiveButton()
                this.positiveListener = positiveListener
                this.negativeListener = negativelistener
                cancelable = false
                outsideTouchCancelable = false
            }
        }

        /**
         * Compares each stored entry's name with AppUtils.toScreenName(screenLanguagesEnum) and
         * returns the first match. It returns null when no languages are stored or none match.
         */
        fun findLanguageElement(preferenceStore: PreferenceStore, screenLanguagesEnum: Int): ScreenLanguages? {
            val language = preferenceStore.screenLanguages
            return language?.find { it.name == AppUtils.toScreenName(screenLanguagesEnum) }
        }

        /**
         * Returns true only when Play services report SUCCESS. Any other result returns false,
         * after first showing the resolution dialog if the error is user resolvable.
         */
        fun checkPlayServices(activity: Activity): Boolean {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result: Int = googleAPI.isGooglePlayServicesAvailable(activity)
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    // Request code 0 is used, and the result is not awaited. The ?. skips show
                    // when no dialog is returned.
                    googleAPI.getErrorDialog(activity, result, 0)?.show()
                }
                return false
            }
            return true
        }

        /**
         * Flashes the view from white to colorPrimary and back to white over 1.5 s. ArgbEvaluator
         * blends each colour channel separately; plain int interpolation of the packed value would
         * pass through unrelated colours.
         */
        fun animateBackground(context: Context, view: View) {
            val colorFrom = Color.WHITE
            val colorTo = ContextCompat.getColor(context, R.color.colorPrimary)
            // "backgroundColor" drives view.setBackgroundColor on each frame. This replaces any
            // drawable background, and the view ends on plain white.
            val colorAnimation = ObjectAnimator.ofInt(
                view,
                "backgroundColor",
                colorFrom,
                colorTo,
                colorFrom
            )
            colorAnimation.duration = 1500
            colorAnimation.setEvaluator(ArgbEvaluator())
            colorAnimation.repeatMode = ValueAnimator.REVERSE
            colorAnimation.start()
        }

        /**
         * Loading greys out and disables the button; otherwise the colorSecond_dark and
         * btn_text_color styling comes back. Both branches set an 80 px corner radius, so either
         * call also reshapes the corners.
         */
        fun setButtonState(context: Context, btn: MaterialButton, isLoading: Boolean) {
            if (isLoading) {
                btn.setBackgroundColor(ContextCompat.getColor(context, R.color.semi_gray))
                btn.setTextColor(ContextCompat.getColor(context, R.color.white))
                btn.isClickable = false
                btn.cornerRadius = 80
                btn.isEnabled = false
            } else {
                btn.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecond_dark))
                btn.setTextColor(ContextCompat.getColor(context, R.color.btn_text_color))
                btn.isClickable = true
                btn.cornerRadius = 80
                btn.isEnabled = true
            }
        }

        /**
         * Writes the bitmap as PNG to cacheDir/images/shared_image.png and returns a content Uri
         * from the FileProvider whose authority is the content_provider string. Each call
         * overwrites the same file. On IOException it logs and returns null.
         */
        fun saveImageForSharing(context: Context, bitmap: Bitmap): Uri? {
            val imagesFolder = java.io.File(context.cacheDir, "images")
            var uri: Uri? = null
            try {
                // The result of mkdirs is ignored. If the folder cannot be made, FileOutputStream
                // throws FileNotFoundException, an IOException that the catch below handles.
                imagesFolder.mkdirs()
                val file = java.io.File(imagesFolder, "shared_image.png")
                val fileOutputStream = java.io.FileOutputStream(file)
                // PNG is lossless, so the quality value of 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
                uri = FileProvider.getUriForFile(
                    context, context.getString(R.string.content_provider), file
                )
            } catch (e: IOException) {
                Log.d("Plataforma", "IOException while trying to write file for sharing: " + e.message)
            }
            return uri
        }

        /**
         * Runs the ticket card's chronometer (a Chronometer with id chronometer inside view) from
         * timer seconds: counting up from them during a trip (increasing), else counting down to
         * the reservation's end. key names the ticket the card shows.
         */
        fun startChronometer(key: String, timer: Long, view: View, increasing: Boolean) {
            // Returns without doing anything when the view holds no chronometer.
            val chronometer = view.findViewById<android.widget.Chronometer>(R.id.chronometer) ?: return
            chronometer.tag = key
            chronometer.isCountDown = !increasing
            val now = android.os.SystemClock.elapsedRealtime()
            // The display is the distance between now and base. For timer 90, counting up puts
            // base 90 000 ms in the past, so it shows 01:30 and rises. Counting down puts base 90
            // 000 ms ahead, and the display falls toward zero.
            chronometer.base = if (increasing) now - timer * 1000 else now + timer * 1000
            chronometer.start()
        }
    }
}
