/*
 * Declares an activity with no body of its own, so every behavior comes from AppCompatActivity.
 */
package br.com.renvavex.plataformamobc.ui.activities.zendesk

import androidx.appcompat.app.AppCompatActivity

class ZenDeskActivity : AppCompatActivity()
