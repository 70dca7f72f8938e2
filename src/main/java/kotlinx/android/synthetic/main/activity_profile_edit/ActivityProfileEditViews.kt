// The views of layout activity_profile_edit as the profile edit screen reads them (Kotlin synthetic properties).
package kotlinx.android.synthetic.main.activity_profile_edit

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * These extensions on Activity look up each view again on every read. A read before the content
 * view is set, or on a layout without the id, throws, because the declared types are non-null.
 */
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_description: TextView get() = findViewById(R.id.tv_description)
/**
 * The ti_ properties are TextInputLayout wrappers and the ed_ and edt_ properties are their
 * TextInputEditText fields: text is read from the field, while the wrapper holds hint and error
 * state.
 */
val Activity.ti_name: TextInputLayout get() = findViewById(R.id.ti_name)
val Activity.ed_profile_name: TextInputEditText get() = findViewById(R.id.ed_profile_name)
val Activity.ed_email_profile: TextInputEditText get() = findViewById(R.id.ed_email_profile)
val Activity.ed_phone_profile: TextInputEditText get() = findViewById(R.id.ed_phone_profile)
/**
 * layout_cpf is typed as a plain View, so any container passes the cast; ti_cpf and ti_cnpj are
 * looked up as separate wrappers.
 */
val Activity.layout_cpf: View get() = findViewById(R.id.layout_cpf)
val Activity.ti_cpf: TextInputLayout get() = findViewById(R.id.ti_cpf)
val Activity.ed_cpf_profile: TextInputEditText get() = findViewById(R.id.ed_cpf_profile)
val Activity.ti_cnpj: TextInputLayout get() = findViewById(R.id.ti_cnpj)
val Activity.ed_cnpj_profile: TextInputEditText get() = findViewById(R.id.ed_cnpj_profile)
val Activity.ti_calendar: TextInputLayout get() = findViewById(R.id.ti_calendar)
val Activity.edt_dob_profile: TextInputEditText get() = findViewById(R.id.edt_dob_profile)
val Activity.bt_update_edit: MaterialButton get() = findViewById(R.id.bt_update_edit)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
