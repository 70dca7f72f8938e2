// Stand-in for the view properties the Kotlin Android Extensions plugin generated for layout/activity_confirm_buy_zae.xml
// (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_confirm_buy_zae

import android.app.Activity
import br.com.renvavex.bikevitoria.R

/**
 * Each property runs findViewById on every read and keeps nothing, so store the view in a local
 * when it is used often. Reading one before the content view is set, or in an activity whose
 * layout lacks the id, returns null where a non-null type is declared, and the read throws.
 */
val Activity.bt_buy_zae: com.google.android.material.button.MaterialButton get() = findViewById(R.id.bt_buy_zae)

/**
 * The view under cb_alarm is cast to SwitchMaterial, so it must be that class or a subclass, or
 * the read fails with ClassCastException.
 */
val Activity.cb_alarm: com.google.android.material.switchmaterial.SwitchMaterial get() = findViewById(R.id.cb_alarm)

val Activity.cl_alarm: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_alarm)

val Activity.cl_discount: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_discount)

val Activity.cl_option_pay: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_option_pay)

val Activity.cl_option_rate: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_option_rate)

val Activity.cl_vehicle: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_vehicle)

/**
 * Here iv_back is an ImageButton, but the register card and profile edit packages declare iv_back
 * as an ImageView, so the imported package decides which type the caller gets.
 */
val Activity.iv_back: android.widget.ImageButton get() = findViewById(R.id.iv_back)

val Activity.iv_help_exclamacao: android.widget.ImageView get() = findViewById(R.id.iv_help_exclamacao)

val Activity.iv_interrogacao: android.widget.ImageView get() = findViewById(R.id.iv_interrogacao)

val Activity.iv_option_pay: android.widget.ImageView get() = findViewById(R.id.iv_option_pay)

val Activity.iv_select_option: android.widget.ImageView get() = findViewById(R.id.iv_select_option)

val Activity.iv_vehicle: android.widget.ImageView get() = findViewById(R.id.iv_vehicle)

val Activity.tv_discount_label: android.widget.TextView get() = findViewById(R.id.tv_discount_label)

val Activity.tv_label_card_pay: android.widget.TextView get() = findViewById(R.id.tv_label_card_pay)

val Activity.tv_label_pay: android.widget.TextView get() = findViewById(R.id.tv_label_pay)

val Activity.tv_minutes_alarm: android.widget.TextView get() = findViewById(R.id.tv_minutes_alarm)

val Activity.tv_number_plate: android.widget.TextView get() = findViewById(R.id.tv_number_plate)

val Activity.tv_price_rate: android.widget.TextView get() = findViewById(R.id.tv_price_rate)

val Activity.tv_rate_options: android.widget.TextView get() = findViewById(R.id.tv_rate_options)

/**
 * R.id.tv_title is one id shared by every layout that uses it, so this property finds the first
 * tv_title in whatever view tree the current activity holds.
 */
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)

val Activity.tv_title_rate_options: android.widget.TextView get() = findViewById(R.id.tv_title_rate_options)

val Activity.tv_total_label: android.widget.TextView get() = findViewById(R.id.tv_total_label)

val Activity.progressBar: android.widget.ProgressBar get() = findViewById(R.id.progressBar)

/**
 * This property is declared as a FrameLayout, while the irregularity history views declare
 * progressBarLayout as a plain View, so the container in this layout must be a FrameLayout.
 */
val Activity.progressBarLayout: android.widget.FrameLayout get() = findViewById(R.id.progressBarLayout)

