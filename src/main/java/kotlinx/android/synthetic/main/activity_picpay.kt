// Stand-in for the view properties the Kotlin Android Extensions plugin generated for layout/activity_picpay.xml
// (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_picpay

import android.app.Activity
import br.com.renvavex.bikevitoria.R

/**
 * Each property searches the activity's view tree again on every read. Most of these names and ids
 * also appear in the activity_pix views, so importing both packages in one file makes those names
 * ambiguous.
 */
val Activity.tv_back: android.widget.TextView get() = findViewById(R.id.tv_back)

val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)

val Activity.iv_picpay: android.widget.ImageView get() = findViewById(R.id.iv_picpay)

val Activity.tv_read_qrcde: android.widget.TextView get() = findViewById(R.id.tv_read_qrcde)

val Activity.iv_qrcode: android.widget.ImageView get() = findViewById(R.id.iv_qrcode)

val Activity.tv_problem: android.widget.TextView get() = findViewById(R.id.tv_problem)

val Activity.tv_purchase_value_label: android.widget.TextView get() = findViewById(R.id.tv_purchase_value_label)

val Activity.tv_purchase_value: android.widget.TextView get() = findViewById(R.id.tv_purchase_value)

val Activity.tv_qrcode_expiration_label: android.widget.TextView get() = findViewById(R.id.tv_qrcode_expiration_label)

val Activity.tv_qrcode_expiration: android.widget.TextView get() = findViewById(R.id.tv_qrcode_expiration)

/**
 * bt_share is cast to MaterialButton, so any other view class under this id fails on read.
 */
val Activity.bt_share: com.google.android.material.button.MaterialButton get() = findViewById(R.id.bt_share)

/**
 * In an activity whose content is not this layout, the lookup returns null and the read throws
 * NullPointerException, because the declared type is non-null.
 */
val Activity.tv_payment_history: android.widget.TextView get() = findViewById(R.id.tv_payment_history)
