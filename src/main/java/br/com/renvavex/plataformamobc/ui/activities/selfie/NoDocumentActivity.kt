/*
 * Shows an information screen built from the Layout2 that DorleMexActivity.showTicket passes under
 * "NO_DOCUMENT": a header image, title, body and OK button. Any missing extra or field falls back
 * to an empty Layout2 or an empty string. The OK tap goes to ClickHandler2 with code 16, and the
 * up arrow finishes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import app.di.component.AppComponent
import app.model2.ClickHandler2
import app.model2.Layout2
import context.ContextModule

class NoDocumentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_document)

        AppComponent.builder().contextModule(ContextModule(this)).build()

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // The screen falls back to an empty Layout2 both when the extra is absent and when
        // getParcelable returns null.
        val layout = if (intent.hasExtra("NO_DOCUMENT")) {
            intent.extras?.getParcelable<Layout2>("NO_DOCUMENT") ?: Layout2()
        } else {
            Layout2()
        }

        val urlImage = layout.urlImage ?: ""
        // An empty URL skips loading, and a thrown error is swallowed, so iv_header_image keeps
        // whatever image the layout file gives it.
        if (urlImage.isNotEmpty()) {
            try {
                val imageView = findViewById<ImageView>(R.id.iv_header_image)
                Picasso.get().load(urlImage).into(imageView, null)
            } catch (e: Exception) {
                // Erro ao carregar imagem, mantém imagem padrão
            }
        }

        findViewById<TextView>(R.id.tv_header_title).text = layout.title ?: ""
        findViewById<TextView>(R.id.tv_header_body).text = layout.description ?: ""

        val btnOk = findViewById<MaterialButton>(R.id.bt_ok)
        btnOk.text = layout.buttonAccepted ?: ""
        btnOk.setOnClickListener(ClickHandler2(this, 16))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finish() closes this screen directly, returning to the activity below it.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
