// The views of layout activity_create_account as the sign-up screen reads them (Kotlin synthetic properties).
package kotlinx.android.synthetic.main.activity_create_account

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * These are top-level extensions on any Activity, so they compile against every screen. The lookup
 * only succeeds where a layout with these ids is the content view, and each read repeats the
 * search.
 */
val Activity.iv_background: ImageView get() = findViewById(R.id.iv_background)
val Activity.bt_back: ImageButton get() = findViewById(R.id.bt_back)
val Activity.tv_do_create: TextView get() = findViewById(R.id.tv_do_create)
/**
 * The RadioGroup reports the selected child through its checked id, which is -1 when nothing is
 * selected.
 */
val Activity.rg_pessoas: RadioGroup get() = findViewById(R.id.rg_pessoas)
val Activity.tie_name: TextInputEditText get() = findViewById(R.id.tie_name)
val Activity.tie_email: TextInputEditText get() = findViewById(R.id.tie_email)
val Activity.iv_flag: ImageView get() = findViewById(R.id.iv_flag)
val Activity.tie_telefone: TextInputEditText get() = findViewById(R.id.tie_telefone)
/**
 * The TextInputLayout wrappers for cpf, passaport and rua are separate from their edit texts, so
 * hints and errors go on the wrapper while the text is read from the matching tie_ field.
 */
val Activity.textInputLayout_cpf: TextInputLayout get() = findViewById(R.id.textInputLayout_cpf)
val Activity.tie_cpf: TextInputEditText get() = findViewById(R.id.tie_cpf)
val Activity.tie_cnpj: TextInputEditText get() = findViewById(R.id.tie_cnpj)
val Activity.textInputLayout_passaport: TextInputLayout get() = findViewById(R.id.textInputLayout_passaport)
val Activity.tie_passaport: TextInputEditText get() = findViewById(R.id.tie_passaport)
val Activity.tie_dob: TextInputEditText get() = findViewById(R.id.tie_dob)
val Activity.textInputLayout_rua: TextInputLayout get() = findViewById(R.id.textInputLayout_rua)
val Activity.tie_rua: TextInputEditText get() = findViewById(R.id.tie_rua)
/**
 * Despite the cl_ prefix, cl_empreendimento is cast to LinearLayout, as are cl_image and cl_agree.
 * The layout's views must be of these types, or the read throws ClassCastException.
 */
val Activity.cl_empreendimento: LinearLayout get() = findViewById(R.id.cl_empreendimento)
val Activity.sp_empreendimento: Spinner get() = findViewById(R.id.sp_empreendimento)
val Activity.tie_quadra: TextInputEditText get() = findViewById(R.id.tie_quadra)
val Activity.tie_lote: TextInputEditText get() = findViewById(R.id.tie_lote)
val Activity.tie_senha: TextInputEditText get() = findViewById(R.id.tie_senha)
/**
 * tv_mostrar_senha is a CheckBox despite its tv_ prefix, so it carries a checked state rather than
 * text.
 */
val Activity.tv_mostrar_senha: CheckBox get() = findViewById(R.id.tv_mostrar_senha)
val Activity.cl_image: LinearLayout get() = findViewById(R.id.cl_image)
val Activity.iv_document: ImageView get() = findViewById(R.id.iv_document)
val Activity.tv_image: TextView get() = findViewById(R.id.tv_image)
val Activity.bt_add_photo: MaterialButton get() = findViewById(R.id.bt_add_photo)
val Activity.cb_term: CheckBox get() = findViewById(R.id.cb_term)
val Activity.tv_term: TextView get() = findViewById(R.id.tv_term)
val Activity.cl_agree: LinearLayout get() = findViewById(R.id.cl_agree)
val Activity.cb_agree: CheckBox get() = findViewById(R.id.cb_agree)
val Activity.tv_agree_collect_data: TextView get() = findViewById(R.id.tv_agree_collect_data)
val Activity.bt_create_account: MaterialButton get() = findViewById(R.id.bt_create_account)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
/**
 * layoutBottomSheet is typed as a plain View, so any view class passes the cast, and callers that
 * need a specific type must cast it themselves.
 */
val Activity.layoutBottomSheet: View get() = findViewById(R.id.layoutBottomSheet)
val Activity.ib_close: ImageButton get() = findViewById(R.id.ib_close)
