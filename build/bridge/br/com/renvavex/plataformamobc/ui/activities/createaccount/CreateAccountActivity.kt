package br.com.renvavex.plataformamobc.ui.activities.createaccount

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded CreateAccountActivity.kt (the intro's "Cadastrar" opens it).
class CreateAccountActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, CreateAccountActivity::class.java))
    }
}
