// The views of layout activity_splash as the screen's code names them (the properties the
// kotlin-android-extensions plugin generated).
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import br.com.renvavex.bikevitoria.R

/**
 * Each read repeats findViewById on the current activity, and a missing id throws because the
 * types are non-null. iv_background and progressBar share names with the create account and log-in
 * view packages, so importing those together makes the names ambiguous.
 */
val Activity.iv_background: ImageView get() = findViewById(R.id.iv_background)
val Activity.iv_logo_compary_project: ImageView get() = findViewById(R.id.iv_logo_compary_project)
val Activity.iv_logo_project: ImageView get() = findViewById(R.id.iv_logo_project)
val Activity.iv_logo_prefeitura: ImageView get() = findViewById(R.id.iv_logo_prefeitura)
val Activity.iv_logo_company: ImageView get() = findViewById(R.id.iv_logo_company)
val Activity.tv_telefone: TextView get() = findViewById(R.id.tv_telefone)
val Activity.tv_title_erro: TextView get() = findViewById(R.id.tv_title_erro)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
