// Stand-in for the view properties the Kotlin Android Extensions plugin generated for layout/activity_register_card.xml
// (the plugin is gone): each finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_register_card

import android.app.Activity
import br.com.renvavex.bikevitoria.R

/**
 * Each property runs findViewById again on every read and throws when the id is missing from the
 * current content view. tv_title, tv_description, iv_back and progressBar share names with
 * properties in other layout packages.
 */
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)

val Activity.tv_description: android.widget.TextView get() = findViewById(R.id.tv_description)

val Activity.cb_cvv: android.widget.CheckBox get() = findViewById(R.id.cb_cvv)

val Activity.cb_default_card: android.widget.CheckBox get() = findViewById(R.id.cb_default_card)

val Activity.cb_corporative_card: android.widget.CheckBox get() = findViewById(R.id.cb_corporative_card)

/**
 * A RecyclerView lays out no items until both an adapter and a layout manager are set on it.
 */
val Activity.rv_cards: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_cards)

val Activity.bt_register_card: com.google.android.material.button.MaterialButton get() = findViewById(R.id.bt_register_card)

val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)

/**
 * Only the name and number fields have TextInputLayout properties; the expiry and security code
 * fields are bare TextInputEditTexts with no wrapper property here.
 */
val Activity.til_card_name: com.google.android.material.textfield.TextInputLayout get() = findViewById(R.id.til_card_name)

val Activity.til_card_number: com.google.android.material.textfield.TextInputLayout get() = findViewById(R.id.til_card_number)

val Activity.tiedit_name_card: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.tiedit_name_card)

val Activity.tiedit_number_card: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.tiedit_number_card)

val Activity.tiedit_expires: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.tiedit_expires)

val Activity.tiedit_security_code: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.tiedit_security_code)

val Activity.cl_toolbar: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_toolbar)

val Activity.progressBar: android.widget.ProgressBar get() = findViewById(R.id.progressBar)
