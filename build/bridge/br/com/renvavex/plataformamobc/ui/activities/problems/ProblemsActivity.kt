package br.com.renvavex.plataformamobc.ui.activities.problems

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded br/com/renvavex/plataformamobc/ui/activities/problems/ProblemsActivity.kt.
class ProblemsActivity : AppCompatActivity()
