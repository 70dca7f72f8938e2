/*
 * Only inflates the confirm-devolution layout; it keeps no state and handles no input.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import android.os.Bundle
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R

class ConfirmDevolutionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_devolution)
    }
}
