/*
 * Shows the usage extract history on the shared history layout, with an up-enabled toolbar.
 * onCreate gets the preference store from a component bound to this context and titles the screen
 * from the localized entry named BUTTON_USE_HISTORY. The fragment is added only on first creation.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.di.component.AppComponent
import app.history.UsageExtractFragment
import context.ContextModule
import navigation.FragmentNavigator
import app.parse.PreferenceStore

class HistoricoAtivacaoActivity : BaseActivity() {
    // injeta as opções de idiomas
    lateinit var appPreferenceHelper: PreferenceStore

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historico_compra)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val builder: AppComponent.AppComponentBuilder = AppComponent.builder()
        builder.contextModule(ContextModule(this))
        val appComponent = builder.build()
        appPreferenceHelper = appComponent.preferenceStore()

        // Capture up'
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Set title
        supportActionBar?.title = ""

        // The blank title set above stays if the list is null, no entry matches, or the match has
        // no title.
        val screenLanguage = appPreferenceHelper.screenLanguages?.find { it.name == "BUTTON_USE_HISTORY" }
        if (screenLanguage != null) {
            screenLanguage.title?.let { title = it }
        }

        // After recreation the system restores the existing fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            FragmentNavigator.showFragment(this, UsageExtractFragment())
        }
    }
}
