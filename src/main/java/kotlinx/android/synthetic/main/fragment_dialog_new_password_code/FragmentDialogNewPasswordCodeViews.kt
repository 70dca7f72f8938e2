// The views of layout fragment_dialog_new_password_code as the recovery code step reads them (Kotlin
// synthetic properties).
package kotlinx.android.synthetic.main.fragment_dialog_new_password_code

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.tv_what_code_label: TextView get() = requireView().findViewById(R.id.tv_what_code_label)
val Fragment.tv_enter_code_label: TextView get() = requireView().findViewById(R.id.tv_enter_code_label)
val Fragment.ti_code: TextInputLayout get() = requireView().findViewById(R.id.ti_code)
val Fragment.tv_timer_label: TextView get() = requireView().findViewById(R.id.tv_timer_label)
val Fragment.bt_send_again: MaterialButton get() = requireView().findViewById(R.id.bt_send_again)
val Fragment.bt_next: MaterialButton get() = requireView().findViewById(R.id.bt_next)
