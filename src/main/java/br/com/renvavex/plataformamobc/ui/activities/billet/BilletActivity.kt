/*
 * Shows the billet layout and nothing more, with no state and no listeners.
 */
package br.com.renvavex.plataformamobc.ui.activities.billet

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class BilletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(br.com.renvavex.bikevitoria.R.layout.activity_billet)
    }
}
