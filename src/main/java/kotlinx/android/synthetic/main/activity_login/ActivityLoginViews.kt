// The views of layout activity_login as the log-in screen reads them (Kotlin synthetic properties).
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * Every read looks the view up again. iv_background, bt_back, iv_flag, tie_senha and progressBar
 * share names with properties in other layout packages, so importing two of those packages in one
 * file makes the names ambiguous.
 */
val Activity.iv_background: ImageView get() = findViewById(R.id.iv_background)
val Activity.bt_back: ImageButton get() = findViewById(R.id.bt_back)
val Activity.tv_do_login: TextView get() = findViewById(R.id.tv_do_login)
val Activity.iv_flag: ImageView get() = findViewById(R.id.iv_flag)
val Activity.tiedit_telefone: TextInputEditText get() = findViewById(R.id.tiedit_telefone)
val Activity.iv_empty: ImageView get() = findViewById(R.id.iv_empty)
val Activity.tie_senha: TextInputEditText get() = findViewById(R.id.tie_senha)
val Activity.tv_mostrar_senha: CheckBox get() = findViewById(R.id.tv_mostrar_senha)
/**
 * sw_connective is cast to SwitchCompat: a SwitchMaterial passes because it extends SwitchCompat,
 * but the platform android.widget.Switch would throw ClassCastException.
 */
val Activity.sw_connective: SwitchCompat get() = findViewById(R.id.sw_connective)
val Activity.tv_senha: TextView get() = findViewById(R.id.tv_senha)
val Activity.bt_login: MaterialButton get() = findViewById(R.id.bt_login)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
/**
 * item_patrocinio is typed as a plain View, so whatever view the layout has under this id passes
 * the cast.
 */
val Activity.item_patrocinio: View get() = findViewById(R.id.item_patrocinio)
