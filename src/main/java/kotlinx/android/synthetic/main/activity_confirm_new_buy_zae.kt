// Stand-in for the view properties the Kotlin Android Extensions plugin generated for layout/activity_confirm_new_buy_zae.xml
// (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_confirm_new_buy_zae

import android.app.Activity
import br.com.renvavex.bikevitoria.R

val Activity.bt_buy_zae: com.google.android.material.button.MaterialButton get() = findViewById(R.id.bt_buy_zae)

val Activity.iv_help_cl: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.iv_help_cl)

val Activity.iv_close_help_cl: android.widget.ImageView get() = findViewById(R.id.iv_close_help_cl)

val Activity.tv_info_card: android.widget.TextView get() = findViewById(R.id.tv_info_card)

val Activity.tv_label_card_pay: android.widget.TextView get() = findViewById(R.id.tv_label_card_pay)

val Activity.tv_label_pay: android.widget.TextView get() = findViewById(R.id.tv_label_pay)

val Activity.progressBar: android.widget.ProgressBar get() = findViewById(R.id.progressBar)

val Activity.progressBarLayout: android.widget.FrameLayout get() = findViewById(R.id.progressBarLayout)

