/*
 * Shows the activity_image_bu layout, sets its toolbar as the action bar with the up arrow enabled
 * and the R.string.help title, and closes the screen when that arrow is tapped.
 */
package br.com.renvavex.plataformamobc.ui.fragments.dialog

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.bikevitoria.R

class ImageBUActivity : AppCompatActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_image_bu)
        setSupportActionBar(findViewById(R.id.toolbar))
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.show()
        setTitle(R.string.help)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the action bar gives the up arrow, so tapping it finishes
        // this activity and returns to the one beneath it; any other item goes to the default
        // handling.
        return if (item.itemId === android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
